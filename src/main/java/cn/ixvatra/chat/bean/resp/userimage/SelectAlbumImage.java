package cn.ixvatra.chat.bean.resp.userimage;

/**
 * A picture of the device's gallery offered on the album select screen: its file path and whether
 * it is ticked for upload.
 */
public class SelectAlbumImage {

    private final String path;
    private boolean checked;

    public SelectAlbumImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
