/*
 * Shows the photos of one album as a grid, loading each thumbnail with Glide and attaching an
 * ImageSelectClickListener that adds the photo to GlobalAppData.selectedImages. The shared
 * selection list and each photo's imageCount are the state that this grid reads and the listener
 * writes. After a pick, the listener rebinds just that cell.
 */
package app.collage.photoselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.telvivo.view.Act_Select_Photo;
import com.telvivo.view.GlobalAppData;
import com.belvador.auto.cut.background.changer.R;

import java.util.ArrayList;

/**
 * Rows come from items(), the static Act_Select_Photo.selectedItems list here, not from
 * GlobalAppData. That list must be filled before this adapter is shown.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {
    public GlobalAppData appData = GlobalAppData.instance;
    public ItemCallback<Object> itemClickListener;
    public LayoutInflater inflater;
    public RequestManager imageLoader;
    /** How many photos may be selected. */
    public int maxSelection = 1;

    public PhotoGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        imageLoader = Glide.with(context);
    }

    /** The photos the grid shows: the picker's current album. */
    public ArrayList<Object> items() {
        return Act_Select_Photo.selectedItems;
    }

    @Override
    public int getItemCount() {
        // The count is read live from the static list, so replacing its contents needs a notify
        // call before the grid matches it.
        return items().size();
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        ImageData item = (ImageData) items().get(position);

        // The count label is hidden on every bind, so the text set below never shows; a count of 0
        // gives an empty string, and 2 gives "2".
        holder.countText.setVisibility(View.GONE);
        holder.countText.setSelected(true);
        holder.countText.setText(item.imageCount == 0 ? "" : String.valueOf(item.imageCount));
        imageLoader.load(item.imagePath).into(holder.thumbnail);
        // The listener captures this bind's position, which it later passes to notifyItemChanged.
        holder.clickArea.setOnClickListener(new ImageSelectClickListener(this, holder, item, position));
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.items_by_folder, viewGroup, false);
        PhotoViewHolder holder = new PhotoViewHolder(v);
        return holder;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView thumbnail;
        public TextView countText;
        public View clickArea;

        public PhotoViewHolder(View view) {
            super(view);
            root = view;
            thumbnail = (ImageView) view.findViewById(R.id.img_folders_main);
            // The count label reuses the folder-name TextView id from the layout.
            countText = (TextView) view.findViewById(R.id.folders_txt_main);
            clickArea = view.findViewById(R.id.viewclikers);
        }
    }
}
