/*
 * A carousel's "edges" array in ResponseModel, one Edge per child, kept in the JSON's order.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EdgeSidecarToChildren {

    @SerializedName("edges")
    private List<Edge> edges;

    public List<Edge> getEdges() {
        return edges;
    }
}
