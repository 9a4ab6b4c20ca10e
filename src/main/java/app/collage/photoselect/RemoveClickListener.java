/*
 * Removes one image from the shared selection when its remove button is tapped. It then notifies
 * the callback and rebinds the whole strip, since later positions shift down by one.
 */
package app.collage.photoselect;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

public class RemoveClickListener implements View.OnClickListener {
    public final SelectedImagesAdapter adapter;
    public final ImageData item;
    public final int position;

    public RemoveClickListener(SelectedImagesAdapter adapter, ImageData item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View view) {
        adapter.appData.selectedImages.indexOf(item);
        if (adapter.fromPreview()) {
            // When opened from preview, currentIndex is pulled back so it stays valid. Removing
            // position 4 with currentIndex 5 gives min(5, 3) = 3, and removing position 0 gives 0.
            adapter.appData.currentIndex = Math.min(adapter.appData.currentIndex, Math.max(0, position - 1));
        }
        adapter.appData.removeSelectedImage(position);

        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, item);
        }

        if (adapter.shouldShowMinimumWarning()) {
            Toast.makeText(adapter.activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
        }
        adapter.notifyDataSetChanged();
    }
}
