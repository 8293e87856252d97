/*
 * Shows up to four preview images of another user's photos and opens the full-screen browser when
 * one is tapped. newInstance puts the image list and user id into the arguments Bundle. They are
 * read after the view is bound and passed to showImages, which trims the list, rebuilds a
 * pid-to-image map and hands the trimmed list to OtherPageImageView. Bus events for a photo unlock
 * or a VIP recharge redraw the same previews. On an unlock, the purchase flag is first copied onto
 * the stored image found through the map.
 */
package cn.ixvatra.chat.module.otherpage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.SimpleArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.browse.BrowseBean;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.browseimage.BrowseImageActivity;
import cn.ixvatra.chat.module.otherpage.widgets.OtherPageImageView;
import cn.ixvatra.chat.ui.base.AbsSuperFragment;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.ArrayList;
import java.util.LinkedList;

public class OtherPageImageFragment extends AbsSuperFragment implements OtherPageImageView.OnImageClickListener {

    @BindView(R.id.user_center_item_images) protected OtherPageImageView mUserImagesView;

    private View rootView;
    private LinkedList<GetUserImage> images;
    private long uid;
    /**
     * Cap on previews: with seven images only the first four are shown, kept and indexed; with two
     * images, both are.
     */
    private final int maxPreviewCount = 4;
    /**
     * Indexes only the images currently shown, so an update for a photo outside the first four is
     * ignored.
     */
    private SimpleArrayMap<Long, GetUserImage> imagesByPid = new SimpleArrayMap<>();

    public static OtherPageImageFragment newInstance(LinkedList<GetUserImage> images, long uid){
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_PARAMS", images);
        bundle.putLong("EXTRA_UID", uid);
        OtherPageImageFragment fragment = new OtherPageImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean needsFullScreenLayout() {
        return true;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters declared on the layout's root are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_other_page_image_layer, null);
        return rootView;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here rather than in onCreateView, so mUserImagesView is usable only from
        // this point on, and loadArguments depends on it.
        ButterKnife.bind(this, rootView);
        loadArguments();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        // Without arguments the user only sees an error toast, and no click listener is installed
        // on the images view.
        if (bundle == null) {
            ToastUtils.showToastRes(R.string.error_param);
            return;
        }

        LinkedList<GetUserImage> images = (LinkedList<GetUserImage>) bundle.getSerializable("EXTRA_PARAMS");
        uid = bundle.getLong("EXTRA_UID");
        showImages(images, uid);

        mUserImagesView.setOnImageClickListener(this);
    }

    public void showImages(LinkedList<GetUserImage> images, long uid){
        this.uid = uid;
        int count = images != null ? images.size() : 0;
        LinkedList<GetUserImage> show = new LinkedList<>();
        // Null images count as zero, so the map is cleared, an empty list is shown and the loop
        // never touches the null list.
        int showItemCount = Math.min(maxPreviewCount, count);

        //初始化map
        imagesByPid.clear();

        //遍历需要显示的数量
        for (int i = 0; i < showItemCount; i++) {
            GetUserImage data = images.get(i);
            // A duplicate pid keeps only the later image in the map, while both images stay in the
            // shown list.
            imagesByPid.put(data.getPid(), data);
            show.add(data);
        }
        // The stored list is the trimmed one, so later redraws and onImageClick work on at most
        // four items.
        this.images = show;
        mUserImagesView.setImages(show);
    }

    public void updateImage(GetUserImage image){
        if (imagesByPid != null && image != null){
            GetUserImage get = imagesByPid.get(image.getPid());
            if (get != null){
                // The map holds the same objects as the images list, so setting the flag here
                // changes the very item that showImages then redraws.
                get.setPurchase(image.isPurchase());
                showImages(images, uid);
            }
        }
    }

    @Subscribe(tags = {
            @Tag("PHOTO_UNLOCK_UPDATE")
    })
    public void onUnLockPhoto(GetUserImage image) {
        updateImage(image);
    }

    @Subscribe(tags = {
            @Tag("MESSAGE_RECHARGE_VIP")
    })
    public void onRechargeVip(Boolean success) {
        if (success && images != null){
            showImages(images, uid);
        }
    }

    @Override
    public void onImageClick(GetUserImage image, int position) {
        BrowseBean bean = new BrowseBean();
        // A copy of the shown list is sent, so position refers to the same four or fewer images
        // the user saw.
        bean.setUserImages(new ArrayList<>(images));
        bean.setIndex(position);
        bean.setmMyself(false);
        bean.setPid(image.getPid());
        bean.setUid(uid);
        BrowseImageActivity.start(getActivity(), bean);
        EventReport.reportEvent(context, "see_big_photo_from_others_page");
    }
}
