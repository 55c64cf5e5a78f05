/*
 * Maps one JSON entry onto Java objects through Gson: a numeric "position" and a nested "user"
 * object. Gson reads and writes the fields directly by their @SerializedName keys, so the getters
 * and setters play no part in parsing. Both classes implement Serializable, so a parsed entry can
 * be passed on whole by Java serialization. Keys absent from the JSON leave fields at their Java
 * defaults of 0, false or null.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.InstaDP;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Users implements Serializable {


    @SerializedName("position")
    @Expose
    private int position;

    /**
     * Stays null when the entry has no "user" key, so callers of getUser must check it before
     * reading profile data.
     */
    @SerializedName("user")
    @Expose
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Static, so it carries no reference to an enclosing Users and Gson can build it on its own.
     * It must stay Serializable, since serializing a Users writes this object too and would fail
     * otherwise.
     */
    public static class User implements Serializable {

        @Expose
        @SerializedName("should_show_category")
        private boolean should_show_category;

        /**
         * Declared int, so a JSON number outside the int range fails parsing of the whole entry
         * rather than being truncated.
         */
        @Expose
        @SerializedName("latest_reel_media")
        private int latest_reel_media;

        /**
         * Read as a number, not a boolean, so a JSON true or false here would not parse into this
         * int.
         */
        @Expose
        @SerializedName("third_party_downloads_enabled")
        private int third_party_downloads_enabled;

        /**
         * Null when the key is absent, while an empty JSON array gives an empty list instead.
         */
        @Expose
        @SerializedName("account_badges")
        private List<String> account_badges;

        @Expose
        @SerializedName("has_opt_eligible_shop")
        private boolean has_opt_eligible_shop;

        @Expose
        @SerializedName("profile_pic_url")
        private String profile_pic_url;

        @Expose
        @SerializedName("profile_pic_id")
        private String profile_pic_id;

        @Expose
        @SerializedName("is_verified")
        private boolean is_verified;

        @Expose
        @SerializedName("is_private")
        private boolean is_private;

        @Expose
        @SerializedName("full_name")
        private String full_name;

        @Expose
        @SerializedName("username")
        private String username;

        @Expose
        @SerializedName("strong_id__")
        private String strong_id__;

        /**
         * The identifier arrives here as text while pk holds it as a long. The two are filled
         * independently, and nothing here checks that they agree.
         */
        @Expose
        @SerializedName("pk_id")
        private String pk_id;

        @Expose
        @SerializedName("pk")
        private long pk;

        @Expose
        @SerializedName("fbid_v2")
        private String fbid_v2;

        @Expose
        @SerializedName("has_anonymous_profile_picture")
        private boolean has_anonymous_profile_picture;

        public boolean getShould_show_category() {
            return should_show_category;
        }

        public void setShould_show_category(boolean should_show_category) {
            this.should_show_category = should_show_category;
        }

        public int getLatest_reel_media() {
            return latest_reel_media;
        }

        public void setLatest_reel_media(int latest_reel_media) {
            this.latest_reel_media = latest_reel_media;
        }

        public int getThird_party_downloads_enabled() {
            return third_party_downloads_enabled;
        }

        public void setThird_party_downloads_enabled(int third_party_downloads_enabled) {
            this.third_party_downloads_enabled = third_party_downloads_enabled;
        }

        /**
         * Returns the stored list itself, so changes made by a caller show up in this object.
         */
        public List<String> getAccount_badges() {
            return account_badges;
        }

        public void setAccount_badges(List<String> account_badges) {
            this.account_badges = account_badges;
        }

        public boolean getHas_opt_eligible_shop() {
            return has_opt_eligible_shop;
        }

        public void setHas_opt_eligible_shop(boolean has_opt_eligible_shop) {
            this.has_opt_eligible_shop = has_opt_eligible_shop;
        }

        public String getProfile_pic_url() {
            return profile_pic_url;
        }

        public void setProfile_pic_url(String profile_pic_url) {
            this.profile_pic_url = profile_pic_url;
        }

        public String getProfile_pic_id() {
            return profile_pic_id;
        }

        public void setProfile_pic_id(String profile_pic_id) {
            this.profile_pic_id = profile_pic_id;
        }

        public boolean getIs_verified() {
            return is_verified;
        }

        public void setIs_verified(boolean is_verified) {
            this.is_verified = is_verified;
        }

        public boolean getIs_private() {
            return is_private;
        }

        public void setIs_private(boolean is_private) {
            this.is_private = is_private;
        }

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getStrong_id__() {
            return strong_id__;
        }

        public void setStrong_id__(String strong_id__) {
            this.strong_id__ = strong_id__;
        }

        public String getPk_id() {
            return pk_id;
        }

        public void setPk_id(String pk_id) {
            this.pk_id = pk_id;
        }

        public long getPk() {
            return pk;
        }

        public void setPk(long pk) {
            this.pk = pk;
        }

        public String getFbid_v2() {
            return fbid_v2;
        }

        public void setFbid_v2(String fbid_v2) {
            this.fbid_v2 = fbid_v2;
        }

        public boolean getHas_anonymous_profile_picture() {
            return has_anonymous_profile_picture;
        }

        public void setHas_anonymous_profile_picture(boolean has_anonymous_profile_picture) {
            this.has_anonymous_profile_picture = has_anonymous_profile_picture;
        }
    }
}
