/*
 * Builds Retrofit proxies over a freshly configured OkHttp client. One path serves JSON calls with
 * or without an access token, and another serves multipart uploads that always carry a token. Each
 * path adds an interceptor that rewrites headers on every outgoing request, plus an authenticator
 * that decides whether to resend after an authentication challenge. The authenticator uses
 * responseCount to stop at Constant.NUMBER_OF_RETRIES attempts. Gson from Utils converts bodies,
 * and the connect and read timeouts come from Constant in seconds. Nothing is cached, so each call
 * returns an independent client and proxy.
 */
package lk.amanabank.amana.net;

import java.util.concurrent.TimeUnit;

import lk.amanabank.amana.common.Constant;
import lk.amanabank.amana.common.Utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    /**
     * A null token selects the unauthenticated branch of the overload below.
     */
    public static <S> S createService(Class<S> serviceClass, String baseUrl) {
        return createService(serviceClass, null, baseUrl);
    }

    public static <S> S createService(Class<S> serviceClass, final AccessToken token, String baseUrl) {

        // a fresh builder per service so interceptors don't pile up across calls
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(Utils.getGson()));

        // With a token, every request is rewritten to send and accept JSON and to carry the token
        // type and access token as Authorization.
        if (token != null) {

            httpClient.addInterceptor(
                    chain -> {
                        Request original = chain.request();
                        // These headers replace any of the same name declared on the Api method.
                        // The method and body are carried over, so POST payloads survive the
                        // rebuild.
                        Request.Builder requestBuilder = original.newBuilder()
                                .header("Accept", "application/json")
                                .header("Content-Type", "application/json")
                                .header(
                                        "Authorization",
                                        token.getTokenType() + " " + token.getAccessToken()
                                )
                                .method(original.method(), original.body());
                        return chain.proceed(requestBuilder.build());
                    });

            httpClient.authenticator((route, response) -> {
                // responseCount counts this response plus all earlier ones in the retry chain.
                // With a limit of N, the request is therefore sent at most N times. After that,
                // returning null hands the last response back to the caller.
                if (responseCount(response) >= Constant.NUMBER_OF_RETRIES) {
                    //if authentication failed 3 times, give up. return null
                    return null;
                } else if (response.code() == 401) {
                    // Resends with the Authorization header rebuilt from the same token object's
                    // current values.
                    return response.request().newBuilder()
                            .header(
                                    "Authorization",
                                    token.getTokenType() + " " + token.getAccessToken()
                            )
                            .build();
                } else {
                    // Any other challenge resends the request unchanged, and it still counts
                    // toward the limit.
                    return response.request();
                }
            });

        } else {

            httpClient.addInterceptor(
                    chain -> {
                        Request original = chain.request();
                        // This is a plain substring match on the whole URL. Any URL containing
                        // "token" in its path or query is sent as a no-cache form post, and every
                        // other URL as JSON.
                        if (original.url().toString().contains("token")) {
                            Request request = original.newBuilder()
                                    .header("Content-Type", "application/x-www-form-urlencoded")
                                    .header("Cache-Control", "no-cache" )
                                    .method(original.method(), original.body())
                                    .build();
                            return chain.proceed(request);
                        } else {
                            Request request = original.newBuilder()
                                    .header("Accept", "application/json")
                                    .header("Content-Type", "application/json")
                                    .method(original.method(), original.body())
                                    .build();
                            return chain.proceed(request);
                        }
                    });

            // With no credentials to rebuild, a challenge just resends the same request until the
            // retry limit is reached.
            httpClient.authenticator((route, response) -> {
                if (responseCount(response) >= Constant.NUMBER_OF_RETRIES) {
                    //if authentication failed 3 times, give up. return null
                    return null;
                } else {
                    return response.request();
                }
            });
        }

        // Both timeouts are in seconds and apply only to this client.
        httpClient.connectTimeout(Constant.CONNECTION_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(Constant.READ_TIME_OUT, TimeUnit.SECONDS);
        OkHttpClient client = httpClient.build();
        Retrofit retrofit = builder.client(client).build();

        // Returns a proxy whose methods map onto the annotated endpoints of serviceClass.
        return retrofit.create(serviceClass);
    }

    /**
     * Upload variant. The token is read inside the interceptor and authenticator, so a null token
     * fails when a request is sent rather than here.
     */
    public static <S> S createServiceForUpload(
            Class<S> serviceClass,
            final AccessToken token,
            String baseUrl
    ) {

        // a fresh builder per service so interceptors don't pile up across calls
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(Utils.getGson()));

        httpClient.addInterceptor(
                chain -> {
                    Request original = chain.request();
                    // Forces Content-Type to multipart/form-data and adds no Accept header, unlike
                    // the JSON path.
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Content-Type", "multipart/form-data")
                            .header(
                                    "Authorization",
                                    token.getTokenType() + " " + token.getAccessToken()
                            )
                            .method(original.method(), original.body());
                    return chain.proceed(requestBuilder.build());
                });

        // Same retry policy as the authenticated JSON client: up to the limit, with a refreshed
        // Authorization header on 401.
        httpClient.authenticator((route, response) -> {
            if (responseCount(response) >= Constant.NUMBER_OF_RETRIES) {
                //if authentication failed 3 times, give up. return null
                return null;
            } else if (response.code() == 401) {
                return response.request().newBuilder()
                        .header(
                                "Authorization",
                                token.getTokenType() + " " + token.getAccessToken()
                        )
                        .build();
            } else {
                return response.request();
            }
        });

        httpClient.connectTimeout(Constant.CONNECTION_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(Constant.READ_TIME_OUT, TimeUnit.SECONDS);

        OkHttpClient client = httpClient.build();
        Retrofit retrofit = builder.client(client).build();

        return retrofit.create(serviceClass);
    }


    /**
     * Walks priorResponse links back to the first attempt. For example, a 401 received after two
     * resends has two prior responses, so the count is 3.
     */
    private static int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }

}
