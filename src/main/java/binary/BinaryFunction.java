package binary;

/**
 * A two-argument function type from D and E to V; it declares no members.
 */
public interface BinaryFunction<D, E, V> {
}
