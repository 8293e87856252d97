/*
 * Runs the login screen: each creation first tears down any previous session, then offers
 * phone-code login through fragments in login_fragment_page and third-party login through WeChat,
 * Weibo, Google and the handler held in qqLogin. SDK results come back through onActivityResult or
 * as RxBus events tagged LOGIN_AUTH_*. Auth codes and params go to ThirdPartyLoginPresenter, while
 * the Google and Facebook-tagged JSON payloads are parsed here and passed straight to
 * onLoginSuccess. A known account is stored, logged into NimManager and sent to the welcome or
 * home screen, while a first login swaps in LoginAuthComplete. A Timer meanwhile animates the logo
 * every 3.6 s while the activity is started.
 */
package cn.ixvatra.chat.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.api.AliveController;
import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.bean.resp.AuthResp;
import cn.ixvatra.chat.bean.resp.GetCodeResp;
import cn.ixvatra.chat.bean.resp.LoginInfoResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.manager.AuthManager;
import cn.ixvatra.chat.manager.CacheActivityManager;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.manager.NimManager;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.module.location.LocationManager;
import cn.ixvatra.chat.module.login.bean.LoginFailedResp;
import cn.ixvatra.chat.ui.activity.WelcomeActivity;
import cn.ixvatra.chat.ui.base.AbsSuperActivity;
import cn.ixvatra.chat.ui.dialog.custom.CustomServiceDialog;
import cn.ixvatra.chat.ui.dialog.custom.LoadingDialog;
import cn.ixvatra.chat.ui.dialog.custom.PhotoPickDialog;
import cn.ixvatra.chat.ui.fragment.LoginGetCodeFragment;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ImagePicker;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.KeyboardUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.utils.session.ProcessUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.evvovo.login.FacebookLogin;
import com.evvovo.loginauth.GoogleLoginAuth;
import com.evvovo.loginauth.MobileLoginAuth;
import com.evvovo.logingoogle.GoogleLoginHandler;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.evvovo.common.permissions.PermissionCallback;
import org.evvovo.common.permissions.PermissionManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * ARouter opens this activity by the path "/main/login"; the interfaces make it the callback
 * target for the login fragments, the photo picker, ImagePicker and the presenter.
 */
