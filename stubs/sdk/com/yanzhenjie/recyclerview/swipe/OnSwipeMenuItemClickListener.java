/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x (SwipeRecyclerView, not served by any
 * registry): told when an item of a row's swipe menu is clicked.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {

    /**
     * @param closeable       closes the menu of the clicked row
     * @param adapterPosition adapter position of the row
     * @param menuPosition    index of the item in its menu, in the order the creator added them
     * @param direction       SwipeMenuRecyclerView.LEFT_DIRECTION (1) or RIGHT_DIRECTION (-1)
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
