package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.NativeAdImage;
import com.google.android.gms.internal.ads.UnifiedNativeAdImpl;

import com.belvador.auto.cut.background.changer.R;

import java.util.List;

/**
 * One list holds two kinds of rows: UnifiedNativeAd instances and ParentItem instances.
 * getItemViewType tells them apart with instanceof.
 */
public class ParentAdapter extends RecyclerView.Adapter {

    // Shared RecycledViewPool across nested RecyclerViews
    public RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    // Context passed to the child adapters and click listeners
    public Context context;

    // List of parent items and native ads
    public List<Object> items;

    // Constructor
    public ParentAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Check if the item at the given position is an instance of UnifiedNativeAd (a native ad)
        if (items.get(position) instanceof UnifiedNativeAd) {
            // Any object that is not a UnifiedNativeAd must be a ParentItem, because
            // onBindViewHolder casts it to one.
            return 1; // View type for native ads
        } else {
            return 0; // View type for regular items
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the parent item layout
        RecyclerView.ViewHolder viewHolder;
        // Every viewType except 1 gets the parent layout; only 1 maps to ad_unified and
        // AdViewHolder.
        if (viewType != 1) {
            // Inflate the layout for regular items
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_item, parent, false);
            viewHolder = new ParentViewHolder(view);
        } else {
            // Inflate the layout for native ad
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
            viewHolder = new AdViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from position, so the list must not change between create and
        // bind without a notify call.
        if (getItemViewType(position) != 1) {
        ParentViewHolder parentViewHolder = (ParentViewHolder) holder;

        // Retrieve the parent item from the list
        ParentItem item = (ParentItem) items.get(position);

        // The first child item is opened from the parent's PicView
        ChildItem firstItem = item.items.get(0);
        // item.items.get(0) above throws on an empty list, so every ParentItem needs at least one
        // child.
        parentViewHolder.title.setText(item.title); // Set parent title

        // Open the first child item on click
        parentViewHolder.image.setOnClickListener(new ParentClickListener(this, firstItem));

        // Set up the nested RecyclerView for child items
        parentViewHolder.childRecycler.getContext();
        // A fresh layout manager and child adapter are built on every bind.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        layoutManager.setInitialPrefetchItemCount(item.items.size());
        ChildItemAdapter adapter = new ChildItemAdapter(context, item.items);
        parentViewHolder.childRecycler.setLayoutManager(layoutManager);
        parentViewHolder.childRecycler.setAdapter(adapter);
        // All child adapters create the same ChildViewHolder type, so one pool can serve the rows
        // of every parent.
        parentViewHolder.childRecycler.setRecycledViewPool(viewPool);
        }else {
            // The holder is an AdViewHolder only because getItemViewType returned 1 for this
            // position.
            populateUnifiedNativeAdView((UnifiedNativeAd) items.get(position), ((AdViewHolder)holder).adView);
        }
    }
    /**
     * Every asset view must already be registered in AdViewHolder. The headline, body and call to
     * action are set without a null check.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The cast to UnifiedNativeAdImpl means every UnifiedNativeAd placed in the list must also
        // be a UnifiedNativeAdImpl.
        NativeAdImage icon =  ((UnifiedNativeAdImpl) nativeAd).icon;

        if (icon == null) {
            // INVISIBLE rather than GONE keeps the slot's space, so the ad layout does not shift.
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Optional assets are hidden when missing
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The null check guards the floatValue unboxing below.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            // setNativeAd comes after every asset is filled, so the registration sees the final
            // views.
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Register the native ad with the populated view
        adView.setNativeAd(nativeAd);
    }

    /**
     * View holder for the standard content layout.
     */
    public class ParentViewHolder extends RecyclerView.ViewHolder {
        public TextView title; // Parent title
        public TextView image; // Opens the first child item when clicked
        public RecyclerView childRecycler; // Nested RecyclerView for children

        public ParentViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.parent_item_title);
            image = itemView.findViewById(R.id.PicView);
            childRecycler = itemView.findViewById(R.id.child_recyclerview);
        }
    }

    /**
     * View holder for the native ad layout.
     */
    public class AdViewHolder extends ParentViewHolder {
        /**
         * This class extends ParentViewHolder, so its constructor also looks up the title, PicView
         * and child list ids. These are null when ad_unified lacks them.
         */
        public UnifiedNativeAdView adView; // Native ad view

        public AdViewHolder(View view) {

            super(view);
            // Asset views are registered once per holder, so binding only has to fill them.
            adView =  view.findViewById(R.id.ad_view);

            // Set the media view
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            // Set up ad asset views (headline, body, icon, etc.)
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        }
    }
}
