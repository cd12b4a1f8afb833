package animation;

import frames.Keyframe;
import java.util.List;

/**
 * A keyframe animation of a fixed kind; kind 1 is the point animation.
 */
public final class KindedAnimation extends KeyframeAnimation {

    /**
     * Kind 1 marks the point animation. This class names no other kind.
     */
    public final int kind;

    public KindedAnimation(int kind, List<Keyframe> keyframes) {
        super(keyframes);
        this.kind = kind;
    }
}
