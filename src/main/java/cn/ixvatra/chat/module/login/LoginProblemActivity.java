/*
 * Help screen for login problems: the static startActivity opens it, and tapping the problem panel
 * opens a QQ chat through a URL scheme. Views are bound in onPostCreate, after the title is set.
 */
package cn.ixvatra.chat.module.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

/**
 *  登录遇到问题
 */
public class LoginProblemActivity extends AbsTitleActivity {
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginProblemActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_problem;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitleRes(R.string.activity_login_problem_title);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.login_problem_frame_layer)
    public void onProblemClick(View view) {
        String qq = "123456789";
        String url = String.format(
                "mqqwpa://im/chat?chat_type=wpa&uin=%s&version=1&src_type=web&web_src=oicqzone.com", qq);
        // The chat URL is only launched when the QQ package is installed; otherwise a toast tells
        // the user the client is missing.
        if (AppUtils.isPackageInstalled("com.tencent.mobileqq")) {
            AppUtils.startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            ToastUtils.showToastRes(R.string.notify_qq_client_not_exist);
        }
    }

}
