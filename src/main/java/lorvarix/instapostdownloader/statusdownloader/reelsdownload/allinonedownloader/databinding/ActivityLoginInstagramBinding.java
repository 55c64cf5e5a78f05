/*
 * Gives typed access to the views of the activity_login_instagram layout. Every static inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_login_instagram, then casts the result to this type. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that
 * take one. The concrete subclass finds the views and hands them to the protected constructor,
 * which keeps them in final public fields.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

public abstract class ActivityLoginInstagramBinding extends ViewDataBinding {

    /**
     * Both view fields are assigned once in the constructor and never change afterwards.
     */
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final WebView webView;

    /**
     * The int argument goes to ViewDataBinding unchanged. The two views must already have been
     * looked up in the inflated tree by the subclass.
     */
    protected ActivityLoginInstagramBinding(Object obj, View view, int i, SwipeRefreshLayout swipeRefreshLayout, WebView webView) {
        super(obj, view, i);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.webView = webView;
    }

    @NonNull
    public static ActivityLoginInstagramBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginInstagramBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (ActivityLoginInstagramBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_login_instagram, viewGroup, attachToParent, obj);
    }

    @NonNull
    public static ActivityLoginInstagramBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginInstagramBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ActivityLoginInstagramBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_login_instagram, null, false, obj);
    }

    /**
     * Wraps a view that was already inflated from this layout instead of inflating a new one.
     */
    public static ActivityLoginInstagramBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginInstagramBinding bind(@NonNull View view, @Nullable Object obj) {
        return (ActivityLoginInstagramBinding) ViewDataBinding.bind(obj, view, R.layout.activity_login_instagram);
    }
}
