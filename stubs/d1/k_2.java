// Stand-in for the container composable of the loading indicator: records its modifier, then runs its content.
package d1;

import kotlin.jvm.functions.Function2;

public final class k_2 {
    private k_2() {
    }

    public static void a(Function2<Object, Object, Object> content, s0.l_2 modifier, Object alignment,
            h0.u_2 composer, int changed, int defaults) {
        composer.emit("Box", modifier);
        content.invoke(composer, 0);
    }
}
