/*
 * Stand-in for the Tencent QQ Connect SDK (no registry serves it): what a QQ login or share ends
 * with.
 */
package com.tencent.tauth;

public interface IUiListener {

    /** QQ's answer, a JSONObject. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
