package cn.ixvatra.chat.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.module.config.ConfigContract;
import cn.ixvatra.chat.module.config.ConfigPresenter;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.module.login.LocalVerifyLogin;
import cn.ixvatra.chat.route.AppRouter;
import cn.ixvatra.chat.ui.base.AbsSuperActivity;

/**
 * 启动页: loads the server host map, the global and gift config, counts down, then opens Home
 * for a stored session (signing in to IM with it) or the login screen; a deep link it was started
 * with goes on to Home.
 */
public class SplashActivity extends AbsSuperActivity implements ConfigContract.ConfigView {

    private ConfigPresenter presenter;
    private TextView countdownView;
    private boolean countdownStarted;

    public static void start(Context context, Uri uri) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setData(uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countdownView = (TextView) findViewById(R.id.splash_tv_countdown);
        presenter = new ConfigPresenter();
        presenter.setView(this);
        presenter.loadDomain();
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    /** The host map is settled (loaded or not): the config comes next. */
    @Override
    public void onDomainFailed() {
        presenter.loadConfigServer();
        presenter.loadGiftConfig();
    }

    @Override
    public void onConfigLoaded(ConfigServer configServer) {
        startCountdown();
    }

    /** No answer in time: the app goes on with the config it has. */
    @Override
    public void onTimeout() {
        startCountdown();
    }

    private void startCountdown() {
        if (!countdownStarted) {
            countdownStarted = true;
            presenter.startCountdown(3);
        }
    }

    @Override
    public void updateCountdown(long countdown) {
        countdownView.setText(getString(R.string.splash_countdown, countdown));
    }

    @Override
    public void onCountdownFinished() {
        if (LocalVerify.isLogin()) {
            new LocalVerifyLogin().loginWithLocalVerify(LocalVerify.get());
            HomeActivity.startWithData(this, getIntent().getData());
        } else {
            AppRouter.getInstance().openLogin();
        }
        finish();
    }
}
