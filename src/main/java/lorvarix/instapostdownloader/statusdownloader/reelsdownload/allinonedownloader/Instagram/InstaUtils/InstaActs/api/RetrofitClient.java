package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every call names its whole URL (@Url), so the base URL only completes the builder. Callbacks
 * run on the main thread, as Retrofit does on Android.
 */
public class RetrofitClient {
    private static RetrofitApiInterface client;

    public static RetrofitApiInterface getClient() {
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl("https://www.instagram.com/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build()
                    .create(RetrofitApiInterface.class);
        }
        return client;
    }
}
