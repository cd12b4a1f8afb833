/*
 * Is handed the Coordinates of a node through onPositioned.
 */
package layoutapi;

public interface PositionListener {
    void onPositioned(Coordinates coordinates);
}
