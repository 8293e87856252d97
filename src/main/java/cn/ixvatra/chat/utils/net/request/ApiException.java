package cn.ixvatra.chat.utils.net.request;

/**
 * A request of the Rx path that the server or the network refused: code is the envelope's errno
 * (or an ErrorCode, or the HTTP status), error its text, data the raw JSON of its payload.
 */
public class ApiException extends Exception {

    public final int code;
    public final String error;
    public final String data;

    public ApiException(int code, String error, String data) {
        super(error);
        this.code = code;
        this.error = error;
        this.data = data;
    }
}
