/*
 * Listener that Operation invokes with results whose type equals getType.
 */
package com.fenvelio.ime.intelligent.model;

public interface ICallback<T> {
    int getType();
    void call(OperationResult<T> result);
}
