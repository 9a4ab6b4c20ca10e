/*
 * Shows the color grid in a dialog and hands the chosen color back through the callback field.
 */
package app.collage.colorpick;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belvador.auto.cut.background.changer.R;

public class ColorPickerDialog extends Dialog {
    public ColorSelectionCallback callback;

    public ColorPickerDialog(Context context) {
        super(context);
        setTitle("Color Picker");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_color_picker);

        GridView gridview = (GridView) findViewById(R.id.gridViewColors);
        gridview.setAdapter(new ColorAdapter(getContext()));
        // The listener keeps the grid so it can read the tapped color from the adapter by
        // position.
        gridview.setOnItemClickListener(new ColorItemClickListener(gridview));
    }

    public class ColorItemClickListener implements AdapterView.OnItemClickListener {
        public final GridView gridView;

        public ColorItemClickListener(GridView gridView) {
            this.gridView = gridView;
        }

        @Override
        public void onItemClick(AdapterView parent, View v, int position, long id) {
            // The dialog closes before the callback runs. This class never sets callback, so the
            // caller must assign it before any tap, or the call throws NullPointerException.
            dismiss();
            callback.onColorSelected((Integer) gridView.getItemAtPosition(position));
        }
    }
}