@Route(path = "/main/login")
public class LoginActivity extends AbsSuperActivity
        implements LoginPhoneComplete.StepBackListener,
        AuthLoginContract.View2, PhotoPickDialog.OnPhotoPickListener,
        LoginGetCodeFragment.CodeListener, ImagePicker.ImageHost {
    /*一次显示切换三个图*/
    private int[] switchAnimRes = new int[]{
            R.anim.login_anim_toleft,
            R.anim.login_anim_toright,
            R.anim.login_anim_enlarge
    };
    /**
     * Layer ids in the logo TransitionDrawable whose images are exchanged with the
     * login_drawable_temp layer; swapLayerDrawables alternates between index 0 and 1.
     */
    private int[] switchDrawableIds = new int[]{
            R.id.login_drawable_one,
            R.id.login_drawable_two
    };
    /**
     * Stays null when the login_switch image is not a TransitionDrawable; the first timer tick
     * then cancels the timer instead of animating.
     */
    private TransitionDrawable switchDrawable;

    @BindView(R.id.login_fl_container)
    protected FrameLayout mAuthLoginFrame;
    @BindView(R.id.iv_head_logo)
    protected ImageView mIvHead;
    @BindView(R.id.login_iv_logo)
    protected ImageView mIvLogo;
    @BindView(R.id.login_switch)
    protected ImageView mLoginSwitch;

    /*图片选择对话框*/
    private PhotoPickDialog photoPickDialog;
    /**
     * Stays null until onBackRequested creates it, so switchFragment must accept a null source
     * fragment.
     */
    private LoginGetCodeFragment getCodeFragment;
    /**
     * Created on the first code result and reused afterwards; it also receives later code
     * responses and uploaded avatar paths.
     */
    private LoginPhoneComplete phoneCompleteFragment;

    /**
     * Timer and task that drive the logo animation; both are cancelled and cleared in onDestroy.
     */
    private Timer animTimer;
    private TimerTask animTask;
    /**
     * Advances only on ticks that run while the activity is started, and selects both the layer to
     * swap and the animation to play.
     */
    private int animCounter;
    /**
     * exitRequested is set by the back button so onDestroy kills the process; resumed is true
     * between onStart and onStop and gates the logo ticks.
     */
    private boolean exitRequested, resumed;
    private CustomServiceDialog serviceDialog;
    private LoadingDialog loadingDialog;

    private AuthManager authManager;
    private ThirdPartyLoginPresenter presenter;

    /**
     * Created lazily as a FacebookLogin by onQQClick and fed activity results for request code
     * 64206.
     */
    private MobileLoginAuth qqLogin;
    private GoogleLoginAuth googleLogin;

    public static void start(Context context) {
        AppUtils.startActivitySafely(context,
                new Intent(context, LoginActivity.class));
    }

    @Override
    protected boolean isFullscreen() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initSession runs on every creation, so reaching this screen always ends the stored
        // session and finishes every other cached activity.
        initSession();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Views are bound only here, after onCreate, so everything below that touches mLoginSwitch
        // or the other views depends on this call.
        ButterKnife.bind(this);
        presenter = new ThirdPartyLoginPresenter();
        presenter.setView(this);
        authManager = new AuthManager();
        printLoginSwitch();
        Drawable logoDrawable = mLoginSwitch.getDrawable();
        // The logo animation needs the TransitionDrawable set in the layout; any other drawable
        // leaves switchDrawable null.
        if (logoDrawable instanceof TransitionDrawable) {
            switchDrawable = (TransitionDrawable) logoDrawable;
        }
        startAnimationTimer();
        requestLocationPermission();
    }

    private void requestLocationPermission() {
        // Request code 1000 tags this request; LocationManager is started from both callbacks, so
        // it starts once the user answers, whatever the answer is.
        PermissionManager.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1000, new PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                LocationManager.getInstance().start();
            }

            @Override
            public void onDenied(int requestCode, String[] deniedPermissions) {
                LocationManager.getInstance().start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the SDK handlers, the service dialog, the logo timer and the presenter before
        // the superclass teardown.
        if (googleLogin != null) googleLogin.release();
        if (qqLogin != null) qqLogin.release();
        if (serviceDialog != null) {
            serviceDialog.release();
            serviceDialog = null;
        }
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }
        if (animTask != null) {
            animTask.cancel();
            animTask = null;
        }
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        // Clearing the animation and the image drops the view's hold on the TransitionDrawable.
        if (mLoginSwitch != null) {
            mLoginSwitch.clearAnimation();
            mLoginSwitch.setImageDrawable(null);
            switchDrawable = null;
        }
        // onLoginFailed only dismisses and drops the loading dialog, so it doubles as cleanup
        // here.
        onLoginFailed();
        super.onDestroy();
        // Runs after super.onDestroy, and only when the back button started the exit.
        if (exitRequested) ProcessUtils.killApp();
    }

    @Override
    protected void onStart() {
        // The timer keeps running while stopped; only the work inside each tick is skipped when
        // resumed is false.
        resumed = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        resumed = false;
        super.onStop();
    }

    private void printLoginSwitch() {
        System.out.println(mLoginSwitch);
    }

    /**
     * Fires at once, then every 3600 ms on the Timer's own thread. A TimerTask can be scheduled
     * only once, so this must run only once per activity instance or schedule throws
     * IllegalStateException.
     */
    private void startAnimationTimer() {
        if (animTask == null) animTask = new LoginAnimTask();
        if (animTimer == null) animTimer = new Timer();
        animTimer.schedule(animTask, 0, 3600);
    }

    /**
     * Camera and gallery choices from PhotoPickDialog hand off to ImagePicker with this activity
     * as its ImageHost.
     */
    @Override
    public boolean onCameraSelected(View view) {
        ImagePicker.takePhoto(LoginActivity.this);
        return true;
    }

    @Override
    public boolean onGallerySelected(View view) {
        ImagePicker.pickFromGallery(LoginActivity.this);
        return true;
    }

    /**
     * After a cancelled crop, reopens the source it came from: requestCode 1 reopens the gallery,
     * 0 the camera, and any other value reopens nothing; the pending transition is suppressed in
     * every case.
     */
    @Subscribe(tags = {@Tag("photo_crop_cancal")})
    public void onCancal(Integer requestCode) {
        if (requestCode == 1) {
            ImagePicker.pickFromGallery(LoginActivity.this);
        } else if (requestCode == 0) {
            ImagePicker.takePhoto(LoginActivity.this);
        }
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        // ImagePicker gets each permission result before the superclass does.
        ImagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    /*切换logo*/
    public void switchLogoAnimation(long counter) {
        // Worked ticks: counter 0 swaps layer index 1 and plays switchAnimRes[0]; counter 1 swaps
        // index 0 with [1]; counter 2 swaps index 1 with [2]; counter 3 swaps index 0 with [0].
        // The layer index repeats every 2 ticks and the animation every 3, so the pairing repeats
        // every 6.
        if (switchDrawable != null) {
            swapLayerDrawables(switchDrawable, (int) (1 + counter) % 2);
            Animation a = AnimationUtils.loadAnimation(context,
                    switchAnimRes[(int) (counter % 3)]);
            // Keeps the view at the animation's end state until the next tick clears it.
            a.setFillAfter(true);
            // Clearing first stops any unfinished previous animation before the new one is
            // attached.
            mLoginSwitch.clearAnimation();
            mLoginSwitch.setAnimation(a);
        } else if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }
    }

    /**
     * Exchanges the drawable of the chosen layer with the one parked under login_drawable_temp,
     * then reverses the cross-fade over 1000 ms. Because the ticks alternate layers, images rotate
     * among the two layers and the temp slot.
     */
    private TransitionDrawable swapLayerDrawables(TransitionDrawable td,
                                                  int index) {
        Drawable dna = td.findDrawableByLayerId(switchDrawableIds[index]);
        td.setDrawableByLayerId(switchDrawableIds[index],
                td.findDrawableByLayerId(R.id.login_drawable_temp));
        td.setDrawableByLayerId(R.id.login_drawable_temp, dna);
        td.reverseTransition(1000);
        return td;
    }

    private void initSession() {
        CacheActivityManager.getInstance().finishAllExcept(this);
        NimManager.getInstance().logout();
        // Must run before LocalVerify.clear(), since unregisterPush reads the uid from
        // LocalVerify.
        unregisterPush();
        LocalVerify.clear();
        LocalUser.clear();
    }

    private void unregisterPush() {
        long uid = LocalVerify.get().uid;
        // A uid of 0 or below means no stored login, so there is no delayed AliveController call
        // to cancel.
        if (uid > 0) {
            AliveController alive = LiveCore.getService(AliveController.class);
            alive.cancelDelay(uid);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super: it flags the exit and finishes every cached activity, and onDestroy
        // then kills the process.
        exitRequested = true;
        CacheActivityManager.getInstance().finishAllActivities();
    }

    @Override
    public void onCodeResult(GetCodeResp param) {
        // The first code response creates the completion fragment and wires its back-step
        // callback; later responses only refresh the same instance.
        if (phoneCompleteFragment == null) {
            phoneCompleteFragment = LoginPhoneComplete.newInstance(param);
            phoneCompleteFragment.setStepBackListener(this);
        } else {
            phoneCompleteFragment.updateCodeResp(param);
        }
        // getCodeFragment may still be null here; switchFragment then shows the target without
        // hiding anything.
        switchFragment(getCodeFragment, phoneCompleteFragment,
                R.anim.anim_enter_to_complete, R.anim.anim_exit_from_getcode);
        // false slides the third-party button frame down by px_100 and fades it out while the
        // phone step is shown.
        animateAuthFrame(false);
        //如果不是新用户，显示用户头像
        if (!param.first) showAvatarHeader();
    }

    @Override
    public void onBackRequested() {
        // Created lazily on the first step back and reused on later ones.
        if (getCodeFragment == null) {
            getCodeFragment = new LoginGetCodeFragment();
        }
        switchFragment(phoneCompleteFragment, getCodeFragment, R.anim.anim_enter_to_getcode,
                R.anim.anim_exit_from_complete);
        // Reverses the frame animation and puts the logo back in place of the avatar.
        animateAuthFrame(true);
        showLogoHeader();
    }

    /*进行fragment切换*/
    private void switchFragment(Fragment from, Fragment to, int anim1, int anim2) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(anim1, anim2);
        // A target that is already added is only shown, so switching back and forth never adds the
        // same fragment twice.
        if (to.isAdded()) {
            ft.show(to);
        } else {
            ft.add(R.id.login_fragment_page, to);
        }
        if (from != null)
            ft.hide(from);
        // commitAllowingStateLoss lets the switch run even after state has been saved, at the cost
        // of the change being lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /*显示logo*/
    private void showLogoHeader() {
        mIvLogo.setVisibility(View.VISIBLE);
        mIvHead.setVisibility(View.GONE);
    }

    /*显示头像*/
    private void showAvatarHeader() {
        mIvLogo.setVisibility(View.GONE);
        mIvHead.setVisibility(View.VISIBLE);

        // The add-head placeholder is set as background, so an image loaded into the view later
        // draws over it.
        mIvHead.setBackgroundDrawable(ResUtils
                .getDrawable(R.drawable.ixvatra_add_head));

        // The avatar is forced to a px_184 square; missing LayoutParams are created first, and
        // both branches then get the same width and height.
        ViewGroup.LayoutParams params = mIvHead.getLayoutParams();
        if (params == null)
            params = new ViewGroup.LayoutParams(
                    ResUtils.getDimenPixelOffset(R.dimen.px_184),
                    ResUtils.getDimenPixelOffset(R.dimen.px_184));
        params.width = ResUtils.getDimenPixelOffset(R.dimen.px_184);
        params.height = ResUtils.getDimenPixelOffset(R.dimen.px_184);
        mIvHead.setLayoutParams(params);
        // Each tap reuses one PhotoPickDialog and shows it only while the activity is not
        // finishing and the dialog is not already open.
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photoPickDialog == null) {
                    photoPickDialog = new PhotoPickDialog(context);
                    photoPickDialog.setOnPhotoPickListener(LoginActivity.this);
                }
                if (!isFinishing() && !photoPickDialog.isShowing())
                    photoPickDialog.show();
            }
        });
    }

    @Subscribe(tags = @Tag("USER_CENTER_UPDATE_AVATAR"))
    public void onUpdateAvatar(String path) {
        /*统计上传头像成功*/
        EventReport.reportEvent(context, "upload_head_succeed_from_edit_data");
        // The uploaded path replaces the placeholder image and is passed to the completion
        // fragment if one exists.
        ImageLoader.getInstance().displayWithHolder(mIvHead, path, R.drawable.icon_edit_default_photo);
        if (phoneCompleteFragment != null) {
            phoneCompleteFragment.setPhotoPath(path);
        }
    }

    private void animateAuthFrame(boolean show) {
        // show=true moves mAuthLoginFrame from translationY px_100 to 0 and alpha 0 to 1;
        // show=false runs the reverse. Both run together and linearly over 3000 ms, and each call
        // starts a new AnimatorSet.
        int px100 = ResUtils.getDimenPixelOffset(R.dimen.px_100);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("translationY", new float[]{show ? px100 : 0.0F, show ? 0.0F : px100});
        com.nineoldandroids.animation.ObjectAnimator trans = com.nineoldandroids.animation.ObjectAnimator.ofPropertyValuesHolder(mAuthLoginFrame, new PropertyValuesHolder[]{y});
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", new float[]{show ? 0.0F : 1.0F, show ? 1.0F : 0.0F});
        com.nineoldandroids.animation.ObjectAnimator alphaAnim = com.nineoldandroids.animation.ObjectAnimator.ofPropertyValuesHolder(mAuthLoginFrame, new PropertyValuesHolder[]{alpha});
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        set.setDuration(3000L);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(trans, alphaAnim);
        set.start();
    }

    private void showLoadingDialog() {
        // Created lazily and reused until onLoginFailed releases it; it is not shown once the
        // activity is finishing.
        if (loadingDialog == null)
            loadingDialog = LoadingDialog.newInstance(context);
        if (!isFinishing())
            loadingDialog.show();
    }

    @OnClick(R.id.login_fragment_page)
    public void onPageClick(View v) {
        // Tapping the page background hides the soft keyboard.
        KeyboardUtils.hideKeyboard(this);
    }

    @OnClick(R.id.login_btn_google)
    public void onGoogleLoginClick(View v) {
        // The loading dialog stays up until onLoginFailed runs, directly or through
        // onLoginSuccess.
        showLoadingDialog();
        if (googleLogin == null) googleLogin = new GoogleLoginHandler();
        googleLogin.login(this);
    }

    @OnClick(R.id.login_auth_weixin)
    public void onWeixinClick(View v) {
        /*统计*/
        EventReport.reportEvent(context, "click_wechat_to_login");
        // The dialog appears only if AuthManager reports the WeChat request as sent; a false
        // return leaves the screen idle.
        if (authManager.sendWeChatLogin()) {
            showLoadingDialog();
        }
    }

    @Subscribe(tags = @Tag("LOGIN_AUTH_WEIXIN"))
    public void onAuthWeixin(SendAuth.Resp res) {
        // errCode 0 is success in the WeChat SDK, and the auth code then goes to the presenter;
        // any other code only closes the loading dialog.
        if (res.errCode == 0) {
            presenter.loginWithWechatCode(res.code);
        } else {
            onLoginFailed();
        }
    }

    @OnClick(R.id.login_auth_qq)
    public void onQQClick(View v) {
        // Unlike the Google, WeChat and Weibo buttons, this one shows no loading dialog.
        if (qqLogin == null) qqLogin = new FacebookLogin();
        qqLogin.login(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code routes its result to one SDK: 11101 goes through Tencent with the
        // AuthManager listener (a non-OK result fails the login), 9001 goes to googleLogin and
        // 64206 to qqLogin.
        if (requestCode == 11101) {
            if (resultCode == Activity.RESULT_OK) {
                Tencent.onActivityResultData(requestCode, resultCode,
                        data, authManager.createQqListener());
            } else {
                onLoginFailed();
            }
        } else if (requestCode == 9001) {
            if (googleLogin != null) googleLogin.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 64206) {
            /*facebook登陆*/
            if (qqLogin != null) qqLogin.onActivityResult(requestCode, resultCode, data);
        }
        // ImagePicker sees every result too, so photo results reach it even though no branch above
        // matches them.
        ImagePicker.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*qq登录*/
    @Subscribe(tags = @Tag("LOGIN_AUTH_QQ"))
    public void onAuthQQ(AuthResp param) {
        presenter.loginWithQq(param);
    }

    @Subscribe(tags = {@Tag("LOGIN_AUTH_FACEBOOK")})
    public void onFacebookLogin(String dataStr) {
        // A payload that parses to null is treated as a failed login.
        LoginInfoResp param = JsonUtils.fromJson(dataStr, LoginInfoResp.class);
        if (param != null) {
            onLoginSuccess(param);
        } else {
            onLoginFailed();
        }
    }

    @Subscribe(tags = {@Tag("LOGIN_AUTH_GOOGLE")})
    public void onGoogleLogin(String json) {
        LoginInfoResp param = JsonUtils.fromJson(json, LoginInfoResp.class);
        if (param != null) {
            onLoginSuccess(param);
        } else {
            onLoginFailed();
        }
    }

    @OnClick(R.id.login_auth_weibo)
    public void onWeiBoClick(View v) {
        EventReport.reportEvent(context, "click_weibo_to_login");
        // The dialog is shown before AuthManager starts Weibo auth; the result arrives as a
        // LOGIN_AUTH_WEIBO event.
        showLoadingDialog();
        authManager.startWeiboAuth(this);
    }

    @Subscribe(tags = @Tag("LOGIN_AUTH_WEIBO"))
    public void onAuthWeiBo(AuthResp param) {
        presenter.loginWithWeibo(param);
    }


    @Subscribe(tags = @Tag("LOGIN_AUTH_ERROR"))
    public void onAuthError(String errorText) {
        // The loading dialog closes first; the text is toasted only when it is non-empty.
        onLoginFailed();
        if (!TextUtils.isEmpty(errorText)) {
            ToastUtils.showToast(errorText);
        }
    }

    @Override
    public void onLoginSuccess(LoginInfoResp loginInfo) {
        // Called first to dismiss the loading dialog, whatever the outcome below.
        onLoginFailed();
        if (loginInfo == null) {
            ToastUtils.showToastRes(R.string.error_param);
            return;
        }
        // The credentials are stored before branching, so LocalVerify.getNimVerify below reads the
        // new session.
        LocalVerify.updateVerify(loginInfo);
        LocalUser.update(loginInfo);
        // sex 1 turns off the chat-ability guide for this uid.
        if (loginInfo.sex == 1)
            SharedPrefs.setGuideChatAbility(loginInfo.uid, false);

        if (loginInfo.first) {
            EventReport.reportEvent(context, "registration_success");
            // A new third-party account has no sex yet: LoginAuthComplete asks for it (and an
            // invite code) and then enters the app itself.
            showAuthComplete(loginInfo);
            return;
        }
        NimManager.getInstance().login(LocalVerify.getNimVerify(), true);
        // launchIfDue decides whether the welcome screen opens; if it returns false, home opens
        // instead, and this activity finishes either way.
        if (!WelcomeActivity.launchIfDue(context)) {
            HomeActivity.start(context);
        }
        finish();
    }

    private void showAuthComplete(LoginInfoResp loginInfo) {
        Bundle args = new Bundle();
        // The key must match the one LoginAuthComplete.loadArguments reads; a new completion
        // fragment is built on each call.
        args.putParcelable("EXTRA_AUTH_LOGIN_PARAMS", loginInfo);
        LoginAuthComplete authComplete = new LoginAuthComplete();
        authComplete.setArguments(args);
        switchFragment(getCodeFragment, authComplete,
                R.anim.anim_enter_to_complete, R.anim.anim_exit_from_getcode);
        animateAuthFrame(false);
    }

    @Subscribe(tags = {@Tag("LOGIN_BLACK_RESULT")})
    @Override
    public void onAuthLoginFailed(LoginFailedResp rst) {
        // Reached both as the presenter callback and through LOGIN_BLACK_RESULT; a null result is
        // ignored. The one dialog is reused, and its message is login_failed_notify_text with the
        // uid filled in.
        if (rst != null) {
            if (serviceDialog == null)
                serviceDialog = new CustomServiceDialog(context);
            serviceDialog.setQqNumber(rst.qq);
            String message = String.format(ResUtils.getString(R.string.login_failed_notify_text),
                    rst.uid);
            serviceDialog.setMessage(message);
            if (!isFinishing() && !serviceDialog.isShowing())
                serviceDialog.show();
        }
    }

    @Override
    public void onLoginFailed() {
        // Does nothing when no dialog exists; otherwise it releases and dismisses it and drops the
        // reference so the next showLoadingDialog builds a fresh one.
        if (loadingDialog != null) {
            loadingDialog.release();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /*定时切换logo*/
    private class LoginAnimTask extends TimerTask {
        @Override
        public void run() {
            // run executes on the Timer thread, so the view work is posted to the UI thread; the
            // counter advances only on ticks that actually animate.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (resumed) switchLogoAnimation(animCounter++);
                }
            });
        }
    }
}
