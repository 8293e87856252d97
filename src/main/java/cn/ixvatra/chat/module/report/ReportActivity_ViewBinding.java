/*
 * Fills ReportActivity's annotated view fields. The constructor looks up each id in the source
 * view and stores the cast view in the activity, and unbind clears every one of those fields.
 * findRequiredViewAsType fails when an id is missing or has another type, and the quoted field
 * name goes into its message. mTvCommit is not here because the activity takes it from the title
 * bar.
 */
package cn.ixvatra.chat.module.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.report.widgets.ReportPhotoLayer;
import cn.ixvatra.chat.module.report.widgets.ReportSelectLayer;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it doubles as the already-unbound flag.
   */
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    target.mTvRetryView = Utils.findRequiredViewAsType(source, R.id.report_photo_retry, "field 'mTvRetryView'", TextView.class);
    target.mReportScrollView = Utils.findRequiredViewAsType(source, R.id.report_scroll_view, "field 'mReportScrollView'", ScrollView.class);
    target.mReportPhotoLayer = Utils.findRequiredViewAsType(source, R.id.report_photo_layer, "field 'mReportPhotoLayer'", ReportPhotoLayer.class);
    target.mReportContentLayer = Utils.findRequiredViewAsType(source, R.id.report_content_layer, "field 'mReportContentLayer'", ReportSelectLayer.class);
    target.mReportReasonLayer = Utils.findRequiredViewAsType(source, R.id.report_reason_layer, "field 'mReportReasonLayer'", ReportSelectLayer.class);
    target.mTvContentTitle = Utils.findRequiredViewAsType(source, R.id.report_item_tv_title, "field 'mTvContentTitle'", TextView.class);
    target.mTvReasonTitle = Utils.findRequiredViewAsType(source, R.id.report_item_tv_reason, "field 'mTvReasonTitle'", TextView.class);
    target.mTvPhotoTitle = Utils.findRequiredViewAsType(source, R.id.report_item_tv_photo, "field 'mTvPhotoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder keeps no hold on the
    // activity.
    this.target = null;

    target.mTvRetryView = null;
    target.mReportScrollView = null;
    target.mReportPhotoLayer = null;
    target.mReportContentLayer = null;
    target.mReportReasonLayer = null;
    target.mTvContentTitle = null;
    target.mTvReasonTitle = null;
    target.mTvPhotoTitle = null;
  }
}
