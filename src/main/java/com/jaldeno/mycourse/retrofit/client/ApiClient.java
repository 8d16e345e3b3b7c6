/*
 * Builds the Retrofit and OkHttp clients lazily, each once per instance, and creates the service
 * interface named by the subclass's type argument. getApiService calls getClient, which calls
 * getRequestClient on first use. The OkHttp client has 60-second connect and read timeouts, and
 * Jackson converts bodies. The caches are instance fields, so each new client object builds its
 * own pair.
 */
package com.jaldeno.mycourse.retrofit.client;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiClient<T> {

    /**
     * The system property mycourse.baseUrl, read when the client is built, points it elsewhere.
     */
    private static final String BASE_URL = "https://www.backend.example/app/controller/";

    protected Retrofit retrofit;
    private OkHttpClient okHttpClient;

    public Retrofit getClient() {

        // The base URL property is read only on this first build; later changes to it do not
        // affect this instance.
        if (retrofit == null)
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("mycourse.baseUrl", BASE_URL))
                    .client(getRequestClient())
                    .addConverterFactory(JacksonConverterFactory.create())
                    .build();

        return retrofit;
    }

    protected OkHttpClient getRequestClient() {

        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The interceptor rebuilds each request with no changes and passes it on.
            builder.addInterceptor(chain -> {
                Request original = chain.request();

                Request request = original.newBuilder().build();

                return chain.proceed(request);
            });
            okHttpClient = builder.readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public T getApiService() {

        // The service interface is the type argument of the concrete subclass
        Type superclass = getClass().getGenericSuperclass();
        // For CourseApiClient the generic superclass is ApiClient<CourseApiService>, so tClass
        // becomes CourseApiService. A direct ApiClient instance or a deeper subclass has no
        // parameterized superclass, so tClass stays null and create fails.
        Class<T> tClass = null;
        if (superclass instanceof ParameterizedType)
            tClass = (Class<T>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
        return getClient().create(tClass);
    }
}
