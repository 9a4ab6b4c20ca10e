/*
 * Lets the user pick several photos from device albums and hands them to the collage screen.
 * onCreate wires three lists to adapters: a horizontal album row, a three-column photo grid, and a
 * four-column grid of picked photos inside a vertical sliding panel. The selection itself lives in
 * the shared GlobalAppData, so the click listeners only redraw the count and the other list after
 * an adapter changes it. Banner and interstitial ads are set up at creation and are paused,
 * resumed and destroyed with the lifecycle. Leaving the screen outside the preview flow clears the
 * shared selection.
 */
package com.telvivo.touch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.adapter.AlbumImageAdapter;
import app.collage.photoselect.FolderAdapter;
import app.collage.photoselect.ImageData;
import app.collage.photoselect.ItemCallback;
import app.collage.photoselect.SelectedImagesAdapter;
import app.loading.dialog.AdLoadingDialog;

import app.data.StickerRepository;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.telvivo.act.Act_Collage;
import com.telvivo.view.GlobalAppData;
import com.telvivo.view.VerticalSlidingPanel;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.belvador.auto.cut.background.changer.Act_Home;
import com.belvador.auto.cut.background.changer.R;

import java.util.ArrayList;

import ui.listeners.BgEraserApplication;

public class Act_Select_PhotoMulti extends AppCompatActivity implements VerticalSlidingPanel.PanelSlideListener {
    public FolderAdapter albumAdapter;
    public AlbumImageAdapter photoAdapter;
    public SelectedImagesAdapter selectedAdapter;
    /**
     * Pictures of the current album, replaced in onCreate and on every album click; being static,
     * one list is shared by every instance of this screen.
     */
    public static ArrayList<Object> selectedPhotos = new ArrayList<>();
    /**
     * True from onResume until onPause, and set again when an interstitial is displayed;
     * onAdLoaded shows the ad only while it is true.
     */
    public boolean resumed;
    public GlobalAppData appData = null;
    public Multi_EmptyRecyclerView selectedList = null;
    public RecyclerView imageAlbumList = null;
    public RecyclerView albumList = null;
    public VerticalSlidingPanel slidingPanel = null;
    public View defaultPanel = null;
    public Multi_ExpandIconView expandIcon = null;
    public GridLayoutManager gridLayoutManager = null;
    public TextView countText = null;
    public Button clearButton = null;
    public AdView adView = null;
    public InterstitialAd interstitialAd = null;
    /**
     * Set in onCreate when the intent carries "extra_from_preview"; it makes the start button and
     * back return RESULT_OK instead of opening the collage or clearing the selection.
     */
    public boolean fromPreview = false;
    /**
     * Set in onPause so the next onResume redraws the count and both grids from the shared
     * selection, which another screen may have changed in the meantime.
     */
    public boolean needsRefresh = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // These must be requested before setContentView. A failure here is only logged, and
            // the screen still opens.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().hide();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        setContentView(R.layout.select_multi_photo);
        try {
            // The static flag is consumed here, so the interstitial is built and loaded only on
            // the first opening after another screen sets it.
            if (Act_Home.resetOnReturn) {
                Act_Home.resetOnReturn = false;
                this.interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
                this.interstitialAd.loadAd();
                // loadInterstitialAd shows the loading dialog and loads again, this time with a
                // listener that shows the ad once it arrives.
                loadInterstitialAd();
            }
            this.adView = (AdView) findViewById(R.id.mainLayout1);
            // Without a network the banner's height is set to 0 so it takes no room; any exception
            // in this ad setup is swallowed and the screen opens without ads.
            if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
                StickerRepository.setRequestConfiguration(new RequestConfiguration(1, -1, null, new ArrayList(), null));
                StickerRepository.initializeAds(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus status) {
                    }
                });
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.parameters.testDeviceIds.add("YOUR_TEST_DEVICE_ID");
                this.adView.loadAd(new AdRequest(adRequestBuilder));
            } else {
                this.adView.getLayoutParams().height = 0;
            }
        } catch (Exception e3) {
        }
        selectedPhotos = new ArrayList<>();
        this.appData = GlobalAppData.instance;
        this.fromPreview = getIntent().hasExtra("extra_from_preview");
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Act_Select_PhotoMulti.this.onBackPressed();
            }
        });
        findViewById(R.id.txt_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pressing start with nothing picked only shows a toast.
                if (Act_Select_PhotoMulti.this.appData.selectedImages.size() <= 0) {
                    Toast.makeText(Act_Select_PhotoMulti.this, "Select at list 1 photo for create layout", Toast.LENGTH_LONG).show();
                    return;
                }
                // From the preview flow the screen just returns RESULT_OK and keeps the shared
                // selection, rather than starting a new collage.
                if (Act_Select_PhotoMulti.this.fromPreview) {
                    Act_Select_PhotoMulti.this.setResult(RESULT_OK);
                    Act_Select_PhotoMulti.this.finish();
                    return;
                }
                try {
                    int size = Act_Select_PhotoMulti.this.appData.selectedImages.size();
                    // Two parallel arrays are filled in selection order, dateAdded into the id
                    // list and sortOrder into the orientation list; with three picks both have
                    // length 3 and index 1 describes the second pick.
                    long[] photoIds = new long[size];
                    int[] orientations = new int[size];
                    for (int i = 0; i < size; i++) {
                        ArrayList<ImageData> selectedImages = Act_Select_PhotoMulti.this.appData.selectedImages;
                        // If the shared list is shorter than the size read before the loop, a
                        // default ImageData fills that slot instead of an index exception.
                        ImageData imageData = selectedImages.size() > i ? selectedImages.get(i) : new ImageData();
                        photoIds[i] = imageData.dateAdded;
                        orientations[i] = imageData.sortOrder;
                    }
                    Intent intent = new Intent(Act_Select_PhotoMulti.this, Act_Collage.class);
                    intent.putExtra("photo_id_list", photoIds);
                    intent.putExtra("photo_orientation_list", orientations);
                    // The collage screen gets the free-user flag under "is_scrap_book"; a failure
                    // while building or starting the intent is swallowed and this screen stays
                    // open.
                    intent.putExtra("is_scrap_book", BgEraserApplication.isFreeUser);
                    Act_Select_PhotoMulti.this.startActivity(intent);
                } catch (Exception e4) {
                }
            }
        });
        // This text button and the panel's clear button both end in clearSelection.
        findViewById(R.id.txt_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Act_Select_PhotoMulti.clearSelectionOf(Act_Select_PhotoMulti.this);
            }
        });
        this.countText = (TextView) findViewById(R.id.ovr_txt_count);
        this.expandIcon = (Multi_ExpandIconView) findViewById(R.id.ovr_setting_arrow);
        this.albumList = (RecyclerView) findViewById(R.id.ovr_rv_album);
        this.imageAlbumList = (RecyclerView) findViewById(R.id.ovr_rv_img_album);
        this.selectedList = (Multi_EmptyRecyclerView) findViewById(R.id.ovr_rv_selected_img_list);
        this.slidingPanel = (VerticalSlidingPanel) findViewById(R.id.include_overview_panel);
        // Only the header view starts a drag, and slide events come back to this activity's
        // onPanel methods.
        this.slidingPanel.setEnableDragViewTouchEvents(true);
        this.slidingPanel.setDragView(findViewById(R.id.ovr_setting_header));
        this.slidingPanel.setPanelSlideListener(this);
        this.defaultPanel = findViewById(R.id.ovr_lin_default_home_screen_panel);
        this.clearButton = (Button) findViewById(R.id.ovr_btn_clear);
        this.albumAdapter = new FolderAdapter(this);
        selectedPhotos = new ArrayList<>();
        // The photo grid starts with the pictures of whatever folder GlobalAppData currently has
        // selected.
        selectedPhotos = this.appData.getFolderImages(this.appData.selectedFolder);
        this.photoAdapter = new AlbumImageAdapter(this);
        this.selectedAdapter = new SelectedImagesAdapter(this);
        this.albumList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.albumList.setItemAnimator(new DefaultItemAnimator());
        this.albumList.setAdapter(this.albumAdapter);
        this.gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        this.imageAlbumList.setLayoutManager(this.gridLayoutManager);
        this.imageAlbumList.setHasFixedSize(true);
        this.imageAlbumList.setItemAnimator(new DefaultItemAnimator());
        this.imageAlbumList.setAdapter(this.photoAdapter);
        this.selectedList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        this.selectedList.setItemAnimator(new DefaultItemAnimator());
        this.selectedList.setAdapter(this.selectedAdapter);
        // The empty view replaces the selected grid whenever its adapter has no items.
        this.selectedList.setEmptyView(findViewById(R.id.linear_list_empty));
        this.countText.setText(String.valueOf(this.appData.selectedImages.size()));
        this.clearButton.setOnClickListener(new ClearClickListener());
        // These callbacks keep both grids in step with GlobalAppData.selectedImages: a pick in the
        // photo grid redraws the count and the selected grid, a change in the selected grid
        // redraws the count and the photo grid, and an album click reloads the photo grid.
        this.albumAdapter.itemClickListener = new AlbumRefreshListener();
        this.photoAdapter.itemClickListener = new SelectedCountListener();
        this.selectedAdapter.itemClickListener = new PhotoListChangeListener();
    }

    @Override
    public void onPanelAnchored(View view) {
    }

    @Override
    public void onPanelCollapsed(View view) {
        try {
            if (this.defaultPanel != null) {
                // The default panel is shown only while the sliding panel is collapsed.
                this.defaultPanel.setVisibility(View.VISIBLE);
            }
            // The adapter's unlimited flag follows the panel, false when collapsed and true when
            // expanded, and a full rebind makes the new value take effect.
            this.selectedAdapter.unlimited = false;
            this.selectedAdapter.notifyDataSetChanged();
        } catch (Exception e2) {
        }
    }

    @Override
    public void onPanelExpanded(View view) {
        try {
            if (this.defaultPanel != null) {
                this.defaultPanel.setVisibility(View.GONE);
            }
            // Expanding sets the flag to true and rebinds.
            this.selectedAdapter.unlimited = true;
            this.selectedAdapter.notifyDataSetChanged();
        } catch (Exception e2) {
        }
    }

    @Override
    public void onPanelShown(View view) {
    }

    @Override
    public void onBackPressed() {
        try {
            // The interstitial is destroyed on every back press, even when back only collapses the
            // panel.
            if (this.interstitialAd != null) {
                this.interstitialAd.destroy();
            }
            // With the panel open, back only collapses it and the screen stays.
            if (this.slidingPanel.isPanelExpanded()) {
                this.slidingPanel.collapsePanel();
            } else if (this.fromPreview) {
                setResult(RESULT_OK);
                finish();
            } else {
                // Outside the preview flow the selection and GlobalAppData are reset before the
                // default back handling, so the next opening starts empty.
                clearSelection();
                this.appData.reset();
                getOnBackPressedDispatcher().onBackPressed();
            }
        } catch (Exception e2) {
        }
    }

    public class AlbumRefreshListener implements ItemCallback<Object> {
        public AlbumRefreshListener() {
        }

        // Reloads the images of the chosen album
        @Override
        public void onItemClick(View view, Object obj) {
            // selectedFolder is read at click time, so the folder adapter's choice has to be in
            // GlobalAppData before this runs; the static list is then replaced and the grid
            // rebound.
            Act_Select_PhotoMulti.selectedPhotos = null;
            Act_Select_PhotoMulti.selectedPhotos = new ArrayList<>();
            Act_Select_PhotoMulti.selectedPhotos = Act_Select_PhotoMulti.this.appData.getFolderImages(Act_Select_PhotoMulti.this.appData.selectedFolder);
            Act_Select_PhotoMulti.this.photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callback of the selected grid: after it changes the shared selection, the count and the
     * photo grid are redrawn so the grid reflects the new selection.
     */
    public class PhotoListChangeListener implements ItemCallback<Object> {
        public PhotoListChangeListener() {
        }

        @Override
        public void onItemClick(View view, Object obj) {
            Act_Select_PhotoMulti.this.countText.setText(String.valueOf(Act_Select_PhotoMulti.this.appData.selectedImages.size()));
            Act_Select_PhotoMulti.this.photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callback of the photo grid: redraws the count and the selected grid after a pick.
     */
    public class SelectedCountListener implements ItemCallback<Object> {
        public SelectedCountListener() {
        }

        @Override
        public void onItemClick(View view, Object obj) {
            Act_Select_PhotoMulti.this.countText.setText(String.valueOf(Act_Select_PhotoMulti.this.appData.selectedImages.size()));
            Act_Select_PhotoMulti.this.selectedAdapter.notifyDataSetChanged();
        }
    }

    public class ClearClickListener implements View.OnClickListener {
        public ClearClickListener() {
        }

        @Override
        public void onClick(View view) {
            Act_Select_PhotoMulti.clearSelectionOf(Act_Select_PhotoMulti.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a pause, so the first resume after onCreate skips this redraw.
        if (this.needsRefresh) {
            this.needsRefresh = false;
            this.countText.setText(String.valueOf(this.appData.selectedImages.size()));
            this.photoAdapter.notifyDataSetChanged();
            this.selectedAdapter.notifyDataSetChanged();
        }
        if (this.adView != null) {
            this.adView.resume();
        }
        // Lets onAdLoaded show an interstitial that arrives while the screen is in front.
        this.resumed = true;
    }

    /**
     * Shows a non-cancelable loading dialog while the interstitial loads. The dialog is dismissed
     * after 5000 ms in any case, and also on load, click and dismissal. onError does not dismiss
     * it, so on an error only the timer does.
     */
    public final void loadInterstitialAd() {
        final AdLoadingDialog loadingDialog = new AdLoadingDialog();
        loadingDialog.message = "Ad is Loading....";
        loadingDialog.backgroundColor = R.color.colorAdsBackground;
        loadingDialog.setCancelable(false);
        loadingDialog.show(getSupportFragmentManager(), "");
        // The Handler uses the looper of the calling thread, here the main thread from onCreate,
        // so the 5000 ms dismissal runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        }, 5000L);
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                loadingDialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loadingDialog.dismiss();
                // The ad is shown only while the screen is resumed; one that loads during a pause
                // is not shown later by this code.
                if (Act_Select_PhotoMulti.this.resumed) {
                    Act_Select_PhotoMulti.this.interstitialAd.show();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Act_Select_PhotoMulti.this.resumed = true;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                loadingDialog.dismiss();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    public final void clearSelection() {
        try {
            // Removal runs from the last index down to 0 so each index still points at an item as
            // the list shrinks; with three picks it removes 2, then 1, then 0.
            for (int i = this.appData.selectedImages.size() - 1; i >= 0; i--) {
                this.appData.removeSelectedImage(i);
            }
            // An exception anywhere above stops the method silently, leaving the count and grids
            // unchanged.
            this.countText.setText("0");
            this.selectedAdapter.notifyDataSetChanged();
            this.photoAdapter.notifyDataSetChanged();
        } catch (Exception e2) {
        }
    }

    /**
     * Static entry used by both clear buttons' listeners.
     */
    public static void clearSelectionOf(Act_Select_PhotoMulti activity) {
        activity.clearSelection();
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass call; needsRefresh and resumed are set after
        // it.
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
        this.needsRefresh = true;
        this.resumed = false;
    }

    @Override
    public void onDestroy() {
        // Both ads are destroyed before the superclass call on every destroy, a rotation included.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
        // A rotation recreates the screen, which keeps the shared selection and pictures.
        if (isChangingConfigurations()) {
            return;
        }
        // These are the same branches as onBackPressed, without going back. When not opened from a
        // preview, the shared selection is cleared so it does not outlive this screen.
        try {
            if (this.slidingPanel.isPanelExpanded()) {
                this.slidingPanel.collapsePanel();
            } else if (this.fromPreview) {
                setResult(RESULT_OK);
                finish();
            } else {
                clearSelection();
                this.appData.reset();
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Both onCreateView overloads only pass through to the superclass.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }
}
