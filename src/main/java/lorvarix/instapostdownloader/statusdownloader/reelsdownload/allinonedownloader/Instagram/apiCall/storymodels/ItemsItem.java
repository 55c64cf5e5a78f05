/*
 * Holds one story media entry as Gson decodes it from JSON, with each field filled from the
 * snake_case key named in its @SerializedName annotation. Gson sets the fields by reflection, so
 * keys absent from the JSON leave Java defaults (0, 0.0, false or null), and keys with no matching
 * field are dropped. Nested objects and lists are built from the StoryModels types, while fields
 * typed Object or List<Object> take whatever JSON shape arrives. The getter and setter pairs only
 * read or overwrite a field, with no checks, conversion or copying, so the instance is a plain
 * mutable holder.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.apiCall.storymodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.CommentInformTreatment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.ImageVersions2;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.ReelMentionsItem;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.SharingFrictionInfo;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.StoryHashtagsItem;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.User;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.VideoVersionsItem;

/**
 * The JSON key for each field is the string in its annotation, not the field or accessor name, so
 * fields and accessors can be renamed freely, while changing an annotation string changes which
 * key is read.
 */
public class ItemsItem {

    /**
     * Typed Object, so Gson picks the Java type from the JSON value: null stays null, a string
     * becomes String, a number becomes Double, an array becomes a List and an object becomes a
     * Map, and callers must test the type before casting.
     */
    @SerializedName("caption")
    private Object caption;

    /**
     * Declared int, so the JSON value must be a number; a JSON boolean under this key makes Gson
     * throw while parsing the whole response.
     */
    @SerializedName("has_shared_to_fb")
    private int hasSharedToFb;

    /**
     * Primitive booleans cannot be null, so a missing key and an explicit false both read back as
     * false and cannot be told apart.
     */
    @SerializedName("is_visual_reply_commenter_notice_enabled")
    private boolean isVisualReplyCommenterNoticeEnabled;

    @SerializedName("created_from_add_yours_browsing")
    private boolean createdFromAddYoursBrowsing;

    /**
     * Kept as the raw integer from the JSON; no code here maps its values to named kinds, so
     * callers compare the numbers themselves.
     */
    @SerializedName("media_type")
    private int mediaType;

    /**
     * Held as long, unlike takenAt and expiringAt, so values beyond the int range parse here
     * without error.
     */
    @SerializedName("device_timestamp")
    private long deviceTimestamp;

    @SerializedName("show_shop_entrypoint")
    private boolean showShopEntrypoint;

    @SerializedName("supports_reel_reactions")
    private boolean supportsReelReactions;

    /**
     * Kept as text beside the numeric pk; nothing in this class checks that the two agree.
     */
    @SerializedName("id")
    private String id;

    /**
     * A whole JSON number such as 0 also fills this double, reading back as 0.0.
     */
    @SerializedName("caption_position")
    private double captionPosition;

    /**
     * Nested object built by Gson from the JSON object under this key; null if the key is missing
     * or its value is null.
     */
    @SerializedName("comment_inform_treatment")
    private CommentInformTreatment commentInformTreatment;

    @SerializedName("is_unified_video")
    private boolean isUnifiedVideo;

    @SerializedName("is_paid_partnership")
    private boolean isPaidPartnership;

    @SerializedName("show_one_tap_fb_share_tooltip")
    private boolean showOneTapFbShareTooltip;

    @SerializedName("photo_of_you")
    private boolean photoOfYou;

    /**
     * Elements stay untyped, so a numeric id such as 12345 arrives as the Double 12345.0 and must
     * be converted before use as a long.
     */
    @SerializedName("clips_tab_pinned_user_ids")
    private List<Object> clipsTabPinnedUserIds;

    @SerializedName("commerciality_status")
    private String commercialityStatus;

    @SerializedName("organic_tracking_token")
    private String organicTrackingToken;

    /**
     * Read through Gson's int adapter, which throws when the JSON number has a fraction or lies
     * outside the int range instead of truncating it.
     */
    @SerializedName("imported_taken_at")
    private int importedTakenAt;

    /**
     * Same int range rule as importedTakenAt; a missing key yields 0.
     */
    @SerializedName("taken_at")
    private int takenAt;

    @SerializedName("can_send_prompt")
    private boolean canSendPrompt;

    @SerializedName("caption_is_edited")
    private boolean captionIsEdited;

    /**
     * A missing key or JSON null leaves this null rather than an empty list, so iteration needs a
     * null check.
     */
    @SerializedName("crosspost")
    private List<String> crosspost;

    @SerializedName("is_first_take")
    private boolean isFirstTake;

