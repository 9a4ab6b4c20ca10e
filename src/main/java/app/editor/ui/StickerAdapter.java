/*
 * Supplies views for sticker thumbnails loaded with Glide and reports taps to an
 * ItemClickListener. Each row's picture comes from items at its position. The value handed to the
 * listener is the stickerUrls entry at the same position, carried in the image's tag. Nothing is
 * downloaded here, and the download icon is hidden on every row.
 */
package app.editor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvador.auto.cut.background.changer.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import ui.listeners.BgEraserApplication;
import app.data.StickerRepository;

public class StickerAdapter extends BaseAdapter {
    public ArrayList<String> items;
    public int layoutId;
    /**
     * These are shared by every row: each getView call overwrites them with the views of the row
     * it just built.
     */
    public ImageView itemImage,downloadIcon;
    public ItemClickListener listener;
    public Context context;

    public StickerAdapter(Context context, int layoutId, ArrayList<String> items, ItemClickListener clickListener){
        // Creates the photoLabDir folder, if it is missing, when the adapter is built.
        File file = new File(BgEraserApplication.photoLabDir.toString());
        boolean wallpaperDirectoryExists = file.exists();
        if (!wallpaperDirectoryExists) {
            wallpaperDirectoryExists =file.mkdirs();
        }
        this.context = context;
        this.layoutId = layoutId;
        this.listener = clickListener;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call; the recycled view passed in is not reused.
        view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        downloadIcon = (ImageView) view.findViewById(R.id.img_dowenoad);
        itemImage = (ImageView) view.findViewById(R.id.imgStickerItem);
        downloadIcon.setVisibility(View.GONE);
        // The tag comes from StickerRepository.stickerUrls at the same position as the thumbnail in
        // items. Both lists must line up, and StickerRepository.stickerUrls must be no shorter.
        itemImage.setTag(StickerRepository.stickerUrls.get(position).toString());
        // The preview_square drawable shows until Glide has loaded the entry from items.
        Glide.with(context).load(items.get(position)).placeholder(R.drawable.preview_square).into(itemImage);

        itemImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // Reads the tag set above, so the listener gets the stickerUrls entry, not
                       // the thumbnail source.
                       String imagePath = view.getTag().toString();

                        listener.onItemClick(imagePath);
                    }
                });
        return view;
    }
}
