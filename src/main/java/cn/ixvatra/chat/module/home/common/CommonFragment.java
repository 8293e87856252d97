/*
 * Home page fragment for one page type and sub-tab, which starts a refresh on its lazy load.
 */
package cn.ixvatra.chat.module.home.common;

import android.os.Bundle;

import cn.ixvatra.chat.module.home.base.HomePageFragment;

public class CommonFragment extends HomePageFragment {

    /**
     * Keeps type under PAGE_TYPE and subTab under PAGE_NOTIFY in the fragment arguments, which
     * Android restores when the fragment is recreated.
     */
    public static CommonFragment newInstance(int type, String subTab) {
        Bundle args = new Bundle();
        args.putInt("PAGE_TYPE", type);
        args.putString("PAGE_NOTIFY", subTab);
        CommonFragment fragment = new CommonFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void lazyLoad() {
        super.lazyLoad();
        autoRefresh();
    }
}
