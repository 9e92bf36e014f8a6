/*
 * Feeds a RecyclerView with a flat list that mixes category title rows (CategoryTitleBean) and
 * product rows (CategoryProdBaseInfo). View type 0 is used for titles and 1 for everything else.
 * getCategoryPosition and getCategoryIndexAt convert between a category's ordinal among the titles
 * and an adapter position. Product rows show a name and an icon from DeviceUtil and pass clicks to
 * OnItemClickListener. The caption text size is chosen once in the constructor from the device
 * language.
 */
package com.hihonor.magichome.adddevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryProdBaseInfo;
import com.hihonor.magichome.R;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * CategoryAdapter
 *
 */
@NBSInstrumented
public class CategoryDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CategoryDeviceAdapter";
    public OnItemClickListener itemClickListener;
    /**
     * Title beans and product beans are interleaved in display order. Each title is followed by
     * its products.
     */
    public List<Object> items = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    /**
     * A pixel size from getDimensionPixelSize, so onBindViewHolder applies it with
     * COMPLEX_UNIT_PX.
     */
    public float textSize;

    public CategoryDeviceAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (UxUtils.isInChineseLanguage(context)) {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.textSizeCaption1);
        } else {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.textSizeMasterCaption1);
        }
        LogUtil.logInfo(TAG, "deviceLog_view category adapter name size " + textSize);

    }

    /**
     * 获取item数量
     */
    @Override
    public int getItemCount() {
        return (items == null || items.isEmpty()) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof CategoryTitleBean) {
            return 0;
        }
        // Any non-title object, including a product bean, gets type 1 and a product holder.
        return 1;
    }

    /**
     * 清空Item数据
     */
    public void clearItems() {
        if (items != null) {
            // No change notification is sent here.
            items.clear();
        }
    }

    /**
     * Returns the adapter position of the index-th title, counting from 0. For example, with items
     * [T, P, P, T, P] and index 1, the counter reaches 1 at the second T, so 3 is returned. An
     * empty list returns -1. An index beyond the last title returns the last position.
     */
    public int getCategoryPosition(int index){
        int pos = -1;
        int number = -1;
        for (Object object: items) {
            pos++;
            if (object instanceof CategoryTitleBean) {
                number++;
            }
            if (number == index) {
                break;
            }
        }
        return pos;
    }

    /**
     * Returns how many titles appear at or before position, minus one, which is the index of the
     * category that position belongs to. With [T, P, P, T, P] and position 4, two titles are
     * counted, so 1 is returned. Rows before any title return -1. A position at or past the list
     * size makes items.get throw.
     */
    public int getCategoryIndexAt(int position) {
        int index = -1;
        for (int i = 0; i <= position; i++) {
            Object object = items.get(i);
            if (object instanceof CategoryTitleBean) {
                index++;
            }
            if (i == position) {
                break;
            }
        }
        return index;
    }

    /**
     * 对RecyclerView的item进行绑定
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        Object item = items.get(position);
        // Null entries bind nothing, so a recycled holder keeps its previous content.
        if (item == null) {
            return;
        }
        if (getItemViewType(position) == 0) {
            if (holder instanceof ViewHolderCategoryTitle && item instanceof CategoryTitleBean) {
                ((ViewHolderCategoryTitle)holder).titleView.setText(((CategoryTitleBean)item).getTitle());
            }
        } else if (item instanceof CategoryProdBaseInfo) {
            LogUtil.logInfo("[DeviceUtil]","onBindViewHolder=");
            CategoryProdBaseInfo prodInfo = (CategoryProdBaseInfo) item;
            if (!(holder instanceof ViewHolderProduct)) {
                LogUtil.logWarn(TAG, "pHolder !instanceof");
                return;
            }

            ViewHolderProduct pHolder = (ViewHolderProduct) holder;
            // The inner card is kept non-clickable. Clicks are handled by the listener set on
            // itemView below.
            pHolder.container.setClickable(false);

            // Ecology products are named and drawn by their sub-category, not by product ID.
            if (MatterDeviceUtil.isProductEcologyDevice(prodInfo.getProductEcology())) {
                String subDevName = prodInfo.getSecondCateName();
                if(TextUtils.isEmpty(subDevName)) {
                    // Falls back to the "prdSubTypeName" extra when the second category name is
                    // empty.
                    subDevName = (String) prodInfo.getExtraInfo("prdSubTypeName");
                }
                pHolder.titleText.setText(subDevName);

                // The icon key joins the parent category ID and the "prdSubTypeId" extra with a
                // slash, for example "A" and "B" give "A/B".
                String subDevice = prodInfo.getParentCatgId() + "/" + prodInfo.getExtraInfo("prdSubTypeId");
                DeviceUtil.loadIcon(context, pHolder.logoImage, subDevice, "/icon", "Icon_S.png", String.valueOf(-2), null, "");
            } else {

                pHolder.titleText.setText(prodInfo.getPrdName());
                if (!TextUtils.isEmpty(prodInfo.getPrdId())) {
                    DeviceUtil.loadIcon(context, pHolder.logoImage,
                            prodInfo.getPrdId(), "/icon", "Icon_S.png", String.valueOf(-2), null, "");
                }
            }
            // A zero size leaves the layout's own text size in place.
            if(textSize > 0) {
                pHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            holder.itemView.setOnClickListener(view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                // The position is captured when the row is bound and reported as-is to the
                // listener. Title rows get no click listener.
                itemClickListener.onItemClick(view, position);
                NBSActionInstrumentation.onClickEventExit();
            });
        }
    }

    /**
     *
     * @param parent ViewGroup
     * @param viewType int
     * @return RecyclerView.ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Type 0 from getItemViewType inflates the title layout. Every other type gets the
            // product card.
            return new ViewHolderCategoryTitle(inflater.inflate(R.layout.category_card_padding_title, parent, false));
        }
        return new ViewHolderProduct(inflater.inflate(R.layout.category_card_padding, parent, false));
    }

    /**
     * 设置AddDeviceCategories
     *
     */
    public void setData(List<Object> items) {
        // The list is replaced by reference, and no change notification is sent here.
        this.items = items;
    }

    public interface OnItemClickListener {

        /**
         * onItemClick
         *
         * @param v View
         * @param position int
         */
        void onItemClick(View v, int position);
    }

    /**
     * OnItemClickListener
     *
     * @param onItemClickListener onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public class ViewHolderCategoryTitle extends RecyclerView.ViewHolder {

        public HwTextView titleView;
        public ViewHolderCategoryTitle(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.deviceCard_category_title);
        }
    }

    public class ViewHolderProduct extends RecyclerView.ViewHolder {
        public HwTextView titleText;
        public HwImageView logoImage;
        public LinearLayout container;

        public ViewHolderProduct(@NonNull View view) {
            super(view);
            container = view.findViewById(R.id.categories_card);
            titleText = view.findViewById(R.id.deviceCard_display_title);
            logoImage = view.findViewById(R.id.device_mark_logo);
        }
    }
}
