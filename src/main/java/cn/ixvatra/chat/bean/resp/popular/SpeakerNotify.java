/*
 * Wraps a text string. compareTo returns 0 for any argument, so all instances order as equal.
 */
package cn.ixvatra.chat.bean.resp.popular;

public class SpeakerNotify implements Comparable {

    public String text;

    public SpeakerNotify(String text) {
        this.text = text;
    }

    @Override
    public int compareTo(Object another) {
        return 0;
    }
}
