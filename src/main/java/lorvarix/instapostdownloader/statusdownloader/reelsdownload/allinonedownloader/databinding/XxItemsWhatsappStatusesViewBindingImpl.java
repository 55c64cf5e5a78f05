/*
 * Builds the statuses item binding by locating its views in the inflated tree. mapBindings fills a
 * ten-slot array using the id table. The private constructor casts each slot and passes the slots
 * in the parent's parameter order, with mainView taking the root from slot 0. A dirty flag is set
 * by invalidateAll and cleared by executeBindings; no variables are declared, so a rebind applies
 * no values.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

public class XxItemsWhatsappStatusesViewBindingImpl extends XxItemsWhatsappStatusesViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;

    static {
        // Maps ids to slots 1 to 9 in insertion order. Slot 0 stays for the root view.
        sViewsWithIds.put(R.id.rl_main, 1);
        sViewsWithIds.put(R.id.pcw, 2);
        sViewsWithIds.put(R.id.iv_play, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.tvPercentage, 5);
        sViewsWithIds.put(R.id.tv_download, 6);
        sViewsWithIds.put(R.id.ll_download_show, 7);
        sViewsWithIds.put(R.id.share, 8);
        sViewsWithIds.put(R.id.delete, 9);
    }

    public XxItemsWhatsappStatusesViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 10 slots: the root plus the nine ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private XxItemsWhatsappStatusesViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is read from its table slot, not from its position. For example, delete
        // comes first in the parameters but is read from bindings[9], and mainView is bindings[0],
        // the root.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[9], (ImageView) bindings[3], (LinearLayout) bindings[7], (LinearLayout) bindings[0], (ImageView) bindings[2], (ProgressBar) bindings[4], (RelativeLayout) bindings[1], (AppCompatImageView) bindings[8], (ImageView) bindings[6], (TextView) bindings[5]);
        // mainView is the root, so its tag is cleared before setRootTag stores this binding on it.
        this.mainView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty with 1, and requestRebind schedules executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so any id returns true and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so this always returns false and never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flag to 0, after which hasPendingBindings returns false until the next
            // invalidateAll.
            this.mDirtyFlags = 0;
        }
    }
}
