/*
 * Supplies a value on each call to get.
 */
package providers;

public interface Source {
    Object get();
}
