package scheduling;

/**
 * Device conditions a scheduled job waits for.
 */
public enum JobFlag {
    /**
     * Wait until the device is on an unmetered network.
     */
    NETWORK_UNMETERED,
    /**
     * Wait until the device is idle.
     */
    DEVICE_IDLE
}
