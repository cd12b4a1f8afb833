package app.bridge;

/**
 * Marker for the bridge's observed state; MultiCallback kind 9 only checks that one is present.
 */
public final class BridgeState {
}
