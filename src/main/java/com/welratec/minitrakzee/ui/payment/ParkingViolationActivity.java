package com.welratec.minitrakzee.ui.payment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.livemap.LiveMapActivity;

import java.util.HashMap;

import app.base.BaseActivity;
import app.parking.animation.CircleAnimationRunnable;

/**
 * Alarm screen for a parking violation push (alert type 2). Shows the vehicle from the extras
 * vehicleId and vehicleNo, plays the siren in a loop and pulses three circles until it is left.
 */
public final class ParkingViolationActivity extends BaseActivity {

    public int vehicleId;
    public String vehicleNo;
    public MediaPlayer mediaPlayer;
    public HashMap<Integer, View> viewCache;

    public ParkingViolationActivity() {
        super(R.layout.activity_parking_violation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleId = getIntent().getIntExtra("vehicleId", 0);
        vehicleNo = getIntent().getStringExtra("vehicleNo");
        ((TextView) findViewCached(R.id.tvVehicleNo)).setText(vehicleNo);

        // create returns null when the sound cannot be prepared; the screen then stays silent.
        mediaPlayer = MediaPlayer.create(this, R.raw.siren);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        // The first circle's end action starts the next pulse, so this runs until the views are
        // cancelled in onDestroy.
        new CircleAnimationRunnable(this).run();

        // Track opens the vehicle on the live map; its back then leads to the dashboard.
        findViewCached(R.id.btnTrack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ParkingViolationActivity.this, LiveMapActivity.class)
                        .putExtra("id", vehicleId)
                        .putExtra("name", vehicleNo)
                        .putExtra("isLive", true)
                        .putExtra("isFromViolation", true);
                startActivity(intent);
                finish();
            }
        });
        findViewCached(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // A cancelled animation drops its end action, which ends the pulse chain.
        findViewCached(R.id.ivFirstCircle).animate().cancel();
        findViewCached(R.id.ivSecondCircle).animate().cancel();
        findViewCached(R.id.ivThirdCircle).animate().cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    // Looks a view up once by id and keeps it for later calls.
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
