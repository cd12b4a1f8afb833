/*
 * Collects the parts of content info in fields and packs them into a ContentInfoData that has no
 * platform object.
 */
package contentinfo;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/**
 * Builds content info below API 31, where there is no platform builder.
 */
public final class ContentInfoBuilderImpl implements ContentInfoBuilder {
    /**
     * clip and source have no setters here, so they stay null and 0 unless assigned directly.
     */
    public ClipData clip;
    public int source;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ContentInfoData build() {
        return new ContentInfoData(clip, source, linkUri, extras);
    }
}
