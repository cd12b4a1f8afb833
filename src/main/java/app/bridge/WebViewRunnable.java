/*
 * Starts or stops the owner's UiTimer: kind 0 starts it and any other kind stops it. Either path
 * first creates the timer on WebBridge.mainHandler if the owner has none, so a stop that comes
 * before any start still builds a timer and never meets null.
 */
package app.bridge;

public final class WebViewRunnable implements Runnable {
    public final int kind;
    public final WebBridge owner;

    public WebViewRunnable(WebBridge owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                WebBridge ownerBridge = owner;
                if (ownerBridge.timer == null) {
                    ownerBridge.timer = new UiTimer(WebBridge.mainHandler, 0);
                }
                ownerBridge.timer.start();
                return;
            }
            default: {
                WebBridge ownerBridge = owner;
                if (ownerBridge.timer == null) {
                    ownerBridge.timer = new UiTimer(WebBridge.mainHandler, 0);
                }
                ownerBridge.timer.stop();
                return;
            }
        }
    }
}
