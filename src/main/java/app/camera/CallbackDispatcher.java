/*
 * Bundles several unrelated callbacks into one class, and the kind given to the constructor picks
 * the behaviour inside each interface method. As an image listener it takes the newest image from
 * the reader and closes it. As a dispatcher it routes a payload to one Emitter method. As a colour
 * handler it applies one of the two sRGB transfer curves or returns the value unchanged. As an
 * activity-result handler it passes the chosen Uris, or null, to MainActivity's static file
 * callback, or launches the camera once permission is granted; those paths dereference
 * MainActivity's static fields, which must already be set.
 */
package app.camera;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.web2native.MainActivity;

import java.util.List;
import java.util.Objects;

import cameraimpl.ImageAvailableListener;
import cameraimpl.ImageReaderProxy;
import color.ResultHandler;
import result.ResultCallback;
import events.Dispatchable;
import events.Emitter;
import events.Payload;
import handlers.SignalHandler;

public final class CallbackDispatcher implements ImageAvailableListener, ResultHandler, ResultCallback, Dispatchable, SignalHandler {
    /**
     * Each interface method switches on this value. A kind that one method has no case for falls
     * to that method's default branch.
     */
    public final int kind;

    public CallbackDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageHolder) {
        try {
            // Try-with-resources closes the acquired image right after logging it, so the image is
            // released; a null result simply skips close. The catch clause also covers an
            // IllegalStateException thrown by close.
            try (AutoCloseable image = imageHolder.acquireLatestImage()) {
                Log.d("ImageCapture", "Discarding ImageProxy which was inadvertently acquired: " + image);
            } catch (IllegalStateException e) {
                Log.e("ImageCapture", "Failed to acquire latest image.", e);
            }
        } catch (Throwable th) {
            // AutoCloseable.close() declares Exception; pass it on unchecked
            throw sneakyThrow(th);
        }
    }

    @Override
    public void dispatch(Emitter emitter, Payload payload) {
        // Kinds 7 to 9 forward the payload and 10 cancels; every other kind, including values
        // meant for the other methods, ends in onCompleted.
        switch (this.kind) {
            case 7:
                emitter.onStarted(payload);
                return;
            case 8:
                emitter.onUpdated(payload);
                return;
            case 9:
                emitter.onFinished(payload);
                return;
            case 10:
                emitter.onCancelled();
                return;
            default:
                emitter.onCompleted();
                return;
        }
    }

    @Override
    public double convertGamma(double value) {
        // Both curves work on the absolute value and restore the sign with copySign, so a negative
        // input mirrors its positive result.
        switch (this.kind) {
            case 12:
                double magnitude = value;
                if (magnitude < 0.0d) {
                    magnitude = -magnitude;
                }
                double divisor;
                // Above the threshold the power branch computes (m^(1/2.4) − 0.0521) / 0.9479: 0.5
                // gives 0.7492 − 0.0521 = 0.6971, then / 0.9479 ≈ 0.7354, and −0.5 gives −0.7354.
                // Below it the value is only divided by 0.0774, so 0.001 becomes about 0.0129.
                if (magnitude >= 0.0031308049535603718d) {
                    magnitude = Math.pow(magnitude, 0.4166666666666667d) - 0.05213270142180095d;
                    divisor = 0.9478672985781991d;
                } else {
                    divisor = 0.07739938080495357d;
                }
                return Math.copySign(magnitude / divisor, value);
            case 13:
                double absValue = value;
                if (absValue < 0.0d) {
                    absValue = -absValue;
                }
                // Reverses case 12. For 0.5, 0.9479 × 0.5 + 0.0521 = 0.5261, and 0.5261^2.4 ≈
                // 0.2140. Below 0.04045 the value is multiplied by 0.0774, so 0.02 becomes about
                // 0.00155.
                return Math.copySign(absValue >= 0.04045d ? Math.pow(0.9478672985781991d * absValue + 0.05213270142180095d, 2.4d)
                        : absValue * 0.07739938080495357d, value);
            default:
                return value;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 2: {
                Boolean granted = (Boolean) obj;
                WebView webView = MainActivity.webView;
                // Only a null result throws; nothing else is done for this kind.
                Objects.requireNonNull(granted);
                return;
            }
            case 3: {
                Uri uri = (Uri) obj;
                WebView webView = MainActivity.webView;
                // A non-null Uri is passed as a one-element array. A null result reports no
                // selection instead, and if that call throws, the stored callback is cleared so it
                // is not used again.
                if (uri != null) {
                    MainActivity.filePathCallback.onReceiveValue(new Uri[]{uri});
                } else {
                    try {
                        MainActivity.filePathCallback.onReceiveValue(null);
                    } catch (Exception e) {
                        MainActivity.filePathCallback = null;
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 4: {
                Uri uri = (Uri) obj;
                WebView webView = MainActivity.webView;
                if (uri != null) {
                    MainActivity.filePathCallback.onReceiveValue(new Uri[]{uri});
                } else {
                    try {
                        MainActivity.filePathCallback.onReceiveValue(null);
                    } catch (Exception e) {
                        MainActivity.filePathCallback = null;
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 5: {
                List list = (List) obj;
                WebView webView = MainActivity.webView;
                if (list != null) {
                    // The list is copied into a Uri array in list order; an empty list gives an
                    // empty array.
                    MainActivity.filePathCallback.onReceiveValue((Uri[]) list.toArray(new Uri[list.size()]));
                } else {
                    try {
                        MainActivity.filePathCallback.onReceiveValue(null);
                    } catch (Exception e) {
                        MainActivity.filePathCallback = null;
                        e.printStackTrace();
                    }
                }
                return;
            }
            default: {
                Boolean granted = (Boolean) obj;
                WebView webView = MainActivity.webView;
                // Unboxing a null result here would throw NullPointerException.
                if (granted) {
                    String photoPath = MainActivity.cameraPhotoPath;
                    if (photoPath != null) {
                        MainActivity.cameraLauncher.launch(photoPath);
                        return;
                    } else {
                        // With no stored photo path, the launcher is started with an empty string
                        // instead.
                        MainActivity.cameraLauncher.launch("");
                        return;
                    }
                }
                // On denial the pending callback is first answered with no selection and then the
                // user is asked to grant permission; if answering throws, the callback is cleared.
                try {
                    MainActivity.filePathCallback.onReceiveValue(null);
                } catch (Exception e) {
                    MainActivity.filePathCallback = null;
                    e.printStackTrace();
                }
                Toast.makeText(MainActivity.context, "Please allow camera permission for capturing", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
