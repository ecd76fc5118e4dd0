/*
 * Builds two Retrofit ServerAPI services that differ only in their OkHttp client's read timeout,
 * each created lazily on first access. Both clients run the same interceptor: it adds a bearer
 * Authorization header when a token is stored, and turns every non-2xx response into a thrown
 * ClientErrorException built from the JSON body. Callers therefore see either a successful
 * response or that exception.
 */
package com.fenvelio.ime.intelligent.network

import com.fenvelio.bean.model.BaseResponse
import com.fenvelio.ime.base.GlobalApp
import com.fenvelio.ime.intelligent.model.ClientErrorException
import com.fenvelio.ime.intelligent.model.GsonUtils
import com.fenvelio.ime.intelligent.model.UserPreference
import com.fenvelio.intelligent.R
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The one access point to the backend. The base URL is the system property "fenvelio.server", else
 * the string resource server_base_url; both services are built on first use. Each request carries
 * the stored access token; a non-2xx answer is the error envelope (BaseResponse) and is thrown as
 * ClientErrorException(code, message, envelope).
 */
object HttpEngine {
    val serverAPI: ServerAPI by lazy { create(client().build()) }

    /**
     * For the @Streaming calls: no read timeout, since an answer arrives piece by piece.
     */
    val streamingAPI: ServerAPI by lazy { create(client().readTimeout(0, TimeUnit.MILLISECONDS).build()) }

    private fun client() = OkHttpClient.Builder().addInterceptor { chain ->
        val builder = chain.request().newBuilder()
        // The token is read per request, so a new or cleared token applies to the next call
        // without rebuilding the clients; with no token the header is left off.
        UserPreference.get().token?.accessToken?.let { builder.header("Authorization", "Bearer $it") }
        val request = builder.build()
        val response = chain.proceed(request)
        if (response.isSuccessful) return@addInterceptor response
        val data = JsonParser.parseString(response.body?.string() ?: "")
        val error = GsonUtils.getInstance().parseObject(data.toString(), BaseResponse::class.java)
        // Envelope values win over the HTTP ones: a 403 whose body has no code and no message
        // becomes ClientErrorException(403, the status message, body).
        throw ClientErrorException(error?.code ?: response.code, error?.message ?: response.message, data)
            .apply { this.request = request.url.toString() }
    }

    private fun create(client: OkHttpClient): ServerAPI = Retrofit.Builder()
        .baseUrl(System.getProperty("fenvelio.server") ?: GlobalApp.getInstance().getString(R.string.server_base_url))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ServerAPI::class.java)
}
