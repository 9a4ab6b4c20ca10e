/*
 * RecyclerView adapter that shows one padded color swatch per entry of colors and tints a sticker
 * in the editor when a swatch is tapped. Each bind stores the row's color string in the item
 * view's tag. The click handler shared by all rows reads that tag back and recolors the first
 * eligible StickerView in Act_Editor.stickerContainer.
 */
package app.editor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belvador.auto.cut.background.changer.R;
import com.bramerel.editor.Act_Editor;

public class AlbumColorAdapter extends RecyclerView.Adapter<AlbumColorAdapter.PaletteViewHolder> implements View.OnClickListener {
    public Context context;
    public String[] colors;
    public int pad;
    public ColorSelectListener listener = null;
    public int thumnailSize;

    public AlbumColorAdapter(String[] colors, Context context, int thumnailSize) {
        this.colors = colors;
        this.context = context;
        this.thumnailSize = thumnailSize;
        // Ten dp converted to pixels once; onBindViewHolder uses it both to shrink the swatch and
        // as its margins.
        this.pad = DimensionUtils.dpToPx(context, 10.0f);
    }

    @Override
    public PaletteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_albums,parent,false);
        PaletteViewHolder vh = new PaletteViewHolder(v);
        v.setOnClickListener(this);
        return vh;
    }


    @Override
    public void onBindViewHolder(PaletteViewHolder holder, int position) {
        // The swatch is the thumbnail less one pad per side; e.g. thumnailSize 200 px and pad 30
        // px give a 140×140 swatch with 30 px left, top and bottom margins and none on the right.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.thumnailSize - (this.pad * 2), this.thumnailSize - (this.pad * 2));
        lp.setMargins(this.pad, this.pad, 0, this.pad);
        holder.swatch.setLayoutParams(lp);
        holder.swatch.setBackground(new SwatchDrawable(Color.parseColor(this.colors[position])));
        // Rewritten on every bind because holders are recycled, and onClick reads the color from
        // it.
        holder.itemView.setTag(this.colors[position]);
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }

    @Override
    public void onClick(View view) {
        // The listener is only tested for presence and none of its methods is called, so a tap
        // does nothing until one is assigned.
        if (this.listener != null) {
            String color = (String) view.getTag();
            // tint the first focused sticker that accepts a color
            for (int k = 0; k < Act_Editor.stickerContainer.getChildCount(); k++) {
                try {
                    // An exception for one child, such as Canvas rejecting an immutable bitmap, is
                    // swallowed and the loop tries the next child.
                    if (Act_Editor.stickerContainer.getChildAt(k) instanceof StickerView && Act_Editor.stickerContainer.getChildAt(k).isFocusable() && ((StickerView) Act_Editor.stickerContainer.getChildAt(k)).tintEnabled) {
                        StickerView iv = (StickerView) Act_Editor.stickerContainer.getChildAt(k);
                        int colorIndex = Color.parseColor(color);
                        Paint p = new Paint();
                        p.setColorFilter(new PorterDuffColorFilter(colorIndex, PorterDuff.Mode.SRC_IN));
                        // Drawing the bitmap onto itself through an SRC_IN filter keeps each
                        // pixel's alpha and replaces its color, so the sticker shape is filled in
                        // place and its old colors are lost.
                        new Canvas(iv.bitmap).drawBitmap(iv.bitmap, 0.0f, 0.0f, p);
                        iv.postInvalidate();
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public interface ColorSelectListener {}

    public static class PaletteViewHolder extends RecyclerView.ViewHolder {
        public ImageView swatch;

        public PaletteViewHolder(View view) {
            super(view);
            this.swatch = (ImageView) view.findViewById(R.id.itemStick);
        }
    }
}
