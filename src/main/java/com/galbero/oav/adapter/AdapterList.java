/*
 * Shows a mixed list of ModelList entries in which folders and files use separate view types and
 * layouts. Folder rows show a 1-based number, the title and a child count, and a tap opens a
 * nested ActivityList with the folder's files. File rows derive a file name from the entry's link
 * and check the app's download folder for that file. If the file exists, the delete icon shows and
 * a tap opens ActivityPdf. Otherwise the download icon shows, and a tap stamps the parent title
 * into the entry and opens ActivityDownloader with a shared-element transition. Every tap plays a
 * short scale bounce first, and the launch follows 300 ms later.
 */
package com.galbero.oav.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.galbero.oav.ActivityBase;
import com.galbero.oav.ActivityDownloader;
import com.galbero.oav.ActivityList;
import com.galbero.oav.ActivityPdf;
import com.galbero.oav.R;
import com.galbero.oav.helper.HelperDownloader;
import com.galbero.oav.listener.ListenerLibrary;
import com.galbero.oav.model.ModelList;

import java.io.File;
import java.util.ArrayList;

public class AdapterList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Title of the list this adapter shows; it is written into a file entry's description before
     * that entry is handed to the downloader.
     */
    String parentTitle;
    ArrayList<ModelList> modelListList;
    ListenerLibrary listener;
    /**
     * Assigned in onCreateViewHolder, which always runs before any holder is bound, so the file
     * branch of onBindViewHolder can use it to derive file names.
     */
    HelperDownloader helperDownloader;

    public AdapterList(Context context, ArrayList<ModelList> modelListList, String parentTitle, ListenerLibrary listener) {
        this.context = context;
        this.listener = listener;
        this.parentTitle = parentTitle;
        this.modelListList = modelListList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        helperDownloader = new HelperDownloader(context);
        // Type 0 is what getItemViewType returns for folders; every other value gets the file
        // layout.
        if (viewType == 0)
            return new MyViewHolderFolder(LayoutInflater.from(context).inflate(R.layout.item_list_folder, parent, false));
        else return new MyViewHolderFile(LayoutInflater.from(context).inflate(R.layout.item_list_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder builds a MyViewHolderFolder for type 0 and a
        // MyViewHolderFile for everything else.
        if (holder.getItemViewType() == 0) {
            final MyViewHolderFolder folderHolder = (MyViewHolderFolder) holder;
            final ModelList modelList = modelListList.get(position);
            // Row numbers are 1-based, so position 0 shows "1" and position 4 shows "5".
            folderHolder.itemSlNo.setText(String.valueOf(position + 1));
            folderHolder.itemTitle.setText(modelList.getTitle());
            folderHolder.itemCount.setText(String.valueOf(modelList.getCount()));
            folderHolder.itemCount.setVisibility(View.VISIBLE);

            folderHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animateViewBubbleA(view);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The folder's own title becomes the nested list's title, and its
                            // files are passed under "list".
                            context.startActivity(new Intent(context, ActivityList.class).putExtra("title", modelList.getTitle()).putExtra("list", modelList.getFiles()));
                        }
                    }, 300);
                }
            });

        } else {
            final MyViewHolderFile fileHolder = (MyViewHolderFile) holder;
            final ModelList modelList = modelListList.get(position);
            fileHolder.itemTitle.setText(modelList.getTitle());
            fileHolder.itemDownload.setVisibility(View.VISIBLE);
            fileHolder.itemSlNo.setText(String.valueOf(position + 1));

            // A row counts as downloaded only if a regular file with this derived name sits in the
            // app download folder; a directory of the same name does not count.
            String fileName = helperDownloader.getFileNameFromUrl(modelList.getLink());
            String filesDirPath = ActivityBase.getAppFolderForDownloads(context).getPath();
            final File fileDownload = new File(filesDirPath, fileName);

            // Icon state is decided at bind time. A download or deletion made elsewhere shows here
            // only after the row is bound again.
            if (fileDownload.isFile()) {
                fileHolder.itemDownload.setImageResource(R.drawable.ic_document_open);
                // The open icon is set, but its view is hidden, so a downloaded row shows only the
                // delete icon.
                fileHolder.itemDownload.setVisibility(View.GONE);
                fileHolder.itemDelete.setVisibility(View.VISIBLE);
            } else {
                fileHolder.itemDownload.setImageResource(R.drawable.ic_list_download);
                fileHolder.itemDownload.setVisibility(View.VISIBLE);
                fileHolder.itemDelete.setVisibility(View.GONE);
            }

            fileHolder.itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the bind-time position to the listener, which owns the actual
                    // removal.
                    listener.onDelete(position);
                }
            });

            fileHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    animateViewBubbleA(view);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (modelList.isFolder()) {
                                context.startActivity(new Intent(context, ActivityList.class).putExtra("title", modelList.getTitle()).putExtra("list", modelList.getFiles()));
                            } else {
                                // Existence is checked again when the delay ends, so a file that
                                // finished downloading after binding opens directly in the viewer.
                                if (fileDownload.isFile()) {
                                    context.startActivity(new Intent(context, ActivityPdf.class).putExtra("modelList", modelList));
                                } else {
                                    // Each shared view is paired with a transition name. The
                                    // target activity must give its matching views the same names
                                    // for them to animate across.
                                    Pair<View, String> p1 = new Pair<>(fileHolder.itemCard, "itemCard");
                                    Pair<View, String> p2 = new Pair<>(fileHolder.itemSlNo, "itemSlNo");
                                    Pair<View, String> p3 = new Pair<>(fileHolder.itemTitle, "itemTitle");
                                    Pair<View, String> p4 = new Pair<>(fileHolder.itemDownload, "itemDownload");

                                    // makeSceneTransitionAnimation needs an Activity, so this
                                    // adapter must be built with an Activity context, or this cast
                                    // throws ClassCastException.
                                    ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) context, p1, p2, p3, p4);

                                    // This changes the entry object itself, so the description
                                    // held in this adapter's list becomes parentTitle as well.
                                    modelList.setDescription(parentTitle);
                                    Log.d("logAdapterList", "A: " + parentTitle);
                                    Log.d("logAdapterList", "B: " + modelList.getDescription());

                                    Intent intent = new Intent(context, ActivityDownloader.class).putExtra("modelList", modelList);

                                    context.startActivity(intent, activityOptions.toBundle());
                                }
                            }
                        }
                    }, 300);
                }
            });
        }
    }

    /**
     * Scales the view from 90% to full size around its centre over 280 ms. The overshoot
     * interpolator makes it pass 100% briefly before settling. It fits inside the 300 ms launch
     * delay and forces the view visible first.
     */
    public static void animateViewBubbleA(View view) {
        view.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(280);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(scaleAnimation);
    }

    @Override
    public int getItemCount() {
        return modelListList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay in step with onCreateViewHolder: folders map to 0 and all other entries map to
        // 1.
        if (modelListList.get(position).isFolder()) return 0;
        else return 1;
    }

    /**
     * Holds the folder row's views, which are found once per inflated item_list_folder layout.
     */
    public static class MyViewHolderFolder extends RecyclerView.ViewHolder {
        MaterialCardView itemCard;
        TextView itemTitle, itemCount, itemSlNo;

        public MyViewHolderFolder(@NonNull View itemView) {
            super(itemView);
            itemCard = itemView.findViewById(R.id.itemCard);
            itemSlNo = itemView.findViewById(R.id.itemSlNo);
            itemTitle = itemView.findViewById(R.id.itemTitle);
            itemCount = itemView.findViewById(R.id.itemCount);
        }
    }

    /**
     * Holds the file row's views. The card, number, title and download icon double as
     * shared-element sources for the downloader transition.
     */
    public static class MyViewHolderFile extends RecyclerView.ViewHolder {
        TextView itemTitle, itemSlNo;
        ImageView itemDownload, itemDelete;
        MaterialCardView itemCard;

        public MyViewHolderFile(@NonNull View itemView) {
            super(itemView);
            itemSlNo = itemView.findViewById(R.id.itemSlNo);
            itemCard = itemView.findViewById(R.id.itemCard);
            itemTitle = itemView.findViewById(R.id.itemTitle);
            itemDelete = itemView.findViewById(R.id.itemDelete);
            itemDownload = itemView.findViewById(R.id.itemDownload);
        }
    }
}
