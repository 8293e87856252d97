/*
 * A BaseQqShare subclass that reports share type 3 and passes its activity to the parent
 * constructor.
 */
package cn.ixvatra.chat.module.share;

import android.app.Activity;

/**
 * QZone分享
 */
public class QzoneShare extends BaseQqShare {

    public QzoneShare(Activity activity) {
        super(activity);
    }

    @Override
    public int getShareType() {
        return 3;
    }

}
