/*
 * Reuses the single picker's photo grid for the multi-photo picker. The constructor removes the
 * selection limit, and items() serves the picker's static selectedPhotos list.
 */
package app.collage.adapter;

import app.collage.photoselect.PhotoGridAdapter;

import com.telvivo.touch.Act_Select_PhotoMulti;

import java.util.ArrayList;

/** The multi picker's photo grid: the single picker's grid over its album, with no limit. */
public class AlbumImageAdapter extends PhotoGridAdapter {

    public AlbumImageAdapter(Act_Select_PhotoMulti activity) {
        super(activity);
        // This is set after super() so it replaces whatever limit the base constructor left, and
        // any number of photos can be picked.
        maxSelection = Integer.MAX_VALUE;
    }

    @Override
    public ArrayList<Object> items() {
        return Act_Select_PhotoMulti.selectedPhotos;
    }
}
