/*
 * Builds the palette for a color-picker grid. The constructor fills a list of packed ARGB ints
 * once, and getView paints one square cell per entry, reusing recycled cells. The cell size comes
 * from a dimension resource converted to pixels.
 */
package app.collage.colorpick;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvador.auto.cut.background.changer.R;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends BaseAdapter {
    public int size;
    public List colors = new ArrayList();
    public Context context;

    public ColorAdapter(Context c) {
        context = c;
        size = (int) context.getResources().getDimension(R.dimen._32sdp);

        // Six ramps walk the hue wheel: red, yellow, green, cyan, blue, magenta. 0 to 240 in steps
        // of 16 gives 16 values, and 255 down to 15 gives 16 more, so the ramps add 96 colors.
        for (int i = 0; i <= 255; i += 16) {
            colors.add(Color.rgb(255, i, 0));
        }
        for (int i = 255; i >= 0; i -= 16) {
            colors.add(Color.rgb(i, 255, 0));
        }
        for (int i = 0; i <= 255; i += 16) {
            colors.add(Color.rgb(0, 255, i));
        }
        for (int i = 255; i >= 0; i -= 16) {
            colors.add(Color.rgb(0, i, 255));
        }
        for (int i = 0; i <= 255; i += 16) {
            colors.add(Color.rgb(i, 0, 255));
        }
        for (int i = 255; i >= 0; i -= 16) {
            colors.add(Color.rgb(255, 0, i));
        }
        // Greys from 255 down to 2 in steps of 11 add 24 entries, for 120 colors in all.
        for (int i = 255; i >= 0; i -= 11) {
            colors.add(Color.rgb(i, i, i));
        }
    }

    public int getCount() {
        return colors.size();
    }

    public Object getItem(int position) {
        return (Integer) colors.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        } else {
            imageView = (ImageView) convertView;
        }

        imageView.setBackgroundColor((Integer) colors.get(position));
        // The view id follows the position, so a recycled cell takes the id of the row it now
        // shows.
        imageView.setId(position);
        return imageView;
    }
}
