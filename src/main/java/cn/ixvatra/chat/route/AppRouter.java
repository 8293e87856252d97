/*
 * Holds one shared router whose abstract open methods AppRouterImpl implements. init must run with
 * the Application before any navigation so that ARouter is set up, and it switches on ARouter's
 * debug mode and logging before ARouter.init.
 */
package cn.ixvatra.chat.route;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

public abstract class AppRouter {

    private static AppRouter instance;

    /**
     * Creates the AppRouterImpl on the first call and returns that same object afterwards.
     */
    public static AppRouter getInstance() {
        if (instance == null) {
            instance = new AppRouterImpl();
        }
        return instance;
    }

    public void init(Application application) {
        ARouter.openDebug();
        ARouter.openLog();
        ARouter.init(application);
    }

    public abstract void openReport(long uid);

    public abstract void openLivePlay(long uid, String head, String name);

    public abstract void openLiveChat(long uid, String head, String name);

    public abstract void openUserPage(long uid);

    public abstract void openLogin();
}
