package cn.ixvatra.chat.ui.base;

/**
 * What a load-more list needs from its adapter: the rows it has, how many of them are footer rows
 * (which take a whole grid row), whether a position is the footer, and the footer's message.
 */
public interface AdapterController {

    int getItemCount();

    /** How many footer rows end the list: one. */
    default int getColumnCount() {
        return 1;
    }

    /** True for a footer row: the list has reached its end. */
    default boolean isItemEnabled(int position) {
        return position >= getItemCount() - getColumnCount() && position < getItemCount();
    }

    void showMessage(String message);

    void notifyDataSetChanged();
}
