/*
 * One photo slot: itemType defaults to TYPE_IMAGE (0) or is set to TYPE_ADDED (1), and imagePath
 * holds the picture for image slots.
 */
package cn.ixvatra.chat.module.report.bean;

public class ReportPhotoItem {

    public int itemType = 0;
    public String imagePath;

    public ReportPhotoItem() {
    }

    public ReportPhotoItem(int itemType) {
        this.itemType = itemType;
    }

    public interface Type {
        int TYPE_IMAGE = 0;
        int TYPE_ADDED = 1;
    }
}
