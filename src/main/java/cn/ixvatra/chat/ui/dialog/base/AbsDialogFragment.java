package cn.ixvatra.chat.ui.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvatra.chat.R;

/**
 * Centred, title-less DialogFragment that inflates getLayoutId() into contentView. Subclasses bind
 * their views from contentView in onActivityCreated, after calling super.
 */
public abstract class AbsDialogFragment extends DialogFragment {

    protected Context mContext;
    protected View contentView;

    /**
     * Title and content are only stored by their setters; onStart writes them into the layout's
     * dialog_tv_title and tv_unbind_message views, so they may be set before show().
     */
    private int titleRes;
    private String title;
    private String content;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BaseNoTitleDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    protected abstract int getLayoutId();

    /**
     * Runs after every subclass's onActivityCreated, so the texts set here win over the ones the
     * subclass wrote while binding. It runs before super.onStart, which shows the dialog.
     */
    @Override
    public void onStart() {
        applyTexts();
        super.onStart();
    }

    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
        this.title = null;
    }

    public void setTitle(String title) {
        this.title = title;
        this.titleRes = 0;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Empty values leave the layout untouched. A layout without a title view shows the title in
     * the message view instead, as long as that view has no text of its own.
     */
    private void applyTexts() {
        if (contentView == null) {
            return;
        }
        TextView titleView = findTextView(R.id.dialog_tv_title);
        TextView messageView = findTextView(R.id.tv_unbind_message);
        if (!TextUtils.isEmpty(content) && messageView != null) {
            messageView.setText(content);
        }
        String titleText = titleRes != 0 ? getString(titleRes) : title;
        if (TextUtils.isEmpty(titleText)) {
            return;
        }
        if (titleView != null) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else if (messageView != null && TextUtils.isEmpty(messageView.getText())) {
            messageView.setText(titleText);
        }
    }

    private TextView findTextView(int id) {
        View view = contentView.findViewById(id);
        return view instanceof TextView ? (TextView) view : null;
    }
}
