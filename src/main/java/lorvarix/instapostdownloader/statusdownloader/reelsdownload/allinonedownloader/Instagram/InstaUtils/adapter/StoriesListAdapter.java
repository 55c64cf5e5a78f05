/*
 * A RecyclerView adapter that shows one card per story item. Each card gets a thumbnail and a play
 * icon for videos. It works out where the item would sit in the download folder and checks whether
 * a file is already there. That check decides whether the card shows a download button or the
 * share/delete controls. Clicks on the card, download, share and delete go to the StoryListner
 * passed in, along with the computed path, name and downloaded flag; share is handled here.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.ItemsItem;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding.XxItemsWhatsappStatusesViewBinding;

/**
 * Holds the list it was given, not a copy, so changes to that list show only after the owner
 * notifies the adapter.
 */
public class StoriesListAdapter extends RecyclerView.Adapter<StoriesListAdapter.ViewHolder> {
    private List<ItemsItem> storyItemsItemList;
    StoryListner onclickListner;
    public Context context;

    public StoriesListAdapter(Context context, List<ItemsItem> storyItemsItemList, StoryListner onclickListner) {
        this.context = context;
        this.storyItemsItemList = storyItemsItemList;
        this.onclickListner = onclickListner;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                R.layout.xx_items_whatsapp_statuses_view, viewGroup, false));
    }

    /**
     * Takes the last segment of the URL's path, so a path of /a/b/clip.mp4 gives clip.mp4 and any
     * query string is left out. A malformed URL falls back to the current time in milliseconds
     * plus ".mp4".
     */
    public String getVideoFilenameFromURL(String url) {
        try {
            return new File(new URL(url).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + (".mp4");
        }
    }

    /**
     * Names a video after the id of its first video version plus ".mp4". The item must have at
     * least one video version.
     */
    public static String getVideoName(ItemsItem itemsItem) {
        return itemsItem.getVideoVersions().get(0).getId() + ".mp4";
    }

    /**
     * Same path-segment rule as for videos, with no extension added in the fallback; a path of
     * /a/b/pic.jpg gives pic.jpg.
     */
    public static String getImageName(String url) {
        String imageName;
        try {

            imageName = new File(new URL(url).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            imageName = "" + System.currentTimeMillis();
        }

        return imageName;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // path of the story file in the download folder and its bare file name
        String path = null, imageName = null;
        boolean isDownloaded = false;

        // Media type 2 is handled as a video; every other value is handled as an image named from
        // the first image candidate's URL.
        ItemsItem itemModel = storyItemsItemList.get(i);

        // Any exception here, such as an empty candidates or versions list, is only printed. Then
        // path and imageName stay null, isDownloaded stays false, and the listeners below are
        // still attached with those values.
        try {
            if (itemModel.getMediaType() == 2) {
                viewHolder.binding.ivPlay.setVisibility(View.VISIBLE);
                // The name is appended straight onto Utils.ROOTDIRECTORYINSTA by string
                // concatenation, so the saved file must use that same name for the existence check
                // to match.
                path = Utils.ROOTDIRECTORYINSTA + getVideoName(itemModel);
                imageName = getVideoName(itemModel);
            } else {
                path = Utils.ROOTDIRECTORYINSTA + getImageName(itemModel.getImageVersions2().getCandidates().get(0).getUrl());
                imageName = getImageName(itemModel.getImageVersions2().getCandidates().get(0).getUrl());
                viewHolder.binding.ivPlay.setVisibility(View.GONE);
            }


            // The download button and the share/delete row are shown as opposites, so every bind
            // sets both views to undo state left by a recycled holder.
            if (fileExists(path)) {
                viewHolder.binding.tvDownload.setVisibility(View.GONE);
                isDownloaded = true;
                viewHolder.binding.llDownloadShow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.binding.tvDownload.setVisibility(View.VISIBLE);
                viewHolder.binding.llDownloadShow.setVisibility(View.GONE);
                isDownloaded = false;
            }
            // The thumbnail always comes from the first image candidate, even for videos.
            Glide.with(context)
                    .load(itemModel.getImageVersions2().getCandidates().get(0).getUrl())
                    .into(viewHolder.binding.pcw);
        } catch (Exception e) {
            e.printStackTrace();

        }


        // Effectively final copies are needed for the anonymous listeners. They freeze the values
        // from this bind, so showItem and delete get the downloaded state as it was when the card
        // was last bound.
        String finalImageName = imageName;
        String finalItemPath = path;
        boolean finalIsDownloaded = isDownloaded;

        viewHolder.binding.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onclickListner.showItem(itemModel, finalItemPath, finalIsDownloaded, finalImageName);

            }
        });
        viewHolder.binding.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the button at once and hands its view to the listener along with the item.
                viewHolder.binding.tvDownload.setVisibility(View.GONE);
                onclickListner.startDownload(itemModel, viewHolder.binding.tvDownload);
            }
        });
        viewHolder.binding.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri fileUri = null;
                    // On API 24 and higher, a file Uri is built through FileProvider with
                    // authority package name + ".fileprovider1". That authority must match a
                    // provider declared by the app, or getUriForFile throws. Older versions use a
                    // plain file Uri.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        fileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider1", new File(finalItemPath));

                    } else {
                        fileUri = Uri.fromFile(new File(finalItemPath));
                    }

                    // The Uri is passed on as a string, with true marking a video (media type 2).
                    if (itemModel.getMediaType() == 2) {
                        Utils.share(context, String.valueOf(fileUri), true);
                    } else
                        Utils.share(context, String.valueOf(fileUri), false);

                } catch (Exception e) {
                    // Any failure while building the Uri or sharing ends here and shows this fixed
                    // message.
                    Toast.makeText(context, "App is not Installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewHolder.binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickListner.delete(itemModel, finalItemPath, finalIsDownloaded, finalImageName);
            }
        });
    }

    public static String getMimeType(Context context, Uri uri) {
        return context.getContentResolver().getType(uri);
    }

    /**
     * Returns true for anything at the path, whether file or directory.
     */
    public boolean fileExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        XxItemsWhatsappStatusesViewBinding binding;

        public ViewHolder(XxItemsWhatsappStatusesViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }

    public interface StoryListner {
        void startDownload(ItemsItem itemsItem, View view);

        void startDownload(ItemsItem itemsItem);

        void delete(ItemsItem itemsItem, String itemPath, boolean isDownloaded, String imageName);

        void showItem(ItemsItem itemsItem, String itemPath, boolean isDownloaded, String imageName);
    }

    public String getImageFilenameFromURL(String url) {
        try {
            return new File(new URL(url).getPath())
                    .getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return ("" + System.currentTimeMillis());
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        if (storyItemsItemList == null) {
            return 0;
        } else {
            return storyItemsItemList.size();
        }
    }
}
