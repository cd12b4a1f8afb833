// Stand-in for Compose's VelocityTracker: the positions it was given.
package G0;

import java.util.ArrayList;

public final class c_2 {
    public final ArrayList<Long> positions = new ArrayList<>();
}
