/*
 * Top-level Gson model whose only field maps the JSON "client_config" object to ClientConfig.
 */
package com.fenvelio.ime.intelligent.model;

import com.google.gson.annotations.SerializedName;

public final class ClientConfigResponse {
    public final ClientConfig getClientConfig() {
        return clientConfig;
    }

    @SerializedName("client_config")
    private ClientConfig clientConfig;

}
