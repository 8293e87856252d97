/*
 * Collects a star rating, optional tag selections and an optional text comment about another user
 * after a live session, and submits them through UserPresenter, which answers through the
 * UserInfoView callbacks. start() packs a LiveRoomParam and a StartLiveResp into the intent.
 * onPostCreate binds the views, reads those extras, fills the header and requests the user's info
 * to decide whether the follow button stays visible. A commit disables the button and shows a
 * loading dialog until onCommentSubmitted finishes the activity or onUserInfoFailed re-enables the
 * button.
 */
package cn.ixvatra.chat.module.live.ui;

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
import cn.ixvatra.chat.bean.liveroom.LiveRoomParam;
import cn.ixvatra.chat.bean.req.CommitCommentsParam;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.bean.resp.live.StartLiveResp;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.assess.ui.AssessTipAdapter;
import cn.ixvatra.chat.module.assess.widgets.AssessFrame;
import cn.ixvatra.chat.module.live.UserInfoContract;
import cn.ixvatra.chat.module.live.UserPresenter;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.dialog.custom.LoadingDialog;
import cn.ixvatra.chat.ui.widgets.ReSizeRelativeLayout;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.utils.input.ByteLengthFilter;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.evvovo.common.utils.ViewUtils;

public class PlayExitActivity extends AbsTitleActivity implements UserInfoContract.UserInfoView, ReSizeRelativeLayout.OnResizeListener {

    /**
     * Extra keys shared by start() and parseIntent(): the StartLiveResp goes under EXTRA_PARAMS
     * and the LiveRoomParam under EXTRA_USER_PARAMS.
     */
    private static final String EXTRA_PARAMS = "EXTRA_PARAMS";
    private static final String EXTRA_USER_PARAMS = "EXTRA_USER_PARAMS";

    public static void start(Context context, LiveRoomParam liveRoomParam, StartLiveResp startLiveResp) {
        Intent intent = new Intent(context, PlayExitActivity.class);
        intent.putExtra(EXTRA_USER_PARAMS, liveRoomParam);
        intent.putExtra(EXTRA_PARAMS, startLiveResp);
        AppUtils.startActivitySafely(context, intent);
    }

    @BindView(R.id.play_exit_iv_logo)
    protected ImageView mIvLogo;
    @BindView(R.id.play_exit_tv_nickname)
    protected TextView mTvNickname;
    @BindView(R.id.play_exit_rating_bar)
    protected MaterialRatingBar mRatingBar;
    @BindView(R.id.play_exit_assess_frame)
    protected AssessFrame mAssessFrame;
    @BindView(R.id.play_exit_edit_assess)
    protected EditText mEditInput;//评分内容
    @BindView(R.id.play_exit_edit_length)
    protected TextView mEditLength;//评分内容大小
    @BindView(R.id.play_exit_btn_commit)
    protected TextView mBtnCommit;
    @BindView(R.id.tv_attention_id)
    protected TextView mTvAttention;
    @BindView(R.id.play_exit_resize_layout)
    protected ReSizeRelativeLayout mResizeLayout;

