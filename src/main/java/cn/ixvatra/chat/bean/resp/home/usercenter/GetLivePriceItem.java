package cn.ixvatra.chat.bean.resp.home.usercenter;

/**
 * A call price the user may choose (coins a minute), as get_live_price lists them. Show type 0 is
 * a price; the dialog adds one item of another show type that opens the price rules.
 */
public class GetLivePriceItem {

    public int price;
    public int showType;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
