/*
 * Wraps a location SDK client. The constructor creates the client and applies a cached default
 * option set. Listeners are registered on or removed from the client, and start and stop change
 * its state under a lock, checking whether it is already started. setOption replaces the active
 * options and stops a running client first without restarting it, so the caller must call start
 * again afterwards.
 */
package cn.ixvatra.chat.module.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationClientWrapper {

    private LocationClient client = null;
    private LocationClientOption defaultOption;
    private LocationClientOption customOption;
    /**
     * Lock held while the client is created and while it is started or stopped.
     */
    private Object lock = new Object();

    public LocationClientWrapper(Context context) {
        synchronized (lock) {
            if(client == null){
                client = new LocationClient(context);
                client.setLocOption(getDefaultOption());
            }
        }
    }

    /**
     * 注册位置监听器
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        // Returns false for a null listener instead of passing null to the client.
        boolean isSuccess = false;
        if (listener != null) {
            client.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 注销位置监听器
     */
    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 设置自定义的定位参数，已启动时先停止定位
     */
    public boolean setOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            // A running client is stopped before its options are swapped and is not restarted
            // here.
            if (client.isStarted()) {
                client.stop();
            }
            customOption = option;
            client.setLocOption(customOption);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 返回默认的定位参数信息
     */
    public LocationClientOption getDefaultOption() {
        // The default options are built once and cached, so later calls return the same object and
        // any changes a caller makes to it remain.
        if (defaultOption == null ) {
            defaultOption = new LocationClientOption();

            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
            defaultOption.setCoorType("bd09ll");// 返回经纬度类型
            defaultOption.setScanSpan(3000);// 定位请求间隔
            defaultOption.setIsNeedAddress(true);// 返回地址信息
            defaultOption.setIsNeedLocationDescribe(true);// 返回地址描述
            defaultOption.setNeedDeviceDirect(false);// 不返回设备方向
            defaultOption.setLocationNotify(false);// 关闭定位结果通知
            defaultOption.setIgnoreKillProcess(true);
            defaultOption.setIsNeedLocationDescribe(true);// 设备位置语义化
            defaultOption.setIsNeedLocationPoiList(true);// 返回附近POI
            defaultOption.SetIgnoreCacheException(false);// 不忽略缓存异常
            defaultOption.setOpenGps(true);// 使用gps
            defaultOption.setIsNeedAltitude(false);// 不返回高度
        }

        return defaultOption;
    }

    /**
     * 启动
     */
    public void start() {
        synchronized (lock) {
            // Start and stop check the current state first, so repeated calls have no further
            // effect.
            if(client!=null && !client.isStarted()){
                client.start();
            }
        }
    }

    /**
     * 停止
     */
    public void stop() {
        synchronized (lock) {
            if(client!=null && client.isStarted()){
                client.stop();
            }
        }
    }

    /**
     * 是否已启动
     */
    public boolean isStarted() {
        return client.isStarted();
    }
}
