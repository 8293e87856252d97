/*
 * Response describing an image upload target with OSS credentials; getImageUrl builds the image's
 * address, and obtainNew clones the upload settings under a new name.
 */
package cn.ixvatra.chat.bean.resp;

import android.text.TextUtils;

import cn.ixvatra.chat.bean.ConfigServer;

import java.io.Serializable;

public class ImageApplyResp {

    public String bucket;
    public OSSparamsBean OSSparams;
    public String host;
    public String name;
    public String callbackbody;
    public String callbackurl;

    public static class OSSparamsBean implements Serializable {

        public String AccessKeyId;
        public String Expiration;
        public String SecurityToken;
        public String StatusCode;
        public String AccessKeySecret;

    }



    /**
     * Uses ConfigServer.get().aliimg as the base when it is non-empty, otherwise a built-in host;
     * for example, aliimg "img" and name "x.jpg" give "img/x.jpg".
     */
    public String getImageUrl() {
        String url;
        ConfigServer server = ConfigServer.get();
        if(!TextUtils.isEmpty(server.aliimg)){
             url = server.aliimg + "/" + name;
        }else{
             url = "http://images.cdn.example/" + name;
        }
        return url;
    }

    /**
     * Copies bucket, host and both callback fields, but not OSSparams, which stays null in the
     * copy.
     */
    public ImageApplyResp obtainNew(String name){
        ImageApplyResp newImg = new ImageApplyResp();
        newImg.name = name;
        newImg.host = host;
        newImg.bucket = bucket;
        newImg.callbackurl = callbackurl;
        newImg.callbackbody = callbackbody;
        return newImg;
    }
}
