package contentinfo;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

public final class ViewSupport {
    /** Offers the content to the view; returns what it did not take, or null if it took it all. */
    public static ContentInfoData performReceiveContent(View view, ContentInfoData payload) {
        if (Build.VERSION.SDK_INT >= 31 && payload.platform != null) {
            ContentInfo remaining = view.performReceiveContent(payload.platform);
            // Null means all of it was taken. The same object means none was taken, so the payload
            // itself comes back; any other remainder is wrapped.
            return remaining == null ? null : remaining == payload.platform ? payload : new ContentInfoData(remaining);
        }
        // Below API 31 no receiver is registered, so nothing is taken.
        return payload;
    }
}
