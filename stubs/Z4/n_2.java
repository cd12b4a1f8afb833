// Stand-in for the app's composable singletons: O is the loading indicator content.
package Z4;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class n_2 {
    private n_2() {
    }

    public static final Function2<Object, Object, Object> O = (composer, changed) -> {
        ((h0.u_2) composer).emit("CircularProgressIndicator");
        return Unit.INSTANCE;
    };
}
