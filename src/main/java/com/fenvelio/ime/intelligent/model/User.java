/*
 * Wrapper holding one UserInfo; setUser returns this so calls can be chained.
 */
package com.fenvelio.ime.intelligent.model;

public class User {
    UserInfo user;

    public UserInfo getUser() {
        return user;
    }

    public User setUser(UserInfo user) {
        this.user = user;
        return this;
    }

}
