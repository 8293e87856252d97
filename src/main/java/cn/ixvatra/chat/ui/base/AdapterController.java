package cn.ixvatra.chat.ui.base;

/**
 * What a load-more list needs from its adapter: the rows it has, how many of them are footer rows
 * (which take a whole grid row), whether a position is the footer, and the footer's message.
 */
public interface AdapterController {

    int getItemCount();

    int getColumnCount();

    boolean isItemEnabled(int position);

    void showMessage(String message);

    void notifyDataSetChanged();
}
