/*
 * Opens Act_Drips when a child item is tapped, passing the row position and the item's type,
 * category id, category name and pro flag as intent extras; the adapter supplies the context that
 * builds and starts the intent.
 */
package app.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ralvono.act.Act_Drips;

public class ChildClickListener implements View.OnClickListener {
    public final ChildItemAdapter adapter;
    public final ChildItem item;
    public final int position;

    public ChildClickListener(ChildItemAdapter adapter, ChildItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Log the type of the clicked item
        Log.e("type ChildItemAdapter ",  "" + item.type);

        // Open Act_Drips for the clicked item
        Intent intent = new Intent(adapter.context, Act_Drips.class);
        intent.putExtra("position", position);
        intent.putExtra("type", item.type);
        // Concatenating with an empty string turns a null id or name into the text "null" instead
        // of a null extra.
        intent.putExtra("Cat_ID", "" + item.categoryId);
        intent.putExtra("cat_name", "" + item.categoryName);
        intent.putExtra("IsPro", item.isPro);
        adapter.context.startActivity(intent);
    }

}
