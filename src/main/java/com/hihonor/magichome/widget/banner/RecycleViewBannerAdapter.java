/*
 * Adapts a list of AdBean entries to fixed-size image cards in a RecyclerView banner. The
 * constructor derives one card width from the screen's column grid and a height at a 6:13 ratio.
 * Each ViewHolder applies both sizes to its card, and binding loads the entry's picture with
 * Glide. Clicks go to an optional listener with the holder's current adapter position.
 */
package com.hihonor.magichome.widget.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.magichome.discover.mall.AdBean;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class RecycleViewBannerAdapter extends RecyclerView.Adapter {

    /**
     * Number of grid columns one card spans; raised to 5 on long screens.
     */
    public int visibleCount = 4;

    public final int totalWidth;
    public final int itemHeight;
    public Context context;
    public List<AdBean> adBeans;
    public OnItemClickListener onItemClickListener;

    public RecycleViewBannerAdapter(Context context, List<AdBean> adBeans) {
        this.context = context;
        this.adBeans = adBeans;

        if (RasterizedUI.getInstance().isLongScreen()) {
            visibleCount = 5;
        }

        // Width of visibleCount columns plus the gutters between them. Example: 4 columns of 60
        // with a gutter of 12 give 240 + 36 = 276. Only the column product is cast to int.
        totalWidth = (int) (RasterizedUI.getInstance().getColumnSystem().getColumnWidth() * visibleCount) + (
                RasterizedUI.getInstance().getColumnSystem().getGutter() * (visibleCount - 1));

        // Integer division truncates: 276 * 6 / 13 = 127.
        itemHeight = (totalWidth * 6) / 13;
    }

    @Override
    public int getItemCount() {
        // adBeans must be non-null; the list reference is stored as given.
        return adBeans.size();
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.banner_item_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because every holder comes from onCreateViewHolder above.
        bindImage((ViewHolder) holder, position);
    }

    public void bindImage(ViewHolder viewHolder, int position) {
        Glide.with(context)
                .load(adBeans.get(position).getPicUrl())
                .error(R.drawable.ic_pic_load_fail_large)
                .into(viewHolder.imageView);
        // Tags the image view with the position it was bound at.
        viewHolder.imageView.setTag(position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    @NBSInstrumented
    public class ViewHolder extends RecyclerView.ViewHolder {

        public HwCardView cardView;
        public HwImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            cardView = itemView.findViewById(R.id.cardView);
            // Sizing happens once, when the holder is created, so every card gets the same width
            // and height.
            cardView.getLayoutParams().width = totalWidth;
            cardView.getLayoutParams().height = itemHeight;
            itemView.setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (onItemClickListener != null) {
                    // The position is read at click time, so it follows later moves, and it is
                    // RecyclerView.NO_POSITION if the holder is no longer bound.
                    onItemClickListener.onItemClick(v, getBindingAdapterPosition());
                }
                NBSActionInstrumentation.onClickEventExit();
            });
        }
    }
}
