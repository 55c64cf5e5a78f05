/*
 * Gson maps a carousel's "edges" array here, one ModelEdNode per child in the JSON's order.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.reelsmodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * edge_sidecar_to_children: a carousel's children.
 */
public class ModelGetEdgetoNode {

    /**
     * Null when the answer has no edges key.
     */
    @SerializedName("edges")
    private List<ModelEdNode> modelEdNodes;

    public List<ModelEdNode> getModelEdNodes() {
        return modelEdNodes;
    }
}
