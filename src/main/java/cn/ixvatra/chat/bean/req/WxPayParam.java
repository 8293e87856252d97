/*
 * Payment request body with price, item, cgi_version and a boxed type, each with a getter and
 * setter.
 */
package cn.ixvatra.chat.bean.req;

public class WxPayParam {

    public int price;
    public int item;
    /**
     * Unlike the other params here, it has no default, so it is 0 unless set.
     */
    public int cgi_version;
    /**
     * Boxed Integer, so it stays null unless a caller sets it.
     */
    public Integer type;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public int getCgi_version() {
        return cgi_version;
    }

    public void setCgi_version(int cgi_version) {
        this.cgi_version = cgi_version;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
