/*
 * Lists photo folders in a RecyclerView. Each row shows the folder's first image and name, with a
 * checkbox marking the current folder. Folder names are the keys of the shared
 * GlobalAppData.folderImages map, sorted case-insensitively once at construction, so later changes
 * to the map are not seen. The selection lives in GlobalAppData.selectedFolder, and each bound row
 * gets a FolderClickListener that updates it and redraws the list.
 */
package app.collage.photoselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.telvivo.view.GlobalAppData;
import com.belvador.auto.cut.background.changer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    public GlobalAppData appData = GlobalAppData.instance;
    public ItemCallback<Object> itemClickListener;
    public RequestManager imageLoader;
    public ArrayList<String> folderNames;
    public LayoutInflater inflater;

    public FolderAdapter(Context context) {
        imageLoader = Glide.with(context);
        folderNames = new ArrayList<>(appData.folderImages.keySet());
        // Ignoring case keeps "camera", "Downloads", "screenshots" in that order, where a plain
        // compareTo would put "Downloads" first.
        Collections.sort(folderNames, new FolderNameComparator());

        // The first sorted folder becomes the selection; an empty map makes get(0) throw
        // IndexOutOfBoundsException.
        appData.selectedFolder = folderNames.get(0);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return folderNames.size();
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        String folderName = folderNames.get(position);
        // Only the folder's first entry is read, and it supplies both the name and the thumbnail;
        // an empty list for a folder would throw here.
        ImageData item = (ImageData) appData.getFolderImages(folderName).get(0);

        holder.nameText.setSelected(true);
        holder.nameText.setText(item.folderName);

        imageLoader.load(item.imagePath).into(holder.thumbnail);
        // Only the row matching selectedFolder is checked, and the rebind after a click clears the
        // old one.
        holder.checkBox.setChecked(folderName.equals(appData.selectedFolder));
        holder.clickArea.setOnClickListener(new FolderClickListener(this, folderName, item));
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.items, viewGroup, false);
        FolderViewHolder holder = new FolderViewHolder(v);
        return holder;
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView thumbnail;
        public TextView nameText;
        public CheckBox checkBox;
        public View clickArea;

        public FolderViewHolder(View view) {
            super(view);
            root = view;
            checkBox = (CheckBox) view.findViewById(R.id.folder_checkbox_select);
            thumbnail = (ImageView) view.findViewById(R.id.img_folders_main);
            nameText = (TextView) view.findViewById(R.id.folders_txt_main);
            clickArea = view.findViewById(R.id.viewclikers);
        }
    }

    public class FolderNameComparator implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            return lhs.compareToIgnoreCase(rhs);
        }
    }
}
