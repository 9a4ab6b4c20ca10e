/*
 * Holds one image's path, folder and metadata; imageCount is how many times the image has been
 * picked, and toString falls back to Object's form when the path is empty.
 */
package app.collage.photoselect;

import android.text.TextUtils;

public class ImageData {
    public String imagePath;

    public String folderName;
    public long dateAdded;
    public int sortOrder;

    public int imageCount = 0;

    @Override
    public String toString() {
        if (TextUtils.isEmpty(imagePath)) {
            return super.toString();
        } else {
            return "ImageData { imagePath=" + imagePath
                    + ",folderName=" + folderName
                    + ",imageCount=" + imageCount + " }";
        }
    }
}
