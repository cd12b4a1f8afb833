/*
 * Wraps the platform InputContentInfo built from a content URI, a description and a link URI; each
 * getter and requestPermission passes straight to it.
 */
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Content an input method offers (API 25 and up): a content URI with its description.
 */
public final class InputContentInfoImpl {
    private final InputContentInfo info;

    public InputContentInfoImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    public Uri getContentUri() {
        return info.getContentUri();
    }

    public ClipDescription getDescription() {
        return info.getDescription();
    }

    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    public void requestPermission() {
        info.requestPermission();
    }

    /**
     * Returns the wrapped platform object typed as Object, so callers cast it back to
     * InputContentInfo.
     */
    public Object getInputContentInfo() {
        return info;
    }
}
