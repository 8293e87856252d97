package cn.ixvatra.chat.bean.resp.home.usercenter;

import java.util.List;

/**
 * The answer of get_live_price: the prices the user may choose and the page that explains them.
 */
public class GetLivePriceResp {

    public List<GetLivePriceItem> prices;
    public String url;

    public List<GetLivePriceItem> getPrices() {
        return prices;
    }

    public String getUrl() {
        return url;
    }
}
