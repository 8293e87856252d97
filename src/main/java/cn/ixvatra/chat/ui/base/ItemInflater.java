package cn.ixvatra.chat.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Inflates list rows the full width of their list, with their own height, wrapping, or the
 * height of a dimension resource.
 */
final class ItemInflater {

    private ItemInflater() {
    }

    static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    static View inflate(Context context, int layoutId, int height) {
        View view = inflate(context, layoutId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        view.setLayoutParams(params);
        return view;
    }

    static View inflateWrapHeight(Context context, int layoutId) {
        return inflate(context, layoutId, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    static View inflateFixedHeight(Context context, int layoutId, int heightRes) {
        return inflate(context, layoutId, context.getResources().getDimensionPixelSize(heightRes));
    }
}
