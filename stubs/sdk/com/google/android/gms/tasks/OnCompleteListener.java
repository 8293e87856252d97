/*
 * Stand-in for Google Play services (Google Sign-In needs the Play services app, which the JVM
 * build does not have): called when a task is
 * complete.
 */
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnCompleteListener<TResult> {

    void onComplete(@NonNull Task<TResult> task);
}
