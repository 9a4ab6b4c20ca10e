/*
 * Handles a tap on a photo cell. Before adding the image to the shared selection, it checks in
 * order that the thumbnail has a drawable and that the selection is below the adapter's limit.
 */
package app.collage.photoselect;

import android.view.View;
import android.widget.Toast;

public class ImageSelectClickListener implements View.OnClickListener {
    public final PhotoGridAdapter adapter;
    public final ImageData item;
    public final PhotoGridAdapter.PhotoViewHolder holder;
    public final int position;

    public ImageSelectClickListener(PhotoGridAdapter adapter, PhotoGridAdapter.PhotoViewHolder holder, ImageData item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // With no drawable in the thumbnail, the tap is refused.
        if (holder.thumbnail.getDrawable() == null) {
            Toast.makeText(adapter.appData, "Image currpted or not support.", Toast.LENGTH_LONG).show();
        } else if (adapter.appData.selectedImages.size() >= adapter.maxSelection) {
            Toast.makeText(adapter.appData, "Only One Photo Allow!", Toast.LENGTH_LONG).show();
        } else {
            adapter.appData.selectedImages.add(item);
            // The same image can be added again; each add raises its count and rebinds only this
            // cell.
            item.imageCount++;
            adapter.notifyItemChanged(position);

            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(view, item);
            }
        }
    }
}
