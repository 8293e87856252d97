/*
 * Shows the about screen: a title bar whose back button closes the screen, the app version, a link
 * that opens the agreement in ExWebActivity, and two hidden tap counters. Tapping the title-bar
 * channel icon several times shows the channel name. Tapping the logo several times while
 * AppConfig.MODEL_ONLINE is false sets it to true, tears down messaging, logs out and returns to
 * login. Views are bound in onPostCreate, so mTvVersion can only be used after that callback.
 */
package cn.ixvatra.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.manager.MessageDispatcher;
import cn.ixvatra.chat.module.login.LoginActivity;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

/**
 * 功 能：关于界面
 */
public class AboutActivity extends AbsTitleActivity
{
    /**
     * Number of logo taps that must already be counted before the switch fires; the check compares
     * the count before incrementing, so with 7 the switch happens on the eighth tap.
     */
    private static int clickLimit = 7;
    // 点击计数
    private int logoClickCount = 0;
    /**
     * Counts channel icon taps; it is reset to 0 after the toast, so the next reveal needs the
     * full number of taps again.
     */
    private int channelClickCount = 0;

    @BindView(R.id.about_tv_version)
    protected TextView mTvVersion;

    public static void start(Context context)
    {
        Intent intent = new Intent(context, AboutActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected int getHeaderLayoutId()
    {
        return R.layout.about_action_header;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_about;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        // view初始化
        ButterKnife.bind(this);
        // 设置版本号
        setVersionText();
    }

    @Override
    protected void initActionBar(View actionBar)
    {
        // 设置标题
        TextView tvTitle = (TextView) actionBar.findViewById(R.id.action_tv_title);
        tvTitle.setText(R.string.activity_about_title);

        // 返回事件
        View view = actionBar.findViewById(R.id.action_iv_back);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // channel 事件
        ImageView ivChannel = (ImageView) actionBar.findViewById(R.id.action_iv_channel);
        ivChannel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Post-increment compares the old count: taps one to five see 0 to 4 and do
                // nothing, while the sixth tap sees 5, shows the toast and resets the counter.
                if (channelClickCount++ >= 5)
                {
                    ToastUtils.showLongToast("CHANNEL: " + AppUtils.getUmengChannel());
                    channelClickCount = 0;
                }
            }
        });
    }

    private void setVersionText()
    {
        String version = "v" + AppUtils.getVersionName();
        mTvVersion.setText(version);
    }

    /**
     * 功 能：用户协议
     * 参 数：点击view
     * 返 回：void
     */
    @OnClick(R.id.about_item_rule)
    public void onFeedbackClick(View view)
    {
        ExWebActivity.start(mContext, AppConfig.WEB_AGREEMENT);
    }

    /**
     * 功 能：logo点击事件，切换正式环境
     * 参 数：点击view
     * 返 回：void
     */
    @OnClick(R.id.about_iv_logo)
    public void onLogoClick(View view)
    {
        // The switch only goes one way; once MODEL_ONLINE is true, further logo taps are ignored
        // and the counter stops growing.
        if (!AppConfig.MODEL_ONLINE)
        {
            if (logoClickCount++ >= clickLimit) {
                // The static flag changes for the whole process. The message dispatcher is
                // released and the current uid logged out before the login screen opens, so the
                // next login runs under the new setting.
                AppConfig.MODEL_ONLINE = true;
                MessageDispatcher.release();
                ChatApi.logout(LocalVerify.get().uid, null);
                LoginActivity.start(mContext);
                ToastUtils.showToast("临时切换正式环境!");
                logoClickCount = 0;
            }
        }
    }
}
