/*
 * Shows picked media items as thumbnails in a RecyclerView, plus one trailing add tile while fewer
 * than SdkProblemManager.getMaxFileCount() items are held. setMediaItems replaces the list and
 * rebinds every row, and getItemCount and onBindViewHolder read the same list and the same
 * maximum, so the slot count and the add tile's place stay in step. Each holder sends taps on its
 * picture, add or delete view to the listener given to setListener.
 */
package com.hihonor.phoneservice.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.phoneservice.faq.base.util.NoDoubleClickUtil;
import com.hihonor.phoneservice.feedback.photolibrary.internal.entity.MediaItem;
import com.hihonor.phoneservice.feedback.utils.SdkProblemManager;

import java.util.ArrayList;
import java.util.List;

public class ProblemSuggestPhotoAdapter extends RecyclerView.Adapter<ProblemSuggestPhotoAdapter.PhotoViewHolder> {
    public PhotoActionListener listener;

    public Context context;

    /**
     * Every row inflates all three image views, and onBindViewHolder picks which are visible, so
     * one holder type serves both the photo slots and the add slot.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView pictureView;

        public ImageView addView;

        public ImageView deleteView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            deleteView = itemView.findViewById(R.id.feedback_sdk_iv_del);
            pictureView = itemView.findViewById(R.id.feedback_sdk_iv_pic);
            addView = itemView.findViewById(R.id.feedback_sdk_iv_add);
            deleteView.setOnClickListener(this);
            pictureView.setOnClickListener(this);
            addView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Repeat taps caught by NoDoubleClickUtil are dropped before they reach the listener,
            // and with no listener set a tap does nothing.
            if (NoDoubleClickUtil.isDoubleClick(v)) {
                return;
            }

            if (listener != null) {
                if (v.getId() == R.id.feedback_sdk_iv_pic) {
                    listener.onPictureClick(getLayoutPosition());
                } else if (v.getId() == R.id.feedback_sdk_iv_add) {
                    listener.onAddClick();
                } else if (v.getId() == R.id.feedback_sdk_iv_del) {
                    listener.onDeleteClick(getLayoutPosition());
                }
            }
        }
    }


    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }
    /**
     * Starts empty, and setMediaItems turns a null argument into a new empty list, so getItemCount
     * can call size() without a null check.
     */
    public List<MediaItem> mediaItems = new ArrayList<>();
    public ProblemSuggestPhotoAdapter(Context context) {
        this.context = context;
    }
    public void setMediaItems(List<MediaItem> mediaItems) {
        this.mediaItems = mediaItems;
        if (mediaItems == null) {
            this.mediaItems = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // Example with a maximum of 3: two items give 3 slots (two photos plus add), three items
        // give 3 slots with no add tile, and five items still give 3, so items past the maximum
        // are not shown.
        if (mediaItems.size() >= SdkProblemManager.getMaxFileCount()) {
            return SdkProblemManager.getMaxFileCount();
        }
        // one extra slot for the "add" button
        return mediaItems.size() + 1;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_sdk_problem_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        // The last slot is the add tile only while under the maximum. With a maximum of 3 and two
        // items, position 2 is the add tile; with three items, position 2 shows the third photo.
        if (position == getItemCount() - 1 && mediaItems.size() < SdkProblemManager.getMaxFileCount()) {
            holder.pictureView.setVisibility(View.GONE);
            holder.addView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.pictureView.setVisibility(View.VISIBLE);
            holder.addView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.VISIBLE);
            Glide.with(context).load(mediaItems.get(position).getUri()).into(holder.pictureView);
        }
    }

    /**
     * onAddClick takes no position because the add tile is only ever bound to the last slot.
     */
    public interface PhotoActionListener{
        void onPictureClick(int position);
        void onDeleteClick(int position);
        void onAddClick();
    }
}
