/*
 * Tests the three hashtag screens in order: categories, a category's sub-categories, and a
 * sub-category's tags. They run against an AppService on api.example, whose category, subCategory
 * and hashtag calls set what each request returns. DpCreatorTest.open builds a screen with string
 * extras, and rows waits until a list has laid out a given number of children. failing is public
 * and used by other classes: it opens a screen against a failing server and checks the toast text.
 * The error tests replace the server mid-test, so the screens meet either a 404 or an empty JSON
 * object.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.DpCreatorAvtivity2;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.DpCreatorTest;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Wait;
import standin.AppService;
import standin.Response;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HashtagTest {
    private StandInServer server;
    private AppService service;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        // site returns the AppService it registers, so the tests add their data through the
        // service field.
        service = server.site("api.example", new AppService("3", RuntimeEnvironment.getApplication().getPackageName()));
    }

    @After
    public void stop() {
        server.close();
    }

    private static RecyclerView rows(Activity activity, int list, int count) {
        RecyclerView rows = activity.findViewById(list);
        // The wait checks laid-out child views rather than the adapter count, so getChildAt can be
        // used safely afterwards.
        Wait.until(count + " rows", () -> rows.getChildCount() == count);
        return rows;
    }

    @Test
    public void categoriesAreListedAndOneOpensItsSubCategories() {
        service.category("#Love", "hashtags/love.png").category("#Travel", "hashtags/travel.png");
        // Only Love's icon is served, and only the first row's icon is awaited.
        server.media(MyApplication.img_url + "hashtags/love.png", "image/png", DpCreatorTest.png(8, 8));
        HashTageActivity activity = DpCreatorTest.open(HashTageActivity.class);
        RecyclerView grid = rows(activity, R.id.grid, 2);
        // The category "#Love" is shown as "Love", without the hash.
        assertEquals("Love", ((TextView) grid.getChildAt(0).findViewById(R.id.hashtagtext)).getText().toString());
        ImageView icon = grid.getChildAt(0).findViewById(R.id.icon_latter);
        Wait.until("the icon", () -> icon.getDrawable() != null);
        // Clicking the second row passes its full name, "#Travel", as the "name" extra.
        grid.getChildAt(1).findViewById(R.id.linearylayout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HashTageSubCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("#Travel", next.getStringExtra("name"));
    }

    @Test
    public void aCategoryListsItsSubCategoriesAndOneOpensItsTags() {
        // Of the three sub-categories, two belong to #Travel. The #Travel screen must list exactly
        // those two, with Mountains second.
        service.subCategory("#Travel", "#Beach").subCategory("#Love", "#Couple").subCategory("#Travel", "#Mountains");
        HashTageSubCategoryActivity activity = DpCreatorTest.open(HashTageSubCategoryActivity.class, "name", "#Travel");
        // "#Travel" is shown as " Travel": the hash becomes a leading space.
        assertEquals(" Travel", activity.text.getText().toString());
        RecyclerView list = rows(activity, R.id.list_view, 2);
        assertEquals("Mountains", ((TextView) list.getChildAt(1).findViewById(R.id.txtName)).getText().toString());
        list.getChildAt(1).findViewById(R.id.click).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The sub-category name is passed on with that leading space kept, as " Mountains".
        assertEquals(" Mountains", next.getStringExtra("subname"));
    }

    private TagDetailsActivity tags() {
        // Tags are served for "mountains", "Beach" and "Mountains". The lowercase entry is matched
        // too, so " Mountains" collects "#hiking " and "#peak " but not "#sand ".
        service.hashtag("mountains", "#hiking ").hashtag("Beach", "#sand ").hashtag("Mountains", "#peak ");
        TagDetailsActivity activity = DpCreatorTest.open(TagDetailsActivity.class, "subname", " Mountains");
        // The tag layout becomes visible once the tags have loaded.
        Wait.until("the tags", () -> activity.layout.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void aSubCategorysTagsAreJoinedWithTheirCount() {
        TagDetailsActivity activity = tags();
        assertEquals("Mountains", activity.text.getText().toString());
        // A leading space, then "#hiking ", then "#peak " gives " #hiking #peak ". The count of 2
        // is the number of matched entries.
        assertEquals(" #hiking #peak ", activity.txtTags.getText().toString());
        assertEquals("2 TAGS", activity.txtTagCount.getText().toString());
        assertEquals(View.GONE, activity.progress.getVisibility());
    }

    @Test
    public void theTagsAreCopiedAloneOrBeforeASiteOpens() {
        TagDetailsActivity activity = tags();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        activity.btn_copy_tag.performClick();
        // Copy alone puts the tags on the clipboard and toasts, but starts no activity.
        assertEquals(" #hiking #peak ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        View[] buttons = {activity.btn_instagram, activity.btn_facebook, activity.btn_twitter};
        String[] sites = {"http://www.instagram.com", "http://www.facebook.com", "http://www.twitter.com"};
        // The clipboard is cleared before each click, so each site button is shown to copy the
        // tags again before it opens its site with ACTION_VIEW.
        for (int i = 0; i < buttons.length; i++) {
            clipboard.clearPrimaryClip();
            buttons[i].performClick();
            assertEquals(" #hiking #peak ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            Intent site = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, site.getAction());
            assertEquals(Uri.parse(sites[i]), site.getData());
        }
    }

    /**
     * This is the toast text the screens show when the service answers with a client error such as
     * 404.
     */
    public static final String CLIENT = "com.android.volley.ClientError";

    /** Opens the screen, waits for its toast and checks it is error, with the screen left open. */
    public static <T extends Activity> T failing(String error, Class<T> activity, String... extra) {
        // Resetting toasts first keeps a toast from an earlier screen from satisfying the wait.
        ShadowToast.reset();
        T screen = DpCreatorTest.open(activity, extra);
        Wait.until("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        return screen;
    }

    @Test
    public void aServiceErrorLeavesTheScreenWithItsToast() throws Exception {
        // A service that knows none of the actions answers 404.
        server.close();
        // The new server has no sites registered, so every request fails.
        server = StandInServer.start();
        failing(CLIENT, HashTageActivity.class);
        failing(CLIENT, HashTageSubCategoryActivity.class, "name", "#Travel");
        TagDetailsActivity details = failing(CLIENT, TagDetailsActivity.class, "subname", " Mountains");
        // After the error, the tag screen hides both its progress view and its content.
        assertEquals(View.GONE, details.progress.getVisibility());
        assertEquals(View.GONE, details.layout.getVisibility());
        // DpCreatorAvtivity2 with album_id 7 meets the same 404 and must hide its progress view as
        // well.
        Activity frames = failing(CLIENT, DpCreatorAvtivity2.class, "album_id", "7");
        assertEquals(View.GONE, frames.findViewById(R.id.progreees).getVisibility());
    }

    @Test
    public void aReplyWithoutResultsLeavesTheScreenWithItsToast() throws Exception {
        server.close();
        server = StandInServer.start();
        // Every api.example request gets "{}", so reading the missing result key fails and the
        // toast carries that JSONException text.
        server.site("api.example", request -> Response.json("{}"));
        String error = "org.json.JSONException: No value for result";
        failing(error, HashTageActivity.class);
        failing(error, HashTageSubCategoryActivity.class, "name", "#Travel");
        failing(error, TagDetailsActivity.class, "subname", " Mountains");
    }
}