    /**
     * Nested image data; null whenever the entry carries no such key.
     */
    @SerializedName("image_versions2")
    private ImageVersions2 imageVersions2;

    @SerializedName("should_request_ads")
    private boolean shouldRequestAds;

    @SerializedName("can_reshare")
    private boolean canReshare;

    @SerializedName("original_media_has_visual_reply_media")
    private boolean originalMediaHasVisualReplyMedia;

    @SerializedName("code")
    private String code;

    @SerializedName("is_artist_pick")
    private boolean isArtistPick;

    @SerializedName("can_send_custom_emojis")
    private boolean canSendCustomEmojis;

    /**
     * Same null rule as crosspost: absence gives null, not an empty list.
     */
    @SerializedName("reel_mentions")
    private List<ReelMentionsItem> reelMentions;

    @SerializedName("is_rollcall_v2")
    private boolean isRollcallV2;

    /**
     * Same int parsing rule as importedTakenAt.
     */
    @SerializedName("expiring_at")
    private int expiringAt;

    @SerializedName("is_reel_media")
    private boolean isReelMedia;

    @SerializedName("profile_grid_control_enabled")
    private boolean profileGridControlEnabled;

    @SerializedName("filter_type")
    private int filterType;

    @SerializedName("deleted_reason")
    private int deletedReason;

    /**
     * Untyped like caption, while integrityReviewDecision below is a String; Gson turns a JSON
     * number or boolean under a String field into its text form but fails on an object or array.
     */
    @SerializedName("commerce_integrity_review_decision")
    private Object commerceIntegrityReviewDecision;

    /**
     * Size value as given in the JSON; nothing here scales, validates or relates it to the sizes
     * inside imageVersions2.
     */
    @SerializedName("original_height")
    private int originalHeight;

    @SerializedName("can_see_insights_as_brand")
    private boolean canSeeInsightsAsBrand;

    @SerializedName("integrity_review_decision")
    private String integrityReviewDecision;

    @SerializedName("is_organic_product_tagging_eligible")
    private boolean isOrganicProductTaggingEligible;

    /**
     * Stored as a separate int from originalHeight, so a ratio computed from the two needs a
     * floating-point cast: 1080 / 1920 in int arithmetic gives 0.
     */
    @SerializedName("original_width")
    private int originalWidth;

    @SerializedName("like_and_view_counts_disabled")
    private boolean likeAndViewCountsDisabled;

    @SerializedName("has_delayed_metadata")
    private boolean hasDelayedMetadata;

    @SerializedName("can_play_spotify_audio")
    private boolean canPlaySpotifyAudio;

    @SerializedName("ig_media_sharing_disabled")
    private boolean igMediaSharingDisabled;

    /**
     * Untyped like caption; a JSON object here becomes a Map keyed by its field names.
     */
    @SerializedName("music_metadata")
    private Object musicMetadata;

    @SerializedName("sharing_friction_info")
    private SharingFrictionInfo sharingFrictionInfo;

    @SerializedName("client_cache_key")
    private String clientCacheKey;

    /**
     * Free text from the JSON; nothing here restricts it to known values.
     */
    @SerializedName("product_type")
    private String productType;

    @SerializedName("can_reply")
    private boolean canReply;

    /**
     * Long so numeric ids above the int limit fit; a missing key leaves 0, which callers cannot
     * tell from a real zero.
     */
    @SerializedName("pk")
    private long pk;

    @SerializedName("is_in_profile_grid")
    private boolean isInProfileGrid;

    /**
     * Nested user object decoded with the StoryModels User type; null when absent.
     */
    @SerializedName("user")
    private User user;

    /**
     * Untyped list; each JSON object element becomes a Map.
     */
    @SerializedName("story_static_models")
    private List<Object> storyStaticModels;

    /**
     * Kept as raw text exactly as received; nothing in this class parses it.
     */
    @SerializedName("video_dash_manifest")
    private String videoDashManifest;

    /**
     * Another int flag: only numeric JSON values parse here, as with hasSharedToFb.
     */
    @SerializedName("is_dash_eligible")
    private int isDashEligible;

    /**
     * A plain count from the JSON; no code here checks it against the size of videoVersions.
     */
    @SerializedName("number_of_qualities")
    private int numberOfQualities;

    /**
     * Fractional values are kept; a missing key yields 0.0.
     */
    @SerializedName("video_duration")
    private double videoDuration;

    @SerializedName("has_audio")
    private boolean hasAudio;

    /**
     * Null when the key is absent, so code reading it must check for null before touching
     * elements.
     */
    @SerializedName("video_versions")
    private List<VideoVersionsItem> videoVersions;

