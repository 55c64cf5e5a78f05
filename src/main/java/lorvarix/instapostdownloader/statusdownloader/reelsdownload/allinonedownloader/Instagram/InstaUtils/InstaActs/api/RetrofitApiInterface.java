/*
 * Declares a Retrofit service whose methods each take the full request URL through @Url and return
 * a Call that the caller must execute or enqueue. Replies come back either as a raw ResponseBody
 * or parsed by Gson into a JsonObject, and the cookie and user-agent values are passed in on each
 * call as headers.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.api;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface RetrofitApiInterface {

    /**
     * Returns the body unparsed, so the caller must read and close the ResponseBody.
     */
    @GET
    public Call<ResponseBody> getMainResponse(@Url String apiUrl);

    @GET
    Call<JsonObject> getInstagramData(@Url String apiUrl, @Header("Cookie") String sessionCookie, @Header("User-Agent") String userAgent);


    /**
     * Sends a Cookie header but no User-Agent header.
     */
    @GET
    Call<JsonObject> getInstagramDataNoCookie(@Url String apiUrl, @Header("Cookie") String sessionCookie);


    @GET
    Call<ResponseBody> getFullDetailInfoOfProfile(@Url String apiUrl, @Header("Cookie") String sessionCookie);

    @GET
    Call<JsonObject> getInstagramSearchResults(@Url String apiUrl, @Header("Cookie") String sessionCookie, @Header("User-Agent") String userAgent);


    @GET
    Call<JsonObject> getInstagramProfileDataAllImagesAndVideosBulk(@Url String apiUrl, @Header("Cookie") String sessionCookie, @Header("User-Agent") String userAgent);

    @GET
    Call<JsonObject> getInstagramProfileDataBulk(@Url String apiUrl, @Header("Cookie") String sessionCookie, @Header("User-Agent") String userAgent);


    /**
     * Sends the link as a form-encoded field named tiktokurl in the POST body.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> getTikResponse(@Url String apiUrl, @Field("tiktokurl") String tiktokurl);

    @GET
    public Call<ResponseBody> getTikVideoResponse(@Url String apiUrl,@Header("User-Agent") String userAgent, @Header("Cookie") String sessionCookie);


    /**
     * These fixed headers go on every call along with the user-agent passed in, and each entry of
     * the parts map becomes one multipart form part named by its key.
     */
    @Headers({"accept: application/json, text/plain, /",
            "x-req: 1",
            "client: snaptik",
            "z: snaptik.tiktokvideodownloader.savetiktokvideo.nowatermark",
            "Host: api.downloadtiktokvideos.com",
            "randomid: 28"})
    @Multipart
    @POST()
    Call<ResponseBody> getTikVideoApi(@Url String apiUrl, @Header("user-agent") String userAgent, @PartMap Map<String, RequestBody> parts);


    @GET
    Call<ResponseBody> getTikVideoobj(@Url String apiUrl, @Header("User-Agent") String userAgent);

    /**
     * Takes only the URL, with no cookie or user-agent header, and Gson parses the reply into a
     * JsonObject.
     */
    @GET
    Call<JsonObject> getsnackvideoresult(@Url String url);

}
