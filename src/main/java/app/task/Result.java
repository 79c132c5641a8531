/*
 * Adds no members; a Result is a Callable parameterized by value type.
 */
package app.task;

public interface Result<V> extends Callable<V> {

}
