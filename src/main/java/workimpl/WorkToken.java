package workimpl;

// Names one start of a piece of work, for stopping it later.
public final class WorkToken {
    /**
     * Without an equals override, two tokens with the same workId are still different keys.
     */
    public final String workId;

    public WorkToken(String workId) {
        this.workId = workId;
    }
}
