/*
 * Empty activity: onCreate only runs the AppCompatActivity base, with no layout, views or state.
 */
package cn.ixvatra.chat.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class VideoUploadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
