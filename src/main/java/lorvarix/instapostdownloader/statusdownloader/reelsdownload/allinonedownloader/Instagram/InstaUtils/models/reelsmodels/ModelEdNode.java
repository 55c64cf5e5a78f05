/*
 * One edge of a carousel's children; its node reuses the post's Media shape, so a child reads like
 * a post.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.reelsmodels;

import com.google.gson.annotations.SerializedName;

public class ModelEdNode {

    @SerializedName("node")
    private ModelInstagramResponse.Media modelNode;

    public ModelInstagramResponse.Media getModelNode() {
        return modelNode;
    }
}
