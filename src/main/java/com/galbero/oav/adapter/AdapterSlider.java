/*
 * Feeds slides to the auto image slider. Each slide shows its image through Glide with a
 * divider-colour placeholder, and shows its title and description only when they are non-empty.
 * Tapping a post slide opens ActivityPostDetail. Tapping any other slide opens its link externally
 * if the link is longer than eight characters, and does nothing otherwise. renewItems, deleteItem
 * and addItem change the data and then call notifyDataSetChanged so the slider redraws.
 */
package com.galbero.oav.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galbero.oav.ActivityPostDetail;
import com.galbero.oav.R;
import com.galbero.oav.model.ModelSlider;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

public class AdapterSlider extends SliderViewAdapter<AdapterSlider.MyViewHolder> {

    ArrayList<ModelSlider> modelSliderList;
    Context context;

    public AdapterSlider(Context context, ArrayList<ModelSlider> modelSliderList) {
        this.context = context;
        this.modelSliderList = modelSliderList;
    }

    /**
     * Swaps in a new list reference; later add and delete calls act on this new list.
     */
    public void renewItems(ArrayList<ModelSlider> modelSliderList) {
        this.modelSliderList = modelSliderList;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // Removing by index shifts later slides down by one. An index outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        this.modelSliderList.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(ModelSlider sliderItem) {
        // Appends to the list this adapter holds, which is the caller's own list object, so the
        // caller sees the new slide too.
        this.modelSliderList.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating without a parent means the item_slider root's layout attributes are not
        // applied; the lint warning about this is suppressed.
        @SuppressLint("InflateParams") View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider, null);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(AdapterSlider.MyViewHolder viewHolder, int position) {
        final ModelSlider modelSlider = modelSliderList.get(position);

        // Visibility is reset both ways on every bind, so a recycled slide that lacks a title does
        // not keep a previous one.
        if (modelSlider.getTitle() != null && modelSlider.getTitle().length() >= 1) {
            viewHolder.itemTitle.setText(modelSlider.getTitle());
            viewHolder.itemTitle.setVisibility(View.VISIBLE);
        } else viewHolder.itemTitle.setVisibility(View.GONE);

        if (modelSlider.getDescription() != null && modelSlider.getDescription().length() >= 1) {
            viewHolder.itemDescription.setText(modelSlider.getDescription());
            viewHolder.itemDescription.setVisibility(View.VISIBLE);
        } else viewHolder.itemDescription.setVisibility(View.GONE);

        // The placeholder colour shows until Glide delivers the image.
        Glide.with(context).load(modelSliderList.get(position).getImage()).placeholder(R.color.colorDivider).into(viewHolder.itemImage);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (modelSlider.isPost()) {
                    context.startActivity(new Intent(context, ActivityPostDetail.class).putExtra("modelPost", modelSlider));
                } else {
                    // A link that is null or eight characters or shorter leaves the tap with no
                    // effect for non-post slides.
                    if (modelSlider.getLink() != null && modelSlider.getLink().length() > 8) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(modelSlider.getLink())));
                    }
                }
            }
        });
    }

    @Override
    public int getCount() {
        return modelSliderList.size();
    }

    /**
     * Caches the slide's image, title and description views, found once per inflated item_slider
     * layout.
     */
    public static class MyViewHolder extends SliderViewAdapter.ViewHolder {
        ImageView itemImage;
        TextView itemTitle, itemDescription;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.itemImage);
            itemTitle = itemView.findViewById(R.id.itemTitle);
            itemDescription = itemView.findViewById(R.id.itemDescription);
        }
    }
}
