package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.instawithlogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A post as Instagram's "items" answer gives it: {"items":[{...}]}.
 */
public class ModelInstaWithLogin {

    @SerializedName("items")
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }
}
