/*
 * Top-level home page: a lazy pager of category tabs built from tag items, plus a speaker-notice
 * timer that cycles only while this page and its first tab are showing. Tags arrive from
 * HomeTagPresenter through showTags, or from a fixed four-item list through showTagsError, and
 * both paths build the pager and then the tabs from the same non-hidden items. Cycling is
 * recomputed in onStart, onStop, on inner pager scrolls and on HOME_PAGE_CHANGED events from the
 * host activity, and currentPage keeps the outer page for onStart.
 */
package cn.ixvatra.chat.module.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.popular.SpeakerNotify;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.module.home.attention.AttentionFragment;
import cn.ixvatra.chat.module.home.bean.HomeTagItem;
import cn.ixvatra.chat.module.home.common.CommonFragment;
import cn.ixvatra.chat.module.home.nearby.NearbyFragment;
import cn.ixvatra.chat.module.home.newpeople.NewPeopleFragment;
import cn.ixvatra.chat.module.home.popular.PopularFragment;
import cn.ixvatra.chat.module.home.popular.SpeakerNoticeTimer;
import cn.ixvatra.chat.translate.TranslationManager;
import cn.ixvatra.chat.ui.activity.SearchActivity;
import cn.ixvatra.chat.ui.base.AbsSuperFragment;
import cn.ixvatra.chat.ui.lazy.LazyItem;
import cn.ixvatra.chat.ui.lazy.LazyPageAdapter;
import cn.ixvatra.chat.ui.lazy.LazyViewPager;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.ResUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.LinkedList;

import org.evvovo.common.utils.ViewUtils;

