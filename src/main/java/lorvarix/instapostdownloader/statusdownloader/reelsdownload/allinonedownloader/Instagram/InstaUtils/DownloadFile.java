/*
 * Downloads one URL to a local file as an AsyncTask while a non-cancelable dialog shows the
 * percentage. onPreExecute builds and shows the dialog, and doInBackground opens the connection
 * and streams the body through writeToFile. onProgressUpdate moves the bar, and onPostExecute
 * dismisses the dialog whether or not the download succeeded. The dialog lives in a static field,
 * so a new task replaces any dialog left by an earlier one. On failure the files are deleted, and
 * the Twitter and Facebook download lists are refreshed when their screens are active.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Fragment.FacebookFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaDashboardActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter.Fragment.TwitterFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;

public class DownloadFile extends AsyncTask<String, Integer, String> {

    /**
     * Derived from sourceFile by CreateDestFile; in this class it is only checked and deleted on
     * failure.
     */
    public String destFile;
    /**
     * The path actually written; it is created empty before the download starts.
     */
    public String sourceFile;
    public String fromurl;
    public boolean isShow = false;
    TextView progress, progress2;
    ProgressBar progressBar, progressBar2;
    TextView prTitle_3;
    RelativeLayout prValue;
    File watermark;

    int frames = 0;
    /**
     * input and output are opened in doInBackground and closed in the finally block of
     * writeToFile, so writeToFile must be called after both are set.
     */
    OutputStream output;
    InputStream input;
    float FinaltotalSeconds = 30, one = 15, two = 30, Cseconds = 30;
    Activity activity;
    /**
     * Must be connected before writeToFile runs, since it reads the Content-Length.
     */
    URLConnection connection;
    /**
     * Static, so every instance shares one progress dialog; ShowDailog dismisses the previous one
     * before making a new one.
     */
    private static Dialog customDialog = null;

    public DownloadFile(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Runs after success and failure alike, since doInBackground always returns null.
        dissmissDialog();
    }

    /**
     * -1 when the server sends no Content-Length; set in doInBackground and read again in
     * writeToFile.
     */
    int fileLength = 0;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ShowDailog();
    }

    /**
     * Copies in 2048-byte chunks and publishes the percent of Content-Length. For example,
     * 1,048,576 of 4,194,304 bytes gives 25. total is a long, so total * 100 stays exact past
     * 21,474,836 bytes. A failed read or write is thrown on to doInBackground, which removes the
     * partial file.
     */
    public void writeToFile() throws IOException {
        fileLength = connection.getContentLength();
        byte data[] = new byte[2048];
        long total = 0;
        int count;
        try {
            while ((count = input.read(data)) != -1) {
                total += count;
                publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }
            output.flush();

        } catch (Exception e) {
            try {
                if (TwitterFragment.twitterActivity != null) {
                    lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter.Fragment.DownloadFragment.getFiles();

                }
                // Only a "Stream closed" message while the Facebook screen is active leads to the
                // alert; other errors skip this block and are cleaned up by doInBackground after
                // the rethrow.
                if (e.getMessage().equalsIgnoreCase("Stream closed")) {
                    if (FacebookFragment.facebookActivity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (new File(destFile).exists()) {
                                        new File(destFile).delete();
                                    }
                                    if (new File(sourceFile).exists()) {
                                        new File(sourceFile).delete();
                                    }
                                    if (FacebookFragment.facebookActivity != null && !isShow) {
                                        AlertDialog(activity);
                                    }

                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                }
            } catch (Exception e1) {
                // Reached when the handling above throws itself; the two files are then deleted
                // directly on the worker thread.
                try {
                    if (new File(destFile).exists()) {
                        new File(destFile).delete();
                    }
                    if (new File(sourceFile).exists()) {
                        new File(sourceFile).delete();
                    }
                } catch (Exception e2) {

                }
            }
            // Rethrown so the catch in doInBackground still runs its own cleanup and dialog
            // dismissal.
            throw e;
        } finally {
            output.close();
            input.close();
        }
    }


    @Override
    protected String doInBackground(String... strings) {
        try {

            // strings[0] is the target path and strings[1] is the URL; both must be given.
            sourceFile = strings[0];
            fromurl = strings[1];
            destFile = CreateDestFile(sourceFile);
            // Parent folders and an empty target file are created first, so the file exists even
            // if the download fails before any byte arrives.
            if (!new File(sourceFile).getParentFile().exists()) {
                new File(sourceFile).getParentFile().mkdirs();
            }
            if (!new File(sourceFile).exists()) {
                new File(sourceFile).createNewFile();
            }
            URL url = new URL(fromurl);
            // Content-Length comes from this connection, while the bytes are read from a second
            // stream that url.openStream opens on the same URL.
            connection = url.openConnection();
            connection.connect();
            fileLength = connection.getContentLength();
            input = new BufferedInputStream(url.openStream());
            output = new FileOutputStream(strings[0]);
            writeToFile();
            // After a full copy, the shared input field is cleared on the UI thread, and the
            // Twitter and Facebook download lists are reloaded if those screens are active.
            if (Utils.editText != null) {
                activity.runOnUiThread(() -> Utils.editText.setText(""));
            }
            if (TwitterFragment.twitterActivity != null) {
                lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter.Fragment.DownloadFragment.getFiles();

            }
            if (FacebookFragment.facebookActivity != null) {
                lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Fragment.DownloadFragment.getFiles();

            }


        } catch (Exception e) {
            // Every failure, including one rethrown from writeToFile, ends here. The UI-thread
            // block removes both files, dismisses the shared link-generation dialog when the
            // Instagram dashboard reference is set, and refreshes the other platforms' lists.
            Log.e("sizeError::->", e.getMessage());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (new File(destFile).exists()) {
                            new File(destFile).delete();
                        }
                        new File(sourceFile).delete();
                    } catch (Exception ee) {
                        // Reached only if deleting a file throws; the dismissal below runs as
                        // well.
                        if (InstaDashboardActivity.myselectedActivity != null) {
                            if (Utils.progressDralogGenaratinglink != null) {
                                if (Utils.progressDralogGenaratinglink.isShowing()) {
                                    Utils.progressDralogGenaratinglink.dismiss();
                                }
                            }
                        }
                    }
                    if (InstaDashboardActivity.myselectedActivity != null) {
                        if (Utils.progressDralogGenaratinglink != null) {
                            if (Utils.progressDralogGenaratinglink.isShowing()) {
                                Utils.progressDralogGenaratinglink.dismiss();

                            }
                        }
                    }
                    if (TwitterFragment.twitterActivity != null) {
                        lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter.Fragment.DownloadFragment.getFiles();

                    }
                    if (FacebookFragment.facebookActivity != null) {
                        lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Fragment.DownloadFragment.getFiles();

                    }
                }
            });

        }


        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // Only the first value is used; writeToFile publishes one value per call.
        setProgressValue(values[0]);

    }

    /**
     * Inserts "1" before the extension in the same folder, so /x/clip.mp4 gives /x/clip1.mp4. When
     * there is no "." after the last "/", substring throws. The result then becomes "fb" plus the
     * current milliseconds plus "mp4" or "png", with no folder and no dot.
     */
    public String CreateDestFile(String Source) {
        String destinationFile = null;
        try {
            String ms = Source.substring(Source.lastIndexOf("/") + 1, Source.lastIndexOf("."));
            String ms1 = Source.substring(Source.lastIndexOf("."));
            String m3 = ms + "1" + ms1;
            String prmPath = Source.substring(0, Source.lastIndexOf("/") + 1);
            destinationFile = prmPath + m3;
        } catch (Exception e) {
            if (Source.contains(".mp4")) {
                destinationFile = "fb" + System.currentTimeMillis() + "mp4";
            } else {
                destinationFile = "fb" + System.currentTimeMillis() + "png";
            }
        }
        return destinationFile;
    }

    Dialog dialog;

    public void AlertDialog(Activity activity) {


        dialog = new Dialog(activity);
        // Set before showing, so later "Stream closed" errors from this task do not open a second
        // alert.
        isShow = true;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        // Non-cancelable, so only the OK button closes it.
        dialog.setCancelable(false);
        TextView ok = dialog.findViewById(R.id.ok_btn);
        TextView text1 = dialog.findViewById(R.id.text1);
        text1.setText("There is private media and issue with this url please try diffrent url.");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void setProgressValue(int i) {
        // Values beyond ±100 come from a Content-Length of -1 (unknown) or one smaller than the
        // bytes read. In that case the indeterminate bar is shown instead of the percent.
        if (Math.abs(i) > 100) {
            progressBar.setVisibility(View.GONE);
            progressBar2.setVisibility(View.VISIBLE);
        } else {
            // Visibility is not reset here, so once the indeterminate bar has been shown it stays
            // for the rest of the task, while the hidden bar and the labels still update.
            progressBar.setProgress(i);
            progress.setText(i + " % ");
            progress2.setText(i + "/100");
        }
    }


    public void dissmissDialog() {

        // Dismisses whatever dialog the static field holds, which is the one from the most recent
        // ShowDailog call across all tasks.
        customDialog.dismiss();
    }

    public void ShowDailog() {
        if (!(customDialog == null)) {
            customDialog.dismiss();
            customDialog = null;
        }

        customDialog = new Dialog(activity);
        View v = LayoutInflater.from(activity).inflate(R.layout.progress_view_dialog, null);
        progress = v.findViewById(R.id.progress_3);
        progress2 = v.findViewById(R.id.progress2_3);
        progressBar = v.findViewById(R.id.progressBar_3);
        progressBar2 = v.findViewById(R.id.progressBar_32);
        prTitle_3 = v.findViewById(R.id.prTitle_3);
        prValue = v.findViewById(R.id.prValue);

        // Each new dialog starts in determinate mode with the percent row visible.
        progressBar2.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        prValue.setVisibility(View.VISIBLE);
        prTitle_3.setGravity(Gravity.LEFT);
        customDialog.setCancelable(false);
        customDialog.setContentView(v);

        // The dialog is not shown when the activity is finishing, but it is still stored in the
        // static field for dissmissDialog.
        if (!customDialog.isShowing() && !activity.isFinishing()) {
            customDialog.show();
        }
    }


}
