/*
 * Stand-in for com.bigkoo:convenientbanner 2.0.x (ConvenientBanner, not served by any registry):
 * told the data position of a clicked banner page.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
