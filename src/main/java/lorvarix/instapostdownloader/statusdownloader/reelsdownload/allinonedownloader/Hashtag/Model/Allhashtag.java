/*
 * Gson reads each record from the JSON keys "name" and "sub_category_name", and the fields have
 * getters only. Being Serializable lets a record travel as an Intent or Bundle extra.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Allhashtag implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("sub_category_name")
    @Expose
    private String sub_category_name;

    public String getName() {
        return name;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }
}
