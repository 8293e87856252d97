/*
 * Factory that stores page type 3; on lazy load it reports the tab-shown event and starts a
 * refresh right away, with no permission or location gate, leaving loading to HomePageFragment.
 */
package cn.ixvatra.chat.module.home.newpeople;

import android.os.Bundle;

import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.home.base.HomePageFragment;

public class NewPeopleFragment extends HomePageFragment {
    public static NewPeopleFragment initListeners() {
        Bundle args = new Bundle();
        args.putInt("PAGE_TYPE", 3);

        NewPeopleFragment fragment = new NewPeopleFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        EventReport.reportEvent(this.activity, "home_newtab_show");
        autoRefresh();
    }
}
