package animation;

import frames.Keyframe;
import java.util.List;

/**
 * A path animation through every keyframe.
 */
public final class ListAnimation extends KeyframeAnimation {

    /**
     * Unlike KindedAnimation, it carries no kind: the class itself marks a path.
     */
    public ListAnimation(List<Keyframe> keyframes) {
        super(keyframes);
    }
}
