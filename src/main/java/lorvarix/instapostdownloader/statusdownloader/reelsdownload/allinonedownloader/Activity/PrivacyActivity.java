/*
 * Inflates activity_webview through data binding and uses its title, back button, WebView and
 * swipe-refresh views. The Intent extras supply the title text and the page to load. A pull
 * gesture reloads the page, and the WebViewClient stops the refresh spinner whenever a page
 * finishes.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding.ActivityWebviewBinding;

/**
 * Shows the page given as the "URL" extra under the "Title" extra.
 */
public class PrivacyActivity extends AppCompatActivity {
    ActivityWebviewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil sets the content view and returns the generated binding, whose fields
        // are the layout's views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview);
        binding.tvTitle.setText(getIntent().getStringExtra("Title"));
        binding.imBack.setOnClickListener(view -> onBackPressed());
        // With a WebViewClient set, links open inside this WebView, and onPageFinished can stop
        // the spinner.
        binding.webView1.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });
        binding.swipeRefreshLayout.setOnRefreshListener(() -> binding.webView1.reload());
        // Loading starts last, after the client and listeners are in place, so the first page's
        // finish is already handled.
        binding.webView1.loadUrl(getIntent().getStringExtra("URL"));
    }
}
