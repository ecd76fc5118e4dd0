/*
 * Gson model that wraps the JSON "templates" array as a list of Template, readable only through
 * getTemplates.
 */
package com.fenvelio.ime.intelligent.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class Templates {

    public final List<Template> getTemplates() {
        return this.templates;
    }

    @SerializedName("templates")
    private List<Template> templates;

}
