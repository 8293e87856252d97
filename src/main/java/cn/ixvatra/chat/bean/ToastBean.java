/*
 * Holds a name, a message and a uid; canToast allows a toast only for a positive uid, so 0 and
 * negative uids are skipped.
 */
package cn.ixvatra.chat.bean;

public class ToastBean {
    public String name = "", msg = "";
    public long uid = 0;

    public ToastBean(String name, String msg, long uid) {
        this.name = name;
        this.msg = msg;
        this.uid = uid;
    }

    public boolean canToast() {
        return uid > 0;
    }
}
