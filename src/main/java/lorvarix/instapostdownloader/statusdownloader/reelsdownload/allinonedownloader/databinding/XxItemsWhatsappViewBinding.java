package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.xx_items_whatsapp_view, which has no views with ids.
 */
public abstract class XxItemsWhatsappViewBinding extends ViewDataBinding {

    protected XxItemsWhatsappViewBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
