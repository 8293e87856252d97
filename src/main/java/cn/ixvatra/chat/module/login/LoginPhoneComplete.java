/*
 * Fragment step where the user enters an SMS code and, for a new account, also picks a sex and a
 * photo before registering. The GetCodeResp from the code request arrives through the arguments or
 * through updateCodeResp, and its first flag decides whether the extra fields are shown and
 * required. checkInput validates the input and hands a RegisterParam to RegisterPresenter, whose
 * result comes back through onLoginSuccess or onLoginError. A countdown arrives over RxBus, and
 * the back link is forwarded to a StepBackListener set by the host.
 */
package cn.ixvatra.chat.module.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.req.RegisterParam;
import cn.ixvatra.chat.bean.resp.GetCodeResp;
import cn.ixvatra.chat.bean.resp.LoginInfoResp;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.evvovo.common.utils.ViewUtils;

public class LoginPhoneComplete extends AbsLoginComplete implements LoginInfoContract.View2 {

    @BindView(R.id.login_edt_input_phone) protected EditText mVerifyCode;
    @BindView(R.id.login_tv_back) protected TextView mTvStepBack;
    @BindView(R.id.login_tv_count_down) protected TextView mTvCountDown;

    private RegisterPresenter registerPresenter;
    /**
     * Response of the last code request; it supplies the phone for registration and, through
     * first, whether the sex and photo fields apply. It stays null until the arguments or
     * updateCodeResp set it.
     */
    private GetCodeResp codeResp;
    protected StepBackListener stepBackListener;
    /**
     * Path of the chosen photo, set by the host; the empty default makes checkInput reject a
     * new-account submit until one is set.
     */
    private String photoPath = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_complete;
    }

    /**
     * Wraps the code response as a parcelable argument so it survives fragment recreation;
     * loadArguments reads it back under the same key.
     */
    public static LoginPhoneComplete newInstance(GetCodeResp registerResp) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_REGISTER_COMPLETE", registerResp);
        LoginPhoneComplete fragment = new LoginPhoneComplete();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created in onCreate and detached in onDestroy, so registration results
        // arriving after destruction are dropped rather than delivered to this fragment.
        registerPresenter = new RegisterPresenter();
        registerPresenter.setView(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Must follow ButterKnife.bind, since updateCodeResp writes to mVerifyCode.
        loadArguments();
        initViews();
        mTvStepBack.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mVerifyCode.requestFocus();
    }

    @Override
    public void onDestroy() {
        if (registerPresenter != null) {
            registerPresenter.detachView();
            registerPresenter = null;
        }
        super.onDestroy();

    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            codeResp = bundle.getParcelable("EXTRA_REGISTER_COMPLETE");
            // updateCodeResp is only called for a non-first response; a first response is still
            // stored, but the input is not cleared and setSexVisible is not called here.
            if (codeResp != null
                    && !codeResp.first) {
                updateCodeResp(codeResp);
            }
        }
    }

    private void initViews() {
        setTitle(R.string.login_text_get_code);
        ViewUtils.applyStyle(mTvStepBack);
        ViewUtils.applyStyle(mVerifyCode);
        ViewUtils.applyStyle(mTvCountDown);
    }

    /**
     * Replaces the stored response, clears any typed code and shows the sex choice only when first
     * is false; a null argument leaves everything unchanged.
     */
    public void updateCodeResp(GetCodeResp codeResp) {
        if (codeResp != null) {
            this.codeResp = codeResp;
            mVerifyCode.setText(null);
            setSexVisible(!codeResp.first);
        }
    }

    @OnClick(R.id.login_tv_back)
    public void onStepBack(View view) {
        EventReport.reportEvent(context, "return_to_pre_step");
        if (stepBackListener != null) {
            stepBackListener.onBackRequested();
        }
    }

    /**
     * Returns false after a toast on the first failed rule: missing response or phone, empty code,
     * and for a new account no sex selected (id -1) or no photo. Returning true means the request
     * was sent, not that registration succeeded.
     */
    @Override
    public boolean checkInput() {
        EventReport.reportEvent(context, "click_finish_from_phone");
        //提交注册
        if (codeResp == null
                || TextUtils.isEmpty(codeResp.phone)) {
            ToastUtils.showToastRes(R.string.login_notify_register_exception);
            return false;
        }
        String code = mVerifyCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToastRes(R.string.login_notify_input_code);
            return false;
        }
        RegisterParam param = new RegisterParam();
        param.code = Integer.valueOf(code);
        param.phone = codeResp.phone;
        //表明是新号，需要补齐头像、性别信息
        boolean hasMoreInfo = !codeResp.first;
        // Only new accounts send head, share_code and sex; for a first response the param carries
        // just code and phone.
        if (hasMoreInfo) {
            int checkId = mSexGroup.getCheckedRadioButtonId();
            if (checkId == -1) {
                ToastUtils.showToastRes(R.string.login_notify_select_sex);
                return false;
            }
            if (TextUtils.isEmpty(photoPath)) {
                ToastUtils.showToast(ResUtils.getString(R.string.please_select_photo));
                return false;
            }
            param.head = photoPath;
            param.share_code = getInvitationCode();
            if (param.share_code != null) {
                EventReport.reportEvent(context, "register_success_invite_code");
            }
            param.sex = getSexFromRadioId(checkId);
            EventReport.reportEvent(context, "set_gender_from_phone", getSexText(param.sex));
        }
        registerPresenter.register(param, hasMoreInfo);
        return true;
    }

    @Override
    public String getSexText(int sex) {
        return ResUtils.getString(sex == 0 ? R.string.login_sex_women : R.string.login_sex_men);
    }

    /**
     * Maps the checked radio id to the server's sex value: the women button gives 0 and any other
     * id gives 1, so getSexText(0) yields the women label.
     */
    private int getSexFromRadioId(int id) {
        //0=女 1=男
        return id == R.id.login_radio_women ? 0 : 1;
    }

    @Override
    public void onLoginSuccess(LoginInfoResp info, boolean hasMoreInfo) {
        dismissDialog();
        EventReport.reportEvent(context, "click_finish_to_hot_from_phone");
        completeLogin(info, hasMoreInfo);
    }

    @Override
    public void onLoginError() {
        dismissDialog();
    }

    @Subscribe(tags = {@Tag("LOGIN_COUNT_UPDATE")})
    public void onCountUpdate(Integer count) {
        // A positive count shows the countdown text, e.g. 42 displays "42"; zero or below hides it
        // with GONE so it takes no layout space.
        if (count > 0) {
            if (mTvCountDown.getVisibility() != View.VISIBLE) {
                mTvCountDown.setVisibility(View.VISIBLE);
            }
            mTvCountDown.setText(String.valueOf(count));
        } else {
            mTvCountDown.setVisibility(View.GONE);
        }
    }

    public void setStepBackListener(StepBackListener stepBackListener) {
        this.stepBackListener = stepBackListener;
    }

    public interface StepBackListener {
        void onBackRequested();
    }

}
