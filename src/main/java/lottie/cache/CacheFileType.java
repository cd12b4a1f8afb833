package lottie.cache;

/**
 * Kinds of files kept in the network cache; the extension carries its leading dot.
 */
public enum CacheFileType {
    /**
     * Extensions include the dot, so append directly: name + extension.
     */
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz");

    public final String extension;

    CacheFileType(String extension) {
        this.extension = extension;
    }
}
