/*
 * Shows album images from local files as checkable tiles and tracks the user's picks, up to nine.
 * Selected images are kept in a map keyed by adapter position. Every change to that map posts the
 * new count on the RxBus under the tag ALBUM_SELECT_COUNT. setSelectable(false) turns taps into
 * no-ops, and getSelectedImages hands out the live map.
 */
package cn.ixvatra.chat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.userimage.SelectAlbumImage;
import cn.ixvatra.chat.ui.base.BaseRecycleAdapter;
import cn.ixvatra.chat.ui.holder.ManageImageViewHolder;
import cn.ixvatra.chat.utils.image.ImageLoader;

import com.hwangjr.rxbus.RxBus;

import java.io.File;
import java.util.HashMap;

/**
 * 用户相册数据适配器
 *
 */
public class SelectAlbumAdapter extends BaseRecycleAdapter<SelectAlbumImage, ManageImageViewHolder>
{

    /**
     * 已选择的图片
     */
    private HashMap<Integer, SelectAlbumImage> selectedImages = new HashMap<Integer, SelectAlbumImage>();
    /**
     * 是否允许选择
     */
    private boolean selectable = true;

    public SelectAlbumAdapter(Context context)
    {
        super(context);
    }

    @Override
    public ManageImageViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return createImageHolder(parent, viewType);
    }

    public ManageImageViewHolder createImageHolder(ViewGroup parent, int viewType)
    {
        View view = inflateWrapHeight(R.layout.activity_select_album_item);
        return new ManageImageViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(ManageImageViewHolder holder, SelectAlbumImage data, int position)
    {
        bindImage(holder, data, position);
    }

    public void bindImage(final ManageImageViewHolder holder, final SelectAlbumImage image, final int position)
    {
        // The image is read from its local file path.
        ImageLoader.getInstance().displayFile(holder.getIvLogo(), new File(image.getPath()));
        holder.getRatioFrame().setChecked(image.isChecked());
        holder.getRatioFrame().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!selectable)
                {
                    return;
                }
                // The current state is taken from the holder. Model and holder are then updated
                // together, so a rebound row shows the same state.
                boolean checked = holder.isChecked();
                if (checked)
                {
                    // Keys are positions, so removal drops whichever image was stored for this
                    // row's position.
                    selectedImages.remove(position);
                    image.setChecked(!checked);
                    holder.setChecked(!checked);
                    // 更新已选择的数量
                    RxBus.get().post("ALBUM_SELECT_COUNT", selectedImages.size());
                }
                else
                {
                    // 已选择9张时不允许再选择
                    if (selectedImages.size() >= 9)
                    {
                        // With nine already chosen, a further tap leaves the tile unchecked and
                        // posts nothing.
                        return;
                    }
                    selectedImages.put(position, image);
                    image.setChecked(!checked);
                    holder.setChecked(!checked);
                    // 更新已选择的数量
                    RxBus.get().post("ALBUM_SELECT_COUNT", selectedImages.size());
                }
            }
        });
    }

    public HashMap<Integer, SelectAlbumImage> getSelectedImages()
    {
        // Returns the adapter's own map rather than a copy, so any change made through it also
        // changes the count the tap handler checks.
        return selectedImages;
    }

    /**
     * 设置是否允许选择
     */
    public void setSelectable(boolean selectable)
    {
        this.selectable = selectable;
    }
}
