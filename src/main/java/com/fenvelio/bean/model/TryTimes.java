/*
 * Holds a try count that starts at zero; the setter returns this so calls can chain.
 */
package com.fenvelio.bean.model;

public class TryTimes {
    private int tryTimes = 0;

    public int getTryTimes() {
        return tryTimes;
    }

    public TryTimes setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
        return this;
    }
}
