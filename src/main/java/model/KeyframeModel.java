/*
 * Describes keyframes that can build an animation or report one static frame.
 */
package model;

import animation.KeyframeAnimation;
import java.util.List;

public interface KeyframeModel {
    KeyframeAnimation createAnimation();

    boolean hasSingleStaticFrame();

    List<?> keyframes();
}
