package files;

import android.content.Context;

/**
 * Gives the context whose cache directory holds the network cache.
 */
public final class CacheDirProvider {

    /**
     * Stored as passed; this class resolves no directory itself.
     */
    public final Context context;

    public CacheDirProvider(Context context) {
        this.context = context;
    }
}
