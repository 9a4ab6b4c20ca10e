/*
 * Shows the selected images as a strip of thumbnails with remove buttons, all read from
 * GlobalAppData.selectedImages. Unless unlimited is set, rows past the selection are placeholder
 * cells of view type 1, drawn invisible. Removal goes through RemoveClickListener, which calls
 * back into fromPreview and shouldShowMinimumWarning here before rebinding the strip.
 */
package app.collage.photoselect;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.telvivo.view.GlobalAppData;
import com.belvador.auto.cut.background.changer.R;

import java.util.ArrayList;

public class SelectedImagesAdapter extends RecyclerView.Adapter<SelectedImagesAdapter.SelectedImageViewHolder> {
    public GlobalAppData appData;
    public ItemCallback<Object> itemClickListener;
    public RequestManager imageLoader;
    public boolean unlimited = false;
    public Activity activity;
    public LayoutInflater inflater;

    public SelectedImagesAdapter(Activity activity) {
        this.activity = activity;
        appData = GlobalAppData.instance;
        inflater = LayoutInflater.from(activity);
        imageLoader = Glide.with(activity);
    }

    // Unless unlimited, 20 empty placeholder cells follow the selected images.
    @Override
    public int getItemCount() {
        int n = appData.selectedImages.size();
        return unlimited ? n : n + 20;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the selection size are placeholders; with 2 selected and unlimited
        // false, positions 2 to 21 return 1.
        if (!unlimited && position >= appData.selectedImages.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(SelectedImageViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            // Placeholder cells stay INVISIBLE rather than GONE, so they still take up their slot
            // in the layout.
            holder.root.setVisibility(View.INVISIBLE);
        } else {
            holder.root.setVisibility(View.VISIBLE);
            ImageData item;
            ArrayList<ImageData> imageItems = appData.selectedImages;

            if (imageItems.size() <= position) {
                item = new ImageData();
            } else {
                item = imageItems.get(position);
            }

            // Glide loads each thumbnail from the stored path into the recycled view, replacing
            // whatever the cell showed before.
            imageLoader.load(item.imagePath).into(holder.thumbnail);

            // In the preview flow with 3 or fewer images, the remove buttons are hidden, though
            // the listener is still attached below.
            if (shouldShowMinimumWarning()) {
                holder.removeButton.setVisibility(View.GONE);
            } else {
                holder.removeButton.setVisibility(View.VISIBLE);
            }

            holder.removeButton.setOnClickListener(new RemoveClickListener(this, item, position));
        }
    }

    @Override
    public SelectedImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.grid_selected_item, viewGroup, false);
        SelectedImageViewHolder holder = new SelectedImageViewHolder(v);

        // This check passes the view type argument where a position is expected; onBindViewHolder
        // sets the visibility again on every bind anyway.
        if (getItemViewType(i) == 1) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    public final boolean shouldShowMinimumWarning() {
        // True only when opened from preview and the selection is at or below 3: 3 images gives
        // true, 4 gives false.
        return appData.selectedImages.size() <= 3 && fromPreview();
    }

    /** Whether the picker was opened from the preview; both pickers read the same extra. */
    public final boolean fromPreview() {
        return activity.getIntent().hasExtra("extra_from_preview");
    }

    public class SelectedImageViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView thumbnail;
        public ImageView removeButton;
        public View clickArea;

        public SelectedImageViewHolder(View view) {
            super(view);
            root = view;
            thumbnail = (ImageView) view.findViewById(R.id.img_thumb);
            removeButton = (ImageView) view.findViewById(R.id.img_remove_pic);
            clickArea = view.findViewById(R.id.viewclikers);
        }
    }
}
