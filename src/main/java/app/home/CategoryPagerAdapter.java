package app.home;

import ui.listeners.BgEraserApplication;

import com.ralvono.act.Act_Drips;

import java.io.File;
import java.util.List;

public class CategoryPagerAdapter extends b.a0.a.a_2 { // Adapter for paging through categories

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
    public int a() { // Return the total number of categories
        return categories.size();
    }
}
