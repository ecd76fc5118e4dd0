/*
 * Event passed through Operation: an int type from OperationType plus an optional payload. The
 * one-argument constructor leaves the payload null.
 */
package com.fenvelio.ime.intelligent.model;

public class OperationResult<T> {
    private int type;
    private T result;

    public OperationResult(int type) {
        this(type, null);
    }

    public OperationResult(int type, T result) {
        this.type = type;
        this.result = result;

    }

    public T getResult() {
        return result;
    }

    public int getType() {
        return type;
    }


}
