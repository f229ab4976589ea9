/*
 * Shows one attachment image full screen. The path from the attachmentPath extra is loaded with
 * Glide while a progress bar is shown, and the close button goes back.
 */
package com.welratec.minitrakzee.ui.vehicle;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.welratec.minitrakzee.R;

import app.base.BaseActivity;

public final class FullScreenImageActivity extends BaseActivity {

    public FullScreenImageActivity() {
        super(R.layout.activity_full_screen_image);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra leaves the image view untouched, while an empty path shows the vehicle
        // placeholder without any load.
        String attachmentPath = getIntent().getStringExtra("attachmentPath");
        if (attachmentPath != null) {
            if (!attachmentPath.isEmpty()) {
                ((ProgressBar) findViewById(R.id.pbFullScreen)).setVisibility(View.VISIBLE);
                // Load the attachment image into the full screen view
                RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
                requestBuilder = requestBuilder.load(attachmentPath);
                // The current time as signature gives every load a new cache key, so Glide does
                // not reuse a bitmap cached earlier for the same path.
                RequestBuilder<Bitmap> signedRequest = requestBuilder.signature(new ObjectKey(System.currentTimeMillis()));
                RequestBuilder<Bitmap> transformedRequest = signedRequest.fitCenter();
                // If the load fails, Glide puts the vehicle placeholder in the view instead of the
                // image.
                RequestBuilder<Bitmap> errorRequest = transformedRequest.error(R.drawable.ic_place_holder_vehicle);
                // Both callbacks only hide the progress bar; returning false lets Glide go on to
                // set the bitmap or the error drawable on the view itself.
                RequestListener<Bitmap> listener = new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        ((ProgressBar) findViewById(R.id.pbFullScreen)).setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        ((ProgressBar) findViewById(R.id.pbFullScreen)).setVisibility(View.GONE);
                        return false;
                    }

                };
                errorRequest = errorRequest.listener(listener);
                errorRequest.into((AppCompatImageView) findViewById(R.id.ivFullScreen));
            } else {
                ((AppCompatImageView) findViewById(R.id.ivFullScreen)).setImageResource(R.drawable.ic_place_holder_vehicle);
            }
        }

        ((AppCompatImageView) findViewById(R.id.ivClose)).setOnClickListener(view -> onBackPressed());
    }
}
