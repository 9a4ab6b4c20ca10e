/*
 * RecyclerView adapter that paints one swatch per color string and reports taps to a
 * ColorPickListener. Binding stores the color string in the item view's tag, and the single click
 * handler shared by all rows passes that view and its tag to listener.
 */
package app.editor.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvador.auto.cut.background.changer.R;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorItemHolder>
        implements View.OnClickListener {

    public String[] colors;
    public ColorPickListener listener = null;

    /**
     * The context argument is not stored; rows are inflated from the parent's context.
     */
    public ColorAdapter(String[] colors, Context context) {
        this.colors = colors;
    }

    @Override
    public ColorItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.color_views,parent,false);
        ColorItemHolder vh = new ColorItemHolder(v);
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ColorItemHolder holder, int position) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // entry must be a valid color.
        holder.swatch.setBackground(new SwatchDrawable(Color.parseColor(this.colors[position])));
        // Rewritten on each bind since holders are recycled.
        holder.itemView.setTag(this.colors[position]);
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }

    @Override
    public void onClick(View view) {
        // With no listener assigned, a tap is ignored.
        if (this.listener != null) {
            this.listener.onColorPicked(view, (String) view.getTag());
        }
    }

    public interface ColorPickListener {
        void onColorPicked(View view, String color);
    }

    public static class ColorItemHolder extends RecyclerView.ViewHolder {
        public ImageView swatch;

        public ColorItemHolder(View view) {
            super(view);
            this.swatch = (ImageView) view.findViewById(R.id.itemscolor);
        }
    }
}
