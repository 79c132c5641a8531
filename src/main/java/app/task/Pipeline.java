/*
 * Combines a result-producing callable with a binary function, plus a factory for stages.
 */
package app.task;

import binary.BinaryFunction;

public interface Pipeline<D, E, V> extends Result<V>, BinaryFunction<D, E, V> {

    Stage<D, E, V> createStage();

    interface Stage<D, E, V> extends Task, BinaryFunction<D, E, V> {

    }
}
