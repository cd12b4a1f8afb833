package vision.util;

import concurrent.ListenableFuture;
import futureadapter.Completer;
import futureadapter.Resolver;

public final class FutureAdapter {
    /** A new future, handed to the resolver through its completer; a resolver that throws fails it. */
    public static ListenableFuture getFuture(Resolver resolver) {
        Completer completer = new Completer();
        try {
            Object tag = resolver.attachCompleter(completer);
            // A null tag leaves the completer's tag as it was.
            if (tag != null) {
                completer.tag = tag;
            }
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }
}