public class HomeFragment extends AbsSuperFragment implements HomeTagContract.HomeTagView,
        LazyViewPager.OnScrollPageListener {

    @BindView(R.id.home_pager)
    protected LazyViewPager mHomePager;

    @BindView(R.id.home_title_tab_layout)
    protected TabLayout mTabLayer;

    /**
     * Created and started in onActivityCreated, then stopped and cleared in onDestroy. Queueing
     * and cycle changes are skipped while it is null.
     */
    private SpeakerNoticeTimer popularPresenter;

    /**
     * Delivers the tag list to showTags, or reports failure through showTagsError; released in
     * onDestroy.
     */
    private HomeTagPresenter speakerPresenter;

    /**
     * Maps pager position to page and holds only non-hidden tags, so positions stay contiguous.
     * For example, tags A, hidden B and C map to 0 and 1.
     */
    private SparseArray<LazyItem> fragmentMap;

    /**
     * Starts at 0, so onStart can turn the cycle on before any page-change event arrives.
     */
    private int currentPage;

    /**
     * 图豪引导
     */
    private View tuhaoGuideView;

    /**
     * Set whenever a tag reaches the default branch of createTagFragment and never reset, so it
     * stays true when the tag list is rebuilt.
     */
    private boolean hasTuhaoTag;

    @Override
    protected int getTitleLayoutId() {
        return R.layout.fragment_home_title_layout;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_home_content_layout;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View root) {
        ButterKnife.bind(this, getRootView());
        // Scroll callbacks from the inner pager drive onScrollPage.
        mHomePager.setOnScrollPageListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSpeaker();

        initPopular();
    }

    @Override
    public void onDestroy() {
        releasePopular();

        releaseSpeaker();

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cycling resumes only on outer page 0 with the inner pager on its first tab; otherwise it
        // stays off from onStop.
        if (popularPresenter != null && mHomePager != null && currentPage == 0) {
            popularPresenter.setCycleEnabled(mHomePager.getCurrentItem() == 0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (popularPresenter != null) {
            // onStart decides whether to turn cycling back on.
            popularPresenter.setCycleEnabled(false);
        }
    }

    @Override
    public void onScrollPage(int index) {
        // Reaching tab 1 counts as having seen the guide, so the flag is cleared and the overlay
        // hidden. The cycle runs only on tab 0.
        if (index == 1) {
            SharedPrefs.setHomePageTuhao(false);
            ViewUtils.hide(tuhaoGuideView);
        }

        if (popularPresenter != null) {
            popularPresenter.setCycleEnabled(index == 0);
        }
    }

    @OnClick(R.id.action_popular_iv_search)
    public void onSearchClick(View view) {
        SearchActivity.start(mContext);
    }

    private void initPopular() {
        // Starts the timer once; later calls keep the running instance.
        if (popularPresenter == null) {
            popularPresenter = new SpeakerNoticeTimer();
            popularPresenter.start();
        }
    }

    private void releasePopular() {
        if (popularPresenter != null) {
            popularPresenter.stop();
            popularPresenter = null;
        }
    }

    private void releaseSpeaker() {
        if (speakerPresenter != null) {
            speakerPresenter.release();
            speakerPresenter = null;
        }
    }

    private void initSpeaker() {
        // The presenter is created and given this view only once, and the view is attached before
        // any result can arrive.
        if (speakerPresenter == null) {
            speakerPresenter = new HomeTagPresenter();
            speakerPresenter.setView(this);
        }
        speakerPresenter.getDisposables();
    }

    @Override
    public void showTags(LinkedList<HomeTagItem> tabItems) {
        // The pager must be set up first, because setupWithViewPager builds tabs from the adapter
        // and setupTabs then replaces them. The guide is offered only on this path.
        setupPager(tabItems);
        setupTabs(tabItems);
        showTuhaoGuide();
    }

    @Override
    public void showTagsError() {
        // The fallback uses types 0, 3, 4 and 5 and does not offer the guide.
        LinkedList<HomeTagItem> tabItems = buildDefaultTags();
        setupPager(tabItems);
        setupTabs(tabItems);
    }

    private LazyItem createTagFragment(HomeTagItem tag) {
        LazyItem item;
        // Types 0 and 6 become popular lists, 5 attention, 3 new people and 4 nearby. Any other
        // type becomes a common list and sets hasTuhaoTag.
        if (tag.type == 0) {
            item = PopularFragment.newInstance(tag.type, tag.desc);
        } else if (tag.type == 5) {
            item = AttentionFragment.newInstance();
        } else if (tag.type == 6) {
            item = PopularFragment.newInstance(tag.type, tag.desc);
        } else if (tag.type == 3) {
            item = NewPeopleFragment.initListeners();
        } else if (tag.type == 4) {
            item = NearbyFragment.initListeners();
        } else {
            hasTuhaoTag = true;
            item = CommonFragment.newInstance(tag.type, tag.desc);
        }
        return item;
    }

    private void setupPager(LinkedList<HomeTagItem> tabItems) {
        this.fragmentMap = new SparseArray<>();
        // position counts only shown tags, so pager indices line up with the tabs that setupTabs
        // adds in the same order.
        int position = 0;
        for (HomeTagItem tag : tabItems) {
            if (!tag.hidden) {
                LazyItem fragment = createTagFragment(tag);
                this.fragmentMap.put(position++, fragment);
            }
        }

        // Only the current page and one page on each side stay attached.
        mHomePager.setOffscreenPageLimit(1);
        mHomePager.setAdapter(new LazyPageAdapter(getChildFragmentManager(), fragmentMap));
        mTabLayer.setupWithViewPager(mHomePager);
    }

    private void setupTabs(LinkedList<HomeTagItem> tabItems) {
        mTabLayer.removeAllTabs();
        for (HomeTagItem tag : tabItems) {
            if (!tag.hidden) {
                TabLayout.Tab tab = mTabLayer.newTab();
                tab.setText(TranslationManager.getInstance().translate(tag.name));
                mTabLayer.addTab(tab);
            }
        }
        // Fewer than four tabs get one px_20 step of padding per missing tab on each side. For
        // example, 2 tabs give two steps, and four or more tabs give none.
        int spaceNum = Math.max(0, 4 - mTabLayer.getTabCount());
        int pixel = ResUtils.getDimenPixelOffset(R.dimen.px_20);
        mTabLayer.setPadding(pixel * spaceNum, 0, pixel * spaceNum, 0);
    }

    private void showTuhaoGuide() {
        // The guide is shown only when a common tab exists and the stored flag is still set. The
        // stub is inflated and a click clears the flag and hides the guide, as reaching tab 1
        // does.
        if (hasTuhaoTag) {
            boolean isFirst = SharedPrefs.isHomePageTuhao();
            if (isFirst) {
                ViewStub gestureViewStub = (ViewStub) findView(R.id.home_page_tuhao_guide);
                if (gestureViewStub != null) {
                    tuhaoGuideView = gestureViewStub.inflate();
                    tuhaoGuideView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPrefs.setHomePageTuhao(false);
                            ViewUtils.hide(tuhaoGuideView);
                        }
                    });
                }
            }
        }
    }

    private LinkedList<HomeTagItem> buildDefaultTags() {
        String[] tabNames = new String[]{
                getString(R.string.home_tab_hot_page),
                getString(R.string.home_tab_newpeople_page),
                getString(R.string.home_tab_nearby_page),
                getString(R.string.home_tab_follw_page)};

        // Types pair with tabNames by index, so both arrays must keep the same length and order.
        int[] ids = new int[]{
                0, 3, 4, 5
        };

        LinkedList<HomeTagItem> newTags = new LinkedList<>();
        int index = 0;
        for (String tab : tabNames) {
            HomeTagItem item = new HomeTagItem();
            item.name = tab;
            item.type = ids[index];
            newTags.add(item);
            index++;
        }
        return newTags;
    }

    @Subscribe(tags = {@Tag("POPULAR_NEW_SPEAKER")})
    public void showSpeaker(String speaker) {
        LogUtils.logDebug("HomeFragment", "new speaker item " + speaker);
        // Each speaker string is wrapped and queued on the timer; it is dropped while no timer
        // exists.
        if (popularPresenter != null) {
            SpeakerNotify notify = new SpeakerNotify(speaker);
            popularPresenter.enqueue(notify);
        }
    }

    @Subscribe(tags = {@Tag("HOME_PAGE_CHANGED")})
    public void onHomePageChange(Integer page) {
        // Stores the outer page for onStart. Here the cycle depends only on the outer page being
        // 0, not on the inner tab.
        this.currentPage = page;
        LogUtils.logDebug("HomeFragment", "home page change " + page);
        if (popularPresenter != null) {
            popularPresenter.setCycleEnabled(page == 0);
        }
    }
}
