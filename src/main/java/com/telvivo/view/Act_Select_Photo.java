/*
 * Lets the user browse image albums, pick images into a selection held in the shared
 * GlobalAppData, and hand the first picked image's path back to the caller. onCreate wires three
 * lists to their adapters: a horizontal album strip, a three-column image grid, and a four-column
 * grid of selected images inside a sliding panel. The inner listener classes react to taps by
 * reloading the grid, updating the count text or confirming. Selection state lives in appData and
 * in the static selectedItems list, so it outlives one instance. Back and destroy clear it, except
 * when the screen was opened from a preview or is only rotating. When Act_Home.selectSingleImage
 * is set, an interstitial ad loads behind a loading dialog, and a banner loads only when a network
 * is available.
 */
package com.telvivo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.photoselect.FolderAdapter;
import app.collage.photoselect.ImageData;
import app.collage.photoselect.ItemCallback;
import app.collage.photoselect.PhotoGridAdapter;
import app.collage.photoselect.SelectedImagesAdapter;
import app.loading.dialog.AdLoadingDialog;
import app.data.StickerRepository;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ui.listeners.BgEraserApplication;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.belvador.auto.cut.background.changer.Act_Home;
import com.belvador.auto.cut.background.changer.R;

import java.util.ArrayList;

/**
 * Implementing PanelSlideListener lets the panel's collapse and expand callbacks toggle
 * selectedAdapter.unlimited and show or hide the home panel.
 */
public class Act_Select_Photo extends AppCompatActivity implements VerticalSlidingPanel.PanelSlideListener {

    /**
     * This list is static, so it outlives any one instance. onCreate and album changes replace it
     * with the images of appData.selectedFolder.
     */
    public static ArrayList<Object> selectedItems = new ArrayList<>();
    /**
     * The shared GlobalAppData.instance, taken in onCreate; every count and grid refresh here
     * reads selectedImages, selectedFolder or folder images from it.
     */
    public GlobalAppData appData;

    public VerticalSlidingPanel slidingPanel;

    public PhotoGridAdapter imageAdapter;
    public EmptyRecyclerView selectedList;
    public SelectedImagesAdapter selectedAdapter;
    public TextView countText;
    public GridLayoutManager gridManager;
    public RecyclerView albumList;
    public RecyclerView imageList;
    public FolderAdapter albumAdapter;
    public View homeScreenPanel;
    public Button clearButton;
    public ExpandIconView expandIcon;
    public InterstitialAd interstitialAd;
    public AdView adView;
    /**
     * True from onResume until onPause; onAdLoaded shows the interstitial only while this holds,
     * so an ad that finishes loading in the background is not shown.
     */
    public boolean resumed;
    /**
     * Set only by the presence of the "extra_from_preview" extra, whatever its value. When true,
     * back returns RESULT_OK without clearing the selection, and grid taps never confirm.
     */
    public boolean fromPreview = false;
    /**
     * Set in onPause so that the next onResume redraws the count and both grids, since the shared
     * selection may have changed meanwhile.
     */
    public boolean refreshOnResume = false;

