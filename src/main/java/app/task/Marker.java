/*
 * Empty generic interface with one type parameter and no methods.
 */
package app.task;

public interface Marker<T> {
}
