/*
 * Handles a tap on a swatch. It records the position as selected and sets the selected border on
 * the tapped item. When a listener is set, it paints RestorePic's main layout with that color,
 * then asks the adapter to rebind every item.
 */
package app.restore.listener;

import android.graphics.Color;
import android.view.View;

import com.belvador.auto.cut.background.changer.R;
import com.zalratec.restore.RestorePic;

public class ColorClickListener implements View.OnClickListener {

    public final ColorAdapter adapter;
    public final int position;
    public final ColorAdapter.ColorViewHolder holder;

    public ColorClickListener(ColorAdapter adapter, int position, ColorAdapter.ColorViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        holder.selectView.setBackground(adapter.rootView.getContext().getResources().getDrawable(R.drawable.a_sel_border));
        if (adapter.selectListener != null) {
            int color = adapter.colors.get(position);
            // Requires selectListener to be a ColorSelectTarget; any other implementation throws
            // ClassCastException here.
            RestorePic restorePic = ((ColorSelectTarget) adapter.selectListener).restorePic;
            // The first entry stands for no background color
            if (position == 0) {
                restorePic.mainLayout.setBackgroundColor(Color.TRANSPARENT);
            } else {
                restorePic.mainLayout.setBackgroundColor(color);
            }
        }
        // Rebinding clears the border left on the previously selected item.
        adapter.notifyDataSetChanged();
    }
}
