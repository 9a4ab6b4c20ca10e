/*
 * Holds the photo pickers' shared state: the device's images grouped by folder, the selection and
 * the preview index. loadImages queries the media store newest first and appends each row to its
 * folder's list, so every list keeps that order. reset clears the selection and the index and
 * loads again.
 */
package com.telvivo.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.provider.MediaStore;

import app.collage.photoselect.ImageData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pickers' shared state: the device's pictures grouped by folder, the folder whose photos
 * show and the selection. It is the application's context for the pickers' toasts. Home creates
 * it; reset() clears the selection and reads the pictures again.
 */
public class GlobalAppData extends ContextWrapper {
    /**
     * This class never assigns it; the constructor only loads images.
     */
    public static GlobalAppData instance;

    public final ArrayList<ImageData> selectedImages = new ArrayList<>();
    /** Folder name to its pictures, newest first. */
    public final HashMap<String, ArrayList<Object>> folderImages = new HashMap<>();
    public String selectedFolder;
    /** The selected picture a preview shows. */
    public int currentIndex;

    public GlobalAppData(Context context) {
        // Wrapping the application context keeps a statically held instance from holding on to an
        // activity.
        super(context.getApplicationContext());
        loadImages();
    }

    /** The pictures of a folder; an empty list for an unknown one. */
    public ArrayList<Object> getFolderImages(String folder) {
        ArrayList<Object> images = folderImages.get(folder);
        // An unknown folder gets a new empty list each time, so adding to it stores nothing in the
        // map.
        return images == null ? new ArrayList<>() : images;
    }

    public void removeSelectedImage(int index) {
        // remove returns the removed image, whose imageCount is lowered; an out-of-range index
        // throws.
        selectedImages.remove(index).imageCount--;
    }

    public void reset() {
        selectedImages.clear();
        currentIndex = 0;
        loadImages();
    }

    /** Reads the pictures of the media store, grouped by their folder. */
    public void loadImages() {
        // Clearing first makes a reload replace the folders instead of adding duplicates.
        folderImages.clear();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageData image = new ImageData();
            image.imagePath = cursor.getString(0);
            image.folderName = cursor.getString(1);
            // The multi picker sends dateAdded under "photo_id_list": it holds the row's id, which,
            // unlike the date added, tells apart the photos added in the same second.
            image.dateAdded = cursor.getLong(2);
            // sortOrder receives the orientation column.
            image.sortOrder = cursor.getInt(3);
            // Rows without a path or folder name are dropped, since they cannot be grouped or
            // shown.
            if (image.imagePath == null || image.folderName == null) {
                continue;
            }
            ArrayList<Object> images = folderImages.get(image.folderName);
            if (images == null) {
                images = new ArrayList<>();
                folderImages.put(image.folderName, images);
            }
            images.add(image);
        }
        cursor.close();
    }
}
