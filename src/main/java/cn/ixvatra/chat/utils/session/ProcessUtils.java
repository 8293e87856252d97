/*
 * Ends the app's own process, first through the Android process kill call and then through
 * System.exit.
 */
package cn.ixvatra.chat.utils.session;

public class ProcessUtils {
    public static void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
