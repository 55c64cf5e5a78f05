/*
 * Lists downloaded albums as cards showing a cover, a title and an item count, each album an Image
 * with a path, name, size and newest file. A card tap only reports its position to the
 * RecycleViewClickInterface given at construction, so the caller decides what opening an album
 * means. The delete icon opens a confirmation dialog. Its confirm button removes the album's
 * folder from disk, drops the entry from the shared list and redraws all rows.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Gallery.Image;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.RecycleViewClickInterface;

public class MyDownloadAdapter extends RecyclerView.Adapter<MyDownloadAdapter.MyViewHolder> {
    Context context;
    Dialog dialog;
    /**
     * Stored by reference from the constructor; confirmed deletes remove items from it directly.
     */
    List<Image> list;
    MyViewHolder MyViewHolder;
    int selectedIndex = 0;
    RecycleViewClickInterface recycleViewClickInterface;

    public MyDownloadAdapter(Context context, List<Image> list, RecycleViewClickInterface recycleViewClickInterface) {
        this.context = context;
        this.list = list;
        this.recycleViewClickInterface = recycleViewClickInterface;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        ImageView imageView;
        ImageView imgDelete;
        TextView totalImage;
        TextView albumTitle;

        public MyViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.imageView);
            albumTitle = view.findViewById(R.id.albumTitle);
            totalImage = view.findViewById(R.id.totalImage);
            imgDelete = view.findViewById(R.id.imgDelete);
            cv = view.findViewById(R.id.cv);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_myalbum, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        final Image model = list.get(position);
        // The cover is the album's newest file, cropped to fill the thumbnail.
        Glide.with(context).load(model.getTheNewestFile()).centerCrop().into(myViewHolder.imageView);
        myViewHolder.albumTitle.setText(model.getName());
        // A size of 5 shows as "(5 Items)"; the count comes from the model, not from listing the
        // folder.
        myViewHolder.totalImage.setText("(" + model.getSize() + " Items)");

        myViewHolder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recycleViewClickInterface.onItemClick(position);

            }
        });

        myViewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the whole album: its folder with every file in it.
                showDeleteDialog(context, new File(model.getPath()), position);
            }
        });
    }

    /**
     * Works depth first, deleting children before their folder, because File.delete fails on a
     * directory that still has entries. For a folder A holding a.jpg and a folder B with b.mp4, it
     * deletes a.jpg, and b.mp4 before B, in listing order, then A last.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }

    /**
     * Uses the dialog_delete layout in a transparent window with no title; only its two buttons
     * can close it.
     */
    public void showDeleteDialog(final Context context, final File file, final int position) {
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.setCancelable(false);
        TextView txtNotNow = dialog.findViewById(R.id.txt_notnow);
        TextView txtSubmit = dialog.findViewById(R.id.txt_submit);
        txtNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyDownloadAdapter.this.dialog.dismiss();
            }
        });
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then deletes, removes the entry at the bound position and
                // refreshes every row, which also renews the positions captured by the listeners.
                MyDownloadAdapter.this.dialog.dismiss();
                deleteRecursive(file);
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        dialog.show();
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
}
