/*
 * Stand-in for the Facebook SDK (sign-in and sharing need the Facebook app and servers, which
 * cannot be had here): a share and its
 * result.
 */
package com.facebook.share;

public interface Sharer {

    final class Result {
    }
}
