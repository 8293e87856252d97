/*
 * Stand-in for the Facebook SDK (sign-in and sharing need the Facebook app and servers, which
 * cannot be had here): the receiver of the
 * activity results the Facebook app sends back. The stand-in answers logins and shares straight
 * to their callbacks, so no activity result is ever its own: onActivityResult answers false.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** True when the result was a Facebook one and went to its callback. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
