/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x (SwipeRecyclerView, not served by any
 * registry): the handle a menu item click gets to close the row's open menu.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {

    void smoothCloseMenu();
}
