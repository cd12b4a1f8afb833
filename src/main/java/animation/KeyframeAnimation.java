package animation;

import frames.Keyframe;
import java.util.List;

/**
 * An animation over a property's keyframes.
 */
public abstract class KeyframeAnimation {

    public final List<Keyframe> keyframes;

    protected KeyframeAnimation(List<Keyframe> keyframes) {
        // The list is held as given, not copied.
        this.keyframes = keyframes;
    }
}