    @SerializedName("video_codec")
    private String videoCodec;

    @SerializedName("story_hashtags")
    private List<StoryHashtagsItem> storyHashtags;

    /**
     * Gson only fills keys that have an annotated or same-named field, so any other key in the
     * entry is dropped.
     */
    @SerializedName("has_translation")
    private boolean hasTranslation;

    /**
     * Stores the given reference as is; Gson does not call this setter when decoding.
     */
    public void setCaption(Object caption) {
        this.caption = caption;
    }

    /**
     * Returns whatever runtime type Gson produced for the key, or null.
     */
    public Object getCaption() {
        return caption;
    }

    /**
     * Takes any int; no range check is made.
     */
    public void setHasSharedToFb(int hasSharedToFb) {
        this.hasSharedToFb = hasSharedToFb;
    }

    public int getHasSharedToFb() {
        return hasSharedToFb;
    }

    public void setIsVisualReplyCommenterNoticeEnabled(boolean isVisualReplyCommenterNoticeEnabled) {
        this.isVisualReplyCommenterNoticeEnabled = isVisualReplyCommenterNoticeEnabled;
    }

    /**
     * The is prefix plus the field name gives the doubled isIs form; Gson ignores accessor names,
     * so this name has no effect on parsing.
     */
    public boolean isIsVisualReplyCommenterNoticeEnabled() {
        return isVisualReplyCommenterNoticeEnabled;
    }

    public void setCreatedFromAddYoursBrowsing(boolean createdFromAddYoursBrowsing) {
        this.createdFromAddYoursBrowsing = createdFromAddYoursBrowsing;
    }

