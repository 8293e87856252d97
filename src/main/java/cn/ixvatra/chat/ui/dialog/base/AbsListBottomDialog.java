package cn.ixvatra.chat.ui.dialog.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.manager.CatchLinearLayoutManager;

/**
 * Bottom sheet holding a vertical list (dialog_list_recycle) and an optional cancel button
 * (dialog_list_tv_cancel). Item views use this dialog as their click listener; a tap is passed
 * to the OnItemClickListener and closes the dialog.
 */
public abstract class AbsListBottomDialog extends AbsBaseBottomDialog implements View.OnClickListener {

    protected Context context;
    protected RecyclerView mListRecycle;

    private OnItemClickListener onItemClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Subclasses only set the adapter; no item decoration is added, so the list height can be
     * sized as item height × rows.
     */
    @Override
    protected void onContentViewCreated(View contentView) {
        mListRecycle = (RecyclerView) contentView.findViewById(R.id.dialog_list_recycle);
        mListRecycle.setLayoutManager(new CatchLinearLayoutManager(contentView.getContext()));
        View cancelView = contentView.findViewById(R.id.dialog_list_tv_cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * The clicked item view goes to the listener as is, so the listener reads the item from
     * its tag.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v);
        }
        dismiss();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}
