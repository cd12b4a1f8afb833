/*
 * Holds one Controller, set once at construction with no null check.
 */
package core;

public final class Host {

    public final Controller controller;

    public Host(Controller controller) {
        this.controller = controller;
    }
}