    public boolean isCreatedFromAddYoursBrowsing() {
        return createdFromAddYoursBrowsing;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setDeviceTimestamp(long deviceTimestamp) {
        this.deviceTimestamp = deviceTimestamp;
    }

    public long getDeviceTimestamp() {
        return deviceTimestamp;
    }

    public void setShowShopEntrypoint(boolean showShopEntrypoint) {
        this.showShopEntrypoint = showShopEntrypoint;
    }

    public boolean isShowShopEntrypoint() {
        return showShopEntrypoint;
    }

    public void setSupportsReelReactions(boolean supportsReelReactions) {
        this.supportsReelReactions = supportsReelReactions;
    }

    public boolean isSupportsReelReactions() {
        return supportsReelReactions;
    }

    /**
     * Accepts null or any string; no format check is made.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCaptionPosition(double captionPosition) {
        this.captionPosition = captionPosition;
    }

    public double getCaptionPosition() {
        return captionPosition;
    }

    public void setCommentInformTreatment(CommentInformTreatment commentInformTreatment) {
        this.commentInformTreatment = commentInformTreatment;
    }

    public CommentInformTreatment getCommentInformTreatment() {
        return commentInformTreatment;
    }

    public void setIsUnifiedVideo(boolean isUnifiedVideo) {
        this.isUnifiedVideo = isUnifiedVideo;
    }

    public boolean isIsUnifiedVideo() {
        return isUnifiedVideo;
    }

    public void setIsPaidPartnership(boolean isPaidPartnership) {
        this.isPaidPartnership = isPaidPartnership;
    }

    public boolean isIsPaidPartnership() {
        return isPaidPartnership;
    }

    public void setShowOneTapFbShareTooltip(boolean showOneTapFbShareTooltip) {
        this.showOneTapFbShareTooltip = showOneTapFbShareTooltip;
    }

    public boolean isShowOneTapFbShareTooltip() {
        return showOneTapFbShareTooltip;
    }

    public void setPhotoOfYou(boolean photoOfYou) {
        this.photoOfYou = photoOfYou;
    }

    public boolean isPhotoOfYou() {
        return photoOfYou;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through the
     * getter.
     */
    public void setClipsTabPinnedUserIds(List<Object> clipsTabPinnedUserIds) {
        this.clipsTabPinnedUserIds = clipsTabPinnedUserIds;
    }

    /**
     * Returns the stored list itself; changes made by the caller alter this object's state.
     */
    public List<Object> getClipsTabPinnedUserIds() {
        return clipsTabPinnedUserIds;
    }

    public void setCommercialityStatus(String commercialityStatus) {
        this.commercialityStatus = commercialityStatus;
    }

    public String getCommercialityStatus() {
        return commercialityStatus;
    }

    public void setOrganicTrackingToken(String organicTrackingToken) {
        this.organicTrackingToken = organicTrackingToken;
    }

    public String getOrganicTrackingToken() {
        return organicTrackingToken;
    }

    public void setImportedTakenAt(int importedTakenAt) {
        this.importedTakenAt = importedTakenAt;
    }

    public int getImportedTakenAt() {
        return importedTakenAt;
    }

    public void setTakenAt(int takenAt) {
        this.takenAt = takenAt;
    }

    public int getTakenAt() {
        return takenAt;
    }

    public void setCanSendPrompt(boolean canSendPrompt) {
        this.canSendPrompt = canSendPrompt;
    }

    public boolean isCanSendPrompt() {
        return canSendPrompt;
    }

    public void setCaptionIsEdited(boolean captionIsEdited) {
        this.captionIsEdited = captionIsEdited;
    }

    public boolean isCaptionIsEdited() {
        return captionIsEdited;
    }

    public void setCrosspost(List<String> crosspost) {
        this.crosspost = crosspost;
    }

    /**
     * Null unless the JSON held the key; returns the stored list itself.
     */
    public List<String> getCrosspost() {
        return crosspost;
    }

    public void setIsFirstTake(boolean isFirstTake) {
        this.isFirstTake = isFirstTake;
    }

    public boolean isIsFirstTake() {
        return isFirstTake;
    }

    public void setImageVersions2(ImageVersions2 imageVersions2) {
        this.imageVersions2 = imageVersions2;
    }

    /**
     * May return null when the JSON had no image data key.
     */
    public ImageVersions2 getImageVersions2() {
        return imageVersions2;
    }

    public void setShouldRequestAds(boolean shouldRequestAds) {
        this.shouldRequestAds = shouldRequestAds;
    }

    public boolean isShouldRequestAds() {
        return shouldRequestAds;
    }

    public void setCanReshare(boolean canReshare) {
        this.canReshare = canReshare;
    }

    public boolean isCanReshare() {
        return canReshare;
    }

    public void setOriginalMediaHasVisualReplyMedia(boolean originalMediaHasVisualReplyMedia) {
        this.originalMediaHasVisualReplyMedia = originalMediaHasVisualReplyMedia;
    }

    public boolean isOriginalMediaHasVisualReplyMedia() {
        return originalMediaHasVisualReplyMedia;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setIsArtistPick(boolean isArtistPick) {
        this.isArtistPick = isArtistPick;
    }

    public boolean isIsArtistPick() {
        return isArtistPick;
    }

    public void setCanSendCustomEmojis(boolean canSendCustomEmojis) {
        this.canSendCustomEmojis = canSendCustomEmojis;
    }

    public boolean isCanSendCustomEmojis() {
        return canSendCustomEmojis;
    }

    /**
     * Same no-copy rule as setClipsTabPinnedUserIds.
     */
    public void setReelMentions(List<ReelMentionsItem> reelMentions) {
        this.reelMentions = reelMentions;
    }

    public List<ReelMentionsItem> getReelMentions() {
        return reelMentions;
    }

    public void setIsRollcallV2(boolean isRollcallV2) {
        this.isRollcallV2 = isRollcallV2;
    }

    public boolean isIsRollcallV2() {
        return isRollcallV2;
    }

    public void setExpiringAt(int expiringAt) {
        this.expiringAt = expiringAt;
    }

    /**
     * Returns the stored int; 0 means the key was missing or was zero.
     */
    public int getExpiringAt() {
        return expiringAt;
    }

    public void setIsReelMedia(boolean isReelMedia) {
        this.isReelMedia = isReelMedia;
    }

    public boolean isIsReelMedia() {
        return isReelMedia;
    }

    public void setProfileGridControlEnabled(boolean profileGridControlEnabled) {
        this.profileGridControlEnabled = profileGridControlEnabled;
    }

    public boolean isProfileGridControlEnabled() {
        return profileGridControlEnabled;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setDeletedReason(int deletedReason) {
        this.deletedReason = deletedReason;
    }

    public int getDeletedReason() {
        return deletedReason;
    }

    public void setCommerceIntegrityReviewDecision(Object commerceIntegrityReviewDecision) {
        this.commerceIntegrityReviewDecision = commerceIntegrityReviewDecision;
    }

    public Object getCommerceIntegrityReviewDecision() {
        return commerceIntegrityReviewDecision;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setCanSeeInsightsAsBrand(boolean canSeeInsightsAsBrand) {
        this.canSeeInsightsAsBrand = canSeeInsightsAsBrand;
    }

    public boolean isCanSeeInsightsAsBrand() {
        return canSeeInsightsAsBrand;
    }

    public void setIntegrityReviewDecision(String integrityReviewDecision) {
        this.integrityReviewDecision = integrityReviewDecision;
    }

    public String getIntegrityReviewDecision() {
        return integrityReviewDecision;
    }

    public void setIsOrganicProductTaggingEligible(boolean isOrganicProductTaggingEligible) {
        this.isOrganicProductTaggingEligible = isOrganicProductTaggingEligible;
    }

    public boolean isIsOrganicProductTaggingEligible() {
        return isOrganicProductTaggingEligible;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setLikeAndViewCountsDisabled(boolean likeAndViewCountsDisabled) {
        this.likeAndViewCountsDisabled = likeAndViewCountsDisabled;
    }

    public boolean isLikeAndViewCountsDisabled() {
        return likeAndViewCountsDisabled;
    }

    public void setHasDelayedMetadata(boolean hasDelayedMetadata) {
        this.hasDelayedMetadata = hasDelayedMetadata;
    }

    public boolean isHasDelayedMetadata() {
        return hasDelayedMetadata;
    }

    public void setCanPlaySpotifyAudio(boolean canPlaySpotifyAudio) {
        this.canPlaySpotifyAudio = canPlaySpotifyAudio;
    }

    public boolean isCanPlaySpotifyAudio() {
        return canPlaySpotifyAudio;
    }

    public void setIgMediaSharingDisabled(boolean igMediaSharingDisabled) {
        this.igMediaSharingDisabled = igMediaSharingDisabled;
    }

    public boolean isIgMediaSharingDisabled() {
        return igMediaSharingDisabled;
    }

    public void setMusicMetadata(Object musicMetadata) {
        this.musicMetadata = musicMetadata;
    }

    public Object getMusicMetadata() {
        return musicMetadata;
    }

    public void setSharingFrictionInfo(SharingFrictionInfo sharingFrictionInfo) {
        this.sharingFrictionInfo = sharingFrictionInfo;
    }

    public SharingFrictionInfo getSharingFrictionInfo() {
        return sharingFrictionInfo;
    }

    public void setClientCacheKey(String clientCacheKey) {
        this.clientCacheKey = clientCacheKey;
    }

    public String getClientCacheKey() {
        return clientCacheKey;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductType() {
        return productType;
    }

    public void setCanReply(boolean canReply) {
        this.canReply = canReply;
    }

    public boolean isCanReply() {
        return canReply;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public long getPk() {
        return pk;
    }

    public void setIsInProfileGrid(boolean isInProfileGrid) {
        this.isInProfileGrid = isInProfileGrid;
    }

    public boolean isIsInProfileGrid() {
        return isInProfileGrid;
    }

    /**
     * Replaces the nested user reference outright; the previous object is left unchanged.
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Returns null unless the JSON carried a user object.
     */
    public User getUser() {
        return user;
    }

    public void setStoryStaticModels(List<Object> storyStaticModels) {
        this.storyStaticModels = storyStaticModels;
    }

    public List<Object> getStoryStaticModels() {
        return storyStaticModels;
    }

    public void setVideoDashManifest(String videoDashManifest) {
        this.videoDashManifest = videoDashManifest;
    }

    public String getVideoDashManifest() {
        return videoDashManifest;
    }

    public void setIsDashEligible(int isDashEligible) {
        this.isDashEligible = isDashEligible;
    }

    public int getIsDashEligible() {
        return isDashEligible;
    }

    public void setNumberOfQualities(int numberOfQualities) {
        this.numberOfQualities = numberOfQualities;
    }

    public int getNumberOfQualities() {
        return numberOfQualities;
    }

    public void setVideoDuration(double videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * Returns 0.0 when the key was absent.
     */
    public double getVideoDuration() {
        return videoDuration;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    /**
     * Stores the list reference, replacing any list Gson set.
     */
    public void setVideoVersions(List<VideoVersionsItem> videoVersions) {
        this.videoVersions = videoVersions;
    }

    /**
     * May be null; when present it is the same list Gson built, in JSON order.
     */
    public List<VideoVersionsItem> getVideoVersions() {
        return videoVersions;
    }

    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }

    /**
     * Null when the key was missing.
     */
    public String getVideoCodec() {
        return videoCodec;
    }

    public void setStoryHashtags(List<StoryHashtagsItem> storyHashtags) {
        this.storyHashtags = storyHashtags;
    }

    /**
     * May be null, as with getReelMentions.
     */
    public List<StoryHashtagsItem> getStoryHashtags() {
        return storyHashtags;
    }

    public void setHasTranslation(boolean hasTranslation) {
        this.hasTranslation = hasTranslation;
    }

    /**
     * Reads the primitive field, so false also covers a missing key.
     */
    public boolean isHasTranslation() {
        return hasTranslation;
    }
}
