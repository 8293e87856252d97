package cn.ixvatra.chat.module.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.support.Display;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.ui.base.AbsPullRecycleAdapter;
import cn.ixvatra.chat.ui.lazy.LazyPageAdapter;
import cn.ixvatra.chat.ui.lazy.LazyViewPager;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.evvovo.common.permissions.PermissionActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Home as the app opens it for the signed-in user (HomeActivity.start, as the splash and login
 * screens do), with the frames a display draws (the pager's and the lists' scroll animations run in
 * View.draw) and the user's taps and gestures: its tab bar, the discover page's tabs and lists.
 * Home asks for storage, camera and microphone at each start; that request is taken off the
 * started screens. LoggedInApp's signOut closes the Home screens of its start (their heartbeat
 * would go on into the next test).
 */
public class HomeScreen {

    private static final List<HomeScreen> OPEN = new ArrayList<>();

    public final LoggedInApp app;
    final ActivityController<HomeActivity> controller;
    public final HomeActivity activity;
    final TabLayout tabs;
    final LazyViewPager pager;
    public final Display display;

    private HomeScreen(LoggedInApp app) {
        this.app = app;
        HomeActivity.start(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(HomeActivity.class, Screens.takeStarted(HomeActivity.class))
                .create().start().postCreate(null).resume();
        OPEN.add(this);
        activity = controller.get();
        // shown as ActivityController.visible() shows it, but frame by frame: the discover tab's
        // pull frame animates by posting itself, which visible()'s idle would run forever
        activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(activity, "makeVisible");
        Screens.takeStarted(PermissionActivity.class);
        display = new Display(activity);
        await(() -> activity.findViewById(R.id.home_pager) != null, "the discover page");
        tabs = (TabLayout) activity.findViewById(R.id.home_title_tab_layout);
        pager = (LazyViewPager) activity.findViewById(R.id.home_pager);
        // the first tab's first load, till its pull frame is back at rest
        await(() -> pager.getAdapter() != null && !items(0).isEmpty() && !ptr(0).isRefreshing() && settled(), "the first tab");
    }

    /**
     * Nothing moving on screen: the main thread has no work due. (The pull frames scroll by posting
     * themselves until the clock has moved on; a test's waits that don't move it, LoggedInApp.await
     * and Screens.idle, are for a Home at rest.)
     */
    private static boolean settled() {
        return shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Home opened on its first tab, discover: the tabs from the server, the first one shown and loaded. */
    public static HomeScreen open(LoggedInApp app) {
        return new HomeScreen(app);
    }

    /** Home opened and the user taps this tab of its bar (0 discover, 1 videos, 2 messages, 3 me). */
    public static HomeScreen openTab(LoggedInApp app, int tab) {
        HomeScreen screen = new HomeScreen(app);
        ((ViewGroup) screen.activity.findViewById(R.id.home_table_radio_group)).getChildAt(tab).performClick();
        screen.await(HomeScreen::settled, "the tab");
        return screen;
    }

    /** The page of the tab shown. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T tab() {
        ViewPager pages = (ViewPager) activity.findViewById(R.id.home_vpager);
        return (T) ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
    }

    /** The user taps this view of the tab shown. */
    public void tap(int id) {
        tap(tab().getView().findViewById(id));
    }

    /** The user taps the view, on a frame of its own (ButterKnife takes one tap a frame). */
    public void tap(View view) {
        frame();
        view.performClick();
        frame();
    }

    /** Closes the Home screens still open (LoggedInApp.signOut does, so tests need not). */
    public static void closeAll() {
        while (!OPEN.isEmpty()) {
            OPEN.remove(0).controller.pause().stop().destroy();
        }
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

    private PtrFrameLayout ptr(int index) {
        return (PtrFrameLayout) page(index).getView().findViewById(R.id.ptr_fresh_frame);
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
        Screens.pullUp(list);
    }
}
