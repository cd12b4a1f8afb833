package app.bridge;

import android.os.Handler;

/**
 * Counts whole seconds on the given handler's thread while started.
 */
public final class UiTimer implements Runnable {
    private final Handler handler;
    public int seconds;
    private boolean running;

    public UiTimer(Handler handler, int seconds) {
        this.handler = handler;
        this.seconds = seconds;
    }

    public void start() {
        // A second start while running must not add a second tick chain.
        if (!running) {
            running = true;
            // The first tick comes one second after start, so a stop within that second counts
            // nothing.
            handler.postDelayed(this, 1000);
        }
    }

    public void stop() {
        running = false;
        // Clearing running and removing the posted tick both stop counting at once.
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (running) {
            seconds++;
            handler.postDelayed(this, 1000);
        }
    }
}
