/*
 * Holds content either as a platform ContentInfo with its parts copied out, or as the parts alone
 * with platform null.
 */
package contentinfo;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Content for a view to receive: a platform ContentInfo (API 31 and up) or its parts.
 */
public final class ContentInfoData {
    public final ContentInfo platform;
    public final ClipData clip;
    public final int source;
    public final Uri linkUri;
    public final Bundle extras;

    /**
     * Needs API 31, where ContentInfo exists; the parts are read once here.
     */
    public ContentInfoData(ContentInfo platform) {
        this.platform = platform;
        this.clip = platform.getClip();
        this.source = platform.getSource();
        this.linkUri = platform.getLinkUri();
        this.extras = platform.getExtras();
    }

    public ContentInfoData(ClipData clip, int source, Uri linkUri, Bundle extras) {
        // A null platform makes ViewSupport skip the platform receive path and return the payload
        // untaken.
        this.platform = null;
        this.clip = clip;
        this.source = source;
        this.linkUri = linkUri;
        this.extras = extras;
    }
}
