package cn.ixvatra.chat.bean.resp.userimage;

/**
 * One picture of an album upload: its place in the batch (index), the local file (path) and, once
 * stored, its public address (url), state (1 = uploaded) and the url's hash.
 */
public class UploadImage {

    private int index;
    private String path;
    private String url;
    private int state;
    private int hashcode;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setHashcode(int hashcode) {
        this.hashcode = hashcode;
    }
}
