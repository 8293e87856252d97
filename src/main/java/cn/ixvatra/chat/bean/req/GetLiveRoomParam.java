package cn.ixvatra.chat.bean.req;

public class GetLiveRoomParam {

    public Double latitude;// 纬度，可选参数

    public Double longitude;// 经度，可选参数

    public int type;//类型 0：表示找人 1：表示刷新 2：表示加载更多 3：表示重试

    public int sex; // 0全部 1女 2男
    public long minseq;//分页序列

    public GetLiveRoomParam() {
    }

    /**
     * This form leaves latitude and longitude null and sex at 0, which means all.
     */
    public GetLiveRoomParam(int type,long minseq) {
        this.type = type;
        this.minseq = minseq;
    }

}
