/*
 * Handles a tap on a folder row. It stores the folder as the shared selection, tells the optional
 * callback which folder's first image was tapped, then redraws every row so the checkboxes follow
 * the new selection.
 */
package app.collage.photoselect;

import android.view.View;

public class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final String folderName;
    public final ImageData item;

    public FolderClickListener(FolderAdapter adapter, String folderName, ImageData item) {
        this.adapter = adapter;
        this.folderName = folderName;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.appData.selectedFolder = folderName;

        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(v, item);
        }
        adapter.notifyDataSetChanged();
    }
}
