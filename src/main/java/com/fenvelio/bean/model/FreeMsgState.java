/*
 * Mutable holder pairing a flag for showing a free-message notice with a free-message count; both
 * stay false and zero until a setter is called.
 */
package com.fenvelio.bean.model;

public final class FreeMsgState {
    private boolean showFreeMsg;
    private int freeMsgCount;

    public FreeMsgState() {
    }

    public boolean getShowFreeMsg() {
        return showFreeMsg;
    }
    public void setShowFreeMsg(boolean showFreeMsg) {
        this.showFreeMsg = showFreeMsg;
    }
    public int getFreeMsgCount() {
        return freeMsgCount;
    }
    public void setFreeMsgCount(int freeMsgCount) {
        this.freeMsgCount = freeMsgCount;
    }
}
