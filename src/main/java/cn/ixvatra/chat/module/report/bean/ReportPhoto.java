/*
 * Keeps the ordered slots of a report photo picker: image slots carry a path, and an add slot
 * marks where a new picture can go. The constructor seeds one add slot, and replace and remove
 * both finish with insertAddedItem so an add slot comes back once none is left.
 */
package cn.ixvatra.chat.module.report.bean;

import java.util.LinkedList;
import java.util.List;

public class ReportPhoto {

    public List<ReportPhotoItem> imagePaths;

    public ReportPhoto() {
        imagePaths = new LinkedList<>();
        imagePaths.clear();

        imagePaths.add(new ReportPhotoItem(ReportPhotoItem.Type.TYPE_ADDED));
    }

    /**
     * Turns the slot at pos into an image, so replacing the lone slot of [ADD] gives [IMG] and
     * then [IMG, ADD].
     */
    public void replace(int pos, String path) {
        ReportPhotoItem photoItem = imagePaths.get(pos);
        if (photoItem != null) {
            photoItem.itemType = ReportPhotoItem.Type.TYPE_IMAGE;
            photoItem.imagePath = path;

        }else {
            photoItem = new ReportPhotoItem();
            photoItem.imagePath = path;

            imagePaths.add(pos, photoItem);
        }

        insertAddedItem();
    }


    public void insertAddedItem() {
        int size = imagePaths.size();
        boolean add = false;
        for (int i = 0; i < size; i++) {
            ReportPhotoItem photoItem = imagePaths.get(i);
            if (photoItem != null && photoItem.itemType == ReportPhotoItem.Type.TYPE_ADDED) {
                add = true;
                break;
            }
        }

        // The size check stops the growth: [IMG, IMG, ADD] after replace(2) becomes [IMG, IMG,
        // IMG] with no fourth entry.
        if (!add && size < 3) {
            imagePaths.add(new ReportPhotoItem(ReportPhotoItem.Type.TYPE_ADDED));
        }
    }

    public void remove(int pos) {
        imagePaths.remove(pos);

        insertAddedItem();
    }

}
