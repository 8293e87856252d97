/*
 * Part of the server stand-in: the errno numbers of its envelope, the same as the app's
 * cn.ixvatra.chat.config.ErrorCode.
 */
package chatserver;

public final class Errors {
    public static final int OK = 0;
    public static final int TOKEN = 1001;
    public static final int BLACK_USER = 1002;
    public static final int NOBALANCE = 2001;
    public static final int UNLOCK_NOBALANCE = 2002;
    public static final int VIDEO_DELETE = 3001;
    /** A request the server can't take: missing or wrong fields, unknown ids, wrong codes. */
    public static final int BAD_REQUEST = 4000;

    private Errors() {
    }
}
