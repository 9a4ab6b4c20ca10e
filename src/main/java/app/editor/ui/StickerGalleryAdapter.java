/*
 * Grid adapter for stickers that need no download. Each row shows its preview from urlStrings, and
 * tapping it hands the ItemClickListener the repository URL string for that position unchanged. No
 * file is checked or written per item.
 */
package app.editor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belvador.auto.cut.background.changer.R;

import java.io.File;
import java.util.ArrayList;

import ui.listeners.BgEraserApplication;
import app.data.StickerRepository;

public class StickerGalleryAdapter extends BaseAdapter {

    public Context context;
    public int layout;
    public ArrayList<String> urlStrings;
    public ImageView stickerImage;
    public ImageView downloadIcon;
    public ItemClickListener callback;

    /**
     * Only ensures crazyEffectDir exists; building rows and handling taps do not touch the file
     * system.
     */
    public StickerGalleryAdapter(Context context, int layout, ArrayList<String> urlStrings, ItemClickListener callback) {
        File f = new File(BgEraserApplication.crazyEffectDir.toString());
        if (!f.exists()) {
            f.mkdirs();
        }
        this.context = context;
        this.layout = layout;
        this.callback = callback;
        this.urlStrings = urlStrings;
    }

    @Override
    public int getCount() {
        // Counts urlStrings, while getView also reads StickerRepository.stickerUrls at the same
        // position, so that list must be at least as long.
        return this.urlStrings.size();
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed; callers work by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row is inflated each time, hence the suppressed
        // ViewHolder lint.
        View view = LayoutInflater.from(this.context).inflate(this.layout, parent, false);

        // These fields are overwritten on every call and end up holding the views of the last row
        // built.
        this.downloadIcon = (ImageView) view.findViewById(R.id.img_dowenoad);
        this.stickerImage = (ImageView) view.findViewById(R.id.imgStickerItem);

        // The download badge never shows in this adapter.
        this.downloadIcon.setVisibility(View.GONE);
        // The click value comes from StickerRepository.stickerUrls at this position, while the
        // preview image is loaded from urlStrings.
        this.stickerImage.setTag(StickerRepository.stickerUrls.get(position).toString());
        Glide.with(this.context).load(this.urlStrings.get(position)).placeholder(R.drawable.preview_portrait).into(this.stickerImage);
        this.stickerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedUrl = v.getTag().toString();
                // The callback receives the raw tag string, a URL rather than a local file path.
                callback.onItemClick(selectedUrl);
            }
        });
        return view;
    }

}
