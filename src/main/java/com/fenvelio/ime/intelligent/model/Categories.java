/*
 * Gson model that wraps the JSON field "categories" as a list of Category. The setter returns this
 * so calls can be chained, and serialVersionUID is fixed at 1.
 */
package com.fenvelio.ime.intelligent.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Categories implements Serializable {
    @SerializedName("categories")
    private java.util.List<Category> categories;

    public java.util.List<Category> getCategories() {
        return this.categories;
    }

    public Categories setCategories(java.util.List<Category> categories) {
        this.categories = categories;
        return this;
    }

    private static final long serialVersionUID = 1L;
}
