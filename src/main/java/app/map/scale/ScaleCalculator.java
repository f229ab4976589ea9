package app.map.scale;

public final class ScaleCalculator {
    public static final int[] METRIC_STEPS = new int[]{
            1, // 1 m
            2, // 2 m
            5, // 5 m
            10, // 10 m
            20, // 20 m
            50, // 50 m
            100, // 100 m
            200, // 200 m
            500, // 500 m
            1000, // 1 km
            2_000, // 2 km
            5_000, // 5 km
            10_000, // 10 km
            20_000, // 20 km
            50_000, // 50 km
            100_000, // 100 km
            200_000, // 200 km
            500_000, // 500 km
            1000_000, // 1000 km
            2000_000, // 2000 km
    };

    public static final int[] IMPERIAL_STEPS = new int[]{
            1, // 1 ft
            2, // 2 ft
            5, // 5 ft
            10, // 10 ft
            20, // 20 ft
            50, // 50 ft
            100, // 100 ft
            200, // 200 ft
            500, // 500 ft
            1_000, // 1000 ft
            2_000, // 2000 ft
            5280, // 1 mile
            5280 * 2, // 2 miles
            5280 * 5, // 5 miles
            5280 * 10, // 10 miles
            5280 * 20, // 20 miles
            5280 * 50, // 50 miles
            5280 * 100, // 100 miles
            5280 * 200, // 200 miles
            5280 * 500, // 500 miles
            5280 * 1_000, // 1000 miles
            5280 * 2_000, // 2000 miles

    };

    public final float density;

    public int[] steps;
    public int minWidth;
    public boolean useImperial;

    public double resolution;
    public float zoom;
    public double latitude;

    public ScaleCalculator(float density) {
        this.density = density;
        this.steps = METRIC_STEPS;
        this.resolution = 156543.03;
        this.zoom = -1f;
        this.latitude = -100;
    }

    public final ScaleLabel setImperial(boolean enabled) {
        this.useImperial = enabled;

        if (enabled) {
            this.resolution = 513592.62;
            this.steps = IMPERIAL_STEPS;
        } else {
            this.resolution = 156543.03;
            this.steps = METRIC_STEPS;
        }

        return computeScale(this.zoom, this.latitude);
    }

    public final ScaleLabel computeScale(float zoom, double latitude) {
        if (zoom < 0 || Math.abs(latitude) > 90) return null;

        // The correct formula for Google maps is the following:
        // Resolution => R = (156543.03 * cos (latitude)) / (2^zoom)
        // Pixels per metre => PPM = 1.0 / R

        final double res = resolution / density;
        final double R = (res * Math.cos(Math.PI * latitude / 180.0)) / Math.pow(2.0, zoom);

        // Now attempt to fit the scale on our rule. Start from the largest one
        int fitting = 1, index = steps.length;
        double width;
        do {
            fitting = steps[--index];
            width = Math.abs(fitting / R);
        } while (width > minWidth && index > 0);

        // Now we memorize the values and the result
        this.zoom = zoom;
        this.latitude = latitude;

        String label;
        if (useImperial) {
            label = fitting < 5280 ? (fitting + " ft") : ((fitting / 5280) + " mi");
        } else {
            label = fitting < 1000 ? (fitting + " m") : ((fitting / 1000) + " km");
        }
        return new ScaleLabel(label, (float)width);
    }
}
