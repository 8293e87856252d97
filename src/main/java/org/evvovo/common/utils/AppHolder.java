/*
 * Keeps the process-wide Application and a debug flag in static fields for the other utilities to
 * read. init or initWithDebug must run before getApplication, which throws
 * IllegalArgumentException while no Application is set.
 */
package org.evvovo.common.utils;

import android.app.Application;

/**
 * 保存应用的Application实例,同时保存是否为调试模式
 */
public class AppHolder
{

    //application实例
    private static Application application;

    //是否为调试模式
    private static boolean debugMode;

    /**
     * 初始化应用
     * @param application application
     */
    public static void init(Application application){
        // Passes false, so a plain init switches debug mode off even if setDebugMode ran before
        // it.
        initWithDebug(application,false);
    }


    /**
     * 初始化一个应用
     * @param application application
     * @param debugMode 调试模式
     */
    public static void initWithDebug(Application application, boolean debugMode){
        AppHolder.application = application;
        AppHolder.debugMode = debugMode;
    }

    /**
     * 设置调试模式
     * @param debugMode 调试模式
     */
    public static void setDebugMode(boolean debugMode){
        AppHolder.debugMode = debugMode;
    }

    public static boolean isDebugMode(){
        return debugMode;
    }


    /**
     * 获取当前Application实例
     * @return application
     */
    public static Application getApplication(){
        if(application == null){
            throw new IllegalArgumentException("context is null");
        }
        return application;
    }

}
