/*
 * Holds the parsed contents of a Lottie animation: layers kept both in a list and indexed by id,
 * markers, image assets, fonts, glyphs, bounds, three float fields and a performance tracker.
 * Warnings are logged and also collected into a set. Helper methods derive a span and a duration
 * from the float fields, and look up markers by name and layers by id.
 */
package app.lottie;

import android.graphics.Rect;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.PerformanceTracker;
import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.Marker;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.utils.Logger;

public class LottieComposition {
    public final PerformanceTracker a = new PerformanceTracker();

    public final HashSet<String> b = new HashSet<>();
    public boolean n_3;
    public SparseArrayCompat<FontCharacter> g;
    public float l;
    public float m;
    public int o = 0;
    public float k;

    public List<Marker> f;
    public Map<String, LottieImageAsset> d;

    public Map<String, Font> e;

    public Map<String, List<Layer>> c_3;

    public LongSparseArray<Layer> h;

    /**
     * Each warning is logged every time it is reported, but the set keeps only one copy of any
     * repeated text.
     */
    public void a(String warning) {
        Logger.warning(warning);
        b.add(warning);
    }

    public List<Layer> i;

    /**
     * Divides the span from c() by m, scales it to milliseconds and truncates through a long cast;
     * for example, l=90, k=0 and m=30 give 3000.
     */
    public float b() {
        return (long) (c() / m * 1000.0F);
    }

    public float c() {
        return l - k;
    }

    public Rect j;

    /**
     * A linear scan that returns the first marker whose name matches, or null when none does.
     */
    public Marker d(String messageName) {
        f.size();
        for (int index = 0; index < f.size(); index++) {
            Marker marker = f.get(index);

            // a trailing carriage return is ignored when comparing
            boolean isMarker = marker.matchesName(messageName);

            if (isMarker) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Returns null instead of throwing when no layer has this id.
     */
    public Layer e(long id) {
        return h.get(id, null);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");

        Iterator<Layer> iterator = i.iterator();

        while (iterator.hasNext()) {
            Layer layer = iterator.next();
            sb.append(layer.toString("\t"));
        }
        return sb.toString();
    }
}
