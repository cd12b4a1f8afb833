/*
 * Copies six values from a MetricsSnapshotBuilder into final Long fields. A builder value of
 * another type throws ClassCastException, and null is copied as null.
 */
package vision.util;

public final class MetricsSnapshot {
    public final Long firstValue;
    public final Long secondValue;
    public final Long thirdValue;
    public final Long fourthValue;
    public final Long fifthValue;
    public final Long sixthValue;

    public MetricsSnapshot(MetricsSnapshotBuilder builder) {
        this.firstValue = (Long) builder.firstValue;
        this.secondValue = (Long) builder.secondValue;
        this.thirdValue = (Long) builder.thirdValue;
        this.fourthValue = (Long) builder.fourthValue;
        this.fifthValue = (Long) builder.fifthValue;
        this.sixthValue = (Long) builder.sixthValue;
    }
}
