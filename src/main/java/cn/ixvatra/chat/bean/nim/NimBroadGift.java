package cn.ixvatra.chat.bean.nim;

/**
 * A big gift sent in a call, broadcast to the room (system subtype 20): who sent it to whom and
 * which gift. Waiting broadcasts play the bigger bunch first, equal ones in arrival order.
 */
public class NimBroadGift extends NimMessage implements Comparable<NimBroadGift> {

    private static long sequence;

    public String tnick;
    public String thead;
    public long gid;
    public String gname;
    public String img;
    public int num;

    private final transient long arrival = nextArrival();

    private static synchronized long nextArrival() {
        return ++sequence;
    }

    public String getTnick() {
        return tnick;
    }

    public String getGname() {
        return gname;
    }

    public String getImg() {
        return img;
    }

    @Override
    public int compareTo(NimBroadGift other) {
        if (num != other.num) {
            return num > other.num ? -1 : 1;
        }
        return Long.compare(arrival, other.arrival);
    }
}
