/*
 * Holds one row's thumbnail, save and share views, looked up once by id when the row is created;
 * it sets no listeners.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    /**
     * Matched to id save; FilesAdapter's own holder keeps the same id under the name delete.
     */
    public ImageView save;
    public ImageView share;

    public ItemViewHolder(View view) {
        super(view);
        this.imageView = (ImageView) view.findViewById(R.id.imageView);
        this.save = (ImageView) view.findViewById(R.id.save);
        this.share = (ImageView) view.findViewById(R.id.share);
    }
}
