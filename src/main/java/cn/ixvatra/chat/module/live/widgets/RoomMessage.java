package cn.ixvatra.chat.module.live.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class RoomMessage extends ListView {

    public RoomMessage(Context context) {
        this(context, null);
    }

    public RoomMessage(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    /**
     * Both shorter constructors end here, passing null attributes and the default list view style.
     */
    public RoomMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
