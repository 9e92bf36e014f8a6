/*
 * Shows products as grid cells built in code, each a vertical column of a 72 dp picture, a
 * one-line name and a price. setData copies the given list and redraws. The region position and
 * index set beforehand are read when a tap happens and go into the click report, along with the
 * cell's 1-based position and SKU code. A tap opens the product detail by item id and SKU, unless
 * the helper marks it as a fast repeat tap.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.GoodsBean;

import com.hihonor.honorchoice.basic.utils.GlideUtils;
import com.hihonor.honorchoice.basic.utils.PriceUtils;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.hshop.basic.utils.ReportEventUtil;
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The products of a home region (and of one limited-purchase page) in a grid: picture, name and
 * price; a tap opens the product.
 */
public class GridProductAdapter extends RecyclerView.Adapter<GridProductAdapter.ProductHolder> {
    private final Context context;
    /**
     * The adapter's own list, cleared and refilled by setData, so later adds or removals on the
     * caller's list do not change the shown items.
     */
    private final List<GoodsBean> products = new ArrayList<>();
    /**
     * Both this and regionIndex are only read inside the click listener, so a value set after
     * binding is still used by the next tap.
     */
    private int regionPosition;
    private int regionIndex;

    public GridProductAdapter(Context context) {
        this.context = context;
    }

    public void setRegionPosition(int regionPosition) {
        this.regionPosition = regionPosition;
    }

    public void setRegionIndex(int regionIndex) {
        this.regionIndex = regionIndex;
    }

    public void setData(List<GoodsBean> data) {
        products.clear();
        // A null list leaves the grid empty rather than failing.
        if (data != null) {
            products.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(context);
        int size = UIUtils.dpToPx(context, 72);
        item.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setMaxLines(1);
        item.addView(name);
        TextView price = new TextView(context);
        item.addView(price);
        return new ProductHolder(item, image, name, price);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
        GoodsBean goods = products.get(position);
        GlideUtils.loadImage(context, goods.getImage_default_id(), R.mipmap.bg_icon_472_472, holder.image);
        holder.name.setText(goods.getName());
        // A zero price or price mode 2 shows the price-not-sure text instead of a formatted
        // amount.
        if (PriceUtils.isZeroPrice(goods.getPrice()) || goods.getPriceMode() == 2) {
            holder.price.setText(R.string.price_not_sure);
        } else {
            holder.price.setText(PriceUtils.formatPrice(context, goods.getPrice()));
        }
        // The listener captures this bind's goods and position; binding a recycled holder again
        // replaces it.
        holder.itemView.setOnClickListener(v -> {
            // When the helper reports a fast repeat tap, nothing is opened and nothing is
            // reported.
            if (UIUtils.isFastDoubleClick()) {
                return;
            }
            JumpUtils.jumpToGoodsDetailsWithSku(goods.getItem_id(), goods.getSkuCode());
            Map<String, Object> map = ReportEventUtil.INSTANCE.buildClickParams();
            map.put("location", String.valueOf(regionPosition));
            map.put("index", regionIndex);
            // Reported positions count from 1: the third cell, position 2, is sent as "3".
            map.put("position", String.valueOf(position + 1));
            map.put("SKUCode", goods.getSkuCode() == null ? "" : goods.getSkuCode());
            AccessCloudManager.reportAction("100012705", map);
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;

        ProductHolder(LinearLayout item, ImageView image, TextView name, TextView price) {
            super(item);
            this.image = image;
            this.name = name;
            this.price = price;
        }
    }
}
