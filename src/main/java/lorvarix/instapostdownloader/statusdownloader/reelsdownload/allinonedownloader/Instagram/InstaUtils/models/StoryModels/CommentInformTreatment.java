package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels;

/**
 * Named by ItemsItem; nothing reads its fields.
 */
public class CommentInformTreatment {
}
