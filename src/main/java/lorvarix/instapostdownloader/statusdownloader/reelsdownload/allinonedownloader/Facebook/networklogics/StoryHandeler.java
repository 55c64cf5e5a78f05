/*
 * Loads Facebook story trays and the media inside one story bucket, and hands the results to the
 * UI through the default EventBus. getStories either replays the list cached in FBPref or pages
 * through the tray with PostRequest. It follows the end_cursor kept in the cursor field until
 * has_next_page is false, saving and posting the growing list after each page. getStoriesDetails
 * fetches one bucket with StoryDetailsRequest and turns its attachments into StoryResModel entries
 * through parseData. Each request runs on a single-thread executor whose result the caller blocks
 * on, which is why the public entry points start their own threads.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.networklogics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.models.EventData;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.models.FBPref;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.models.Functions;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.models.StoryModel;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.models.StoryResModel;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class StoryHandeler {
    /**
     * Accumulates stories across every fetched page; the whole list, not just the newest page, is
     * saved and posted each time.
     */
    List<StoryModel> storyModels;
    int requestCount=0;
    Context context;
    Functions functions;
    /**
     * end_cursor of the last page read; empty means the first page. PostRequest reads this field
     * directly when it builds its variables.
     */
    String cursor="";
    /**
     * Set from page_info.has_next_page; when true, getStoriesFromServer calls itself for the next
     * page.
     */
    boolean hasMore=false;
    FBPref fb;


    public StoryHandeler(Context context) {
        this.context = context;
        this.functions = new Functions(context);
        storyModels=new ArrayList<>();
        fb=new FBPref(context);
    }
    public void getStories(boolean fromServer)
    {
        // A fetch from the server starts again at the first page, with an empty list.
        if(fromServer) {
            storyModels = new ArrayList<>();
            cursor = "";
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getStoriesFromServer();
                }
            }).start();
        }
        else
        {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Pauses 500 ms before loading the cached list; the loaded list replaces
                        // storyModels and is posted as is, with no network call.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    storyModels=new FBPref(context).getSavedStories();
                    Log.i("savedStories_size",storyModels.size()+"ab");

                    EventBus.getDefault().post(storyModels);
                }
            }).start();
        }

    }
    public void getStoriesFromServer()  {
        String post_data = "";
        try {
            // Blocks until PostRequest finishes. getPostData returns "error" and PostRequest
            // returns null on failure, and either one makes the JSONObject constructor below
            // throw, which lands in the logout branch.
            post_data=getPostData(cursor);
            try {
                JSONObject jsonObject=new JSONObject(post_data);
                // Both the edge list and page_info must exist under
                // data.node.unified_stories_buckets; any missing key throws and is reported as
                // logout.
                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("node").getJSONObject("unified_stories_buckets").getJSONArray("edges");
                JSONObject pageInfo = jsonObject.getJSONObject("data").getJSONObject("node").getJSONObject("unified_stories_buckets").getJSONObject("page_info");
                hasMore=pageInfo.getBoolean("has_next_page");
                // Updating cursor before the recursive call below is what moves the next
                // PostRequest on to the following page.
                cursor=pageInfo.getString("end_cursor");

                for (int i=0;i<jsonArray.length();i++)
                {
                    JSONObject arrayJSONObject = jsonArray.getJSONObject(i);
                    JSONObject node = arrayJSONObject.getJSONObject("node");
                    String id = node.getString("id");
                    Log.i("Story_node",id);

                    if(id!=null) {
                        // A missing story_bucket_owner.name or owner.profile_picture.uri throws
                        // and aborts the whole page, because the catch sits outside the loop.
                        String title = node.getJSONObject("story_bucket_owner").getString("name");
                        if(title==null) title="";
                        String profileUrl = node.getJSONObject("owner").getJSONObject("profile_picture").getString("uri");
                        if(profileUrl==null) profileUrl="";
                        storyModels.add(new StoryModel(id, title, profileUrl, id));
                        Log.i("json__",i+" "+arrayJSONObject.toString());
                    }
                }
                // Saves the accumulated list after each page, so the cache holds everything read
                // so far; if pages return 50, 50 and 20 buckets, the saves hold 50, 100 and 120
                // entries.
                fb.saveStories(storyModels);
                EventBus.getDefault().post(storyModels);
                // Recursion rather than a loop: each further page adds a stack frame and runs on
                // the same thread.
                if(hasMore)
                    getStoriesFromServer();
            }
            catch (Exception e)
            {
                // Any parse failure sends the logout event, including one on a later page after
                // earlier pages were already posted.
                EventBus.getDefault().post(new EventData("logout",1));
                Log.i("post_data","logout");
                e.printStackTrace();
            }

        }
        catch (Exception e)
        {
            // an HTML page instead of JSON is treated as logged out
            if(post_data!=null&&post_data.contains("<head><meta charset=\"utf-8\" /><meta name=\"referrer\" content=\"origin-when-crossorigin\""))
            {
                EventBus.getDefault().post(new EventData("logout",1));
                Log.i("post_data","logout");
            }
            e.printStackTrace();
        }

    }


    public void getStoriesDetails(String id)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getPost blocks this worker thread until the request finishes.
                String data = getPost(id);
                try {
                    Log.i("post_data",data);
                    // On a failed request (null data) or an unexpected shape, subscribers get an
                    // empty StoryResModel list.
                    parseData(new JSONObject(data).getJSONObject("data").getJSONObject("bucket").getJSONObject("unified_stories").getJSONArray("edges"));

                } catch (Exception e) {
                    Log.i("json_data","error");
                    e.printStackTrace();
                    EventBus.getDefault().post(new ArrayList<StoryResModel>());
                }
            }
        }).start();
    }
    /**
     * Converts each story edge's first attachment into a StoryResModel. A Photo gives type 0 with
     * the image uri, a Video gives type 1 with the HD playable url, and other typenames are
     * skipped.
     */
    public void parseData(JSONArray jsonArray)
    {
        ArrayList<StoryResModel> models=new ArrayList<>();
        for (int i=0;i<jsonArray.length();i++)
        {
            try {
                // Only attachment 0 is read; an edge with no attachments or no media throws
                // JSONException for that edge alone.
                JSONObject media = jsonArray.getJSONObject(i).getJSONObject("node").getJSONArray("attachments").getJSONObject(0).getJSONObject("media");
                if(media.getString("__typename").equals("Photo"))
                {
                    models.add(new StoryResModel(0,media.getJSONObject("image").getString("uri")));
                }
                else if(media.getString("__typename").equals("Video"))
                {
                    // A video without playable_url_quality_hd throws here, before the add, and is
                    // handled like any other bad edge.
                    Log.i("json_data",media.getString("playable_url_quality_hd"));
                    models.add(new StoryResModel(1,media.getString("playable_url_quality_hd")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Posts the partial list and keeps looping, so subscribers can receive the same
                // list object more than once. With three edges where the second fails, the list is
                // posted holding one model, and again holding two at the end.
                EventBus.getDefault().post(models);
            }
        }
        EventBus.getDefault().post(models);
    }
    public String getPost(String bucketId)  {
        try {
            ExecutorService executorService = Executors.newSingleThreadExecutor();

            Future<String> future = executorService.submit(new StoryDetailsRequest(bucketId));
            // shutdown lets the task already submitted run to completion but accepts no more, so
            // this executor's thread ends after its one request; future.get then waits for the
            // result.
            executorService.shutdown();
            return future.get();
        }catch (Exception e) {
            e.printStackTrace();
            // Any failure, including interruption or the task throwing, becomes the string
            // "error". That string is not a JSON object, so parsing fails in the caller.
            return "error";
        }
    }
    public String getPostData(String cursor)  {
        try {
            ExecutorService executorService = Executors.newSingleThreadExecutor();

            // Same pattern as getPost, using PostRequest to fetch one tray page.
            Future<String> future = executorService.submit(new PostRequest(cursor));
            executorService.shutdown();
            return future.get();
        }catch (Exception e) {
            e.printStackTrace();
            return "error";
        }
    }
    /**
     * Builds a browser-like form POST for one bucket's stories, authenticated by the saved cookie
     * header, the fb_dtsg token and the c_user id sent as av.
     */
    private  class StoryDetailsRequest implements Callable<String> {

        String bucketId;

        public StoryDetailsRequest(String bucketId) {
            this.bucketId = bucketId;
        }

        @Override
        public String call() throws Exception {
            HashMap<String,String> headers=new HashMap<>();
            headers.put("accept","*/*");
            headers.put("accept-language","en-IN,en-US;q=0.9,en;q=0.8");
            headers.put("cache-control","max-age=0");
            headers.put("content-type","application/x-www-form-urlencoded");
            headers.put("origin","https://www.facebook.com");
            headers.put("referer"," https://www.facebook.com");
            headers.put("sec-fetch-dest","document");
            headers.put("sec-fetch-mode","navigate");
            headers.put("sec-fetch-site","same-origin");
            headers.put("sec-fetch-user","?1");
            headers.put("upgrade-insecure-requests","1");
            headers.put("cookie",functions.getCookieHeader());
            String dtsg = functions.getFbDtsg();
            Log.i("dtsg__",functions.getCookie().c_user);

            HashMap<String,String> data=new HashMap<>();
            data.put("fb_dtsg",dtsg);
            // The same bucketId fills both bucketID and initialBucketID, and it is concatenated
            // into the JSON text without escaping.
            data.put("variables","{\"blur\":20,\"bucketID\":\""+bucketId+"\",\"initialBucketID\":\""+bucketId+"\",\"initialLoad\":true,\"scale\":2,\"shouldEnableLiveInStories\":true,\"shouldEnableLiveInStoriesDropdown\":false,\"showSuggestedStickerReplies\":false}");
            data.put("doc_id","5377326785610945");
            data.put("av",functions.getCookie().c_user);

            try {
                // The body size is capped at 1024*1024*10 = 10,485,760 bytes; any network or HTTP
                // error returns null instead of throwing.
                String post_data = Jsoup.connect(MyApplication.getStoryUrl()).userAgent(functions.getUserAgent()).data(data).maxBodySize(1024 * 1024 * 10).headers(headers).method(Connection.Method.POST).execute().body();
                Log.i("post_data", "data" + post_data);
                return post_data;
            } catch (Exception e) {
                Log.i("post_error",e.toString());
                e.printStackTrace();
                return null;
            }
        }
    }
    public class PostRequest implements Callable<String> {

        /**
         * Stored by the constructor, but call() reads StoryHandeler.this.cursor instead.
         * getPostData passes that same field's value, so the two agree.
         */
        String cursor;

        public PostRequest(String cursor) {
            this.cursor = cursor;
        }

        @Override
        public String call() throws Exception {
            HashMap<String,String> headers=new HashMap<>();
            headers.put("accept","*/*");
            headers.put("accept-language","en-IN,en-US;q=0.9,en;q=0.8");
            headers.put("cache-control","max-age=0");
            headers.put("content-type","application/x-www-form-urlencoded");
            headers.put("origin","https://www.facebook.com");
            headers.put("referer"," https://www.facebook.com");
            headers.put("sec-fetch-dest","document");
            headers.put("sec-fetch-mode","navigate");
            headers.put("sec-fetch-site","same-origin");
            headers.put("sec-fetch-user","?1");
            headers.put("upgrade-insecure-requests","1");
            headers.put("cookie",functions.getCookieHeader());
            String dtsg = functions.getFbDtsg();
            Log.i("dtsg__",functions.getCookie().c_user);

            HashMap<String,String> data=new HashMap<>();
            data.put("fb_dtsg",dtsg);
            // Asks for up to 50 buckets after the current cursor, in the tray of the c_user id; an
            // empty cursor asks for the first page.
            data.put("variables","{\"bucketsCount\":50,\"cursor\":\""+StoryHandeler.this.cursor+"\",\"hideSelfBucket\":false,\"pinnedIDs\":[\"\"],\"scale\":2,\"showExtendedViewerOverlay\":false,\"showNavPane\":true,\"storiesTrayType\":\"TOP_OF_FEED_TRAY\",\"id\":\""+functions.getCookie().c_user+"\"}");
            data.put("doc_id","4031162807007190");
            data.put("av",functions.getCookie().c_user);

            try {
                // Sent to the same endpoint with the same headers and size cap as
                // StoryDetailsRequest; on failure it returns null, which getStoriesFromServer
                // reports as logout.
                String post_data = Jsoup.connect(MyApplication.getStoryUrl()).userAgent(functions.getUserAgent()).data(data).maxBodySize(1024 * 1024 * 10).headers(headers).method(Connection.Method.POST).execute().body();
                Log.i("post_dataaa", "data" + post_data);
                return post_data;
            } catch (Exception e) {
                Log.i("post_error",e.toString());
                e.printStackTrace();
                return null;
            }
        }
    }
}
