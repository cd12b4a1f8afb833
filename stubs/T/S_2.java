// Stand-in for Compose's ScrollScope: a scrolls by a delta and answers the part consumed.
package T;

public interface S_2 {
    float a(float delta);
}
