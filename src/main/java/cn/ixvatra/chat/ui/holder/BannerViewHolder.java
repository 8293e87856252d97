/*
 * Holds a list row whose item view is a ConvenientBanner and keeps the banner behind a weak
 * reference for later access.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;

import java.lang.ref.WeakReference;

public class BannerViewHolder extends RecyclerView.ViewHolder {

  public WeakReference<ConvenientBanner> bannerRef;

  public BannerViewHolder(View itemView) {
    super(itemView);
    // Any other item view type throws ClassCastException here.
    ConvenientBanner banner =(ConvenientBanner) itemView;
    bannerRef = new WeakReference<ConvenientBanner>(banner);
  }
}