    /**
     * liveRoomParam supplies the rated user's uid, avatar and nickname; startLiveResp supplies the
     * hid sent with the comment and the list of tags. Either is null if its extra is absent.
     */
    private LiveRoomParam liveRoomParam;
    private StartLiveResp startLiveResp;
    /**
     * Created on the first commit and set back to null on release, so a later show builds a new
     * dialog.
     */
    private LoadingDialog commitDialog;
    private UserPresenter presenter;
    private AssessTipAdapter assessAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_exit_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        EventReport.reportEvent(this, "livechat_appraise_show");
        setTitleRes(R.string.activity_play_exit_title);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Binding must come before parseIntent, which attaches the tag adapter to mAssessFrame,
        // and before initView, which uses the bound views. initView in turn needs the
        // liveRoomParam that parseIntent sets.
        ButterKnife.bind(this);
        parseIntent();
        initView();
        // Runs after parseIntent because it reads the uid from liveRoomParam.
        requestUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog if a submission is still pending when the activity is
        // destroyed.
        releaseCommitDialog();
        super.onDestroy();
    }

    @Override
    public void onTitleBackClick() {
        super.onTitleBackClick();
        EventReport.reportEvent(this, "livechat_appraise_close");
    }

    private void initView() {
        // 监听键盘变化
        mResizeLayout.setOnResizeListener(this);
        // 设置评论长度
        mEditInput.setFilters(new InputFilter[]{
                new ByteLengthFilter(200)
        });
        // When no LiveRoomParam was passed, the header keeps its layout defaults.
        if (liveRoomParam != null) {
            ImageLoader.getInstance().displayImage(mIvLogo, liveRoomParam.getHead());
            mTvNickname.setText(liveRoomParam.getNickname());
        }
    }

    private void parseIntent() {
        liveRoomParam = getIntent().getParcelableExtra(EXTRA_USER_PARAMS);
        startLiveResp = getIntent().getParcelableExtra(EXTRA_PARAMS);
        // The tag grid is set up only when the response carries comments_type. Without it,
        // assessAdapter stays null and onCommitClick sends no ids.
        if (startLiveResp != null && startLiveResp.comments_type != null) {
            assessAdapter = new AssessTipAdapter(mContext, startLiveResp.comments_type);
            assessAdapter.setMultiSelect(true);
            mAssessFrame.setAdapter(assessAdapter);
        }
    }

    /**
     * The presenter is created on first use and then reused, so every request reports back to this
     * same view.
     */
    private UserPresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserPresenter(this);
        }
        return presenter;
    }

    private void requestUserInfo() {
        getPresenter().loadUserInfo(liveRoomParam.getUid());
    }

    @OnTextChanged(value = R.id.play_exit_edit_assess, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // Shows the character count s.length(), formatted through play_exit_text_count. It also
        // fires when onCommitClick clears the field, which resets the shown count to 0.
        mEditLength.setText(String.format(ResUtils.getString(R.string.play_exit_text_count), s.length()));
    }

    @OnClick(R.id.tv_attention_id)
    public void follow(View view) {
        getPresenter().follow(liveRoomParam.getUid(), false);
        EventReport.reportEvent(this, "call_ended_follow_click");
    }

    @OnClick(R.id.play_exit_btn_commit)
    public void onCommitClick(View view) {
        // The rating is truncated to an int, so 3.5 stars submits 3, and any rating below 1
        // becomes 0, which only shows a prompt.
        int rate = (int) mRatingBar.getRating();
        if (rate <= 0) {
            ToastUtils.showToastRes(R.string.notify_activity_play_exit_assess);
        } else if (liveRoomParam != null && startLiveResp != null) {
            CommitCommentsParam param = new CommitCommentsParam();
            param.setTuid(liveRoomParam.getUid());
            param.setHid(startLiveResp.hid);
            param.setLevel(rate);
            if (assessAdapter != null) {
                param.setIds(assessAdapter.getSelectedIds());
            }
            String comment = mEditInput.getText().toString();
            if (!TextUtils.isEmpty(comment)) {
                //评论的时候，不能允许换行...
                param.setMsg(comment.replace("\n", ""));
            }
            // Disabling the button stops a second submission while the first is in flight;
            // onUserInfoFailed re-enables it.
            view.setEnabled(false);
            // The text was already copied into param, so clearing the field does not change what
            // is sent.
            mEditInput.setText(null);
            reportCommitEvent(param);
            showCommitDialog();
            getPresenter().submitComments(param);
        } else {
            ToastUtils.showToastRes(R.string.error_param);
        }
    }

    private void reportCommitEvent(CommitCommentsParam param) {
        // The two flags map onto four events: no text and no tags, text only, tags only, or both.
        // For example, the comment "nice" with no tags reports the text-only event.
        boolean hasMsg = !TextUtils.isEmpty(param.getMsg());
        boolean hasTag = param.hasIds();
        if (!hasMsg && !hasTag) {
            EventReport.reportEvent(this, "livechat_appraise_onlystar_submit");
        } else if (hasMsg && !hasTag) {
            EventReport.reportEvent(this, "livechat_appraise_text_submit");
        } else if (!hasMsg && hasTag) {
            EventReport.reportEvent(this, "livechat_appraise_label_submit");
        } else {
            EventReport.reportEvent(this, "livechat_appraise_label_text_submit");
        }
    }

    private void showCommitDialog() {
        if (commitDialog == null) {
            commitDialog = LoadingDialog.newInstance(mContext);
        }
        // Skips showing the dialog for an activity that is already closing.
        if (!isFinishing()) {
            commitDialog.show();
        }
    }

    private void releaseCommitDialog() {
        if (commitDialog != null) {
            // Releases and dismisses the dialog, then drops the reference so the next commit
            // creates a fresh one.
            commitDialog.release();
            commitDialog.dismiss();
            commitDialog = null;
        }
    }

    @Override
    public void onUserInfoFailed() {
        // Undoes the commit state: the dialog closes and the commit button becomes clickable
        // again.
        releaseCommitDialog();
        if (mBtnCommit != null) {
            mBtnCommit.setEnabled(true);
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfoResp infoResp) {
        if (infoResp != null) {
            // Only the follow state is taken from the loaded info; a null response leaves the
            // follow button as laid out.
            onFollowChanged(infoResp.hasfollow);
        }
    }

    @Override
    public void onFollowChanged(boolean hasFollowed) {
        if (mTvAttention != null) {
            // The button is only ever hidden here; false leaves its visibility unchanged.
            if (hasFollowed) {
                mTvAttention.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCommentSubmitted(boolean isSuccess) {
        // Picks the toast from the flag; the activity finishes in both cases.
        ToastUtils.showToastRes(isSuccess ? R.string.play_exit_commit_notify : R.string.play_exit_commit_success);
        finish();
    }

    @Override
    public void onResize(boolean soft, int width, int height, int oWidth, int oHeight) {
        // An old height of 0 gives nothing to compare, so it is skipped. For example, oHeight 1800
        // and height 1000 give dh -800, which hides the logo, nickname and rating bar; growing
        // back gives a positive dh and shows them again. This runs only when soft is false.
        if (oHeight != 0) {
            int dh = height - oHeight;
            if (!soft) {
                if (dh < 0) {
                    ViewUtils.hide(mIvLogo);
                    ViewUtils.hide(mTvNickname);
                    ViewUtils.hide(mRatingBar);
                } else {
                    ViewUtils.show(mIvLogo);
                    ViewUtils.show(mTvNickname);
                    ViewUtils.show(mRatingBar);
                }
            }
        }
    }
}
