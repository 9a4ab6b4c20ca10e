/*
 * Runs the splash screen. While a looping Lottie loader plays, it configures ads and starts
 * loading an AdMob interstitial, and the start button opens Act_Home once storage write permission
 * is held. Without the permission, the tap requests it, and a refusal brings up a full-screen
 * dialog. onResume and onPause register and unregister updateReceiver for ACTION_UPDATE_DATA by
 * editing the local broadcast manager's receiver and action maps directly. The two must stay
 * paired, so each record added on resume is removed on the next pause.
 */
package com.belvador.auto.cut.background.changer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.data.StickerRepository;

import androidx.localbroadcastmanager.content.LocalBroadcastManagerInternals;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RequestConfiguration;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;

import ui.listeners.StartDismissListener;
import ui.listeners.StartListener;
import ui.listeners.StartSettingsListener;

@SuppressLint("SetJavaScriptEnabled")
public class Act_Start extends Activity {

    public InterstitialAd interstitialAd;
    public LottieAnimationView loaderView;
    public TextView startButton;


    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.first_screen);

        // Before the load, a RequestConfiguration with an empty test-device list is handed to
        // StickerRepository, ads are initialised with a StartListener for this activity, and then
        // a default AdRequest starts the interstitial load.
        interstitialAd = new InterstitialAd(Act_Start.this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstial));
        if (!interstitialAd.isLoaded()) {
            ArrayList<String> testDevices = new ArrayList<>();
            StickerRepository.setRequestConfiguration(new RequestConfiguration(1, -1, null, testDevices, null));
            StickerRepository.initializeAds(Act_Start.this, new StartListener(this));
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = new AdRequest(builder);
            interstitialAd.loadAd(request);
        }

        loaderView = (LottieAnimationView) findViewById(R.id.download_loader_view);
        // The loader repeats indefinitely and is cancelled only when the start button leads on.
        loaderView.setAnimation(R.raw.splash_loader);
        loaderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        loaderView.setVisibility(View.VISIBLE);
        loaderView.playAnimation();
        loaderView.setRepeatCount(Animation.INFINITE);

        startButton = (TextView) findViewById(R.id.img_app_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 23 the permission is taken as granted. On later versions without it,
                // the request uses code 1 and nothing launches on this tap.
                try {
                    Activity activity = Act_Start.this;
                    boolean permissionGranted = true;
                    // Storage permission is asked for at runtime from API 23 on.
                    if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        permissionGranted = false;
                    }
                    if (permissionGranted) {
                        // Act_Home starts and this activity finishes before the interstitial is
                        // shown, and the ad appears only if loading has completed by the time of
                        // the tap.
                        Intent intent = new Intent(Act_Start.this, Act_Home.class);
                        startActivity(intent);
                        finish();

                        loaderView.cancelAnimation();

                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

            final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_permission);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            Button btnLATER = (Button) dialog.findViewById(R.id.btnLATER);
            Button btnDOES = (Button) dialog.findViewById(R.id.btnDOES);
            btnLATER.setOnClickListener(new StartDismissListener(this, dialog));
            btnDOES.setOnClickListener(new StartSettingsListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * onReceive is empty, so ACTION_UPDATE_DATA broadcasts are accepted and ignored.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void onPause() {
        // All edits happen under the lock on the receivers map, the same lock onResume takes, so
        // both maps change together.
        LocalBroadcastManagerInternals broadcastManager = LocalBroadcastManagerInternals.getInstance(this);
        BroadcastReceiver receiver = this.updateReceiver;
        // Unregisters the receiver from the local broadcast manager.
        synchronized (broadcastManager.receivers) {
            ArrayList<LocalBroadcastManagerInternals.ReceiverRecord> records = broadcastManager.receivers.remove(receiver);
            if (records != null) {
                // Every record for the receiver is marked dead and then removed from the list of
                // each action in its filter. Lists are walked backwards so that removing index k
                // doesn't shift entries still to be visited, and an action whose list becomes
                // empty is dropped from the map.
                for (int i = records.size() - 1; i >= 0; i--) {
                    LocalBroadcastManagerInternals.ReceiverRecord record = records.get(i);
                    record.dead = true;
                    for (int j = 0; j < record.filter.countActions(); j++) {
                        String action = record.filter.getAction(j);
                        ArrayList<LocalBroadcastManagerInternals.ReceiverRecord> actionRecords = broadcastManager.actions.get(action);
                        if (actionRecords != null) {
                            for (int k = actionRecords.size() - 1; k >= 0; k--) {
                                LocalBroadcastManagerInternals.ReceiverRecord actionRecord = actionRecords.get(k);
                                if (actionRecord.receiver == receiver) {
                                    actionRecord.dead = true;
                                    actionRecords.remove(k);
                                }
                            }
                            if (actionRecords.size() <= 0) {
                                broadcastManager.actions.remove(action);
                            }
                        }
                    }
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // A registration is added on every resume, so without the matching removal in onPause the
        // receiver would collect one more record each time.
        LocalBroadcastManagerInternals broadcastManager = LocalBroadcastManagerInternals.getInstance(this);
        BroadcastReceiver receiver = this.updateReceiver;
        IntentFilter filter = new IntentFilter("ACTION_UPDATE_DATA");
        // Registers the receiver with the local broadcast manager.
        synchronized (broadcastManager.receivers) {
            LocalBroadcastManagerInternals.ReceiverRecord record = new LocalBroadcastManagerInternals.ReceiverRecord(filter, receiver);
            ArrayList<LocalBroadcastManagerInternals.ReceiverRecord> records = broadcastManager.receivers.get(receiver);
            // A receiver's first registration creates its list with capacity 1; later records are
            // appended to it.
            if (records == null) {
                records = new ArrayList<>(1);
                broadcastManager.receivers.put(receiver, records);
            }
            records.add(record);
            // The record is also filed under each action in the filter, here only
            // ACTION_UPDATE_DATA, so it can be found by action as well as by receiver.
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<LocalBroadcastManagerInternals.ReceiverRecord> actionRecords = broadcastManager.actions.get(action);
                if (actionRecords == null) {
                    actionRecords = new ArrayList<>(1);
                    broadcastManager.actions.put(action, actionRecords);
                }
                actionRecords.add(record);
            }
        }
        super.onResume();
    }
}
