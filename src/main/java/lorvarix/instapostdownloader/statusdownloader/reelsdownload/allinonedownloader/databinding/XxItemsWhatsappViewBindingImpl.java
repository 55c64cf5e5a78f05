/*
 * Data-binding implementation with nothing to bind. Its only state is a dirty flag: invalidateAll
 * sets it, executeBindings clears it and hasPendingBindings reports it, each under the instance
 * lock.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * No variables, no views with ids: only the root.
 */
public class XxItemsWhatsappViewBindingImpl extends XxItemsWhatsappViewBinding {
    /**
     * Starts non-zero, so a pending binding is reported before the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public XxItemsWhatsappViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        // Tags the root view with this binding so the binding can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports any variable id as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
