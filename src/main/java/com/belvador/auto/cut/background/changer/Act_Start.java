package com.belvador.auto.cut.background.changer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import b.q.a.a_2;
import b.x.u;

import c.k.b.a.a.e_2;
import c.k.b.a.a.k_2;
import c.k.b.a.a.p;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;

import ui.listeners.StartDismissListener;
import ui.listeners.StartListener;
import ui.listeners.StartSettingsListener;

@SuppressLint("SetJavaScriptEnabled")
public class Act_Start extends Activity {

    public k_2 interstitialAd;
    public LottieAnimationView loaderView;
    public TextView startButton;


    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.first_screen);

        interstitialAd = new k_2(Act_Start.this);
        interstitialAd.c(getString(R.string.admob_interstial));
        if (!interstitialAd.a()) {
            ArrayList<String> testDevices = new ArrayList<>();
            u.B0(new p(1, -1, null, testDevices, null));
            u.S(Act_Start.this, new StartListener(this));
            e_2.a_2 builder = new e_2.a_2();
            e_2 request = new e_2(builder);
            interstitialAd.b(request);
        }

        loaderView = (LottieAnimationView) findViewById(R.id.download_loader_view);
        loaderView.setAnimation(R.raw.splash_loader);
        loaderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        loaderView.setVisibility(View.VISIBLE);
        loaderView.playAnimation();
        loaderView.setRepeatCount(Animation.INFINITE);

        startButton = (TextView) findViewById(R.id.img_app_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Activity activity = Act_Start.this;
                    boolean permissionGranted = true;
                    // Storage permission is asked for at runtime from API 23 on.
                    if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        permissionGranted = false;
                    }
                    // Granting the permission does not continue to Act_Home; the user has to tap
                    // start again.
                    if (permissionGranted) {
                        Intent intent = new Intent(Act_Start.this, Act_Home.class);
                        startActivity(intent);
                        // finish() only schedules the close, so the calls below still run on this
                        // instance.
                        finish();

                        loaderView.cancelAnimation();

                        if (interstitialAd != null && interstitialAd.a()) {
                            interstitialAd.e();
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
        // The request code is not checked. Any denied or interrupted request, including code 1
        // from the start button, shows the dialog.
        if (grantResults.length <= 0 || grantResults[0] != 0) {

            final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_permission);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Only the two buttons dismiss the dialog.
            dialog.setCanceledOnTouchOutside(false);
            Button btnLATER = (Button) dialog.findViewById(R.id.btnLATER);
            Button btnDOES = (Button) dialog.findViewById(R.id.btnDOES);
            btnLATER.setOnClickListener(new StartDismissListener(this, dialog));
            btnDOES.setOnClickListener(new StartSettingsListener(this, dialog));
            dialog.show();
        }
    }

    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * This must mirror onResume. Every record added there for updateReceiver is removed here, so
     * resuming again never stacks a second registration.
     */
    @Override
    public void onPause() {
        a_2 broadcastManager = a_2.a(this);
        BroadcastReceiver receiver = this.updateReceiver;
        // Unregisters the receiver from the local broadcast manager.
        synchronized (broadcastManager.b) {
            ArrayList<a_2.c_2> records = broadcastManager.b.remove(receiver);
            if (records != null) {
                // The loops run backwards so that removing by index does not skip entries.
                for (int i = records.size() - 1; i >= 0; i--) {
                    a_2.c_2 record = records.get(i);
                    record.d = true;
                    for (int j = 0; j < record.a.countActions(); j++) {
                        String action = record.a.getAction(j);
                        ArrayList<a_2.c_2> actionRecords = broadcastManager.c.get(action);
                        if (actionRecords != null) {
                            for (int k = actionRecords.size() - 1; k >= 0; k--) {
                                a_2.c_2 actionRecord = actionRecords.get(k);
                                if (actionRecord.b == receiver) {
                                    actionRecord.d = true;
                                    actionRecords.remove(k);
                                }
                            }
                            // An action with no records left is removed from the map rather than
                            // kept as an empty list.
                            if (actionRecords.size() <= 0) {
                                broadcastManager.c.remove(action);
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
        a_2 broadcastManager = a_2.a(this);
        BroadcastReceiver receiver = this.updateReceiver;
        // Registration covers the single action "ACTION_UPDATE_DATA".
        IntentFilter filter = new IntentFilter("ACTION_UPDATE_DATA");
        // Registers the receiver with the local broadcast manager.
        synchronized (broadcastManager.b) {
            // Both maps change under the lock on b, the same lock onPause takes, so registering
            // and unregistering never interleave.
            a_2.c_2 record = new a_2.c_2(filter, receiver);
            ArrayList<a_2.c_2> records = broadcastManager.b.get(receiver);
            if (records == null) {
                records = new ArrayList<>(1);
                broadcastManager.b.put(receiver, records);
            }
            // The same record object goes into the receiver's list and into each action's list.
            // onPause relies on this to find and remove it in both places.
            records.add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<a_2.c_2> actionRecords = broadcastManager.c.get(action);
                if (actionRecords == null) {
                    actionRecords = new ArrayList<>(1);
                    broadcastManager.c.put(action, actionRecords);
                }
                actionRecords.add(record);
            }
        }
        super.onResume();
    }
}
