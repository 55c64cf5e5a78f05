/*
 * An activity with one WebView and an address field: the go button loads what was typed, the field
 * is rewritten with each finished page's URL, and back steps through the WebView's history before
 * leaving the screen.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WebBrowser;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

/**
 * The in-app browser: an address box over a WebView that keeps links inside it.
 */
public class WebBrowser extends AppCompatActivity {
    EditText address;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        address = findViewById(R.id.address);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient keeps link clicks inside this WebView; onPageFinished writes
        // the loaded URL back, so after a redirect the field shows the final address.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                address.setText(url);
            }
        });
        findViewById(R.id.go).setOnClickListener(view -> open(address.getText().toString().trim()));
    }

    /**
     * Loads the address, as https when it names no scheme.
     */
    private void open(String text) {
        if (!text.isEmpty()) {
            // Any text that contains "://" is loaded as typed; an empty field loads nothing.
            webView.loadUrl(text.contains("://") ? text : "https://" + text);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
