/*
 * Handles the phone-entry step of login. It checks the number's pattern, asks PhoneCodePresenter
 * for a code, and starts a 60-second countdown. Timer ticks are posted on RxBus under
 * LOGIN_COUNT_UPDATE and come back to onCountUpdate, which relabels the button and re-enables it
 * at zero. hideLoading ends the countdown early. A received code goes to the host context when it
 * implements CodeListener, and login failures are reposted on RxBus.
 */
package cn.ixvatra.chat.ui.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.GetCodeResp;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.login.LoginProblemActivity;
import cn.ixvatra.chat.module.login.PhoneCodeContract;
import cn.ixvatra.chat.module.login.PhoneCodePresenter;
import cn.ixvatra.chat.module.login.bean.LoginFailedResp;
import cn.ixvatra.chat.ui.base.AbsTitleFragment;
import cn.ixvatra.chat.ui.widgets.ClearInputView;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

public class LoginGetCodeFragment extends AbsTitleFragment implements PhoneCodeContract.View2 {

    @BindView(R.id.login_clear_input)
    protected ClearInputView mClearInput;
    @BindView(R.id.login_btn_get_code)
    protected Button mBtnGetCode;
    @BindView(R.id.intput_edit_clear)
    protected ImageView mInputClear;
    @BindView(R.id.login_btn_problem)
    protected TextView mLoginProblem;

    private CountDownTimer countDownTimer;
    private PhoneCodePresenter presenter;
    private CodeListener codeListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_get_code;
    }

    @Override
    protected boolean registerRxBus() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The screen hosting the fragment takes the code result.
        if (context instanceof CodeListener) codeListener = (CodeListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new PhoneCodePresenter();
        this.presenter.setView(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, rootView);

        // Underlines the problem link's text by setting the paint flags.
        mLoginProblem.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onDestroy() {
        cancelCountDown();
        super.onDestroy();
    }

    @OnClick(R.id.login_btn_get_code)
    public void onGetCodeClick(View view) {
        EventReport.reportEvent(context, "get_verification_code");

        String phone = mClearInput.getInputText();
        if (validatePhone(phone)) {
            mBtnGetCode.setEnabled(false);
            startCountDown();

            presenter.requestPhoneCode(phone);
        }
    }

    /**
     * The null check keeps a single timer: 60,000 ms in total, ticking every 1,000 ms.
     */
    private void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the fraction: 59,400 ms remaining shows as 59.
                    int second = (int) (millisUntilFinished / 1000);
                    RxBus.get().post("LOGIN_COUNT_UPDATE", second);
                }

                @Override
                public void onFinish() {
                    // Posting 0 resets the button through the same subscriber. Clearing the timer
                    // then lets the next tap build a new one.
                    RxBus.get().post("LOGIN_COUNT_UPDATE", 0);
                    cancelCountDown();
                }
            };
            countDownTimer.start();
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Subscribe(
            tags = {@Tag("LOGIN_COUNT_UPDATE")}
    )
    public void onCountUpdate(Integer count) {
        if (count > 0) {
            String text = ResUtils.getStringFormat(R.string.login_count_down, count);
            mBtnGetCode.setText(text);
        } else {
            mBtnGetCode.setEnabled(true);
            mBtnGetCode.setText(R.string.fragment_login_get_code);
        }
    }

    @OnClick(R.id.login_btn_problem)
    public void onProblemClick(View view) {
        LoginProblemActivity.startActivity(context);
    }

    /**
     * The whole string must be eleven digits: a 1, then a digit from 3 to 9, then nine more. A
     * number whose second digit is 2 fails with the "right phone" toast, and an empty one gets the
     * "input phone" toast.
     */
    private boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToastRes(R.string.login_notify_input_phone);
        } else if (!phone.matches("[1][3456789]\\d{9}")) {
            ToastUtils.showToastRes(R.string.login_notify_input_right_phone);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onCodeReceived(GetCodeResp codeResp) {
        if (codeResp == null) {
            ToastUtils.showToastRes(R.string.login_notify_getcode_error);
        } else {
            if (codeListener != null) {
                codeListener.onCodeResult(codeResp);
            }
        }
    }

    @Override
    public void hideLoading() {
        cancelCountDown();
        onCountUpdate(0);
    }

    @Override
    public void onLoginFailed(LoginFailedResp failedResp) {
        if (failedResp != null) {
            RxBus.get().post("LOGIN_BLACK_RESULT", failedResp);
        }
    }

    /**
     * Implemented by the hosting context to take the code response.
     */
    public interface CodeListener {
        void onCodeResult(GetCodeResp getCodeResp);
    }

}
