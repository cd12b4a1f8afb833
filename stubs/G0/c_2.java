// Stand-in for Compose's VelocityTracker: the samples it was given.
package G0;

import java.util.ArrayList;

public final class c_2 {
    public final ArrayList<Long> times = new ArrayList<>();
    public final ArrayList<Long> positions = new ArrayList<>();
}
