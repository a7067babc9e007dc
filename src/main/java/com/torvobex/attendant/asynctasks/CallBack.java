/*
 * Single-method callback through which a finished request hands its result, typed as Object, to
 * the caller.
 */
package com.torvobex.attendant.asynctasks;

public interface CallBack 
{
	void requestCompleted(Object r);
}
