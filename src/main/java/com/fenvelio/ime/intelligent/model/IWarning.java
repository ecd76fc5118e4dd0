/*
 * Callback interface with one no-argument method, onRefresh.
 */
package com.fenvelio.ime.intelligent.model;

public interface IWarning {
    void onRefresh();
}
