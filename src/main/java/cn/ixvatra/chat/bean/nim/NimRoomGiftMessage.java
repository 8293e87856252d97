package cn.ixvatra.chat.bean.nim;

/**
 * A gift sent in a call (common subtype 1 of the call's chat room, or the sender's own copy):
 * the gift, its count and the experience it gives the receiver; track_type names its animation
 * pack (0 for none). Waiting gifts show the one worth more first, equal ones in arrival order.
 */
public class NimRoomGiftMessage extends NimMessage implements Comparable<NimRoomGiftMessage> {

    private static long sequence;

    public long gid;
    public String gname;
    public String img;
    public int num;
    public long price;
    public long recv_exp;
    public int track_type;

    private final transient long arrival = nextArrival();

    private static synchronized long nextArrival() {
        return ++sequence;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getRecv_exp() {
        return recv_exp;
    }

    public int getTrack_type() {
        return track_type;
    }

    @Override
    public int compareTo(NimRoomGiftMessage other) {
        if (recv_exp != other.recv_exp) {
            return recv_exp > other.recv_exp ? -1 : 1;
        }
        return Long.compare(arrival, other.arrival);
    }
}
