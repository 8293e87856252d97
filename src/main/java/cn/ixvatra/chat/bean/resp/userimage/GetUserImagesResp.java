/*
 * One page of GetUserImage entries with a short hasmore value. hasMore is true only when hasmore
 * equals 1.
 */
package cn.ixvatra.chat.bean.resp.userimage;

import java.util.LinkedList;

public class GetUserImagesResp {

    public short hasmore;
    public LinkedList<GetUserImage> imgs;

    public boolean hasMore() {
        return hasmore == 1;
    }

    public LinkedList<GetUserImage> getImgs() {
        return imgs;
    }

    public void setImgs(LinkedList<GetUserImage> imgs) {
        this.imgs = imgs;
    }


}
