/*
 * Pages gift lists in a ViewPager, with one GiftCheckFrame per page and each frame using its own
 * GiftItemAdapter over that page's list. Frames are cached by position and reused when the user
 * pages back. A selection on any page comes through onItemSelect, which records the gift, marks
 * the tapped item, clears the previously selected view even when it sits on another page, and
 * fires the select listener once.
 */
package cn.ixvatra.chat.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.bean.resp.GiftResp;
import cn.ixvatra.chat.ui.widgets.GiftCheckFrame;

import java.util.List;

public class GiftPageAdapter extends PagerAdapter implements GiftCheckFrame.OnItemSelectListener {

    private Context context;
    private String giftType;
    /**
     * Frames stay in this cache after destroyItem, so each page keeps its adapter and selection
     * state.
     */
    private SparseArray<GiftCheckFrame> frames = new SparseArray<>();
    private SparseArray<List<GiftResp>> giftPages;

    private View selectedView;
    private GiftResp selectedGift;
    private GiftItemListener selectListener;

    public GiftPageAdapter(Context ctx, String type, SparseArray<List<GiftResp>> pages) {
        context = ctx;
        giftType = type;
        giftPages = pages;
    }

    @Override
    public int getCount() {
        // The count is the number of entries, and bindAdapter looks lists up by page position, so
        // page keys are expected to run from 0 to count - 1.
        return giftPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the frame itself, so identity is enough for
        // the match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This only detaches the view; the cached frame is reused on the next instantiateItem.
        container.removeView(frames.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GiftCheckFrame frame = frames.get(position);
        // The frame is built and wired on the first visit to a page only.
        if (frame == null) {
            frame = new GiftCheckFrame(context);
            frame.setPageIndex(position);
            frame.setOnItemSelectListener(this);
            bindAdapter(frame);

            frames.put(position, frame);
        }

        container.addView(frame);
        return frame;
    }

    private void bindAdapter(GiftCheckFrame frame) {

        int index = frame.getPageIndex();
        GiftItemAdapter adapter = new GiftItemAdapter(context, giftType, giftPages.get(index));
        frame.setAdapter(adapter);
    }

    @Override
    public void onItemSelect(int page, int position, GiftResp gift) {
        selectedGift = gift;
        // setItemSelected returns the marked view. For example, picking item 2 on page 0 and then
        // item 1 on page 1 unselects page 0's view.
        View view = frames.get(page).setItemSelected(position, true);

        if (view != selectedView) {
            if (selectedView != null) {
                selectedView.setSelected(false);
            }

            selectedView = view;
        }

        // The listener is one-shot: it is cleared after the first call, so it always reports true
        // and must be set again to hear a later selection.
        if (selectListener != null) {
            selectListener.onSelectChanged(true);
            selectListener = null;
        }
    }

    public GiftResp getSelectedGift() {
        return selectedGift;
    }

    public void setSelectListener(GiftItemListener listener) {
        selectListener = listener;
    }

    public interface GiftItemListener {
        void onSelectChanged(boolean isFirstTime);
    }
}
