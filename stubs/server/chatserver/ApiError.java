/*
 * Part of the server stand-in: a refused request, answered as errno and errmsg (and data when the
 * app reads a payload with the error).
 */
package chatserver;

public class ApiError extends Exception {

    public final int errno;
    public final Object data;

    public ApiError(int errno, String message) {
        this(errno, message, null);
    }

    public ApiError(int errno, String message, Object data) {
        super(message);
        this.errno = errno;
        this.data = data;
    }

    public static ApiError bad(String message) {
        return new ApiError(Errors.BAD_REQUEST, message);
    }
}
