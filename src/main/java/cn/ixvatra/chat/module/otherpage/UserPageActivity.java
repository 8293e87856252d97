/*
 * Opens a user's profile page. start puts the uid into the intent, and onCreate reads it back to
 * fill the frame with either the current user's center fragment or another user's page fragment. A
 * missing uid only shows an error toast and leaves the frame empty.
 */
package cn.ixvatra.chat.module.otherpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.manager.CacheActivityManager;
import cn.ixvatra.chat.module.home.usercenter.UserCenterFragment;
import cn.ixvatra.chat.ui.base.AbsSuperActivity;
import cn.ixvatra.chat.ui.base.AbsSuperFragment;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/main/userPage")
public class UserPageActivity extends AbsSuperActivity {

    private NewOtherPageFragment otherPageFragment;
    
    /**
     * 启动用户详情页
     *
     * @param uid
     */
    public static boolean start(Context context, long uid) {
        if (context == null) {
            return false;
        }

        Intent i = new Intent(context, UserPageActivity.class);
        i.putExtra("EXTRA_UID", uid);
        return AppUtils.startActivitySafely(context, i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_page;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initFragment, handing this class and this instance to CacheActivityManager.
        CacheActivityManager.getInstance().finishOtherActivities(UserPageActivity.class,this);
        initFragment();
    }

    private void initFragment() {
        // 获取参数
        long otherPageUid = getIntent().getLongExtra("EXTRA_UID", -1);
        // -1 is the default when EXTRA_UID is absent, so a real uid of -1 would also be treated as
        // missing.
        if (otherPageUid == -1) {
            ToastUtils.showToastRes(R.string.error_param);
        } else {

            // 是否是自己
            boolean isMyself = LocalVerify.isMyself(otherPageUid);

            AbsSuperFragment newOtherPageFragment;
            if (isMyself) {
                newOtherPageFragment = UserCenterFragment.newInstance(false);
            } else {
                // Only the other-user branch keeps a reference in otherPageFragment; when the uid
                // is the current user's own, the field stays null.
                otherPageFragment = NewOtherPageFragment.newInstance(otherPageUid);
                newOtherPageFragment = otherPageFragment;
            }
            //添加详情页
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace swaps out any fragment already in the frame instead of stacking a second
            // one.
            transaction.replace(R.id.other_page_frame_layout, newOtherPageFragment);
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            // In that case the transaction can be lost when the activity is restored.
            transaction.commitAllowingStateLoss();
        }
    }
}
