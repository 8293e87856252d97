/*
 * Exposes an IRemoteService binder to bound clients. Its four getters return app values: the
 * language type, JSON of the base request params, the version name and the version code. Its three
 * commands post work through ThreadUtils, either opening the share or screenshot page on the
 * application context or starting a gift file download.
 */
package cn.ixvatra.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.os.AsyncTaskCompat;

import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.bean.network.BaseParams;
import cn.ixvatra.chat.ipc.IRemoteService;
import cn.ixvatra.chat.module.screenshots.ScreenShotsActivity;
import cn.ixvatra.chat.module.share.ShareActivity;
import cn.ixvatra.chat.task.GiftFileDownloadTask;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.LocaleUtils;

import org.evvovo.common.utils.ThreadUtils;

public class IPCService extends Service {

    /**
     * Binder calls run on the process's binder thread pool, and each command returns as soon as
     * its work is posted, so the remote caller never waits for the activity launch or the
     * download.
     */
    private final IRemoteService.Stub binder = new IRemoteService.Stub() {
        @Override
        public int getVersion() {
            return LocaleUtils.getLanguageType();
        }

        @Override
        public String getName() {
            return JsonUtils.toJson(BaseParams.newParams());
        }

        @Override
        public String getDeviceId() {
            return AppUtils.getVersionName();
        }

        @Override
        public int getState() {
            return AppUtils.getVersionCode();
        }

        @Override
        public void report(final int type, final String title, final String content) {
            ThreadUtils.postTask(new Runnable() {
                @Override
                public void run() {
                    ShareActivity.launch(LiveCore.getApplication(), type, title, content);
                }
            });
        }

        @Override
        public void release() {
            ThreadUtils.postTask(new Runnable() {
                @Override
                public void run() {
                    ScreenShotsActivity.launch(LiveCore.getApplication());
                }
            });
        }

        @Override
        public void setConfig(final String base64Url) {
            ThreadUtils.postTask(new Runnable() {
                @Override
                public void run() {
                    // executeParallel runs the download on the parallel AsyncTask executor, so
                    // several setConfig calls can download at once instead of queuing behind other
                    // AsyncTasks.
                    AsyncTaskCompat.executeParallel(new GiftFileDownloadTask(base64Url));
                }
            });
        }

    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
