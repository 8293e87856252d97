/*
 * Wraps a single words string, settable through the constructor or the field.
 */
package cn.ixvatra.chat.bean.resp;

public class LiveRoomTips {

    public String words;

    public LiveRoomTips() {
    }

    public LiveRoomTips(String words) {
        this.words = words;
    }
}
