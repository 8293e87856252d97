package cn.ixvatra.chat.bean.req;

/**
 * An Alipay order request: the item, its price and the type, the fields of WeChat Pay's request.
 */
public class AlipayParam extends WxPayParam {
}
