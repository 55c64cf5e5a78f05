package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.apiCall;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.Prefs;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.api.RetrofitClient;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.iUtils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter.story.StoryModel;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.ReelsMedia;

/**
 * Instagram's JSON, fetched on an I/O thread and handed to the caller's observer on the main
 * thread. Each caller keeps one observer for all its calls, and an observer takes only one
 * subscription, so every call subscribes a new inner observer that forwards to it.
 */
public class BasicApiUtils {
    private static final String REELS_TRAY = "https://i.instagram.com/api/v1/feed/reels_tray/";
    private static final String REELS_MEDIA = "https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=";
    /**
     * The story feeds are Instagram's app API, which answers only the app's user agent.
     */
    private static final String APP_AGENT = "Instagram 219.0.0.12.117 Android (30/11; 420dpi; 1080x2214; Google; Pixel 4; flame; qcom; en_US; 346138365)";
    private static BasicApiUtils basicApiUtils;

    public static BasicApiUtils getInstance(Activity activity) {
        if (basicApiUtils == null) {
            basicApiUtils = new BasicApiUtils();
        }
        return basicApiUtils;
    }

    /**
     * A post's JSON (url ends in "?__a=1"), sent with the cookies of the stored login, if any.
     */
    public void callResult(Activity activity, DisposableObserver<JsonObject> observer, String url) {
        String cookies = Prefs.getInstance(activity).getString("Cookies", "");
        subscribe(Observable.fromCallable(() -> get(url, cookies, iUtils.UserAgentsList[0])), observer);
    }

    /**
     * The story tray of the user whose session the cookie ("ds_user_id=..; sessionid=..") holds.
     */
    public void getStories(DisposableObserver<StoryModel> observer, String cookie) {
        subscribe(Observable.fromCallable(() -> new Gson().fromJson(get(REELS_TRAY, cookie, APP_AGENT), StoryModel.class)), observer);
    }

    /**
     * The stories of the user with that pk.
     */
    public void getFullDetailFeed(DisposableObserver<ReelsMedia> observer, String userPk, String cookie) {
        subscribe(Observable.fromCallable(() -> new Gson().fromJson(get(REELS_MEDIA + userPk, cookie, APP_AGENT), ReelsMedia.class)), observer);
    }

    private static JsonObject get(String url, String cookie, String userAgent) throws IOException {
        Response<JsonObject> response = RetrofitClient.getClient().getInstagramData(url, cookie, userAgent).execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("HTTP " + response.code() + " from " + url);
        }
        return response.body();
    }

    private static <T> void subscribe(Observable<T> source, DisposableObserver<T> observer) {
        Scheduler main = Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));
        source.subscribeOn(Schedulers.io()).observeOn(main).subscribe(new DisposableObserver<T>() {
            @Override
            public void onNext(T t) {
                if (!observer.isDisposed()) {
                    observer.onNext(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!observer.isDisposed()) {
                    observer.onError(e);
                }
            }

            @Override
            public void onComplete() {
                if (!observer.isDisposed()) {
                    observer.onComplete();
                }
            }
        });
    }
}
