// Stand-in for the part type compared in pairs by the last lambda body.
package P5;

public interface k_2 {
}
