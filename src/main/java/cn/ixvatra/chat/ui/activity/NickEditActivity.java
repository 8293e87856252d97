/*
 * Lets the user edit either their nickname or their signature on one screen. The two static
 * starters choose the mode by putting 0 or 1 in an int extra, and checkParams reads it back once
 * the views are bound. setupViews prefills the field from LocalUser and installs a length filter
 * for that mode. Save runs the mode's checks in submitChange, which either hands the text to
 * ChatAbilityModel and shows a loading dialog, or closes the screen when nothing changed. The
 * model reports back through onResult, which writes the saved text into LocalUser only on success.
 */
package cn.ixvatra.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.usermodify.AbilityCallbacks;
import cn.ixvatra.chat.module.usermodify.ChatAbilityModel;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.dialog.custom.LoadingDialog;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.input.LengthLimitFilter;
import cn.ixvatra.chat.utils.input.MixedLengthFilter;

import org.evvovo.common.utils.ViewUtils;

/**
 * 修改昵称和签名
 */
public class NickEditActivity extends AbsTitleActivity implements AbilityCallbacks.ResultListener {

    @BindView(R.id.nickname_edit_tv_title) protected TextView mTvTitle;
    @BindView(R.id.nickname_edit_content) protected EditText mEditContent;
    @BindView(R.id.nickname_edit_tv_save) protected TextView mTvSave;
    @BindView(R.id.nickname_edit_clear) protected ImageView mInputClear;

    /**
     * Built in onCreate with this activity as its ResultListener; submitChange calls into it and
     * its outcome arrives in onResult.
     */
    private ChatAbilityModel presenter;

    /**
     * Text last sent by submitChange; onResult stores this exact value into LocalUser, so for a
     * signature it is the copy with newlines already removed.
     */
    private String content;

    /**
     * Created lazily by showProgress and set back to null whenever it is dismissed, so a later
     * save builds a fresh dialog.
     */
    private LoadingDialog progressDialog;

    private int editType = -1; //0: 昵称，1: 签名

