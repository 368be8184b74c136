/*
 * Supplies the default result; GameAct methods call run() to continue with it.
 */
package app.bridge;

/**
 * The default (super) behaviour a delegate may continue with.
 */
@FunctionalInterface
public interface Completion<T> {
    T run();
}
