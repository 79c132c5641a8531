package callback;

/**
 * A type that can be invoked for a result R; it declares no members.
 */
public interface Invocable<R> {
}
