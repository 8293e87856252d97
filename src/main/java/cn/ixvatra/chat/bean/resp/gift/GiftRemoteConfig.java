package cn.ixvatra.chat.bean.resp.gift;

import cn.ixvatra.chat.module.download.Downloadable;

/**
 * A gift animation pack the server offers: the gift type it animates, where to fetch it (url),
 * the file name it is saved under and the md5 (Md5Utils.md5File) the saved file must have.
 */
public class GiftRemoteConfig implements Downloadable {

    public int type;
    public String url;
    public String localName;
    public String checksum;

    public int getType() {
        return type;
    }

    public String getChecksum() {
        return checksum;
    }

    @Override
    public String getTargetPath() {
        return url;
    }

    @Override
    public String getLocalName() {
        return localName;
    }
}
