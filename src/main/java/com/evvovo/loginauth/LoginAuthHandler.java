/*
 * Shared login contract: login starts sign-in, whose activity results must be forwarded to
 * onActivityResult.
 */
package com.evvovo.loginauth;

import android.app.Activity;
import android.content.Intent;

import org.evvovo.common.base.Releasable;

/**
 * common login interface
 */
public interface LoginAuthHandler extends Releasable {

    void login(Activity activity);
    
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
