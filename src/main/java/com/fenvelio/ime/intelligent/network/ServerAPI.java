/*
 * Declares the client's HTTP endpoints as a Retrofit interface, from which Retrofit generates the
 * code that builds each request and parses its response. The paths have no leading slash, so they
 * resolve against the base URL of the Retrofit instance that creates this interface. Query maps
 * become URL query parameters, and bodies are serialized by the configured converter. Each method
 * returns an RxJava Observable or Single, which sends its request when subscribed.
 */
package com.fenvelio.ime.intelligent.network;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

import com.fenvelio.ime.intelligent.model.Categories;
import com.fenvelio.ime.intelligent.model.ClientConfigResponse;
import com.fenvelio.ime.intelligent.model.ConversationHistoryResponse;
import com.fenvelio.ime.intelligent.model.ConversationResponse;
import com.fenvelio.ime.intelligent.model.FreeMsgInfo;
import com.fenvelio.ime.intelligent.model.LoginResponse;
import com.fenvelio.ime.intelligent.model.MessageResponse;
import com.fenvelio.ime.intelligent.model.ShareInfo;
import com.fenvelio.ime.intelligent.model.TemplateAnswer;
import com.fenvelio.ime.intelligent.model.TemplateSamples;
import com.fenvelio.ime.intelligent.model.Templates;
import com.fenvelio.ime.intelligent.model.User;

import okhttp3.ResponseBody;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

public interface ServerAPI {
    @POST("google_login")
    Observable<LoginResponse> login(@Body Map<String, String> params);

    @POST("guest_login")
    Observable<LoginResponse> guestLogin(@Body Map<String, String> params);

    @POST("logout")
    Observable<LoginResponse> logout(@Body Map<String, String> params);

    @GET("self")
    Observable<User> fetchUserProfile(@QueryMap Map<String, String> params);

    @GET("template_categories")
    Observable<Categories> fetchCategories(@QueryMap HashMap<String, String> params);

    @GET("system_template_list")
    Observable<Templates> fetchSystemTemplates(@QueryMap HashMap<String, String> params);

    @GET("template_samples")
    Observable<TemplateSamples> fetchTemplateSamples(@QueryMap HashMap<String, String> params);

    /**
     * Reads the user's templates with query parameters, while the POST to the same path sends its
     * data as a body; both parse into Templates.
     */
    @GET("template_list")
    Observable<Templates> getTemplatesByUser(@QueryMap HashMap<String, String> params);

    @POST("template_list")
    Observable<Templates> postTemplatesByUser(@Body HashMap<String, Object> params);

    /**
     * Takes no parameters, so the request carries no query string.
     */
    @GET("conversations")
    Observable<ConversationHistoryResponse> fetchConversations();

    /**
     * The cid argument replaces the path placeholder, and the Single emits either one parsed
     * MessageResponse or an error.
     */
    @GET("conversation/{cid}/messages")
    Single<MessageResponse> fetchMessages(@Path("cid") String cid, @QueryMap HashMap<String, Object> params);

    @POST("conversation")
    Observable<ConversationResponse> startConversation(@Body HashMap<String, Object> params);

    @POST("conversation/{cid}/message")
    @Streaming
    Observable<ResponseBody> processTemplateInConversation(
            @Path("cid") String cid, @Body HashMap<String, Object> params);

    /**
     * Uses the same endpoint as processTemplateV2, but here the whole response is read and parsed
     * into a TemplateAnswer.
     */
    @POST("template/run")
    Observable<TemplateAnswer> processTemplate(@Body HashMap<String, Object> params);

    @POST("template/run")
    @Streaming
    Observable<ResponseBody> processTemplateV2(@Body HashMap<String, Object> params);

    /**
     * Sends its parameters as a query map, since this DELETE declares no body.
     */
    @DELETE("conversation/{cid}")
    Observable<ConversationResponse> deleteConversation(@Path("cid") String cid, @QueryMap HashMap<String, Object> params);

    @GET("remain_quota")
    Observable<FreeMsgInfo> fetchFreeMsgInfo(@QueryMap HashMap<String, Object> params);

    @GET("config")
    Single<ClientConfigResponse> fetchClientConfig(@QueryMap HashMap<String, Object> params);

    @POST("google_order")
    Observable<String> checkPayment(@Body Map<String, String> params);

    @POST("restore_google_subscription")
    Observable<Object> restoreGoogleSubscription(@Body Map<String, String> params);

    @POST("user/remove")
    Observable<Object> removeUser(@Body Map<String, String> params);

    @POST("share")
    Observable<ShareInfo> createShare(@Body Map<String, String> params);

    /**
     * The share token is placed into the path, and the body map carries any other fields.
     */
    @POST("share/{token}/open")
    Observable<ShareInfo> openShare(@Path("token") String token, @Body Map<String, String> params);

}
