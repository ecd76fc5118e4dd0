/*
 * Model pairing a Token with a UserInfo. UserPreference stores the nested Token as JSON in the
 * USER group and reads it back to decide login state.
 */
package com.fenvelio.ime.intelligent.model;

public class LoginResponse {


    private Token token;
    private UserInfo user;

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public static class Token {

        /**
         * The snake-case name lets Gson's default field naming match the JSON key access_token
         * without an annotation.
         */
        private String access_token;

        public String getAccessToken() {
            return access_token;
        }

        public void setAccessToken(String accessToken) {
            this.access_token = accessToken;
        }
    }
}
