/*
 * Backs a RecyclerView of up to four picked images or videos followed by an add tile. The list
 * mDatas keeps picture Uris in order and ends with a null entry whose position is the footer, so
 * getItemViewType, getItemCount and every insert depend on that null staying last. Tapping the
 * footer opens the system picker through the hosting Activity, and the delete mark on each picture
 * calls remove. updateDataSet merges or replaces Uris, and it and remove both refresh the whole
 * list. setEditable can switch both adding and deleting off.
 */
package com.hihonor.android.support.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.android.support.R;
import com.hihonor.android.support.ui.FeedbackActivity;
import com.hihonor.android.support.utils.DisplayUtilKt;
import com.hihonor.android.support.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FileListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "FileListAdapter";

    // add photo
    public static final int OPTION_ADD = 1;

    // Cancel the selected pictures and redisplay the selected pictures
    public static final int OPTION_REPLACE = 2;

    /**
     * Debounce window for the add tile: taps less than 1000 ms after the previous handled tap are
     * ignored.
     */
    private static final long timeMs = 1000;

    private static final int VIEW_TYPE_ITEM = 0;

    private static final int VIEW_TYPE_FOOTER = 1;

    /**
     * Time of the last handled add-tile tap in epoch milliseconds; 0 lets the first tap through.
     */
    private long lastClick = 0;

    private Activity context;

    /**
     * Upper bound on pictures; positions at or past it are collapsed by setFileListStatus and
     * ignored by remove.
     */
    public static final int MAX_PIC_COUNT = 4;

    // edit status
    public static final int ITEM_EDIT_DISABLE = 0;

    /**
     * Any value other than ITEM_EDIT_ENABLE passed to setEditable disables both deleting and
     * adding, since the click handlers compare against this value only.
     */
    public static final int ITEM_EDIT_ENABLE = ITEM_EDIT_DISABLE + 1;

    /**
     * Capacity MAX_PIC_COUNT + 1 leaves room for four pictures plus the trailing null entry bound
     * to the add tile.
     */
    private List<Uri> mDatas = new ArrayList<>(MAX_PIC_COUNT + 1);

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer whatever mDatas holds there; with three pictures and the
        // null, size 4 makes position 3 the footer.
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    private int editable = ITEM_EDIT_ENABLE;

    public FileListAdapter(Activity context) {
        this.context = context;
        // Seeds the trailing null so an empty list still shows one add tile.
        mDatas.add(null);
    }

    private void setFileListStatus(@NonNull FileAdapterHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Once four pictures are present the footer sits at position 4 and is collapsed to zero
        // height with its views hidden, so nothing more can be added from the list.
        if (position >= MAX_PIC_COUNT) {
            layoutParams.height = DisplayUtilKt.dp2px(holder.itemView.getContext(), (float) 0);
            layoutParams.height = DisplayUtilKt.dp2px(holder.itemView.getContext(), (float) 0);
            holder.img.setVisibility(View.GONE);
            if (holder.delete_markView != null) {
                holder.delete_markView.setVisibility(View.GONE);
            }
        } else {
            // 68 dp, converted to pixels for the current display density, is the height of every
            // visible tile.
            layoutParams.height = DisplayUtilKt.dp2px(holder.itemView.getContext(), (float) 68);
            layoutParams.height = DisplayUtilKt.dp2px(holder.itemView.getContext(), (float) 68);
            holder.img.setVisibility(View.VISIBLE);
            if (holder.delete_markView != null) {
                holder.delete_markView.setVisibility(View.VISIBLE);
            }
        }
        holder.itemView.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public FileAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            // Picture tiles and the add tile use different layouts, and the holder looks up
            // different view ids for each.
            View itemView = LayoutInflater.from(context).inflate(R.layout.file_item_new, parent, false);
            return new FileListAdapter.FileAdapterHolder(itemView, VIEW_TYPE_ITEM);
        }
        View addItemView = LayoutInflater.from(context).inflate(R.layout.add_file_item_new, parent, false);
        return new FileListAdapter.FileAdapterHolder(addItemView, VIEW_TYPE_FOOTER);
    }

    // tags the row for instrumentation before binding
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((FileAdapterHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull FileAdapterHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        setFileListStatus(holder, position);
        try {
            if (itemViewType == VIEW_TYPE_ITEM) {
                // A null Uri at a picture position leaves the tile with no image and no delete
                // listener.
                Uri uri = (Uri) this.mDatas.get(position);
                if (uri == null) {
                    return;
                }
                // Glide loads asynchronously into the recycled ImageView with rounded corners of 8
                // pixels.
                Glide.with(context).load(uri).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(holder.img);

                // The listener captures the position at bind time; remove calls
                // notifyDataSetChanged, so every row is rebound and gets its new position.
                holder.delete_markView.setOnClickListener(v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (editable == ITEM_EDIT_ENABLE) {
                        remove(position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                });
            } else if (itemViewType == VIEW_TYPE_FOOTER) {
                holder.img.setOnClickListener(v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // For example, a tap at 10,500 ms after one handled at 10,000 ms is skipped;
                    // lastClick is updated even when editing is disabled or the picker fails to
                    // start.
                    if (System.currentTimeMillis() - lastClick >= timeMs) {
                        try {
                            if (editable == ITEM_EDIT_ENABLE) {
                                // open system photo album
                                Intent mIntent = new Intent(Intent.ACTION_PICK);
                                mIntent.setType("image/*;video/*");
                                mIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                // Request code 1 identifies this pick when the result returns to
                                // the hosting Activity's onActivityResult.
                                context.startActivityForResult(mIntent, 1);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Failed to open system photo album manager, error is " + e);
                        }
                        lastClick = System.currentTimeMillis();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to open system photo album manager, error is " + e);
        }
    }

    /**
     * Merges picked Uris with OPTION_ADD or swaps the whole list with OPTION_REPLACE, then
     * refreshes every row; any other option value only triggers the refresh.
     */
    public void updateDataSet(List<Uri> data, int option) {
        if (option == OPTION_ADD) {
            // Restores the trailing null after clearAll has emptied the list.
            if (mDatas.isEmpty()) {
                mDatas.add(null);
            }
            // Counts pictures without the trailing null, treating a non-null last element as a
            // list with no footer. With [a, b, null] the count is 2; with [a, b, c, d, null] it is
            // 4 and nothing is added.
            int actualPicCount = mDatas.size() >= MAX_PIC_COUNT ? (mDatas.get(mDatas.size() - 1) != null ? mDatas.size()
                : mDatas.size() - 1) : mDatas.size() - 1;
            if (actualPicCount < MAX_PIC_COUNT) {
                boolean isContainsSelectFile = false;
                // Example: two pictures held and three picked with one duplicate gives room for
                // min(2, 3) = 2; the loop skips the duplicate and takes the other two.
                int sizeSpanByneedAddSize = Math.min(MAX_PIC_COUNT - actualPicCount, data.size());
                List<Uri> tempDatas = new ArrayList<>(sizeSpanByneedAddSize);
                for (int i = 0; i < data.size() && tempDatas.size() < sizeSpanByneedAddSize; ++i) {
                    Uri selectedFile = data.get(i);
                    if (!mDatas.contains(selectedFile)) {
                        tempDatas.add(selectedFile);
                    } else {
                        isContainsSelectFile = true;
                    }
                }
                // One toast covers any number of duplicates in the batch.
                if (isContainsSelectFile) {
                    ToastUtils.setContext(context);
                    ToastUtils
                        .show(context.getString(R.string.support_sdk_select_repeat_file_tip));
                }
                if (tempDatas.isEmpty()) {
                    return;
                }
                // Inserts before the last element so the footer null stays at the end.
                mDatas.addAll(mDatas.size() - 1, tempDatas);
            }
        } else if (option == OPTION_REPLACE) {
            mDatas.clear();
            mDatas.add(null);
            // Keeps at most the first four given Uris ahead of the null; duplicates are not
            // filtered on this path.
            mDatas.addAll(0, data.subList(0, Math.min(MAX_PIC_COUNT, data.size())));
        }

        notifyDataSetChanged();
    }

    public List<Uri> getDatas() {
        // The copy includes the trailing null when present, so callers must skip it; changing the
        // copy does not touch the adapter.
        List<Uri> fileList = new ArrayList<>(mDatas);
        return fileList;
    }


    @Override
    public int getItemCount() {
        return this.mDatas.size();
    }

    public void remove(int position) {
        // Only positions 0 to 3 can be removed, which excludes the footer once four pictures fill
        // the list.
        if (position > MAX_PIC_COUNT - 1) {
            return;
        }
        this.mDatas.remove(position);
        notifyDataSetChanged();
        // Lets the feedback screen recheck its submit button after the picture count changes.
        if (this.context instanceof FeedbackActivity) {
            ((FeedbackActivity) this.context).dealWithSubmitBtnState();
        }
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    /**
     * Removes the trailing null as well, so getItemCount returns 0 until updateDataSet with either
     * option adds it back.
     */
    public void clearAll() { // clear all data
        mDatas.clear();
    }

    /**
     * Holds one tile's views; for the footer only img is looked up, from iv_pic_add, and
     * delete_markView stays null.
     */
    public static class FileAdapterHolder extends RecyclerView.ViewHolder {
        ImageView img;

        ImageView delete_markView;

        public FileAdapterHolder(@NonNull View itemView, int viewHolderType) {
            super(itemView);
            if (viewHolderType == VIEW_TYPE_ITEM) {
                this.img = (ImageView) itemView.findViewById(R.id.img);
                this.delete_markView = itemView.findViewById(R.id.delete_markView);
            } else if (VIEW_TYPE_FOOTER == viewHolderType) {
                this.img = (ImageView) itemView.findViewById(R.id.iv_pic_add);
            }

        }
    }
}
