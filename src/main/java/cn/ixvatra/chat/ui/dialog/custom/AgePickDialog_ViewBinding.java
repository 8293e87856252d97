/*
 * Binds the age dialog's number picker from the inflated view and clears it again on unbind. It
 * fails if the picker is missing or has the wrong type, or if unbind is called twice.
 */
package cn.ixvatra.chat.ui.dialog.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import cn.ixvatra.chat.R;

public class AgePickDialog_ViewBinding implements Unbinder {
  private AgePickDialog target;

  @UiThread
  public AgePickDialog_ViewBinding(AgePickDialog target, View source) {
    this.target = target;

    target.mNumberPicker = Utils.findRequiredViewAsType(source, R.id.dialog_age_picker, "field 'mNumberPicker'", NumberPickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgePickDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any code that reads mNumberPicker, such as the destroy-time age lookup, must run before this
    // line nulls it.
    target.mNumberPicker = null;
  }
}
