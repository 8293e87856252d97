/*
 * Adapter for the horizontal filter list: it shows one circular icon and name per filter and
 * highlights the selected position. The selection is restored from the "filter_name" preference. A
 * click records the new position, reports it to the listener, saves it and redraws every item so
 * that only one item keeps the highlight.
 */
package org.evvovo.live.faceunity.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import org.evvovo.live.faceunity.R;
import org.evvovo.live.faceunity.PreferenceUtils;

public class BeautyFilterAdapter extends SuperRecyclerAdapter<String, BeautyFilterAdapter.FilterViewHolder> {

    /**
     * Icons are matched to items by position, so the order must follow the filter names; items
     * past the end of this array are left unbound.
     */
    private int[] filterIcons = {R.drawable.loveshow_icon_filter_none
            , R.drawable.loveshow_icon_filter_danya
            , R.drawable.loveshow_icon_filter_fennen
            , R.drawable.loveshow_icon_filter_qingxin
    };
    private int selectedIndex = 0;
    private FilterSelectListener filterListener;

    public BeautyFilterAdapter(Context context) {
        super(context);
        // The selected position is restored from preferences.
        selectedIndex = PreferenceUtils.getIntPref("filter_name");
    }

    @Override
    public FilterViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View filterView = inflater.inflate(R.layout.loveshow_item_beauty_filter, null, false);
        return new FilterViewHolder(filterView);
    }

    @Override
    protected void bindViewHolder(FilterViewHolder holder, String s, int position) {
        bindFilterItem(holder, s, position);
    }

    protected void bindFilterItem(FilterViewHolder holder, String item, final int position) {
        // Guards the icon lookup, so any position beyond the icon array keeps whatever the
        // recycled view last showed.
        if(position < filterIcons.length) {
            Glide.with(context)
                    .load(filterIcons[position])
                    .dontAnimate()
                    .into(holder.image);
            holder.image.setBorderColor(context.getResources().getColor(R.color.color_transparent));

            // The selected item gets a coloured border and both views get the selected state,
            // which lets the layout styles react to it.
            if(selectedIndex == position) {
                holder.image.setBorderColor(context.getResources().getColor(R.color.color_E25D5F));
            } else {
                holder.image.setBorderColor(context.getResources().getColor(R.color.color_transparent));
            }
            holder.image.setSelected(selectedIndex == position);

            holder.label.setText(item);
            holder.label.setSelected(selectedIndex == position);

            // The click handler captures this bind's position; notifyDataSetChanged rebinds all
            // items so the previous selection loses its border.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = position;
                    if(filterListener != null) {
                        filterListener.onFilterSelected(position, v);
                    }
                    PreferenceUtils.putIntPref("filter_name", position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setFilterSelectListener(FilterSelectListener listener) {
        this.filterListener = listener;
    }

    class FilterViewHolder extends BaseViewHolder {
        CircleImageView image;
        TextView label;

        public FilterViewHolder(View itemView) {
            super(itemView);
            image = (CircleImageView) findItemView(R.id.iv_item_beauty_filter_image);
            label = (TextView) findItemView(R.id.tv_item_filter_name);
        }
    }

    public interface FilterSelectListener {
        void onFilterSelected(int position, View view);
    }
}
