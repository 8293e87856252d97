/*
 * Looks up the thumbnail, duration label and selection checkbox of one grid cell once, and exposes
 * them as public fields for CameraFilmAdapter. The itemView field holds the same view passed to
 * the base constructor. Item clicks are attached through setItemClickListener.
 */
package cn.ixvatra.chat.local;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatra.chat.videopublish.R;

public class CareraFilmViewHolder extends RecyclerView.ViewHolder  {
    public ImageView thumbnail;
    public TextView  durationText;
    public CheckBox  selectCheckBox ;
    public View      itemView;

    public CareraFilmViewHolder(View view) {
        super(view);
        itemView        = view;
        thumbnail       = (ImageView) view.findViewById(R.id.video_item_iv_thumb);
        durationText    = (TextView) view.findViewById(R.id.video_item_tv_duration);
        selectCheckBox  = (CheckBox) view.findViewById(R.id.video_item_cb_selected) ;
    }


    public void setItemClickListener(View.OnClickListener l) {
        itemView.setOnClickListener(l);
    }
}