    /**
     * The order matters: an expanded panel only collapses and consumes the press, a preview caller
     * gets RESULT_OK with the selection kept, and otherwise the selection and appData are cleared
     * before normal back handling. Any exception is swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (slidingPanel.isPanelExpanded()) {
                slidingPanel.collapsePanel();
                return;
            }
            if (fromPreview) {
                setResult(RESULT_OK);
                finish();
                return;
            }
            clearSelection();
            appData.reset();

            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            getOnBackPressedDispatcher().onBackPressed();

        }catch (Exception e){}
    }

    public final void clearSelection() {
        try {
            // Removing from the last index down keeps the indexes not yet visited valid; with
            // three images it removes 2, then 1, then 0.
            for (int i = appData.selectedImages.size() - 1; i >= 0; i--) {
                appData.removeSelectedImage(i);
            }
            // The count is written as "0" directly rather than read back from the emptied list.
            countText.setText("0");

            selectedAdapter.notifyDataSetChanged();
            imageAdapter.notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().hide();
        }catch (Exception e){
            e.printStackTrace();
        }
        setContentView(R.layout.select_photo);

        // Replaces the static list left by any earlier instance; it is reassigned again from the
        // selected folder further down.
        selectedItems = new ArrayList<>();
        appData = GlobalAppData.instance;
        fromPreview = getIntent().hasExtra("extra_from_preview");
        try {
            // The flag is cleared as soon as it is read, so only this creation shows the
            // interstitial until Act_Home sets it again.
            if (Act_Home.selectSingleImage){
                Act_Home.selectSingleImage = false;
                interstitialAd = new InterstitialAd(
                        this, "YOUR_PLACEMENT_ID");
                // Load a new interstitial ad
                interstitialAd.loadAd();
                showInterstitialAd();
            }

            adView = findViewById(R.id.mainLayout1);
            if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
                final ArrayList<String> testDevices = new ArrayList<>();
                // The request configuration is set, with an empty test-device list, before ad
                // initialization starts.
                StickerRepository.setRequestConfiguration(new RequestConfiguration(1, -1, null, testDevices, null));

                StickerRepository.initializeAds(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus status) {
                    }
                });
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.parameters.testDeviceIds.add("YOUR_TEST_DEVICE_ID");
                AdRequest adRequest = new AdRequest(requestBuilder);
                adView.loadAd(adRequest);
            } else {
                // Without a network, the banner's layout height is set to 0 so that it takes no
                // space on this first layout.
                ViewGroup.LayoutParams params = adView.getLayoutParams();
                params.height = 0;
            }
        }catch (Exception e){}


        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        countText = findViewById(R.id.ovr_txt_count);
        expandIcon = findViewById(R.id.ovr_setting_arrow);
        albumList = findViewById(R.id.ovr_rv_album);
        imageList = findViewById(R.id.ovr_rv_img_album);
        selectedList = findViewById(R.id.ovr_rv_selected_img_list);
        slidingPanel = findViewById(R.id.include_overview_panel);
        slidingPanel.setEnableDragViewTouchEvents(true);
        slidingPanel.setDragView(findViewById(R.id.ovr_setting_header));
        slidingPanel.setPanelSlideListener(this);
        homeScreenPanel = findViewById(R.id.ovr_lin_default_home_screen_panel);

        clearButton = findViewById(R.id.ovr_btn_clear);
        albumAdapter = new FolderAdapter(this);
        selectedItems = new ArrayList<>();
        // The grid's data is the image list of whatever album appData.selectedFolder names when
        // the screen is created.
        selectedItems = appData.getFolderImages(appData.selectedFolder);
        imageAdapter = new PhotoGridAdapter(this);
        selectedAdapter = new SelectedImagesAdapter(this);
        albumList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        albumList.setItemAnimator(new DefaultItemAnimator());
        albumList.setAdapter(albumAdapter);
        gridManager = new GridLayoutManager(getApplicationContext(), 3);
        imageList.setLayoutManager(gridManager);
        imageList.setHasFixedSize(true);
        imageList.setItemAnimator(new DefaultItemAnimator());
        imageList.setAdapter(imageAdapter);
        selectedList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        selectedList.setItemAnimator(new DefaultItemAnimator());
        selectedList.setAdapter(selectedAdapter);
        // The selected list hides itself and shows linear_list_empty whenever selectedAdapter
        // reports zero items.
        selectedList.setEmptyView(findViewById(R.id.linear_list_empty));
        // The count starts from the existing selection, which can be nonzero when appData kept
        // images, as it does across a rotation.
        countText.setText(String.valueOf(appData.selectedImages.size()));
        clearButton.setOnClickListener(new ClearClickListener());
        albumAdapter.itemClickListener = new AlbumChangeListener();
        imageAdapter.itemClickListener = new ConfirmClickListener();
        selectedAdapter.itemClickListener = new SelectionChangeListener();
    }

    /**
     * Collapsing restores the home panel and turns selectedAdapter.unlimited off; notifying the
     * adapter makes the selected list redraw under that setting.
     */
    @Override
    public void onPanelCollapsed(View view) {
        try {
            if (homeScreenPanel != null) {
                homeScreenPanel.setVisibility(View.VISIBLE);
            }
            selectedAdapter.unlimited = false;
            selectedAdapter.notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    /**
     * Expanding mirrors onPanelCollapsed: the home panel is hidden and unlimited is turned on
     * before the redraw.
     */
    @Override
    public void onPanelExpanded(View view) {
        try {
            if (homeScreenPanel != null) {
                homeScreenPanel.setVisibility(View.GONE);
            }
            selectedAdapter.unlimited = true;
            selectedAdapter.notifyDataSetChanged();
        }catch (Exception e){}
    }

    @Override
    public void onPanelAnchored(View view) {

    }

    @Override
    public void onPanelShown(View view) {

    }

    /**
     * A static entry point to clearSelection, which ClearClickListener uses.
     */
    public static void clearSelectionFor(Act_Select_Photo selectAlbumActivity) {
        selectAlbumActivity.clearSelection();
    }

    // Returns the first selected image path to the caller and closes the screen
    private void confirm() {
        try {
            // The path is read before clearSelection empties the list. With no selection it falls
            // back to the imagePath of a freshly built ImageData.
            String path = (appData.selectedImages.size() > 0) ? appData.selectedImages.get(0).imagePath : new ImageData().imagePath;
            clearSelection();
            Intent intent = new Intent();
            intent.putExtra("imgUrl", path);
            setResult(RESULT_OK, intent);
            finish();
        }catch (Exception e){}
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag set in onPause limits this refresh to a return from another screen, not the
        // first resume.
        if (refreshOnResume) {
            refreshOnResume = false;
            countText.setText(String.valueOf(appData.selectedImages.size()));
            imageAdapter.notifyDataSetChanged();
            selectedAdapter.notifyDataSetChanged();
        }
        if (adView != null) {
            adView.resume();
        }

        resumed = true;
    }

    /**
     * Shows a loading dialog the user cannot cancel, then loads the interstitial. The dialog
     * closes when the ad loads, is dismissed or is clicked, and otherwise through the 5000 ms
     * timer, which is the only path on an error.
     */
    public final void showInterstitialAd() {

        final AdLoadingDialog progressFragment = new AdLoadingDialog();
        progressFragment.message = "Ad is Loading....";
        progressFragment.backgroundColor = R.color.colorAdsBackground;
        progressFragment.setCancelable(false);
        progressFragment.show(getSupportFragmentManager(), "");

        // A Handler built without a Looper uses the calling thread's, the main thread here, so the
        // dismiss runs on the UI after 5 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressFragment.dismiss();
            }
        }, 5000);

