package app.bridge;

import kotlinx.serialization.KSerializer;

/**
 * Returns the shared NoInternetDataSerializer instance for NoInternetData.
 */
public final class NoInternetDataCompanion {
    public final KSerializer serializer() {
        return NoInternetDataSerializer.INSTANCE;
    }
}
