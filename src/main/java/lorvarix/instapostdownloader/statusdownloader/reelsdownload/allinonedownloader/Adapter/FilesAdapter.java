/*
 * Shows saved status files, each a Status holding a File, as rows with a thumbnail, a share button
 * and a delete button. sourceType picks the row layout in onCreateViewHolder and the delete icon
 * in onBindViewHolder; the value 1 uses the WhatsApp pictures layout with its second label changed
 * to delete. Tapping a thumbnail opens the file in a player or an image screen. Delete goes
 * through a confirmation dialog that removes the file and the list entry, then refreshes this
 * adapter and the static adapters held by the WhatsApp and Business fragments.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Business.BusinessFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Gallery.ImageUtils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.Activity.ImageActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.Activity.PlayerActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Fragment.WhatsappFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Models.Status;

public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.ItemViewHolder> {
    /**
     * Holds the row views; the view with id save is kept as delete because this adapter gives that
     * button a delete role.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView delete;
        public ImageView share;
        public ImageView iv_play;

        public ItemViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imageView);
            this.delete = view.findViewById(R.id.save);
            this.share = view.findViewById(R.id.share);
            this.iv_play = view.findViewById(R.id.iv_play);
        }
    }

    /**
     * Starts the viewer screens and owns the delete dialogs opened from a row.
     */
    Activity activity;
    /**
     * Set from the parent in onCreateViewHolder, not in the constructors, so binding, Glide loads
     * and sharing rely on a holder having been created first.
     */
    private Context context;
    /**
     * Holds the most recently built delete dialog; its buttons dismiss whatever dialog this field
     * references when they are clicked.
     */
    Dialog dialog;
    /**
     * Stored by reference from the constructor; confirmed deletes remove entries from it in place.
     */
    private final List<Status> imagesList;
    /**
     * 1 selects the WhatsApp pictures layout and the delete_onclick_and_clickout icon; any other
     * value selects adapter_myphoto and delete_cre_clickout.
     */
    int sourceType;
    View view;

    public FilesAdapter(Activity activity, List<Status> list, int sourceType) {
        this.imagesList = list;
        this.sourceType = sourceType;
        this.activity = activity;
    }

    public FilesAdapter(Activity activity, List<Status> list, int sourceType, String source) {
        this.imagesList = list;
        this.sourceType = sourceType;
        this.activity = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.imagesList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        if (this.sourceType == 1) {
            itemViewHolder.delete.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.delete_onclick_and_clickout));
        } else {
            itemViewHolder.delete.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.delete_cre_clickout));
        }
        // Both buttons are made visible on each bind, so a recycled row always shows them.
        itemViewHolder.share.setVisibility(View.VISIBLE);
        itemViewHolder.delete.setVisibility(View.VISIBLE);
        Status status = this.imagesList.get(position);
        // Both branches load the file as a bitmap, so a video row shows a single frame; only the
        // play overlay differs.
        if (status.isVideo()) {
            Glide.with(this.context).asBitmap().load(status.getFile()).into(itemViewHolder.imageView);
            itemViewHolder.iv_play.setVisibility(View.VISIBLE);
        } else {
            Glide.with(this.context).asBitmap().load(status.getFile()).into(itemViewHolder.imageView);
            itemViewHolder.iv_play.setVisibility(View.GONE);
        }
        // The position is the one at bind time.
        itemViewHolder.delete.setOnClickListener(view -> FilesAdapter.this.showDeleteDialog(activity, status.getFile(), position));
        itemViewHolder.share.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (status.isVideo()) {
                intent.setType("video/mp4");
            } else {
                intent.setType("image/jpg");
            }
            // getUriForFile needs a FileProvider declared with the package name plus
            // ".fileprovider1" as its authority, and the file must lie under its configured paths,
            // or it throws IllegalArgumentException. The read grant on the next line lets the
            // chosen app open the content URI.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider1", status.getFile()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "Share image"));
        });
        // Both viewers receive the absolute path under the same "PathVideo" key; only the target
        // screen depends on isVideo.
        itemViewHolder.imageView.setOnClickListener(view -> {
            if (status.isVideo()) {
                Intent intent = new Intent(activity, PlayerActivity.class);
                intent.putExtra("PathVideo", status.getFile().getAbsolutePath());
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, ImageActivity.class);
                intent.putExtra("PathVideo", status.getFile().getAbsolutePath());
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Builds a custom confirmation dialog; on confirm it deletes file and removes the entry at
     * position from imagesList.
     */
    public void showDeleteDialog(Activity activity, final File file, final int position) {
        this.dialog = new Dialog(activity);
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // The no-title feature has to be requested before setContentView, since Android throws
        // once content has been added.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_delete);
        // Back presses and outside taps do nothing, so only the two buttons close the dialog.
        this.dialog.setCancelable(false);
        TextView txtNotNow = this.dialog.findViewById(R.id.txt_notnow);
        TextView txtSubmit = this.dialog.findViewById(R.id.txt_submit);
        txtNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilesAdapter.this.dialog.dismiss();
            }
        });
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilesAdapter.this.dialog.dismiss();
                try {
                    // Only a successful File.delete removes the entry and refreshes the views.
                    // When it returns false, the ImageUtils helper is called with the activity and
                    // the list is left as it is.
                    if (file.delete()) {
                        FilesAdapter.this.imagesList.remove(position);
                        // The fragments keep these adapters in static fields, so each is refreshed
                        // only when it is set.
                        if (WhatsappFragment.imageAdapter != null) {
                            WhatsappFragment.imageAdapter.notifyDataSetChanged();
                        }
                        if (BusinessFragment.imageAdapter2 != null) {
                            BusinessFragment.imageAdapter2.notifyDataSetChanged();
                        }

                        // A full refresh rebinds every row, which also renews the positions
                        // captured by the click listeners after the removal.
                        FilesAdapter.this.notifyDataSetChanged();
                    } else {
                        ImageUtils.DeleteRecursive(activity, file);
                    }
                } catch (Exception unused) {
                }
            }
        });
        this.dialog.show();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Captures the context that onBindViewHolder and the share intent use later.
        this.context = viewGroup.getContext();
        if (this.sourceType == 1) {
            this.view = LayoutInflater.from(context).inflate(R.layout.item_whatsapp_pictures, viewGroup, false);
            // item_whatsapp_pictures names its second button Save, as the status pages use it.
            ((TextView) this.view.findViewById(R.id.save_word)).setText(R.string.delete);
        } else {
            this.view = LayoutInflater.from(context).inflate(R.layout.adapter_myphoto, viewGroup, false);
        }
        return new ItemViewHolder(this.view);
    }
}
