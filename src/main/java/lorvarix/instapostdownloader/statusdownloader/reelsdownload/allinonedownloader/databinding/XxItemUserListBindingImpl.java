/*
 * Builds the user list item binding by locating its views. mapBindings fills a four-slot array
 * from the id table. The private constructor casts each slot into the parent's fields, and the
 * root goes straight into RLStoryLayout rather than a separate private field. A dirty flag is set
 * by invalidateAll and cleared by executeBindings; no variables are bound, so a rebind changes no
 * view.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

public class XxItemUserListBindingImpl extends XxItemUserListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;

    static {
        // Maps ids to slots 1 to 3. No id maps to 0, because slot 0 is the root, read from
        // bindings[0].
        sViewsWithIds.put(R.id.story_icon, 1);
        sViewsWithIds.put(R.id.real_name, 2);
        sViewsWithIds.put(R.id.user_name, 3);
    }

    public XxItemUserListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 4 slots: the root plus the three ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private XxItemUserListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to parameters by number. For example, real_name is slot 2 and user_name is
        // slot 3, and both are TextViews, so swapping these indexes would compile but exchange the
        // fields.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (TextView) bindings[2], (CircleImageView) bindings[1], (TextView) bindings[3]);
        // RLStoryLayout is the root here, so its tag is cleared before setRootTag stores this
        // binding on the root.
        this.RLStoryLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the dirty flag to 1, and requestRebind schedules executeBindings.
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
        // No variables exist, so every id returns true and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole rebind, because the layout binds no values.
            this.mDirtyFlags = 0;
        }
    }
}
