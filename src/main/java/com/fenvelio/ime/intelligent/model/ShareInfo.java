/*
 * Gson model with one "url" field. Gson uses this constructor, so a missing key leaves an empty
 * string instead of null.
 */
package com.fenvelio.ime.intelligent.model;

import com.google.gson.annotations.SerializedName;

public final class ShareInfo {

    public ShareInfo() {
        url = "";
    }

    public final String getUrl() {
        return this.url;
    }

    @SerializedName("url")
    private final String url;

}
