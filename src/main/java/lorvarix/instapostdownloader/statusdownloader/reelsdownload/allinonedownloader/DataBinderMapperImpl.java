/*
 * Maps layout resources to their data-binding classes for five layouts. getDataBinder turns an
 * Android layout id into a local code through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's
 * tag against the expected "layout/<name>_0" string and builds the matching BindingImpl.
 * getLayoutId goes the other way, from tag to layout id, through InnerLayoutIdLookup, and
 * convertBrIdToString reads InnerBrLookup. collectDependencies adds the library's base-adapters
 * mapper. The lookup tables and the switch must list the same layouts and tag strings.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding.ActivityLoginInstagramBindingImpl;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding.ActivityWebviewBindingImpl;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding.XxItemUserListBindingImpl;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding.XxItemsWhatsappStatusesViewBindingImpl;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding.XxItemsWhatsappViewBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
     * "not one of these layouts".
     */
    private static final int LAYOUT_ACTIVITYLOGININSTAGRAM = 1;
    private static final int LAYOUT_ACTIVITYWEBVIEW = 2;
    private static final int LAYOUT_XXITEMSWHATSAPPSTATUSESVIEW = 4;
    private static final int LAYOUT_XXITEMSWHATSAPPVIEW = 5;
    private static final int LAYOUT_XXITEMUSERLIST = 3;
    /**
     * Initial capacity 5 matches the five layouts registered below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_instagram, LAYOUT_ACTIVITYLOGININSTAGRAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xx_item_user_list, LAYOUT_XXITEMUSERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xx_items_whatsapp_statuses_view, LAYOUT_XXITEMSWHATSAPPSTATUSESVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xx_items_whatsapp_view, LAYOUT_XXITEMSWHATSAPPVIEW);
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.activity_webview looks up 2 and reaches the activity_webview case.
        // Any other layout id gives 0 and falls through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A missing tag throws RuntimeException. A tag that is present but different throws
            // IllegalArgumentException, which includes the received value.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYLOGININSTAGRAM:
                    if ("layout/activity_login_instagram_0".equals(tag)) {
                        return new ActivityLoginInstagramBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_instagram is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYWEBVIEW:
                    if ("layout/activity_webview_0".equals(tag)) {
                        return new ActivityWebviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
                case LAYOUT_XXITEMUSERLIST:
                    if ("layout/xx_item_user_list_0".equals(tag)) {
                        return new XxItemUserListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for xx_item_user_list is invalid. Received: " + tag);
                case LAYOUT_XXITEMSWHATSAPPSTATUSESVIEW:
                    if ("layout/xx_items_whatsapp_statuses_view_0".equals(tag)) {
                        return new XxItemsWhatsappStatusesViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for xx_items_whatsapp_statuses_view is invalid. Received: " + tag);
                case LAYOUT_XXITEMSWHATSAPPVIEW:
                    if ("layout/xx_items_whatsapp_view_0".equals(tag)) {
                        return new XxItemsWhatsappViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for xx_items_whatsapp_view is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view's tag is checked, and only for a known layout with a non-empty
        // array. Null is returned in every case, so no binding is built from a view array here.
        if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null or unknown tag returns 0, the same "no layout" value used in getDataBinder.
        if (tag == null) {
            return 0;
        }
        tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal != null ? tmpVal.intValue() : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns "_all" for id 0 and null for any other id.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list holds one entry, the base-adapters mapper from the data-binding library.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder classes: each static table is built when its class is first used, not when the outer
     * class loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys;

        static {
            SparseArray<String> keys = new SparseArray<>(1);
            sKeys = keys;
            keys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys;

        static {
            HashMap<String, Integer> keys = new HashMap<>(5);
            sKeys = keys;
            // Keys must match the tag strings checked in getDataBinder exactly; otherwise
            // getLayoutId returns 0 for a tag that getDataBinder accepts.
            keys.put("layout/activity_login_instagram_0", R.layout.activity_login_instagram);
            keys.put("layout/activity_webview_0", R.layout.activity_webview);
            keys.put("layout/xx_item_user_list_0", R.layout.xx_item_user_list);
            keys.put("layout/xx_items_whatsapp_statuses_view_0", R.layout.xx_items_whatsapp_statuses_view);
            keys.put("layout/xx_items_whatsapp_view_0", R.layout.xx_items_whatsapp_view);
        }
    }
}
