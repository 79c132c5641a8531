/*
 * Joins Callable and Invocable under one type and adds no members.
 */
package app.task;

import callback.Invocable;

public interface Task<R> extends Callable<R>, Invocable<R>  {

}
