package work;

// A worker result asking for the work to be run again later.
public final class Retry {
}
