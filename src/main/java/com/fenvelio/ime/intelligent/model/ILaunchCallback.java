/*
 * Callback interface: onCallNext takes an int id, jumpToVip takes nothing, and getOrigin returns a
 * string.
 */
package com.fenvelio.ime.intelligent.model;

public interface ILaunchCallback {

    void onCallNext(int fromId);

    void jumpToVip();

    String getOrigin();
}
