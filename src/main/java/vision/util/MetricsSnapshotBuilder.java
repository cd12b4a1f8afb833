package vision.util;

/**
 * The six values a MetricsSnapshot copies, set one by one before it is built.
 */
public final class MetricsSnapshotBuilder {
    /**
     * Each field starts null and stays null until it is set.
     */
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public Object fourthValue;
    public Object fifthValue;
    public Object sixthValue;
}
