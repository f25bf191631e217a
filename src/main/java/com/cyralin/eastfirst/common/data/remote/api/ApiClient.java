/*
 * create lazily builds one Retrofit on first use and then makes every service from it. All
 * services share the base address ServerConstants.DOMAIN plus a slash.
 */
package com.cyralin.eastfirst.common.data.remote.api;

import android.os.Handler;
import android.os.Looper;

import com.cyralin.eastfirst.config.ServerConstants;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit services on the app's server; each call names its full URL. Callbacks come on the main
 * thread.
 */
public class ApiClient {
    private static Retrofit retrofit;

    /**
     * synchronized keeps two first calls on different threads from building two Retrofit
     * instances.
     */
    public static synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            // Converters are tried in order, so String responses stay raw text through the scalars
            // converter and only other types reach Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ServerConstants.DOMAIN + "/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .callbackExecutor(new Executor() {
                        // Posting to the main looper is how callbacks of enqueued Calls land on
                        // the main thread.
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit.create(service);
    }
}
