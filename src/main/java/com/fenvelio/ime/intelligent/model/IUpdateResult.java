/*
 * Result callback: onSuccess receives a UserInfo, and onRecall receives a message string.
 */
package com.fenvelio.ime.intelligent.model;

public interface IUpdateResult {
    void onSuccess(UserInfo userInfo);
    void onRecall(String msg);
}
