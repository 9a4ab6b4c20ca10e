/*
 * Opens Act_Drips for the given child item with the same extras as ChildClickListener;
 * ParentAdapter passes in the row's first child.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.ralvono.act.Act_Drips;

public class ParentClickListener implements View.OnClickListener {
    public final ParentAdapter adapter;
    public final ChildItem item;

    public ParentClickListener(ParentAdapter adapter, ChildItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, Act_Drips.class);
        // Position is fixed at 0, the index of the first child in the parent's list.
        intent.putExtra("position", 0);

        intent.putExtra("type", item.type);
        intent.putExtra("Cat_ID", "" + item.categoryId);
        intent.putExtra("cat_name", "" + item.categoryName);
        intent.putExtra("IsPro", item.isPro);
        adapter.context.startActivity(intent);
    }
}
