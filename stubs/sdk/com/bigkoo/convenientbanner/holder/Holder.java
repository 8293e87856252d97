/*
 * Stand-in for com.bigkoo:convenientbanner 2.0.x (ConvenientBanner, not served by any registry):
 * one banner page: createView makes its view, UpdateUI shows the data at a position in it.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
