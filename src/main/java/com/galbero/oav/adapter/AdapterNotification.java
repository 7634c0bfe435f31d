/*
 * Lists notifications, each with a title, a relative time from HelperTime and an optional image
 * loaded by Glide. A divider separates the rows and is hidden only under the last one. Tapping a
 * row opens the notification's link in an external viewer when the link is longer than eight
 * characters. Otherwise the tap opens ActivityPostDetail with the notification under "modelPost".
 */
package com.galbero.oav.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galbero.oav.ActivityPostDetail;
import com.galbero.oav.R;
import com.galbero.oav.helper.HelperTime;
import com.galbero.oav.model.ModelNotification;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterNotification extends RecyclerView.Adapter<AdapterNotification.MyViewHolder> {

    Context context;
    ArrayList<ModelNotification> modelNotificationList;

    public AdapterNotification(Context context, ArrayList<ModelNotification> modelNotificationList) {
        this.context = context;
        this.modelNotificationList = modelNotificationList;
    }

    @NonNull
    @Override
    public AdapterNotification.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterNotification.MyViewHolder holder, int position) {
        // Looks up the entry by the holder's adapter position instead of the bind argument, while
        // the divider check below uses the argument.
        final ModelNotification notification = modelNotificationList.get(holder.getAdapterPosition());
        holder.itemTitle.setText(notification.getTitle());
        holder.itemTime.setText(HelperTime.getTimeAgo(notification.getTimestamp(), context));

        // The last item has no divider below it
        if (position + 1 == modelNotificationList.size()) holder.itemDivider.setVisibility(View.GONE);
        else holder.itemDivider.setVisibility(View.VISIBLE);

        // A null image, or one of eight characters or fewer such as an empty string, counts as
        // absent. Glide's pending load is then cleared so a recycled row cannot show an earlier
        // row's picture, and the divider colour fills the circle.
        if (notification.getImage() != null && notification.getImage().length() > 8) Glide.with(context).load(notification.getImage()).into(holder.itemImage);
        else { Glide.with(context).clear(holder.itemImage); holder.itemImage.setImageResource(R.color.colorDivider); }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is resolved when the tap happens, so taps still hit the right
                // notification if rows have moved since binding.
                ModelNotification clickedNotification = modelNotificationList.get(holder.getAdapterPosition());
                // The link uses the same more-than-eight-characters test as the image. A null or
                // short link falls through to the in-app detail screen.
                if (clickedNotification.getLink() != null && clickedNotification.getLink().length() > 8) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickedNotification.getLink())));
                } else {
                    context.startActivity(new Intent(context, ActivityPostDetail.class).putExtra("modelPost", clickedNotification));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count reads the caller's list, which this adapter keeps by reference.
        return modelNotificationList.size();
    }

    /**
     * Caches the notification row's views, found once per inflated item_notification layout.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        View itemDivider;
        CircleImageView itemImage;
        TextView itemTitle, itemTime;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            itemDivider = itemView.findViewById(R.id.itemDivider);
            itemImage = itemView.findViewById(R.id.itemImage);
            itemTitle = itemView.findViewById(R.id.itemTitle);
            itemTime = itemView.findViewById(R.id.itemTime);
        }
    }
}
