package app.api;

import c.c.d.j_2;

import h.k0.c_2;
import h.t;
import h.x;

import j.a0;
import j.e0;
import j.i0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    public static e0 retrofit;

    public static e0 getRetrofit() {
        if (retrofit==null) {
            x.b_2 builder = new x.b_2();
            builder.y = c_2.a("timeout", 30, TimeUnit.MINUTES);
            builder.z = c_2.a("timeout", 30, TimeUnit.MINUTES);
            builder.A = c_2.a("timeout", 30, TimeUnit.SECONDS);
            x okClient = new x(builder);

            // Assemble the Retrofit instance with a Gson converter on top of the platform defaults
            a0 platform = a0.a;
            List converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            String baseUrl = AppUtils.baseUrl;
            i0.a(baseUrl, "baseUrl == null");
            t httpUrl = t.c(baseUrl);
            i0.a(httpUrl, "baseUrl == null");
            List<String> pathSegments = httpUrl.f;
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                String message = "baseUrl must end in /: " + httpUrl;
                throw new IllegalArgumentException(message);
            }
            i0.a(okClient, "client == null");
            i0.a(okClient, "factory == null");
            j_2 gson = new j_2();
            j.j0.a.a_2 gsonFactory = new j.j0.a.a_2(gson);
            i0.a(gsonFactory, "factory == null");
            converterFactories.add(gsonFactory);
            if (httpUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            Executor callbackExecutor = platform.a();
            ArrayList callAdapters = new ArrayList<>(callAdapterFactories);
            callAdapters.addAll(platform.a(callbackExecutor));
            int size = converterFactories.size() + 1;
            int capacity = platform.c() + size;
            ArrayList converters = new ArrayList<>(capacity);
            converters.add(new j.a_2());
            converters.addAll(converterFactories);
            converters.addAll(platform.b());
            List unmodifiableConverters = Collections.unmodifiableList(converters);
            List unmodifiableCallAdapters = Collections.unmodifiableList(callAdapters);
            retrofit = new e0(okClient, httpUrl, unmodifiableConverters, unmodifiableCallAdapters, callbackExecutor, false);
        }
        return retrofit;
    }
}
