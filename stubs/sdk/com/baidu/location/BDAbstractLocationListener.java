/*
 * Stand-in for the Baidu location SDK (vendor jar and native libraries, not served by any
 * registry): what a LocationClient reports its fixes to.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
