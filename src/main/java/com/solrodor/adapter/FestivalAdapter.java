/*
 * Binds festival background previews for the echo mirror screen. At bind time each row works out
 * the background's local file under echoMirrorDir and shows a download icon when that file is
 * missing. A tap loads the stored file into the activity's background view. Without the file, it
 * opens a progress dialog and starts the activity's download task when a network is available.
 * With no network, it shows a toast.
 */
package com.solrodor.adapter;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belvador.auto.cut.background.changer.R;
import com.bumptech.glide.Glide;
import com.solrodor.act.Act_Dittoo;

import java.io.File;
import java.util.ArrayList;

import ui.listeners.BgEraserApplication;
import app.data.StickerRepository;

/**
 * The echo mirror's festival strip: the backgrounds' previews. A tap shows the background, from
 * echoMirrorDir when it is stored, else downloaded there first.
 */
public class FestivalAdapter extends RecyclerView.Adapter<FestivalAdapter.FestivalHolder> {
    public final Act_Dittoo activity;
    public final ArrayList<String> previews;

    public FestivalAdapter(Act_Dittoo activity, ArrayList<String> previews) {
        this.activity = activity;
        this.previews = previews;
    }

    @Override
    public FestivalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FestivalHolder(LayoutInflater.from(activity).inflate(R.layout.land_category_items, parent, false));
    }

    @Override
    public void onBindViewHolder(FestivalHolder holder, int position) {
        String background = StickerRepository.echoBackgrounds.get(position);
        // The local name comes from the background's path, so it ties this position's remote image
        // to one file in echoMirrorDir.
        File stored = new File(BgEraserApplication.echoMirrorDir, BgEraserApplication.getFileNameFromPath(background));
        // The icon is checked only when the row binds, so it changes only when the row is bound
        // again.
        holder.downloadIcon.setVisibility(stored.exists() ? View.GONE : View.VISIBLE);
        Glide.with(activity).load(previews.get(position)).placeholder(R.drawable.preview_square).into(holder.preview);
        holder.preview.setOnClickListener(view -> {
            // lastPath is set on every tap, before it is known which branch runs.
            BgEraserApplication.lastPath = BgEraserApplication.echoMirrorDir.getAbsolutePath();
            // exists() is checked again at tap time, so a file downloaded since binding is loaded
            // directly.
            if (stored.exists()) {
                Glide.with(activity).load(stored).into(activity.imgBg);
            } else if (BgEraserApplication.isNetworkAvailable(activity)) {
                // The dialog cannot be cancelled and is kept on the activity while the download
                // runs.
                activity.downloadDialog = new ProgressDialog(activity, R.style.AlertDialogDanger);
                activity.downloadDialog.setMessage("Please Wait....");
                activity.downloadDialog.setCancelable(false);
                activity.downloadDialog.show();
                // DownloadImageTask is an inner class of Act_Dittoo, so it is created through the
                // activity instance.
                activity.new DownloadImageTask().execute(StickerRepository.echoBackgrounds.get(position));
            } else {
                Toast.makeText(activity, "To get more effects? Please enable data or wifi connection.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return previews.size();
    }

    public static class FestivalHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;
        public final ImageView downloadIcon;

        public FestivalHolder(View view) {
            super(view);
            preview = view.findViewById(R.id.imgStickerItem);
            downloadIcon = view.findViewById(R.id.img_dowenoad);
        }
    }
}
