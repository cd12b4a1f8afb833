/*
 * A one-argument function that only insists on a non-null WebView argument and returns Unit;
 * INSTANCE is a shared instance of it.
 */
package app.connect.web;

import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpWebViewAction extends Lambda implements Function1 {
    public static final NoOpWebViewAction INSTANCE = new NoOpWebViewAction(1);

    public NoOpWebViewAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a WebView fails the cast, and null fails the check; both throw.
        Intrinsics.checkNotNullParameter((WebView) obj, "it");
        return Unit.INSTANCE;
    }
}
