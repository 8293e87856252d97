/*
 * Fills one page of the gift panel with gift cells and reuses recycled cell views. Each cell shows
 * the gift's image through ImageLoader, its name, and its price formatted by MoneyFormat. The list
 * passed in is kept as it is, not copied.
 */
package cn.ixvatra.chat.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.GiftResp;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.utils.money.MoneyFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the gift panel: each gift's image, name and price. The panel's type ("user_message"
 * on the white chat panel, else the dark call panel) picks the text colour.
 */
public class GiftItemAdapter extends BaseAdapter {

    private final Context context;
    private final String giftType;
    private final List<GiftResp> gifts;

    public GiftItemAdapter(Context context, String giftType, List<GiftResp> gifts) {
        this.context = context;
        this.giftType = giftType;
        // A null list becomes an empty one, so getCount returns 0 and the page draws nothing.
        this.gifts = gifts != null ? gifts : new ArrayList<GiftResp>();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public GiftResp getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The gift's gid serves as the row id.
        return getItem(position).getGid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates only when there is no view to reuse. Every field is set again below, so a
        // reused cell never shows the old gift.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_gift_item, parent, false);
        }
        GiftResp gift = getItem(position);
        ImageLoader.getInstance().displayImage((ImageView) view.findViewById(R.id.gift_item_iv_image), gift.getImg());
        TextView name = (TextView) view.findViewById(R.id.gift_item_tv_name);
        TextView price = (TextView) view.findViewById(R.id.gift_item_tv_price);
        name.setText(gift.getName());
        price.setText(MoneyFormat.formatMoney(gift.getPrice()));
        // Only the name colour depends on the panel type; the price keeps its layout colour. For
        // example, "user_message" gives color_1D1C21, and any other type, null included, gives
        // white.
        int color = TextUtils.equals(giftType, "user_message") ? R.color.color_1D1C21 : R.color.color_white;
        name.setTextColor(ResUtils.getColor(color));
        return view;
    }
}
