/*
 * Holds one thumbnail cell: the root view and the ImageView that VideoCropThumbAdapter fills with
 * an extracted frame.
 */
package cn.ixvatra.chat.crop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.ixvatra.chat.videopublish.R;

public class VideoCropThumbHolder extends RecyclerView.ViewHolder {
    public ImageView thumbImage;
    public View rootView;
    public VideoCropThumbHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        thumbImage = itemView.findViewById(R.id.video_crop_iv_thumb);
    }
}
