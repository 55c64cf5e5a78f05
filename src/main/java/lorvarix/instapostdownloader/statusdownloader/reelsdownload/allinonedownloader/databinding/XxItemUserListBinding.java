/*
 * Gives typed access to the four views of the xx_item_user_list layout. Every static inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.xx_item_user_list, and the result is cast to this type. Overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. The
 * concrete subclass passes the located views to the protected constructor, which stores them in
 * final public fields.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

public abstract class XxItemUserListBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout RLStoryLayout;
    @NonNull
    public final TextView realName;
    @NonNull
    public final CircleImageView storyIcon;
    @NonNull
    public final TextView userName;

    /**
     * The storyLayout parameter is stored in RLStoryLayout. The two TextViews are told apart only
     * by position, so passing them in the other order compiles but swaps the two fields.
     */
    protected XxItemUserListBinding(Object obj, View view, int i, RelativeLayout storyLayout, TextView realName, CircleImageView storyIcon, TextView userName) {
        super(obj, view, i);
        this.RLStoryLayout = storyLayout;
        this.realName = realName;
        this.storyIcon = storyIcon;
        this.userName = userName;
    }

    @NonNull
    public static XxItemUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static XxItemUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        return (XxItemUserListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.xx_item_user_list, root, attachToParent, component);
    }

    @NonNull
    public static XxItemUserListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static XxItemUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (XxItemUserListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.xx_item_user_list, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of creating a new one.
     */
    public static XxItemUserListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XxItemUserListBinding bind(@NonNull View view, @Nullable Object component) {
        return (XxItemUserListBinding) ViewDataBinding.bind(component, view, R.layout.xx_item_user_list);
    }
}
