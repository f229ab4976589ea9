package com.welratec.minitrakzee.ui.vehicle;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.welratec.minitrakzee.R;

import app.base.BaseActivity;

import n.d.a.f;
import n.d.a.k.v.c.k;
import n.d.a.k.v.c.p;
import n.d.a.o.d;
import n.d.a.o.h.h;

public final class FullScreenImageActivity extends BaseActivity {

    public FullScreenImageActivity() {
        super(R.layout.activity_full_screen_image);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra loads nothing and leaves the image view as the layout sets it. An empty
        // string shows the vehicle placeholder directly, without the progress bar.
        String attachmentPath = getIntent().getStringExtra("attachmentPath");
        if (attachmentPath != null) {
            if (!attachmentPath.isEmpty()) {
                ((ProgressBar) findViewById(R.id.pbFullScreen)).setVisibility(View.VISIBLE);
                // Load the attachment image into the full screen view
                f requestBuilder = n.d.a.b.b(this).f.c(this).l();
                requestBuilder.A2 = attachmentPath;
                requestBuilder.D2 = true;
                // The current time in milliseconds is passed here, so each opening of this screen
                // supplies a different value.
                n.d.a.o.a_2 signedRequest = requestBuilder.n(new n.d.a.p.b(System.currentTimeMillis()));
                n.d.a.o.a_2 transformedRequest = signedRequest.r(k.a, new p());
                transformedRequest.t2 = true;
                f errorRequest = (f) transformedRequest.g(R.drawable.ic_place_holder_vehicle);
                // Both callbacks hide the progress bar, so it is hidden whichever of them is
                // called.
                d listener = new d() {
                    @Override
                    public boolean b(@Nullable GlideException e, Object model, h target, boolean isFirstResource) {
                        ((ProgressBar) findViewById(R.id.pbFullScreen)).setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean a(Object resource, Object model, h target, n.d.a.k.a_2 dataSource, boolean isFirstResource) {
                        ((ProgressBar) findViewById(R.id.pbFullScreen)).setVisibility(View.GONE);
                        return false;
                    }

                };
                errorRequest.B2 = null;
                errorRequest.v(listener);
                errorRequest.A((AppCompatImageView) findViewById(R.id.ivFullScreen));
            } else {
                ((AppCompatImageView) findViewById(R.id.ivFullScreen)).setImageResource(R.drawable.ic_place_holder_vehicle);
            }
        }

        ((AppCompatImageView) findViewById(R.id.ivClose)).setOnClickListener(view -> onBackPressed());
    }
}
