/*
 * Gives typed access to the ten views of the xx_items_whatsapp_statuses_view layout. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.xx_items_whatsapp_statuses_view, and the result is cast to this type. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads. The concrete subclass hands the ten located views to the protected constructor, which
 * keeps each one in a final field named after its parameter.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

public abstract class XxItemsWhatsappStatusesViewBinding extends ViewDataBinding {
    /**
     * delete and share are AppCompatImageView, while ivPlay, pcw and tvDownload are plain
     * ImageView.
     */
    @NonNull
    public final AppCompatImageView delete;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final LinearLayout llDownloadShow;
    /**
     * Holds the layout's root view; the subclass passes it from slot 0. rlMain is a separate child
     * view.
     */
    @NonNull
    public final LinearLayout mainView;
    @NonNull
    public final ImageView pcw;
    /**
     * Only field of type ProgressBar; tvPercentage is the only TextView.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout rlMain;
    @NonNull
    public final AppCompatImageView share;
    @NonNull
    public final ImageView tvDownload;
    @NonNull
    public final TextView tvPercentage;

    /**
     * Ten views are passed positionally. Parameters of the same type, such as the two
     * LinearLayouts or the three ImageViews, can be swapped by mistake without a compile error, so
     * their order must match the subclass's call.
     */
    protected XxItemsWhatsappStatusesViewBinding(Object obj, View view, int i, AppCompatImageView delete, ImageView ivPlay, LinearLayout llDownloadShow, LinearLayout mainView, ImageView pcw, ProgressBar progressBar, RelativeLayout rlMain, AppCompatImageView share, ImageView tvDownload, TextView tvPercentage) {
        super(obj, view, i);
        this.delete = delete;
        this.ivPlay = ivPlay;
        this.llDownloadShow = llDownloadShow;
        this.mainView = mainView;
        this.pcw = pcw;
        this.progressBar = progressBar;
        this.rlMain = rlMain;
        this.share = share;
        this.tvDownload = tvDownload;
        this.tvPercentage = tvPercentage;
    }

    @NonNull
    public static XxItemsWhatsappStatusesViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static XxItemsWhatsappStatusesViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        return (XxItemsWhatsappStatusesViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.xx_items_whatsapp_statuses_view, root, attachToParent, component);
    }

    @NonNull
    public static XxItemsWhatsappStatusesViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static XxItemsWhatsappStatusesViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (XxItemsWhatsappStatusesViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.xx_items_whatsapp_statuses_view, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static XxItemsWhatsappStatusesViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XxItemsWhatsappStatusesViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (XxItemsWhatsappStatusesViewBinding) ViewDataBinding.bind(component, view, R.layout.xx_items_whatsapp_statuses_view);
    }
}
