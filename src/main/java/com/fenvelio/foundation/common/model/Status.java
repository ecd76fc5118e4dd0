/*
 * Three-state result marker: success, error, or still loading.
 */
package com.fenvelio.foundation.common.model;

public enum Status
{
    SUCCESS,

    ERROR,

    LOADING
}
