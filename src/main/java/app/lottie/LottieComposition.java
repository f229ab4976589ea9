package app.lottie;

import android.graphics.Rect;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LottieComposition {
    public final s a = new s();

    public final HashSet<String> b = new HashSet<>();
    public boolean n_3;
    public g0.e.i<n.b.a.z.d> g;
    public float l;
    public float m;
    public int o = 0;
    public float k;

    public List<n.b.a.z.h> f;
    public Map<String, k> d;

    public Map<String, n.b.a.z.c> e;

    public Map<String, List<n.b.a.z.l.e>> c_3;

    public g0.e.e<n.b.a.z.l.e> h;

    /**
     * Each warning is logged and also kept; a repeated warning is stored only once.
     */
    public void a(String warning) {
        n.b.a.c0.c.b(warning);
        b.add(warning);
    }

    public List<n.b.a.z.l.e> i;

    /**
     * Computes (l - k) / m * 1000, truncated by the long cast. For example l=90, k=30, m=30 gives
     * 2000. When m is 0 the cast yields Long.MAX_VALUE.
     */
    public float b() {
        return (long) (c() / m * 1000.0F);
    }

    public float c() {
        return l - k;
    }

    public Rect j;

    /**
     * Case-insensitive search that returns the first match in f, or null when none matches.
     */
    public n.b.a.z.h d(String messageName) {
        f.size();
        for (int index = 0; index < f.size(); index++) {
            n.b.a.z.h marker = f.get(index);

            boolean isMarker = false;


            if (marker.a.equalsIgnoreCase(messageName)) {
                isMarker = true;
            } else if (marker.a.endsWith("\r")) // a trailing carriage return is ignored when comparing
            {

                String strippedTag = marker.a.substring(0, marker.a.length() - 1);
                if (strippedTag.equalsIgnoreCase(messageName)) {
                    isMarker = true;
                }
            }

            if (isMarker) {
                return marker;
            }
        }
        return null;
    }

    public n.b.a.z.l.e e(long id) {
        return h.h(id, null);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");

        Iterator<n.b.a.z.l.e> iterator = i.iterator();

        while (iterator.hasNext()) {
            n.b.a.z.l.e layer = iterator.next();
            sb.append(layer.a("\t"));
        }
        return sb.toString();
    }
}
