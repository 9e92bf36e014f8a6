/*
 * Shows a row of image-and-title tiles from a list of SquaredInfo entries, each tile sized to an
 * equal share of the screen width. setColumnCount must be called before the RecyclerView creates
 * holders, because onCreateViewHolder divides the screen width by it, and setData swaps the list
 * and redraws. Each holder loads its image and title. Its click listener either opens the virtual
 * category screen or jumps to the entry's URL, then reports the click with the tile's 1-based
 * position.
 */
package cn.dorbebex.qinxuan.health.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.category.VirtualCategoryActivityNew;
import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.SquaredInfoResp;

import com.hihonor.honorchoice.basic.utils.GlideUtils;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.Map;

@NBSInstrumented
public class TransformersAdapter extends RecyclerView.Adapter {
    /**
     * Used only to read the screen width when sizing tiles; holders take their context from their
     * own views.
     */
    public Context context;
    public int screenWidth;
    /**
     * Number of equal-width tiles per screen width, read on every onCreateViewHolder call.
     */
    public int columnCount;
    /**
     * Stays null until setData runs, and getItemCount then reports zero rows.
     */
    public List<SquaredInfoResp.SquaredInfo> data;

    public TransformersAdapter(Context context) {
        this.context = context;
    }

    public void bindItem(@NonNull TransFormersHolder holder, final int position) {
        holder.bind(data.get(position), position);
    }

    @NonNull
    @Override
    public TransFormersHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.choice_home_squared_adapter_layout, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) inflate.getLayoutParams();
        screenWidth = UIUtils.getScreenWidth(context);
        // Each tile gets the screen width divided by the column count using integer division; for
        // example, 1080 px over 4 columns gives 270 px, and any remainder is left unused.
        layoutParams.width = (screenWidth) / columnCount;
        return new TransFormersHolder(inflate);
    }

    /**
     * Stores the width and forces every visible row to rebind.
     */
    public void setScreenWidth(int width) {
        this.screenWidth = width;
        this.notifyDataSetChanged();
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Every holder comes from onCreateViewHolder, which only returns TransFormersHolder, so
        // this cast holds.
        bindItem((TransFormersHolder) holder, position);
    }

    /**
     * Keeps the caller's list reference directly, so later changes to that list show after the
     * next notify.
     */
    public void setData(List<SquaredInfoResp.SquaredInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public static class TransFormersHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public TransFormersHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.squared_image);
            title = itemView.findViewById(R.id.squared_text);
        }

        public void bind(final SquaredInfoResp.SquaredInfo info, final int position) {
            // Loading runs only for a non-empty image URL, with corners rounded by 4 dp converted
            // to pixels for the device density.
            if (!TextUtils.isEmpty(info.image)) {
                // 图片加载
                int round = UIUtils.dpToPx(image.getContext(), 4.0F);
                GlideUtils.loadImageWithGif(
                        image.getContext(),
                        info.image,
                        image,
                        R.mipmap.bg_icon_312_185,
                        round);
            }
            if (!TextUtils.isEmpty(info.title)) {
                title.setText(info.title);
            }
            // A new listener is set on every bind so it captures this row's info and position, not
            // those of the row the view showed before it was recycled.
            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            // With an empty URL, the tap neither navigates nor reports a click.
                            if (!TextUtils.isEmpty(info.url)) {
                                // Link type "2" opens a virtual category page
                                if ("2".equals(info.linkType)) {
                                    Intent intent =
                                            new Intent(
                                                    image.getContext(),
                                                    VirtualCategoryActivityNew.class);
                                    // The title and the entry's URL travel under these two keys,
                                    // with the URL field serving as the category id.
                                    Bundle bundle = new Bundle();
                                    bundle.putString(
                                            "key_VirtualCategory_NAME",
                                            info.title);
                                    bundle.putString(
                                            "key_VirtualCategory_id", info.url);
                                    intent.putExtras(bundle);
                                    image.getContext().startActivity(intent);
                                } else {
                                    // Any other link type goes to the URL jump helper, using the
                                    // item view's own context.
                                    JumpUtils.jumpToUrl(itemView.getContext(), info.url);
                                }
                                // Reporting happens after navigation has started, for both link
                                // types.
                                dispatchClick(info, position);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        }

        private void dispatchClick(SquaredInfoResp.SquaredInfo info, int position) {
            reportClick(info, position);
        }

        public final void reportClick(SquaredInfoResp.SquaredInfo info, int position) {
            // A null info sends no event.
            if (info == null) {
                return;
            }
            Map<String, Object> map = AccessCloudManager.createEmptyParams();
            map.put("name", info.title);
            map.put("linkUrl", info.url);
            // Location is 1-based: the tile at adapter position 0 is reported as "1".
            map.put("location", String.valueOf(position + 1));
            map.put("click", "1");
            // The event is sent under a fixed action id, with the click flag set to "1".
            AccessCloudManager.reportAction("100012698", map);
        }
    }
}
