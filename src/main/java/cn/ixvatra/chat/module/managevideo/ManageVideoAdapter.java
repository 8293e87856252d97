/*
 * Backs the video grid: binds each ShortVideoItem to a RatioFrame cell, and in manage mode tracks
 * which cells are checked. Tapping a cell toggles its check in manage mode, shows a toast for a
 * transcoding video, or opens the player otherwise. Each selection change posts the selection size
 * under "VIDEO_SELECT_ALL" for the activity's toolbar, and the activity drives mode changes,
 * select-all, deletion and in-place updates of transcoded items through the public methods.
 */
package cn.ixvatra.chat.module.managevideo;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.config.ConnectMode;
import cn.ixvatra.chat.ui.base.AbsPullRecycleAdapter;
import cn.ixvatra.chat.ui.widgets.RatioFrame;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.videoplay.VideoPlayActivity;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;

import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class ManageVideoAdapter extends AbsPullRecycleAdapter<ShortVideoItem, ManageVideoViewHolder> {

    private ConnectMode mode = ConnectMode.init;
    /**
     * Keyed by adapter position at the time of selection; the item's own checked flag is kept in
     * step with this map.
     */
    private SparseArray<ShortVideoItem> selectedItems = new SparseArray<>();

    public ManageVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public ManageVideoViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.activity_manage_video_item);
        return new ManageVideoViewHolder(view);
    }

    /**
     * The click listener is attached on every bind because it captures this position and item.
     */
    @Override
    public void bindItem(ManageVideoViewHolder recyclerHolder, ShortVideoItem itemData, final int position) {
        boolean visible = isManageMode();
        setFrameState(recyclerHolder.getRatioFrame(), visible, itemData.isChecked());
        setItemClick(recyclerHolder, itemData, position);
        recyclerHolder.bindData(itemData);
    }

    private void setFrameState(RatioFrame ratioFrame, boolean visible, boolean isSelected) {
        ratioFrame.setCheckVisible(visible);
        ratioFrame.setChecked(isSelected);
    }

    /**
     * In manage mode a tap flips the item's check, mirrors it in selectedItems and posts the new
     * count; otherwise a transcoding video only shows a toast, and a ready one opens the player
     * with the whole list and this position.
     */
    private void setItemClick(final ManageVideoViewHolder recyclerHolder, final ShortVideoItem itemData, final int position) {
        recyclerHolder.getRatioFrame().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isManageMode()) {
                    final boolean checked = !itemData.isChecked();
                    itemData.setChecked(checked);
                    recyclerHolder.getRatioFrame().setChecked(checked);
                    //统计选中的item
                    if (checked) {
                        selectedItems.put(position, itemData);
                    } else {
                        selectedItems.remove(position);
                    }
                    notifySelectionChanged();
                } else if (itemData.transcoding) {
                    ToastUtils.showToastRes(R.string.manage_video_transfer_loading);
                } else {
                    //点击打开视频
                    VideoPlayActivity.startVideoList(context, 1, getDataList(), position, LocalVerify.get().uid);
                }
            }
        });
    }


    /**
     * Consumed by ManageVideoActivity.onSelectSubscribe to update the label and delete button.
     */
    private void notifySelectionChanged() {
        RxBus.get().post("VIDEO_SELECT_ALL", selectedItems.size());
    }

    /**
     * Returned in ascending position order, since SparseArray keeps keys sorted.
     */
    public List<String> getSelectedVids() {
        final int length = selectedItems.size();
        final List<String> vidList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            ShortVideoItem videoItem = selectedItems.valueAt(i);
            if (videoItem != null) {
                vidList.add(videoItem.vid);
            }
        }
        return vidList;
    }

    /**
     * Going back to init clears both the selection map and every item's checked flag; all visible
     * rows are redrawn so checkboxes appear or disappear.
     */
    public void setMode(ConnectMode mode) {
        this.mode = mode;
        if (mode == ConnectMode.init) {
            selectedItems.clear();
            //取消选中
            for (ShortVideoItem item : getDataList()) {
                item.setChecked(false);
            }
        }

        //刷新界面
        notifyItemRangeChanged(0, getItemCount());
    }

    public boolean isManageMode() {
        return getMode() == ConnectMode.manage;
    }

    public ConnectMode getMode() {
        return mode;
    }

    /**
     * Removes each selected item by equality from the data list; the selection map itself is
     * emptied later when the activity switches back to init mode.
     */
    public void deleteSelected() {
        int length = selectedItems.size();
        for (int i = 0; i < length; i++) {
            getDataList().remove(selectedItems.valueAt(i));
        }

        if (length > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Compares counts only, so an empty list with no selection also counts as all selected.
     */
    public boolean isAllSelected() {
        return selectedItems.size() == getDataCount();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Rebuilds the selection with keys 0..n-1 when selecting, or leaves it empty when deselecting,
     * and posts the new count so the toolbar label follows.
     */
    public void selectAll(boolean isSelect) {
        selectedItems.clear();
        int position = 0;
        for (ShortVideoItem item : getDataList()) {
            if (isSelect) {
                selectedItems.put(position++, item);
            }
            item.setChecked(isSelect);
        }
        notifySelectionChanged();
        notifyDataSetChanged();
    }

    /**
     * Returns the first transcoding item in list order, or null if none.
     */
    public ShortVideoItem findTranscodingItem() {
        for (ShortVideoItem videoItem : getDataList()) {
            if (videoItem.transcoding) {
                return videoItem;
            }
        }
        return null;
    }

    /**
     * Copies transcoding, url, uid, status and stick into every item whose vid matches;
     * TextUtils.equals treats two null vids as equal.
     */
    public void updateItem(ShortVideoItem videoItem) {
        for (ShortVideoItem item : getDataList()) {
            if (TextUtils.equals(item.vid, videoItem.vid)) {
                item.transcoding = videoItem.transcoding;
                item.url = videoItem.url;
                item.uid = videoItem.uid;
                item.status = videoItem.status;
                item.stick = videoItem.stick;
            }
        }
        notifyDataSetChanged();
    }
}
