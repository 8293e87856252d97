package cn.ixvatra.chat.bean.resp;

/**
 * A gift of the catalogue: its id, name, image, price in coins and the experience it gives.
 */
public class GiftResp {

    public long gid;
    public String name;
    public String img;
    public long price;
    public int exp;

    public long getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public long getPrice() {
        return price;
    }

    public int getExp() {
        return exp;
    }
}
