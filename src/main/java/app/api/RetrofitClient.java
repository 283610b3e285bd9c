/*
 * Lazily builds one shared Retrofit instance on an OkHttp client with Gson conversion, rooted at
 * AppUtils.baseUrl, and returns that same instance on every later call.
 */
package app.api;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    public static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        // The instance is created only on the first call; later calls return it unchanged.
        if (retrofit==null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connecting and reading time out after thirty minutes, writing after thirty seconds.
            builder.connectTimeout(30, TimeUnit.MINUTES);
            builder.readTimeout(30, TimeUnit.MINUTES);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            OkHttpClient okClient = builder.build();

            // Assemble the Retrofit instance with a Gson converter on top of the platform defaults
            String baseUrl = AppUtils.baseUrl;
            Gson gson = new Gson();
            GsonConverterFactory gsonFactory = GsonConverterFactory.create(gson);
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(okClient).addConverterFactory(gsonFactory).build();
        }
        return retrofit;
    }
}