        final InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Marks the screen as resumed while the ad is on display.
                Act_Select_Photo.this.resumed = true;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                progressFragment.dismiss();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                progressFragment.dismiss();
                // Show the ad
                if (resumed){
                    // Showing is skipped when the screen is paused; the ad then stays loaded and
                    // unshown.
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                progressFragment.dismiss();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        }).build();

        // Load an interstitial ad
        interstitialAd.loadAd(loadAdConfig);
    }

    /**
     * Both onCreateView overrides only delegate to the superclass.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }



    /**
     * Ads are destroyed before super.onDestroy. The remaining cleanup follows the same order as
     * onBackPressed, and here too an expanded panel or a preview caller stops it before the
     * selection is cleared.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
        // A rotation recreates the screen, which keeps the shared selection and pictures.
        if (isChangingConfigurations()) {
            return;
        }
        try {
            if (slidingPanel.isPanelExpanded()) {
                slidingPanel.collapsePanel();
                return;
            }

            if (fromPreview) {
                setResult(RESULT_OK);
                finish();
                return;
            }

            clearSelection();
            appData.reset();
        }catch (Exception e){}
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        refreshOnResume = true;
        resumed = false;
    }

    public class AlbumChangeListener implements ItemCallback<Object> {
        @Override
        public void onItemClick(View itemView, Object item) {
            // The list comes from appData.selectedFolder, not from item, so that field must already
            // hold the clicked album when this runs.
            selectedItems = null;
            selectedItems = new ArrayList<>();

            selectedItems = appData.getFolderImages(appData.selectedFolder);
            // The whole list was replaced, so the grid is refreshed entirely rather than item by
            // item.
            imageAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Runs after a tap in the selected list: the count text and image grid are refreshed from
     * appData.selectedImages to reflect the change.
     */
    public class SelectionChangeListener implements ItemCallback<Object> {
        @Override
        public void onItemClick(View itemView, Object item) {
            countText.setText(String.valueOf(appData.selectedImages.size()));
            imageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Clears the whole selection through the static clearSelectionFor helper.
     */
    public class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            clearSelectionFor(Act_Select_Photo.this);
        }
    }

    /**
     * Attached to the image grid: after a tap, the screen is confirmed and closed only if at least
     * one image is selected and the screen was not opened from a preview.
     */
    public class ConfirmClickListener implements ItemCallback<Object> {
        @Override
        public void onItemClick(View itemView, Object item) {
            if (appData.selectedImages.size() > 0 && !fromPreview) {
                Act_Select_Photo.this.confirm();
            }
        }
    }

}
