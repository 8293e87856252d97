/*
 * Hosts a short-video list for one user. start passes the user id in the intent, and once creation
 * has finished the activity places a ShortVideoFragment for that id in its frame.
 */
package cn.ixvatra.chat.module.otherpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.home.shortvideo.ShortVideoFragment;
import cn.ixvatra.chat.ui.base.AbsSuperActivity;
import cn.ixvatra.chat.utils.common.AppUtils;

public class OtherPageVideoActivity extends AbsSuperActivity {

    @Override protected int getLayoutId() {
        return R.layout.activity_other_page_video_layer;
    }

    public static void start(Context context, long uid){
        Intent intent = new Intent(context, OtherPageVideoActivity.class);
        intent.putExtra("EXTRA_UID", uid);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loadVideoFragment();
    }

    private void loadVideoFragment() {
        // A missing extra yields a uid of 0, which is still passed on to the fragment.
        long uid = getIntent().getLongExtra("EXTRA_UID", 0);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragment the frame already holds, so a recreated activity ends
        // up with one fresh fragment rather than two stacked ones.
        ft.replace(R.id.other_page_video_frame, ShortVideoFragment.newInstance(uid));
        // commitAllowingStateLoss does not throw if the activity state was already saved, at the
        // cost that this transaction may be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
