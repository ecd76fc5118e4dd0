/*
 * Gson model for the "client_config" object inside ClientConfigResponse, holding advert configs,
 * share settings and template models. Gson fills the fields by reflection and there are no
 * setters, so a field stays null when the JSON omits it.
 */
package com.fenvelio.ime.intelligent.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class ClientConfig {
    public final List<AdvertConfig> getAdvertConfigs() {
        return advertConfigs;
    }

    public final Share getShare() {
        return share;
    }

    public final List<GptType> getTemplateModels() {
        return templateModels;
    }

    @SerializedName("advert_configs")
    private List<AdvertConfig> advertConfigs;
    @SerializedName("share_config")
    private Share share;
    @SerializedName("template_models")
    private List<GptType> templateModels;

}
