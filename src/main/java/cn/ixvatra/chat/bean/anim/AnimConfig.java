package cn.ixvatra.chat.bean.anim;

/**
 * The frames of a gift animation: numbers from..end (inclusive), played over duration ms,
 * repeatCount times.
 */
public class AnimConfig {

    public int from;
    public int end;
    public long duration;
    public int repeatCount;

    public int getFrom() {
        return from;
    }

    public int getEnd() {
        return end;
    }

    public long getDuration() {
        return duration;
    }

    public int getRepeatCount() {
        return repeatCount;
    }
}
