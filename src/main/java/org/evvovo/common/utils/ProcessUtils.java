/*
 * Finds the calling process's name by matching its pid against ActivityManager's running-process
 * list. It then compares that name with the package name to tell whether code runs in the app's
 * main process.
 */
package org.evvovo.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ProcessUtils
{

    public static String getCurrentProcessName(Context context)
    {
        // Returns null when the service or the list is missing, when no entry has this pid, or
        // when any exception is thrown; the exception's trace is printed.
        try
        {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if(activityManager != null)
            {
                List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
                if(null != appProcessList && !appProcessList.isEmpty())
                {
                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList)
                    {
                        if (appProcess != null)
                        {
                            if (appProcess.pid == pid)
                            {
                                return appProcess.processName;
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isMainProcess(Context context){
        String currentProcessName = getCurrentProcessName(context);
        // TextUtils.equals gives false for a null name against the package name, so a failed
        // lookup counts as not the main process.
        if(TextUtils.equals(currentProcessName, context.getPackageName())){
            return true;
        }
        return false;
    }

}
