/*
 * Gives typed access to the six named views of the activity_webview layout. Every inflate and bind
 * overload resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_webview, and the result is cast to this type. The overloads without a
 * component argument forward DataBindingUtil.getDefaultComponent() to the deprecated overloads
 * that accept one. The concrete subclass passes the located views into the protected constructor,
 * which stores them in final fields.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout head;
    @NonNull
    public final ImageView imAppLogo;
    @NonNull
    public final ImageView imBack;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final WebView webView1;

    /**
     * Parameter order matters: the subclass passes its array slots positionally. Swapping two
     * views of the same type, such as imAppLogo and imBack, would compile but bind the wrong view.
     */
    protected ActivityWebviewBinding(Object obj, View view, int i, RelativeLayout head, ImageView imAppLogo, ImageView imBack, SwipeRefreshLayout swipeRefreshLayout, TextView tvTitle, WebView webView1) {
        super(obj, view, i);
        this.head = head;
        this.imAppLogo = imAppLogo;
        this.imBack = imBack;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvTitle = tvTitle;
        this.webView1 = webView1;
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        return (ActivityWebviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_webview, root, attachToParent, component);
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityWebviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_webview, null, false, component);
    }

    /**
     * Binds to a view hierarchy that already exists from this layout instead of inflating a new
     * one.
     */
    public static ActivityWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWebviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityWebviewBinding) ViewDataBinding.bind(component, view, R.layout.activity_webview);
    }
}
