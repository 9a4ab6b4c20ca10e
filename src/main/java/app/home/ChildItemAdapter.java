package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.belvador.auto.cut.background.changer.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Adapter for one row of children; ParentAdapter builds a new instance over each parent's own list
 * on every bind.
 */
public class ChildItemAdapter extends RecyclerView.Adapter {

    public Context context; // Context used to load images and start activities
    public List<ChildItem> items; // List of child items

    /**
     * Constructor for the adapter.
     *
     * @param context Context used to load images and start activities.
     * @param items   List of child items.
     */
    public ChildItemAdapter(Context context, List<ChildItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the child item layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dipart_category_items, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates ChildViewHolder.
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        // The list is read directly, so changes to it need a notify call before the next bind.
        ChildItem item = items.get(position);

        // Show or hide the "NEW" badge based on the item's premium status
        childViewHolder.newBadge.setVisibility(item.isPro ? View.VISIBLE : View.GONE);

        // Load the item image
        Glide.with(context)
                .load(item.imageUrl)
                .into(childViewHolder.image);

        // Handle clicks on the item's clickable area
        childViewHolder.clickArea.setOnClickListener(new ChildClickListener(this, item, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView image; // Image of the child item
        public AppCompatImageView newBadge; // "NEW" badge for premium items
        public View clickArea; // Clickable area for handling item clicks

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding does no findViewById calls.
            this.image = itemView.findViewById(R.id.img_grid_item);
            this.newBadge = itemView.findViewById(R.id.img_new);
            this.clickArea = itemView.findViewById(R.id.click);
        }
    }
}
