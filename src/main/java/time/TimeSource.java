/*
 * Supplies a current time as a long through getTime.
 */
package time;

public interface TimeSource {
    long getTime();
}
