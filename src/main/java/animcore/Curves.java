package animcore;

/**
 * Damped spring of unit mass per vector component: x'' + 2*ratio*w*x' + w*w*x = 0, w = sqrt(stiffness),
 * x = value - target. Times are in nanoseconds.
 */
public abstract class Curves {

    // Below this distance from the target a component counts as settled.
    public static final float DEFAULT_THRESHOLD = 0.01f;
    // An undamped spring never settles; its duration stops here.
    private static final long MAX_DURATION_MS = 100_000L;

    public final float dampingRatio;
    public final float stiffness;

    protected Curves(float dampingRatio, float stiffness) {
        // A ratio of 0 (undamped) is allowed. A stiffness of 0 would make w and wd zero, and b
        // divides by wd.
        if (dampingRatio < 0f || stiffness <= 0f) {
            throw new IllegalArgumentException("Spring needs ratio >= 0 and stiffness > 0");
        }
        this.dampingRatio = dampingRatio;
        this.stiffness = stiffness;
    }

    public abstract float threshold(int index);

    public float valueFromNanos(int index, long playTimeNanos, float initial, float target, float velocity) {
        // Nanoseconds become seconds. solve works on displacement, so the target is added back.
        return target + (float) solve(playTimeNanos / 1e9, initial - target, velocity)[0];
    }

    public float velocityFromNanos(int index, long playTimeNanos, float initial, float target, float velocity) {
        return (float) solve(playTimeNanos / 1e9, initial - target, velocity)[1];
    }

    // The time after which the component stays within its threshold, sampled every millisecond.
    public long durationNanos(int index, float initial, float target, float velocity) {
        double threshold = threshold(index);
        long lastOutside = -1;
        // Up to 100,001 samples per call. Only the last one found outside the threshold counts.
        for (long ms = 0; ms <= MAX_DURATION_MS; ms++) {
            if (Math.abs(solve(ms / 1000.0, initial - target, velocity)[0]) >= threshold) {
                lastOutside = ms;
            }
        }
        // The result is one millisecond past the last sample outside the threshold. For example, a
        // last outside sample at 249 ms gives 250,000,000 ns. If no sample is ever outside, the
        // result is 1,000,000 ns, not 0.
        return (lastOutside + 1) * 1_000_000L;
    }

    // Displacement and velocity at time t (seconds) from displacement x0 and velocity v0.
    private double[] solve(double t, double x0, double v0) {
        // w is the natural frequency in rad/s. For example, a stiffness of 100 gives w = 10.
        double w = Math.sqrt(stiffness);
        double z = dampingRatio;
        // Underdamped: the motion oscillates at frequency wd inside a decaying envelope.
        if (z < 1.0) {
            double wd = w * Math.sqrt(1.0 - z * z);
            double b = (v0 + z * w * x0) / wd;
            double decay = Math.exp(-z * w * t);
            double cos = Math.cos(wd * t);
            double sin = Math.sin(wd * t);
            double x = decay * (x0 * cos + b * sin);
            double v = decay * ((b * wd - z * w * x0) * cos - (x0 * wd + z * w * b) * sin);
            return new double[] {x, v};
        }
        // Critically damped: this is the fastest return without overshooting more than once.
        if (z == 1.0) {
            double b = v0 + w * x0;
            double decay = Math.exp(-w * t);
            return new double[] {(x0 + b * t) * decay, (b - w * (x0 + b * t)) * decay};
        }
        // Overdamped: both roots are real and negative, so there is no oscillation.
        double root = w * Math.sqrt(z * z - 1.0);
        double r1 = -z * w + root;
        double r2 = -z * w - root;
        double c2 = (r1 * x0 - v0) / (r1 - r2);
        double c1 = x0 - c2;
        double e1 = Math.exp(r1 * t);
        double e2 = Math.exp(r2 * t);
        return new double[] {c1 * e1 + c2 * e2, c1 * r1 * e1 + c2 * r2 * e2};
    }
}
