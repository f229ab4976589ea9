// Stand-in for uCrop's UCropActivity: not served here (only pre-AndroidX versions are, and they
// clash). The app starts it by class with uCrop's extras and reads the result; this activity crops
// the input image at once (centred, to the asked aspect ratio), scales it to the asked maximum
// size, writes it to the output Uri and returns. It needs an <activity> entry in the manifest.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private static final String EXTRA = "com.yalantis.ucrop.";
    /** Result code for a failed crop; the error is in the "Error" extra. */
    private static final int RESULT_ERROR = 96;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri input = in.getParcelableExtra(EXTRA + "InputUri");
        Uri output = in.getParcelableExtra(EXTRA + "OutputUri");
        try {
            if (input == null || output == null) {
                throw new IllegalArgumentException("Both input and output Uri must be specified");
            }
            Bitmap bitmap;
            try (InputStream stream = "file".equals(input.getScheme())
                    ? new FileInputStream(input.getPath()) : getContentResolver().openInputStream(input)) {
                bitmap = BitmapFactory.decodeStream(stream);
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode image " + input);
            }
            bitmap = crop(bitmap, in.getFloatExtra(EXTRA + "AspectRatioX", 0f), in.getFloatExtra(EXTRA + "AspectRatioY", 0f));
            bitmap = limit(bitmap, in.getIntExtra(EXTRA + "MaxSizeX", 0), in.getIntExtra(EXTRA + "MaxSizeY", 0));
            int quality = Math.max(0, Math.min(100, in.getIntExtra(EXTRA + "CompressionQuality", 90)));
            String path = output.getPath() != null ? output.getPath().toLowerCase() : "";
            Bitmap.CompressFormat format = path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            try (OutputStream stream = "file".equals(output.getScheme())
                    ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
                if (stream == null || !bitmap.compress(format, quality, stream)) {
                    throw new IOException("Cannot write image to " + output);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA + "OutputUri", output));
        } catch (Exception e) {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA + "Error", e));
        }
        finish();
    }

    /** The largest centred part of bitmap with the ratio x:y (unchanged when no ratio is given). */
    private static Bitmap crop(Bitmap bitmap, float x, float y) {
        if (x <= 0 || y <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = w;
        int cropH = Math.round(w * y / x);
        if (cropH > h) {
            cropH = h;
            cropW = Math.round(h * x / y);
        }
        cropW = Math.max(1, Math.min(w, cropW));
        cropH = Math.max(1, Math.min(h, cropH));
        return Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
    }

    /** Scaled down, keeping the ratio, to fit maxX by maxY (0 means no limit on that side). */
    private static Bitmap limit(Bitmap bitmap, int maxX, int maxY) {
        float scale = 1f;
        if (maxX > 0) {
            scale = Math.min(scale, maxX / (float) bitmap.getWidth());
        }
        if (maxY > 0) {
            scale = Math.min(scale, maxY / (float) bitmap.getHeight());
        }
        if (scale >= 1f) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
