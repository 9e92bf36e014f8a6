/*
 * Binds ProductDtoItemBean items into square product cards showing the name, the introduction and
 * an image loaded with Glide. The constructor computes a card size from the column system and
 * stores it in the static itemWidth, which each ItemViewHolder reads when it binds. Tapping a card
 * reports an analytics event with the product's name and id, then opens the product's deep link
 * through the common web view route.
 */
package com.hihonor.magichome.productencyclopedia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ui.adapter.BaseAdapter;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.LinkedHashMap;

/**
 * 产品介绍adpt
 */
public class ProductIntroduceAdapter extends BaseAdapter<ProductDtoItemBean, ProductIntroduceAdapter.ItemViewHolder>
{
    /**
     * Static and shared by every holder; it is 0 until the first adapter is built, and each new
     * adapter overwrites it.
     */
    public static int itemWidth = 0;

    public Context context;

    public HwColumnSystem columnSystem;

    public ProductIntroduceAdapter(Context context)
    {
        this.context = context;
        columnSystem = RasterizedUI.getInstance().getColumnSystem();
        columnSystem.v(12);
        // After v(12), the size is n() plus twice r(); for example, n() = 20 and r() = 100 give
        // 220, truncated to int.
        itemWidth = (int)(columnSystem.n() + 2 * columnSystem.r());
    }

    /**
     * 获取itemWidth
     *
     * @return itemWidth
     */
    public static int getItemWidth()
    {
        return itemWidth;
    }

    /**
     * loadProductImage
     *
     * @param context 上下文
     * @param imageView ImageView
     * @param imageUrl url
     */
    public static void loadProductImage(Context context, ImageView imageView, String imageUrl)
    {
        loadGlideImage(context, imageView, imageUrl);
    }

    /**
     * loadGlideImage
     *
     * @param context 上下文
     * @param imageView ImageView
     * @param imageUrl url
     */
    public static void loadGlideImage(Context context, ImageView imageView, String imageUrl)
    {
        // One drawable serves as both placeholder and error image, and dontAnimate skips Glide's
        // transition, so recycled cards swap images without a fade.
        Glide.with(context)
                .load(imageUrl)
                .dontAnimate()
                .placeholder(R.drawable.device_load_failed)
                .error(R.drawable.device_load_failed)
                .into(imageView);
    }

    @NonNull
    @Override
    public ProductIntroduceAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                     int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the view itself; parent only
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_introduction, parent, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends BaseViewHolder<ProductDtoItemBean>
    {
        public HwImageView image;

        public TextView name;

        public TextView introduce;

        public HwColumnRelativeLayout clickLayout;

        public ItemViewHolder(@NonNull View itemView)
        {
            super(itemView);
            image = itemView.findViewById(R.id.product_image);
            name = itemView.findViewById(R.id.product_name_text);
            introduce = itemView.findViewById(R.id.product_introduce);
            clickLayout = itemView.findViewById(R.id.product_click);
        }

        @Override
        public void bindData(ProductDtoItemBean item, int selectedIndex)
        {
            super.bindData(item, selectedIndex);
            name.setText(item.getProductName());
            introduce.setText(item.getProductIntroduce());
            loadProductImage(image.getContext(), image, item.getProductHomeImage());
            // Width and height both use itemWidth, which makes the click area square.
            clickLayout.getLayoutParams().width = ProductIntroduceAdapter.getItemWidth();
            clickLayout.getLayoutParams().height = ProductIntroduceAdapter.getItemWidth();
            // A new listener is created on every bind and captures this item, so a recycled holder
            // always acts on the item it currently shows.
            clickLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("productName", item.getProductName());
                    map.put("productId", item.getProductId());
                    // The event is reported before navigation starts, and the LinkedHashMap keeps
                    // productName ahead of productId.
                    HAUtil.reportEventWithMap("030000320", "product_introduce_product_click", map);
                    // Opens the web view route with the deep link as url, the product name as
                    // title, and a source JSON built from the product id.
                    ARouter.getInstance()
                        .build("/webview/commonWebView")
                            .withString("categoryContent", SourceUtil.buildSourceJson("cpbk", item.getProductId()))
                            .withString("title", item.getProductName())
                            .withString("url", item.getDeepLink())
                            .navigation();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
