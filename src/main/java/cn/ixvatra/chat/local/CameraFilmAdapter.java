/*
 * Binds scanned videos to grid cells, each with a thumbnail, an HH:MM:SS duration and a checkbox,
 * and allows at most one selection. selectedPosition holds the chosen adapter position, or -1 for
 * none. selectedHolder points at the cell showing the checked box, so a click can uncheck it
 * directly without rebinding. The activity reads the choice back through getSelectedVideo.
 */
package cn.ixvatra.chat.local;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.video.VideoItem;
import cn.ixvatra.chat.videopublish.R;

import com.bumptech.glide.Glide;

import java.io.File;

import org.evvovo.common.base.SuperRecyclerAdapter;

public  class CameraFilmAdapter extends SuperRecyclerAdapter implements View.OnClickListener {
    private int                 selectedPosition = -1;
    private CareraFilmViewHolder selectedHolder;

    public CameraFilmAdapter(Context context) {
        super(context);
    }

    /**
     * Takes whole seconds and zero-pads each part to two digits. For example, 3725 gives 1 hour,
     * 125 % 60 = 5 seconds and 125 / 60 = 2 minutes, so the result is "01:02:05". Hours of 100 or
     * more print with three digits.
     */
    public static String formatDuration(long duration) {
        String result = "";
        String hourStr = "";
        String minuteStr = "";
        String secondStr = "";
        long hours = duration / 3600;
        long minutes = duration % 3600 / 60;
        long seconds = duration % 3600 % 60;
        if (hours < 10) {
            hourStr = "0" + hours;
        } else {
            hourStr = "" + hours;
        }
        if (minutes < 10) {
            minuteStr = "0" + minutes;
        } else {
            minuteStr = "" + minutes;
        }
        if (seconds < 10) {
            secondStr = "0" + seconds;
        } else {
            secondStr = "" + seconds;
        }
        result = hourStr + ":" + minuteStr + ":" + secondStr;
        return result;
    }

    protected CareraFilmViewHolder createFilmViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(R.layout.activity_camera_film_item);
        return new CareraFilmViewHolder(itemView);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((CareraFilmViewHolder) viewHolder, position);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, final int viewType) {
        return createFilmViewHolder(parent, viewType);
    }

    protected void bindViewHolder(CareraFilmViewHolder viewHolder, final int position) {
        // Recycled holders are rechecked on every bind, and the holder now showing the selected
        // position becomes selectedHolder, so later clicks uncheck the right cell.
        if (selectedPosition == position) {
            viewHolder.selectCheckBox.setChecked(true);
            selectedHolder = viewHolder;
        } else {
            viewHolder.selectCheckBox.setChecked(false);
        }
        final VideoItem videoItem = (VideoItem) getItem(position);
        // Duration is stored in milliseconds and formatted in seconds; for example, 65,400 ms
        // shows as "00:01:05".
        viewHolder.durationText.setText(formatDuration(videoItem.getDuration() / 1000));
        // Loads the thumbnail from the video file itself, using the application context.
        Glide.with(LiveCore.getApplication()).load(Uri.fromFile(new File(videoItem.getPath()))).dontAnimate().into(viewHolder.thumbnail);
        viewHolder.setItemClickListener(this);
        // The tag lets onClick recover the holder from the clicked view.
        viewHolder.itemView.setTag(viewHolder);
    }

    @Override
    public void onClick(View view) {
        CareraFilmViewHolder holder = (CareraFilmViewHolder) view.getTag();
        int currentPosition = holder.getAdapterPosition();
        // Clicking a new cell unchecks the old one and checks the new one. For example, with
        // position 5 selected, clicking 2 unchecks 5 and stores 2. Clicking the selected cell
        // again clears the selection to -1.
        if(selectedPosition != currentPosition) {
            if(selectedHolder != null ){
                selectedHolder.selectCheckBox.setChecked(false);
            }
            selectedPosition = currentPosition;
            selectedHolder = holder;
            holder.selectCheckBox.setChecked(true);
        } else {
            if(selectedHolder!= null){
                selectedHolder.selectCheckBox.setChecked(false);
            }
            selectedPosition = -1 ;
        }
    }

    public VideoItem getSelectedVideo(){
        // When nothing is selected, the index passed is -1.
        return (VideoItem) getItem(selectedPosition);
    }
}
