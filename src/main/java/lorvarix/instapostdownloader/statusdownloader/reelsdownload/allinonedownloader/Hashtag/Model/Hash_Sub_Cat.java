/*
 * Gson reads each record from the JSON keys "name" and "main_category_name", and the fields have
 * getters only. Being Serializable lets a record travel as an Intent or Bundle extra.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Hash_Sub_Cat implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("main_category_name")
    @Expose
    private String main_category_name;

    public String getName() {
        return name;
    }

    public String getMain_category_name() {
        return main_category_name;
    }
}
