/*
 * Hosts the video play test layout and declares the onVideoPlay and onVideoBrowse click handlers,
 * which its views can reference by name.
 */
package cn.ixvatra.chat.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.ixvatra.chat.videoimpl.R;

public class TestVideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_video_play);
    }

    public void onVideoPlay(View view) {
    }

    public void onVideoBrowse(View view) {
    }
}
