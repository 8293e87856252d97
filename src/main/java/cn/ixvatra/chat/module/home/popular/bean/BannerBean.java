package cn.ixvatra.chat.module.home.popular.bean;

/**
 * Plain holder for one banner entry; every field may be absent when the response omits it.
 */
public class BannerBean {

    public String img;//图片地址
    public String target;//跳转地址
    public int type;//类型
    public int jump;//是否跳转
}
