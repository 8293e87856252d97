/*
 * Backs an album grid that works in two modes. In ConnectMode.manage a tap toggles the image's
 * check mark; otherwise a tap opens the image browser at that position. Items are added through
 * addImage and insertImage, which also index them by pid so updateImage can change the purchase
 * flag in place. Checked images are kept by adapter position, and each change to that set posts
 * its size on RxBus under "ALBUM_SELECT_ALL". Going back to init clears every check.
 */
package cn.ixvatra.chat.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.browse.BrowseBean;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.config.ConnectMode;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.browseimage.BrowseImageActivity;
import cn.ixvatra.chat.ui.base.AbsPullRecycleAdapter;
import cn.ixvatra.chat.ui.holder.ManageImageViewHolder;
import cn.ixvatra.chat.ui.widgets.RatioFrame;

import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;

public class ManageAlbumAdapter extends AbsPullRecycleAdapter {

    /**
     * Starts in init mode, so check marks are hidden until setMode switches to manage.
     */
    private ConnectMode mode = ConnectMode.init;
    /**
     * Stays true until setUserId compares the uid with the logged-in user.
     */
    private boolean isMyself = true;
    private long userId;
    /**
     * Maps pid to image and is filled only by addImage and insertImage.
     */
    private SimpleArrayMap<Long, GetUserImage> imageById = new SimpleArrayMap<>();
    /**
     * Keyed by the adapter position captured at bind time, not by pid.
     */
    private SparseArray<GetUserImage> checkedImages = new SparseArray<>();

    public ManageAlbumAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createManageHolder(parent, viewType);
    }

    @Override
    public void insertItem(int index, Object item) {
        insertImage(index, (GetUserImage) item);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindItem((ManageImageViewHolder) holder, (GetUserImage) item, position);
    }

    @Override
    public void addItem(Object item) {
        addImage((GetUserImage) item);
    }

    public ManageImageViewHolder createManageHolder(ViewGroup parent, int viewType) {

        View view = inflateWrapHeight(R.layout.activity_manage_album_item);

        return new ManageImageViewHolder(view);
    }

    public void bindItem(final ManageImageViewHolder holder, final GetUserImage image, final int position) {

        boolean checkVisible = isManageMode();
        // Check visibility follows the mode, and the checked state comes from the image's own
        // flag, so a recycled holder shows the correct mark.
        applyFrameState(holder.getRatioFrame(), checkVisible, image.isChecked());
        bindClickListener(holder, image, position);
        holder.bindImage(image, isMyself);
    }

    private void applyFrameState(RatioFrame frame, boolean visible, boolean checked) {

        frame.setCheckVisible(visible);
        frame.setChecked(checked);
    }

    private void bindClickListener(final ManageImageViewHolder holder, final GetUserImage image, final int position) {

        holder.getRatioFrame().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isManageMode()) {
                    // A toggle updates the image flag, the frame and checkedImages together, which
                    // keeps the three in sync.
                    boolean checked = !image.isChecked();
                    image.setChecked(checked);
                    holder.getRatioFrame().setChecked(checked);

                    if (checked) {
                        checkedImages.put(position, image);
                    } else {
                        checkedImages.remove(position);
                    }

                    postSelectCount();

                } else {
                    EventReport.reportEvent(context, "see_big_photo_from_others_album");
                    // The whole item list and the tapped position are passed so the browser can
                    // page through the album.
                    ArrayList<GetUserImage> list = getItems();
                    BrowseBean input = new BrowseBean();
                    input.setUserImages(list);
                    input.setIndex(position);
                    input.setmMyself(isMyself);
                    input.setPid(image.getPid());
                    input.setUid(userId);

                    // The context must be an Activity for this cast to succeed.
                    BrowseImageActivity.start((Activity) context, input);
                }
            }
        });
    }

    public void setUserId(long uid) {
        userId = uid;
        // isMyself is recomputed from the uid and later passed to both the holder and the browser.
        isMyself = LocalVerify.isMyself(userId);
    }

    private void postSelectCount() {
        RxBus.get().post("ALBUM_SELECT_ALL", checkedImages.size());
    }

    public SparseArray<GetUserImage> getCheckedImages() {
        return checkedImages;
    }

    public void setMode(ConnectMode m) {
        mode = m;

        // Only a switch to init clears the checks; a switch to any other mode keeps them.
        if (m == ConnectMode.init) {
            checkedImages.clear();
            for (GetUserImage image : (ArrayList<GetUserImage>) getItems()) {
                image.setChecked(false);
            }
        }

        // Every row is rebound so that check visibility follows the new mode.
        notifyItemRangeChanged(0, getItemCount());
    }

    public boolean isManageMode() {
        return getMode() == ConnectMode.manage;
    }

    public ConnectMode getMode() {
        return mode;
    }

    public void addImage(GetUserImage image) {
        imageById.put(image.getPid(), image);
        super.addItem(image);
    }

    public void insertImage(int index, GetUserImage image) {
        imageById.put(image.getPid(), image);
        super.insertItem(index, image);
    }

    public void updateImage(GetUserImage image) {

        // Only the purchase flag is copied onto the stored image, followed by a full refresh; an
        // unknown pid changes nothing.
        GetUserImage old = imageById.get(image.getPid());
        int index = imageById.indexOfKey(image.getPid());
        if (old != null && index >= 0) {
            old.setPurchase(image.isPurchase());
            notifyDataSetChanged();
        }
    }

    /**
     * Removes each image from the item list with List.remove(Object); the keys of the passed array
     * are not used, and checkedImages and imageById are left unchanged.
     */
    public void removeImages(SparseArray<GetUserImage> images) {
        int size = images.size();
        GetUserImage image;
        for (int index = 0; index < size; index++) {
            image = images.valueAt(index);
            getItems().remove(image);
        }

        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // Compares counts only; for example, 5 checked out of 5 items gives true.
        return checkedImages.size() == getDataCount();
    }

    public int getSelectedCount() {
        return checkedImages.size();
    }

    // The names the album screen uses for getDataCount and selectAll.
    public int getImageCount() { return getDataCount(); }
    public void setAllSelected(boolean checked) { selectAll(checked); }

    public void selectAll(boolean checked) {
        // When checking, the keys run 0..n-1 and match the list positions; when unchecking, the
        // set ends up empty. The new count is posted before the refresh.
        checkedImages.clear();
        int index = 0;
        for (GetUserImage image : (ArrayList<GetUserImage>) getItems()) {
            if (checked) {
                checkedImages.put(index++, image);
            }

            image.setChecked(checked);
        }

        postSelectCount();
        notifyDataSetChanged();
    }

}
