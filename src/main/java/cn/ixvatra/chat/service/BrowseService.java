/*
 * Runs as an IntentService: the static start helper builds an explicit intent for this class and
 * starts it, and the platform delivers each intent to onHandleIntent on a worker thread.
 */
package cn.ixvatra.chat.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

public class BrowseService extends IntentService {

    public BrowseService() {
        super("BrowseService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BrowseService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }
}
