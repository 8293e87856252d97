/*
 * Holder whose whole item view is a SpeakerFrame; the constructor casts it, so passing any other
 * view type throws ClassCastException.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixvatra.chat.ui.widgets.SpeakerFrame;

public class SpeakerViewHolder extends RecyclerView.ViewHolder {

    public SpeakerFrame speakerFrame;

    public SpeakerViewHolder(View itemView) {
        super(itemView);
        speakerFrame = (SpeakerFrame) itemView;
    }

}
