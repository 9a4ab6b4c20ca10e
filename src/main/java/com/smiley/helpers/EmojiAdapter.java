/*
 * Binds emoji previews into the shared sticker item layout for a RecyclerView. Each row loads its
 * preview string with Glide and, on a tap, asks the activity to load the emoji at the same
 * position in StickerRepository.emojiUrls.
 */
package com.smiley.helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvador.auto.cut.background.changer.R;
import com.bumptech.glide.Glide;
import com.telnonex.smiley.Act_Dslr_Smiley;

import java.util.ArrayList;
import app.data.StickerRepository;

/** The emoji strip: the emoji previews; a tap shows that emoji. */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiHolder> {
    public final Act_Dslr_Smiley activity;
    public final ArrayList<String> previews;

    public EmojiAdapter(Act_Dslr_Smiley activity, ArrayList<String> previews) {
        this.activity = activity;
        this.previews = previews;
    }

    @Override
    public EmojiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EmojiHolder(LayoutInflater.from(activity).inflate(R.layout.land_category_items, parent, false));
    }

    @Override
    public void onBindViewHolder(EmojiHolder holder, int position) {
        // The shared item layout has a download icon, which is hidden for every emoji.
        holder.itemView.findViewById(R.id.img_dowenoad).setVisibility(View.GONE);
        // The square placeholder shows until Glide has loaded the preview.
        Glide.with(activity).load(previews.get(position)).placeholder(R.drawable.preview_square).into(holder.preview);
        // The strip shows previews, while the tap loads from emojiUrls, so both lists must hold
        // the same emojis in the same order.
        holder.preview.setOnClickListener(view -> activity.loadImage(StickerRepository.emojiUrls.get(position)));
    }

    @Override
    public int getItemCount() {
        return previews.size();
    }

    public static class EmojiHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;

        public EmojiHolder(View view) {
            super(view);
            preview = view.findViewById(R.id.imgStickerItem);
        }
    }
}
