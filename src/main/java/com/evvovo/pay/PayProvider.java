/*
 * Contract for a payment backend: init with an activity and mode, pay per item, forward activity
 * results.
 */
package com.evvovo.pay;

import android.app.Activity;
import android.content.Intent;

import org.evvovo.common.base.Releasable;

public interface PayProvider extends Releasable {

    void init(Activity activity, boolean storeMode);
    
    void pay(int item);
    
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
