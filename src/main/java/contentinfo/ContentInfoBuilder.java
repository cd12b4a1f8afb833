package contentinfo;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the content handed to a view to receive.
 */
public interface ContentInfoBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    /**
     * Makes the content from the values set so far.
     */
    ContentInfoData build();
}
