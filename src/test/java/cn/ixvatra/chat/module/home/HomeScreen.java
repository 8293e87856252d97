package cn.ixvatra.chat.module.home;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.support.Display;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.ui.base.AbsPullRecycleAdapter;
import cn.ixvatra.chat.ui.lazy.LazyPageAdapter;
import cn.ixvatra.chat.ui.lazy.LazyViewPager;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Home's discover page as the app shows it: HomeFragment in an activity (a plain FragmentActivity
 * while HomeActivity is not in the build), with the frames a display draws (the pager's and the
 * lists' scroll animations run in View.draw) and the user's gestures on it.
 */
public class HomeScreen {

    public final LoggedInApp app;
    final ActivityController<FragmentActivity> controller;
    public final FragmentActivity activity;
    final HomeFragment home;
    final TabLayout tabs;
    final LazyViewPager pager;
    public final Display display;

    private HomeScreen(LoggedInApp app) {
        this.app = app;
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        home = HomeFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        tabs = (TabLayout) activity.findViewById(R.id.home_title_tab_layout);
        pager = (LazyViewPager) activity.findViewById(R.id.home_pager);
        display = new Display(activity);
    }

    /** Home opened: the tabs from the server, the first one shown. */
    public static HomeScreen open(LoggedInApp app) {
        HomeScreen screen = new HomeScreen(app);
        screen.await(() -> screen.tabs.getTabCount() > 0, "the home tabs");
        return screen;
    }

    public void close() {
        controller.pause().stop().destroy();
    }

    void frame() {
        display.frame();
    }

    void frames(int count) {
        display.frames(count);
    }

    /** Frames until the condition holds, while the server answers. */
    void await(BooleanSupplier condition, String what) {
        display.await(condition, what);
    }

    List<String> tabNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return names;
    }

    /** The user taps the tab. */
    void selectTab(int index) {
        tabs.getTabAt(index).select();
    }

    Fragment page(int index) {
        return ((LazyPageAdapter) pager.getAdapter()).getItem(index);
    }

    MoreRecycleView list(int index) {
        View view = page(index).getView();
        return view == null ? null : (MoreRecycleView) view.findViewById(R.id.base_pull_recycleview);
    }

    @SuppressWarnings("unchecked")
    <T> List<T> items(int index) {
        MoreRecycleView list = list(index);
        return list == null ? new ArrayList<>() : new ArrayList<>(((AbsPullRecycleAdapter<T, ?>) list.getAdapter()).getItems());
    }

    /** The user scrolls the list to its end and pulls up there, which asks for the next page. */
    void pullUpAtEnd(MoreRecycleView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        display.frames(10);
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 16, MotionEvent.ACTION_MOVE, x, y - 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 32, MotionEvent.ACTION_UP, x, y - 10, 0));
    }
}