    /**
     * 修改签名
     */
    public static void startSignatureEdit(Context context) {
        Intent intent = new Intent(context, NickEditActivity.class);
        // 1 selects signature mode and 0 selects nickname mode.
        intent.putExtra("EXTRA_PARAMS", 1);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * 修改昵称
     */
    public static void startNicknameEdit(Context context) {
        Intent intent = new Intent(context, NickEditActivity.class);
        intent.putExtra("EXTRA_PARAMS", 0);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname_edit;
    }


    @Override
    protected int getHeaderLayoutId() {
        return R.layout.action_nickname_edit_header;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ChatAbilityModel(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Views must be bound before setupViews writes into them, so binding and the parameter
        // check both happen here.
        ButterKnife.bind(this);
        if (checkParams()) {
            setupViews();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    private boolean checkParams() {
        // A missing extra reads as -1 and closes the screen; any other value passes, and a value
        // other than 0 or 1 leaves the field empty and makes submitChange just finish.
        editType = getIntent().getIntExtra("EXTRA_PARAMS", -1);
        if (editType == -1) {
            ToastUtils.showToastRes(R.string.error_param);
            finish();
            return false;
        }
        return true;
    }

    public int getEditType() {
        return editType;
    }

    //填充界面
    private void setupViews() {

        if (getEditType() == 0) {
            mTvTitle.setText(R.string.activity_nickname_edit_title);
            mTvTitle.setHint(R.string.activity_nickname_edit_title);
            mEditContent.setText(LocalUser.get().getNickname());
            // Filters are installed after setText, so they act only on later edits and do not
            // reshape the prefilled value.
            mEditContent.setFilters(new InputFilter[]{new LengthLimitFilter(8)});
        }
        else if (getEditType() == 1) {
            mTvTitle.setText(R.string.activity_nickname_edit_signature);
            mTvTitle.setHint(R.string.activity_nickname_edit_signature);
            mEditContent.setText(LocalUser.get().getSignature());
            mEditContent.setFilters(new InputFilter[]{new MixedLengthFilter(100)});
        }
    }

    @OnClick(R.id.nickname_edit_iv_back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.nickname_edit_tv_save)
    public void onSaveClick(View view) {
        content = mEditContent.getText().toString();
        // Only a nickname must be non-empty; an empty signature is allowed and is sent like any
        // other change.
        if (getEditType() == 0
                && TextUtils.isEmpty(content)) {
            ToastUtils.showToast(ResUtils.getString(R.string.nick_content_cannot_empty));
            return;
        }
        // The save button stays disabled and the dialog stays up until onResult arrives; when
        // submitChange returns false it has already shown a message or finished the screen.
        if (submitChange()) {
            mTvSave.setEnabled(false);
            showProgress();
        }
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.newInstance(mContext);
        }
        // A finishing activity skips showing the dialog, but the dialog object is still kept.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.release();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 判断文本中是否包含可显示的字符
     */
    public static boolean containsVisibleChars(CharSequence text) {
        boolean result = false;
        // Steps by code point, so a surrogate pair counts as one character; empty text skips the
        // loop and returns false. Example: for "  a" the two spaces are SPACE_SEPARATOR and
        // ignored, then 'a' sets result and ends the loop.
        for (int offset = 0; offset < text.length(); ) {
            int codePoint = Character.codePointAt(text, offset);
            int type = Character.getType(codePoint);
            switch (type) {
                case Character.FORMAT:
                case Character.LINE_SEPARATOR:
                case Character.SPACE_SEPARATOR:
                    break;
                default:
                    result = true;
            }
            offset += Character.charCount(codePoint);
            if (result) {
                break;
            }
        }
        return result;
    }

    private boolean submitChange() {
        if (getEditType() == 0) {
            // Nickname mode sends only when the text differs from the stored nickname; equal text
            // falls through to finish() below without a request.
            if (!TextUtils.equals(content, ((UserInfoResp) LocalUser.get()).nickname)) {
                presenter.enableAbility(content, 0);
                return true;
            }
        }
        else if (getEditType() == 1) {
            // A non-empty signature made only of spaces, line separators or format characters is
            // rejected, and the screen stays open; an empty signature skips this check.
            if (!TextUtils.isEmpty(content)) {
                if (!containsVisibleChars(content)) { // 不包含可见字符
                    ToastUtils.showToastRes(R.string.notify_please_input_correct_content);
                    return false;
                }
            }
            // The comparison uses the text as typed, before newlines are removed, so "hi\n"
            // against a stored "hi" counts as a change and then sends "hi".
            if (!TextUtils.equals(content, LocalUser.get().signature)) {
                content = content.replace("\n", "");
                presenter.disableAbility(content, 1);
                return true;
            }
        }
        // Reached when the text is unchanged or the mode is neither 0 nor 1; returning false keeps
        // onSaveClick from disabling the button or showing the dialog.
        finish();
        return false;
    }

    @Override
    public void onResult(boolean success, int params) {
        // Re-enabled in both outcomes so a failed save can be retried; the dialog is dismissed
        // here directly rather than through hideProgress.
        mTvSave.setEnabled(true);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (success) {
            // params carries the mode number that was passed to the model, so it chooses which
            // LocalUser field receives content.
            if (params == 0) {
                EventReport.reportEvent(mContext, "edit_nickname_succeed_from_edit_data");
                LocalUser.get().setNickname(content);
            } else if (params == 1) {
                EventReport.reportEvent(mContext, "edit_signature_succeed");
                LocalUser.get().setSignature(content);
            }
            ToastUtils.showToastRes(R.string.activity_nick_modify_success);
            finish();
        } else {
            ToastUtils.showToastRes(R.string.activity_nick_modify_failed);
        }
    }

    @OnTextChanged(value = R.id.nickname_edit_content,
                   callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // Hides the clear button whenever the field is empty, including after onClearClick empties
        // it.
        ViewUtils.setGone(mInputClear, s.length() == 0);
    }

    @OnClick(R.id.nickname_edit_clear)
    public void onClearClick(View view) {
        mEditContent.setText("");
    }
}
