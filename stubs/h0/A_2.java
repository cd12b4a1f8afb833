// Stand-in for Compose's CompositionImpl: X flags that it holds invalid scopes.
package h0;

public final class A_2 {
    public boolean X;
}
