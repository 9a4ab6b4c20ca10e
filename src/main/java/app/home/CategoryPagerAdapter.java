package app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import ui.listeners.BgEraserApplication;

import com.bumptech.glide.Glide;
import com.ralvono.act.Act_Drips;

import java.io.File;
import java.util.List;

public class CategoryPagerAdapter extends PagerAdapter { // Adapter for paging through categories

    public List<ChildItem> categories; // List of categories
    public Act_Drips activity; // Reference to the parent activity

    // Constructor
    public CategoryPagerAdapter(Act_Drips activity, List<ChildItem> categories) {
        this.activity = activity; // Store activity reference
        this.categories = categories; // Store the list of categories

        // Initialize the effect directory based on the current category name
        try {
            // Construction also sets the shared effect directory, so Act_Drips.categoryName must
            // be set before this adapter is built.
            BgEraserApplication.dripEffectDir = new File(BgEraserApplication.tempZipDir, Act_Drips.categoryName);
            File folderEffect = new File(BgEraserApplication.dripEffectDir.getAbsolutePath().toString());
            // Any exception here is caught, so construction never fails on file errors and the
            // folder may still be missing.
            if (!folderEffect.exists()) {
                folderEffect.mkdirs(); // Create the folder if it doesn't exist
            }
        } catch (Exception e) {
            // Ignored
        }
    }

    @Override
    public int getCount() { // Return the total number of categories
        return categories.size();
    }

    /** Each page is the item's picture. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(activity);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(categories.get(position).imageUrl).into(page);
        page.setOnClickListener(new PagerClickListener(this));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        return view == page;
    }
}
