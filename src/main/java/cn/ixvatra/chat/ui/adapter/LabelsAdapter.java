/*
 * Shows label texts in fixed-height rows, with the text colour chosen by the local user's sex and
 * the text translated when a translation exists. All rows share one click listener, and each row
 * carries its label as the view tag so that listener can tell which label was tapped.
 */
package cn.ixvatra.chat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.LabelItemResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.translate.TranslationManager;
import cn.ixvatra.chat.ui.base.BaseRecycleAdapter;
import cn.ixvatra.chat.ui.holder.LabelsViewHolder;
import cn.ixvatra.chat.utils.common.ResUtils;

public class LabelsAdapter extends BaseRecycleAdapter {

    private View.OnClickListener clickListener;

    public LabelsAdapter(Context context, View.OnClickListener listener) {
        super(context);
        clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createLabelsHolder(parent, viewType);
    }

    public LabelsViewHolder createLabelsHolder(ViewGroup parent, int viewType) {

        View view = inflateFixedHeight(R.layout.adapter_labels_text, R.dimen.px_100);

        return new LabelsViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindItem((LabelsViewHolder) holder, (LabelItemResp) item, position);
    }

    public void bindItem(LabelsViewHolder holder, LabelItemResp resp, int position) {
        // A sex value of 0 picks the women colour; any other value picks the men colour.
        int colorId = LocalUser.get().getSex() == 0 ? R.color.color_base_text_women : R.color.color_base_text_men;
        holder.contentView.setTextColor(ResUtils.getColor(colorId));

        String text = TranslationManager.getInstance().translate(resp.text);
        // A null or empty translation falls back to the raw label text.
        if (!TextUtils.isEmpty(text)) {
            holder.contentView.setText(text);
        } else {
            holder.contentView.setText(resp.text);
        }

        // The tag is the only link the shared listener has to the item, so it is set on every
        // bind.
        holder.rootView.setTag(resp);
        holder.rootView.setOnClickListener(clickListener);
    }

}
