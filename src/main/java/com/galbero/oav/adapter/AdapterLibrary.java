/*
 * Binds a list of ModelList entries to library rows that show each entry's title and description.
 * Tapping a row waits 280 ms, reports the row's position to the listener's onClick and then opens
 * ActivityPdf with the entry under the extra "modelList". Tapping the row's delete icon reports
 * the position to the listener's onDelete at once. The adapter keeps the caller's list reference,
 * so binding and counting always read the caller's current contents.
 */
package com.galbero.oav.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.galbero.oav.ActivityPdf;
import com.galbero.oav.R;
import com.galbero.oav.helper.HelperDownloader;
import com.galbero.oav.listener.ListenerLibrary;
import com.galbero.oav.model.ModelList;

import java.util.ArrayList;

public class AdapterLibrary extends RecyclerView.Adapter<AdapterLibrary.MyViewHolder> {

    Context context;
    ArrayList<ModelList> modelListList;
    ListenerLibrary listener;
    HelperDownloader helperDownloader;

    public AdapterLibrary(Context context, ArrayList<ModelList> modelListList, ListenerLibrary listener) {
        this.context = context;
        this.listener = listener;
        this.modelListList = modelListList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        helperDownloader = new HelperDownloader(context);
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_library, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The position passed at bind time is captured by both click handlers, so they report the
        // index this row had when it was last bound.
        final ModelList modelList = modelListList.get(position);
        holder.itemTitle.setText(modelList.getTitle());
        holder.itemDescription.setText(modelList.getDescription());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Handler is created on the thread running onClick, so the listener call and
                // the launch run 280 ms later on that same thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is told about the tap before the activity is started, so it
                        // sees the position first.
                        listener.onClick(position);
                        context.startActivity(new Intent(context, ActivityPdf.class).putExtra("modelList", modelList));
                    }
                }, 280);
            }
        });

        holder.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the backing list directly; after the caller changes that list, the
        // adapter must be notified before the rows match.
        return modelListList.size();
    }

    /**
     * Looks up the row's views once per inflated item_list_library layout, so rebinding a recycled
     * row does not search the view tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView itemIcon, itemDelete;
        MaterialCardView itemCard;
        TextView itemTitle, itemDescription;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemIcon = itemView.findViewById(R.id.itemIcon);
            itemCard = itemView.findViewById(R.id.itemCard);
            itemTitle = itemView.findViewById(R.id.itemTitle);
            itemDelete = itemView.findViewById(R.id.itemDelete);
            itemDescription = itemView.findViewById(R.id.itemDescription);
        }
    }
}
