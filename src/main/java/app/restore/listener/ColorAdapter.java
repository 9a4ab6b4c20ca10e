/*
 * Feeds a RecyclerView with a fixed list of three swatches built from color resources. It draws a
 * selection border on the item at selectedPosition and attaches a fresh ColorClickListener to each
 * bound item. That click listener writes selectedPosition back and calls notifyDataSetChanged, so
 * the next bind pass moves the border. rootView holds the most recently inflated item, and its
 * context is used to load every drawable.
 */
package app.restore.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvador.auto.cut.background.changer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Background Color Adapter
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Color Select Listener
     */
    public interface ColorSelectListener {
    }

    /**
     * Index 0 is the transparent entry; onBindViewHolder draws it with a drawable instead of its
     * color value.
     */
    public List<Integer> colors;

    //Currently selected position
    public int selectedPosition = 0;
    /**
     * Set from outside; ColorClickListener applies a color only when this is non-null, and casts
     * it to ColorSelectTarget.
     */
    public ColorSelectListener selectListener;
    public View rootView;


    public ColorAdapter( Context context ) {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(context, R.color.transparent));
        colors.add(ContextCompat.getColor(context, R.color.colorAccent));
        colors.add(ContextCompat.getColor(context, R.color.colorOnSecondary));
        LayoutInflater.from(context);
        this.colors = colors;

        LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Each newly created holder overwrites rootView, so it points at the view inflated last.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_restore_item, parent, false);
        return new ColorViewHolder(rootView, null);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;

        View colorView = viewHolder.colorView;
        // Position 0 gets a drawable rather than its color; positions 1 and 2 show the color taken
        // from the list.
        if (position == 0) {
            colorView.setBackground(rootView.getContext().getResources().getDrawable(R.drawable.restore_bg));
        } else{
            colorView.setBackgroundColor(colors.get(position));
        }

        // Every bind resets the border, so after a click and notifyDataSetChanged only the
        // selected row keeps the selected border.
        if (position == selectedPosition) {
            viewHolder.selectView.setBackground(rootView.getContext().getResources().getDrawable(R.drawable.a_sel_border));
        } else {
            viewHolder.selectView.setBackground(rootView.getContext().getResources().getDrawable(R.drawable.a_no_border));
        }
        // The listener captures the bound position and holder, so a recycled view gets a new
        // listener on each rebind.
        viewHolder.itemView.setOnClickListener(new ColorClickListener(this, position, viewHolder));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public View colorView;
        public final View selectView;

        public ColorViewHolder(View itemView, ColorClickListener listener) {
            super(itemView);
            colorView = itemView.findViewById(R.id.mViewColor);

            selectView = itemView.findViewById(R.id.mViewSelect);
        }
    }
}
