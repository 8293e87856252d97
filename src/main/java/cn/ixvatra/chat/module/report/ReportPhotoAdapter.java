/*
 * Adapter for report photo slots, where itemType 1 marks an add slot and itemType 0 a chosen
 * image. setImage and removePhoto change the list and then call ensureAddItem, which appends an
 * add slot when none exists and fewer than three items remain. getView posts taps as RxBus events
 * carrying the position, which ReportActivity handles. countPhotos and getPhotoPaths read back
 * only the type 0 items.
 */
package cn.ixvatra.chat.module.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.report.bean.ReportPhotoItem;
import cn.ixvatra.chat.module.report.widgets.ReportPhotoView;
import cn.ixvatra.chat.ui.base.BaseListAdapter;
import cn.ixvatra.chat.utils.image.ImageLoader;

import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.evvovo.common.utils.ViewUtils;

/**
 * @desc 描述：举报图片适配器
 */
public class ReportPhotoAdapter extends BaseListAdapter<ReportPhotoItem> {

    /**
     * Starts with one add slot, so an empty grid still has a tap target.
     */
    public ReportPhotoAdapter(Context context) {
        super(context);
        clear();
        addItem(new ReportPhotoItem(1));
    }

    /**
     * Turns the item at index into a photo, or inserts a new item there when the index has none.
     * Example: [add] with setImage(0, p) becomes [p], and ensureAddItem appends an add slot to
     * give [p, add]. [p, p, add] with setImage(2) becomes three photos and no add slot.
     */
    public void setImage(int index, String path){
        ReportPhotoItem item = getItem(index);
        if(item != null){
            item.itemType = 0;
            item.imagePath = path;
        }else{
            item = new ReportPhotoItem();
            item.imagePath = path;
            getItems().add(index, item);
        }
        ensureAddItem();
    }

    /**
     * Example: removing index 1 from [p, p, p] leaves [p, p], so an add slot is appended.
     */
    public void removePhoto(int index){
        removeItem(index);
        ensureAddItem();
    }

    public void ensureAddItem(){
        // One add slot anywhere in the list stops a second one from being appended.
        boolean hasAddItem = false;
        int count = getCount();
        for(int i=0; i<count; i++){
            ReportPhotoItem item = getItem(i);
            if(item != null && item.itemType == 1){
                hasAddItem = true;
                break;
            }
        }
        // at most 3 slots in total
        if(!hasAddItem && count < 3){
            addItem(new ReportPhotoItem(1));
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new item view is inflated on every call, so the listeners below are always set on a
        // fresh view.
        ReportPhotoView itemView = (ReportPhotoView) inflateWrapHeight(R.layout.activity_report_item_photo);

        itemView.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The position is captured when the view is bound; the activity calls
                // notifyDataSetChanged after each change, so rebound views carry current
                // positions.
                RxBus.get().post("REPORT_PHOTO_INDEX", Integer.valueOf(position));
            }
        });

        // Type 1 shows the add state; a type 0 item with an empty path falls back to the add state
        // too.
        if(getItemViewType(position) == 1){
            itemView.setAddState();
        }else{
            ReportPhotoItem item = getItem(position);
            if(itemView != null && !TextUtils.isEmpty(item.imagePath)){
                ImageLoader.getInstance().loadWithRandomHolder(itemView.getImageView(), item.imagePath);
                ViewUtils.setVisible(itemView.getDeleteView(), true);
            }else{
                itemView.setAddState();
            }
            itemView.getDeleteView().setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    RxBus.get().post("REPORT_PHOTO_DELETE", Integer.valueOf(position));
                }
            });
        }

        return itemView;
    }

    /**
     * Counts only filled slots; the add slot is left out.
     */
    public int countPhotos(){
        int count = getCount();
        int sum = 0;
        for(int i=0; i<count; i++){
            if(getItem(i).itemType == 0){
                sum++;
            }
        }
        return sum;
    }

    /**
     * Returns a new list, never null and empty when no photo is chosen, in grid order.
     */
    public List<String> getPhotoPaths(){
        List<String> imageList = new ArrayList<>();
        int count = getCount();
        for(int i=0; i<count; i++){
            if(getItem(i).itemType == 0){
                imageList.add(getItem(i).imagePath);
            }
        }
        return imageList;
    }
}
