/*
 * Embeds a WebView for the mobile site with login and offers to download videos the user taps.
 * Page navigations pass through WebClients: links containing "mp4" have their video address pulled
 * from a src parameter and shown in a dialog with Download and Play choices, while other links are
 * loaded back into the WebView. Downloads go through the system DownloadManager, and each download
 * id is kept with its source URL in downloadUrls so DownloadReceiver can retry some failures under
 * a new file name. After each page finishes, valid login cookies and the user agent are saved to
 * Prefs. The receiver registered in onViewCreated is unregistered in onDestroyView.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.net.URLDecoder;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Activity.FbVideoDownloadActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.Prefs;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;

public class FBFragment
        extends Fragment {
    private LinearLayout lBtnExit;
    private LinearLayout lBtnHome;
    private LinearLayout lBtnLogout;
    private LinearLayout lBtnRefresh;
    /**
     * Cookie string for the last finished page, overwritten in onPageFinished whether or not it
     * passes validateCookie.
     */
    public String cookies;
    public Group noConnectionGroup;
    public SwipeRefreshLayout swipe_refresh;
    public WebView webView;
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so those two calls must stay
     * paired.
     */
    public final BroadcastReceiver downloadReceiver = new DownloadReceiver();
    /**
     * Maps a DownloadManager id to the URL it was enqueued from. startDownload adds entries, and
     * DownloadReceiver removes them on success or permanent failure, or swaps in the id of a
     * retry.
     */
    public final LongSparseArray<String> downloadUrls = new LongSparseArray();
    public String fbUrl = "https://m.facebook.com/";


    Boolean isOn = true;


    /**
     * Called by RefreshListener on a swipe. Reloads the WebView's current address, falling back to
     * the home URL when the WebView has none yet. Offline, it shows the no-connection state
     * instead.
     */
    public void reloadPage() {
        if (isConnected()) {
            String url = this.webView.getUrl();
            this.webView.loadUrl(TextUtils.isEmpty(url) ? "https://m.facebook.com/" : url);
            return;
        }
        noConnections();
    }

    public boolean handleBackKey(View view, int keyCode, KeyEvent event) {
        // Acting only on the up event handles one press once. Returning false on the down event
        // leaves it to the default handling.
        if ((keyCode != KeyEvent.KEYCODE_BACK) || (event.getAction() != KeyEvent.ACTION_UP)) {
            return false;
        }
        // On the home page the back press leaves the screen even if the WebView has history, so
        // the user is not walked back through earlier pages.
        if ("https://m.facebook.com/".equals(this.webView.getUrl())) {
            getActivity().onBackPressed();
        } else if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            getActivity().onBackPressed();
        }
        return true;
    }

    public void startDownload(String url, AlertDialog dialog, View view) {
        String fullPath = getfileName(getActivity());
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url)).setTitle(fullPath).setDestinationUri(Uri.withAppendedPath(Uri.parse("file://" + getFolderName(getActivity())), fullPath));
        request.allowScanningByMediaScanner();
        this.downloadUrls.put(((DownloadManager)getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request), url);
        Toast.makeText(getActivity(), "Start Downloading..", Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }

    /**
     * Play option: hands the prebuilt ACTION_VIEW video intent to another app and closes the
     * dialog.
     */
    public void openWithIntent(Intent intent, AlertDialog dialog, View view) {
        startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_homepage, group, false);

        lBtnHome = view.findViewById(R.id.lBtnHome);
        lBtnRefresh = view.findViewById(R.id.lBtnRefresh);
        lBtnExit = view.findViewById(R.id.lBtnExit);
        lBtnLogout = view.findViewById(R.id.lBtnLogout);
        // Posts onto the UI thread a script that writes document.cookie to the page console, then
        // sleeps one second on the background thread before it ends. The posted block reads the
        // webView field, which onViewCreated assigns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.evaluateJavascript("console.log(document.cookie)", null);
                        } else {
                            webView.loadUrl("javascript:console.log(document.cookie)");
                        }

                    }
                });

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }
        }).start();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration done in onViewCreated so the receiver does not outlive the view.
        getActivity().unregisterReceiver(this.downloadReceiver);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Loading is stopped only when the WebView is not on screen, such as while onPageStarted
        // has hidden it.
        if (!this.webView.isShown())
            this.webView.stopLoading();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.swipe_refresh = view.findViewById(R.id.swipe_refresh);
        this.webView = view.findViewById(R.id.web_view);
        this.noConnectionGroup = view.findViewById(R.id.group_no_connection);

        // Zoom, wide viewport and overview mode let pages scale to the screen. JavaScript must be
        // on for the cookie script posted in onCreateView. LOAD_NO_CACHE sends every load to the
        // network, and WebClients routes navigations through handleUrl.
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.webView.setWebViewClient(new WebClients());
        // Offline, nothing is loaded and the no-connection group is shown. A later swipe refresh
        // retries through reloadPage.
        if (isConnected()) {
            this.webView.loadUrl(MyApplication.fbUrl);
        } else {
            noConnections();
        }
        this.swipe_refresh.setColorSchemeResources(R.color.cardview_shadow_end_color);
        this.swipe_refresh.setOnRefreshListener(new RefreshListener(this));
        this.webView.setOnKeyListener(new BackKeyListener(this));
        // The broadcast carries only a download id, so DownloadReceiver queries DownloadManager
        // for that id's state.
        getActivity().registerReceiver(this.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        lBtnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the www host, while handleBackKey and reloadPage compare against or fall
                // back to the m. address.
                webView.loadUrl("https://www.facebook.com/");
            }
        });
        lBtnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        lBtnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears cache, history, every WebView cookie and the stored login before closing,
                // so the next visit starts logged out.
                webView.clearCache(true);
                webView.clearHistory();
                CookieManager.getInstance().removeAllCookie();
                Prefs.getInstance(getActivity()).putBoolean("IsFbLogin", false);
                Prefs.getInstance(getActivity()).putString("fb_Cookies", "");
                getActivity().finish();
            }
        });
        // Unlike the swipe, this reload skips the connectivity check in reloadPage.
        lBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();

            }
        });

    }

    /**
     * True only when an active network exists and reports connected. No active network gives null,
     * which counts as offline.
     */
    public final boolean isConnected() {
        NetworkInfo networkInfo = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return (networkInfo != null) && (networkInfo.isConnected());
    }

    /**
     * Called from handleUrl with the extracted video address. The Download option is wired before
     * the Play check, so it stays usable whether or not Play is hidden.
     */
    public final void showDownloadDialog(String url) {
        final AlertDialog dialog = new MaterialAlertDialogBuilder(getActivity()).setView(R.layout.dialog_download_action).show();
        dialog.findViewById(R.id.tv_download).setOnClickListener(new DownloadClickListener(this, url, dialog));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*");
        // The Play option stays only when some app can open the URL as video. Otherwise it is
        // hidden.
        if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            dialog.findViewById(R.id.tv_play).setOnClickListener(new PlayClickListener(this, intent, dialog));
            return;
        }
        dialog.findViewById(R.id.tv_play).setVisibility(View.GONE);
        }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the page and shows the no-connection group, and stops any refresh spinner.
     */
    public final void noConnections() {
        this.swipe_refresh.setRefreshing(false);
        this.webView.setVisibility(View.GONE);
        this.noConnectionGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Starts from "Video-" plus the current millisecond time. While a file of that name with .mp4
     * already exists in the folder, it appends the next counter digit to the growing name. With
     * time T: if Video-T.mp4 is taken, the result is Video-T0.mp4, and if that is taken too,
     * Video-T01.mp4.
     */
    public static String getfileName(Context context) {
        String folder = getFolderName(context);
        StringBuilder fileName = new StringBuilder("Video-" + System.currentTimeMillis());
        int count = 0;
        while (new File(folder, fileName + ".mp4").exists())
            fileName.append(count++);
        return fileName + ".mp4";
    }

    /**
     * The context is not used, and every download goes to the fixed folder
     * Utils.ROOTDIRECTORYFACEBOOK.
     */
    public static String getFolderName(Context context) {
        return Utils.ROOTDIRECTORYFACEBOOK;
    }

    /**
     * Forwards key events from the WebView to handleBackKey.
     */
    public final class BackKeyListener
            implements View.OnKeyListener {
        public final FBFragment fragment;

        public BackKeyListener(FBFragment fragment) {
            this.fragment = fragment;
        }

        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            return this.fragment.handleBackKey(view, keyCode, event);
        }
    }

    public class DownloadReceiver
            extends BroadcastReceiver {

        /**
         * The id defaults to -1 when the broadcast carries none. The status is read from the first
         * row of a query filtered by that id, and an empty cursor leaves the map unchanged. Any
         * exception, including one from the query, is only logged.
         */
        public void onReceive(Context context, Intent intent) {

            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);

            DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Query query = new DownloadManager.Query();

            query.setFilterById(downloadId);
            try (Cursor cursor = downloadManager.query(query)) {
                if (cursor.moveToFirst()) {
                    int i = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // A finished download, or one that failed for good, drops its id from the map
                    // so it is never retried.
                    if (i == DownloadManager.STATUS_SUCCESSFUL) {
                        downloadUrls.remove(downloadId);
                    } else if (i == DownloadManager.STATUS_FAILED) {
                        i = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                        // Only ERROR_UNKNOWN and ERROR_CANNOT_RESUME get a retry. It goes to a
                        // fresh file name, and the new id replaces the old one in the map, so a
                        // later failure of the retry is handled the same way.
                        if ((i != DownloadManager.ERROR_UNKNOWN) && (i != DownloadManager.ERROR_CANNOT_RESUME)) {
                            downloadUrls.remove(downloadId);
                        } else {
                            // Retry the failed download under a new file name
                            String url = downloadUrls.get(downloadId);
                            // A null or empty URL, as for an id not in the map, skips the retry.
                            if (!TextUtils.isEmpty(url)) {
                                downloadUrls.remove(downloadId);
                                // The retry repeats startDownload's request setup but enqueues
                                // directly, without a toast or dialog.
                                String fileName = FBFragment.getfileName(getActivity());
                                DownloadManager.Request request =
                                        new DownloadManager.Request(Uri.parse(url))
                                                .setTitle(fileName).setDestinationUri(Uri.withAppendedPath(Uri.parse("file://" + FBFragment.getFolderName(getActivity())), fileName));
                                request.allowScanningByMediaScanner();
                                downloadUrls.put(downloadManager.enqueue(request), url);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public class WebClients
            extends WebViewClient {
        /**
         * Example: a link whose query holds src=A&source=B gives A from getQueryParameter, which
         * already decodes it. When the src parameter is empty, the text between "src=" and
         * "&source" is URL-decoded instead. If "&source" is absent or comes before that start
         * index, substring throws and the catch loads the link as a normal page. A found address
         * opens the download dialog in place of navigating.
         */
        public final void handleUrl(WebView webView, String url) {
            if (url.contains("mp4")) {
                try {
                    String value = Uri.parse(url).getQueryParameter("src");


                    if (TextUtils.isEmpty(value)) {
                        value = URLDecoder.decode(url.substring(url.indexOf("src=") + 4, url.indexOf("&source")), "UTF-8");
                    }


                    if (TextUtils.isEmpty(value)) {
                        webView.loadUrl(url);
                    } else {
                        showDownloadDialog(value);
                    }
                } catch (Exception e) {
                    webView.loadUrl(url);
                }
            } else {
                // Other links are loaded back into the WebView with loadUrl, since
                // shouldOverrideUrlLoading returns true and the WebView would not load them
                // itself.
                Log.e("imageUrl::->", url);
                webView.loadUrl(url);
            }
        }

        /**
         * Cookies count as a login only when they are non-empty and contain the name c_user, so
         * other cookie strings never overwrite the stored ones.
         */
        public boolean validateCookie(String cookies) {
            return !TextUtils.isEmpty(cookies) && cookies.contains("c_user");
        }


        /**
         * Ends the spinner started in onPageStarted. The cookies for the finished URL are read on
         * every page, and when validateCookie passes they are saved together with the user agent
         * and the login flag.
         */
        public void onPageFinished(WebView webView, String url) {
            swipe_refresh.setRefreshing(false);


            try {
                cookies = CookieManager.getInstance().getCookie(url);
                String userAgent = webView.getSettings().getUserAgentString();

                if (validateCookie(cookies)) {
                    Prefs.getInstance(getActivity()).putString("fb_Cookies", cookies);
                    Prefs.getInstance(getActivity()).putString("user_agent", userAgent);
                    Prefs.getInstance(getActivity()).putBoolean("IsFbLogin", true);
                }


                if (isConnected()) {
                    // When the launching intent has reverse set and a login is stored, no page is
                    // shown: the WebView is destroyed and FbVideoDownloadActivity replaces this
                    // screen. The catch starts the same activity, so a throwing
                    // DownloadFragment.getFiles call still leads on.
                    if (getActivity().getIntent().getBooleanExtra("reverse",false)
                            && Prefs.getInstance(getActivity()).getBoolean("IsFbLogin")) {


                        webView.destroy();
                        try {
                            DownloadFragment.getFiles();

                            Intent in = new Intent(getActivity(), FbVideoDownloadActivity.class);
                            getActivity().startActivity(in);
                            getActivity().finish();
                        } catch (Exception e) {
                            Intent in = new Intent(getActivity(), FbVideoDownloadActivity.class);
                            getActivity().startActivity(in);
                            getActivity().finish();
                        }

                    } else {
                        // Re-shows the WebView that onPageStarted hid.
                        noConnectionGroup.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }
                } else
                    noConnections();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * While connected, the page stays hidden under the refresh spinner until onPageFinished
         * shows it again.
         */
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            if (isConnected()) {
                swipe_refresh.setRefreshing(true);
                webView.setVisibility(View.GONE);
                return;
            } else {
                noConnections();
            }
        }

        /**
         * Returning true keeps the WebView from loading the link on its own, because handleUrl
         * either shows the dialog or loads the link with loadUrl. Offline, false lets the WebView
         * try the load after the no-connection state is shown.
         */
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            if (isConnected()) {
                handleUrl(webView, url);
                return true;

            }
            noConnections();
            return false;

        }

        /**
         * Request-based variant that passes the request's URL through the same handleUrl path as
         * the string overload.
         */
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {

            if (!isConnected()) {
                noConnections();
                return false;

            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                handleUrl(webView, String.valueOf(request.getUrl()));
            } else
                return true;

            return true;

        }

        public void onLoadResource(WebView webView, String url) {

        }
    }

    /**
     * Dialog Download option: holds the fragment, video URL and dialog and passes them to
     * startDownload.
     */
    public final class DownloadClickListener
            implements View.OnClickListener {
        public final FBFragment fragment;

        public final String url;

        public final AlertDialog dialog;

        public DownloadClickListener(FBFragment fragment, String url, AlertDialog dialog) {
            this.fragment = fragment;
            this.url = url;
            this.dialog = dialog;
        }

        public final void onClick(View view) {
            this.fragment.startDownload(this.url, this.dialog, view);
        }
    }

    /**
     * Dialog Play option: forwards the view intent and dialog to openWithIntent.
     */
    public final class PlayClickListener
            implements View.OnClickListener {
        public final FBFragment fragment;
        public final Intent intent;
        public final AlertDialog dialog;

        public PlayClickListener(FBFragment fragment, Intent intent, AlertDialog dialog) {
            this.fragment = fragment;
            this.intent = intent;
            this.dialog = dialog;
        }

        public final void onClick(View view) {
            this.fragment.openWithIntent(this.intent, this.dialog, view);
        }
    }

    /**
     * Swipe-to-refresh callback that delegates to reloadPage and its connectivity check.
     */
    public final class RefreshListener
            implements SwipeRefreshLayout.OnRefreshListener {
        public final FBFragment fragment;

        public RefreshListener(FBFragment fragment) {
            this.fragment = fragment;
        }

        public final void onRefresh() {
            this.fragment.reloadPage();
        }
    }
}
