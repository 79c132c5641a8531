/*
 * Declares a single no-argument call that returns an untyped Object.
 */
package app.task;

public interface Callable<R> {

    Object call();
}
