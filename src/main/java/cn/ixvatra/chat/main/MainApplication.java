/*
 * Sets up the app's shared services when a process starts, and keeps the Application in a static
 * field so code without its own Context, such as the managers calling getContext, can reach it.
 * onCreate runs once per process. The chat SDK and the services above it are set up in every
 * process. Translations, permissions, location, chat observers and the streaming engine are set up
 * only in the main process.
 */
package cn.ixvatra.chat.main;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.ixvatra.chat.api.AliveController;
import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.manager.NimManager;
import cn.ixvatra.chat.module.location.LocationManager;
import cn.ixvatra.chat.route.AppRouter;
import cn.ixvatra.chat.translate.TranslationManager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;

import org.evvovo.common.permissions.PermissionManager;
import org.evvovo.common.plugin.PluginProxy;
import org.evvovo.common.utils.ProcessUtils;
import org.evvovo.live.stream.zego.ZegoEngineManager;

/**
 * Class : MainApplication 主Application
 */
public class MainApplication extends Application {

    private static Application instance;

    @Override
    public void onCreate(){
        super.onCreate();
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
        // This must be set before startWith below receives instance; until then getContext returns
        // null.
        instance = this;
        LiveCore.getInstance().init(this);
        LiveCore.getInstance().setFlags(false,false);
        AppConfig.applyServerSetting();
        PluginProxy.initPlugins(this, "cn.ixvatra.chat.plugin"); // 初始化插件信息
        LiveCore.getService(AliveController.class).startWith(instance);
        AppRouter.getInstance().init(this);
        NIMClient.init(this, null, createSdkOptions());
        if (ProcessUtils.isMainProcess(this)) {
            TranslationManager.getInstance().loadTranslations();
            PermissionManager.init(this); // 初始化权限
            LocationManager.getInstance().init(this);
            NimManager.getInstance().enableObservers();
            ZegoEngineManager.getInstance().init(false);
        }
        Log.d("MainApplication", "mode debug: " + false);
    }

    /**
     * Only sessionReadAck is changed; every other option keeps the SDKOptions default.
     */
    private SDKOptions createSdkOptions() {
        SDKOptions options = new SDKOptions();
        options.sessionReadAck = true;
        return options;
    }

    public static Context getContext(){
        return instance;
    }
}
