/*
 * Shows product search results as rows, each with the product name, a fixed-size icon loaded with
 * Glide, and a divider on every row but the last. The list comes in through updateData and each
 * view holder binds one item. Tapping a row opens a web view route with the product name as the
 * title and its deep link as the url.
 */
package com.hihonor.magichome.productencyclopedia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ui.adapter.BaseAdapter;
import com.hihonor.magichome.widget.ImageTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class ProductSearchAdapt extends BaseAdapter<ProductDtoItemBean, ProductSearchAdapt.ItemViewHolder> {
    public Context context;
    public ProductSearchAdapt(Context context){
        this.context = context;
    }


    /**
     * The same drawable is used as the placeholder while loading and as the error image, so a
     * failed load never leaves a blank icon.
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        applyGlideImage(context, imageView, url);
    }


    private static void applyGlideImage(Context context, ImageView imageView, String url) {
        // dontAnimate turns off the transition animation, so the image shows at once when a
        // recycled row is rebound.
        Glide.with(context)
            .load(url)
            .dontAnimate()
            .placeholder(R.drawable.device_load_failed)
            .error(R.drawable.device_load_failed)
            .into(imageView); // 加载到ImageView
    }


    public void updateData(List<ProductDtoItemBean> dataList) {
        setDataList(dataList);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. Passing parent
        // still lets the row's layout params resolve against it.
        return new ItemViewHolder(
        LayoutInflater.from(context).inflate(R.layout.activity_product_search_list, parent, false));
    }

    @NBSInstrumented
    public class ItemViewHolder extends BaseViewHolder<ProductDtoItemBean> {
        public LinearLayout resultLayout;
        public ImageTextView resultItem;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            resultLayout = itemView.findViewById(R.id.search_result);
            resultItem = itemView.findViewById(R.id.search_result_item);
        }

        @Override
        public void bind(ProductDtoItemBean data, int position) {
            super.bind(data, position);
            resultItem.setText(data.getProductName());
            // The cast requires the icon to sit in a ConstraintLayout, or it throws
            // ClassCastException. The size is set again on every bind, so recycled rows keep the
            // same icon size.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) resultItem.getItemIcon()
                .getLayoutParams();
            layoutParams.width = resultItem.getContext()
                .getResources()
                .getDimensionPixelSize(R.dimen.cs_account_center_image_width);
            layoutParams.height = resultItem.getContext()
                .getResources()
                .getDimensionPixelSize(R.dimen.cs_account_center_image_height);
            resultItem.getItemIcon().setLayoutParams(layoutParams);
            // With 5 items, positions 0 to 3 show the divider and position 4, the last, hides it.
            resultItem.setDividerShow(position < ProductSearchAdapt.this.getItemCount() - 1);

            ProductSearchAdapt.loadImage(resultItem.getContext(), resultItem.getItemIcon(), data.getProductHomeImage());
            // The listener is replaced on each bind, so a recycled row opens the item it now
            // shows.
            resultLayout.setOnClickListener(v -> onItemClick(data, v));
        }

    public void onItemClick(ProductDtoItemBean data, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        ARouter.getInstance().build("/webview/commonWebView")
            .withString("title", data.getProductName())
            .withString("url", data.getDeepLink())
            .navigation();
        NBSActionInstrumentation.onClickEventExit();
    }
    }
}
