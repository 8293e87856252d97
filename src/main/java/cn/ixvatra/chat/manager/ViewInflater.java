/*
 * Inflates a layout with the application context, so the view gets the application's theme rather
 * than an activity's. With a non-null root the view is attached and root is returned.
 */
package cn.ixvatra.chat.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.main.MainApplication;

public class ViewInflater {

    public static View inflateView(int layoutResId, ViewGroup root) {
        LayoutInflater inflater = LayoutInflater.from(MainApplication.getContext());
        return inflater.inflate(layoutResId, root);
    }
}
