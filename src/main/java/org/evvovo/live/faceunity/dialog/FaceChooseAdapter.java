/*
 * Adapter for the horizontal face shape list, binding by position through onBindHolder with labels
 * read through getItem. Each position shows a fixed icon and is highlighted when it equals the
 * selection, which is restored from the "face_choose_pos" preference with a default of 0. A click
 * sets the BeautyParams face choice, saves the position and rebinds all items.
 */
package org.evvovo.live.faceunity.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.evvovo.live.faceunity.R;
import org.evvovo.live.faceunity.BeautyParams;
import org.evvovo.live.faceunity.PreferenceUtils;

public class FaceChooseAdapter extends SuperRecyclerAdapter<String, FaceChooseAdapter.FaceViewHolder> {

    /**
     * Icon order must match the face name order that BeautyDialog passes to setItems.
     */
    private int[] faceIcons = new int[] {
            R.drawable.liveshow_face_pic_moren
            , R.drawable.liveshow_face_pic_ziran
            , R.drawable.liveshow_face_pic_nvshen
            , R.drawable.liveshow_face_pic_wanghong
    };

    private int selectedPos = 0;

    public FaceChooseAdapter(Context context) {
        super(context);
        selectedPos = PreferenceUtils.getIntPrefWithDefault("face_choose_pos", 0);
    }

    @Override
    protected FaceViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createFaceViewHolder(parent, viewType);
    }

    @Override
    protected void onBindHolder(FaceViewHolder holder, int position) {
        bindFaceItem(holder, position);
    }

    protected FaceViewHolder createFaceViewHolder(ViewGroup parent, int viewType) {
        return new FaceViewHolder(inflateView(R.layout.loveshow_item_beauty_face));
    }

    protected void bindFaceItem(FaceViewHolder holder, final int position) {
        // Skips positions at or past the icon count (for example position 4 with 4 icons), so
        // extra names are never bound.
        if(position + 1 > faceIcons.length)
            return;

        holder.image.setImageResource(faceIcons[position]);
        // getItem returns null for an out-of-range position.
        holder.label.setText(getItem(position));

        if(selectedPos == position) {
            holder.image.setBorderColor(context.getResources().getColor(R.color.color_FF3366));
        } else {
            holder.image.setBorderColor(context.getResources().getColor(R.color.color_transparent));
        }
        holder.label.setSelected(selectedPos == position);

        // The click applies the position to BeautyParams before saving it, so the effect changes
        // right away.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = position;

                BeautyParams.getInstance().setFaceChoosePos(position);
                PreferenceUtils.putIntPref("face_choose_pos", position);

                notifyDataSetChanged();
            }
        });
    }

    class FaceViewHolder extends BaseViewHolder {
        CircleImageView image;
        TextView label;

        public FaceViewHolder(View itemView) {
            super(itemView);
            image = (CircleImageView) findItemView(R.id.iv_item_face_image);
            label = (TextView) findItemView(R.id.tv_item_face_text);
        }
    }
}
