/*
 * Stand-in for com.bigkoo:convenientbanner 2.0.x (ConvenientBanner, not served by any registry):
 * makes a new page holder for each page the banner shows.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
