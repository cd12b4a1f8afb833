/*
 * Priority levels a task can carry, used as scheduling config keys.
 */
package tasks;

public enum TaskPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
