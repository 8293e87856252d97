/*
 * Request body listing images to upload, each wrapped as an UploadPic that holds one pic string,
 * plus a privated int.
 */
package cn.ixvatra.chat.bean.req;

import java.util.List;

public class UploadImageParam {

    public int privated;


    public int getPrivated() {
        return privated;
    }

    public void setPrivated(int privated) {
        this.privated = privated;
    }


    public List<UploadPic> getImgs() {
        return imgs;
    }

    public void setImgs(List<UploadPic> imgs) {
        this.imgs = imgs;
    }

    public List<UploadPic> imgs;


    /**
     * Nested holder that gives each list element its own pic field; it is built with the pic
     * value.
     */
    public static class UploadPic {
        public UploadPic(String pic) {
            this.pic = pic;
        }

        public String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
