/*
 * Holds a TimeSource that reads System.currentTimeMillis on every call.
 */
package time;

public final class TimeSources {

    public static final TimeSource wallClock = System::currentTimeMillis;

    private TimeSources() {
    }
}
