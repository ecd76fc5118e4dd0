/*
 * Callback interface with a single no-argument method, callNext, returning nothing.
 */
package com.fenvelio.ime.intelligent.model;

public interface IGuideCallback {
    void callNext();
}
