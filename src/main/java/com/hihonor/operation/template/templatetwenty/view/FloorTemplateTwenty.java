/*
 * Shows one floor as a single-column vertical RecyclerView of image-and-text cards. setFloorInfo
 * installs a DataListAdapter over the floor's card list. That adapter supplies the row layout, a
 * per-row view tag, and content binding through the nested FloorTemplateTwentyVH. Row taps go,
 * with their position, to the inherited itemClickListener.
 */
package com.hihonor.operation.template.templatetwenty.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.Util.ViewUtils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorTwentyItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 20单列图文列表模板
 *
 */
public class FloorTemplateTwenty extends BaseFloorTemplate {
    /**
     * Already 1 when the constructor reads it, because field initializers run right after super().
     * Changing it later does not rebuild the layout manager.
     */
    public int spanCount = 1;

    public FloorTemplateTwenty(Context context) {
        this(context, null);
    }

    public FloorTemplateTwenty(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateTwenty(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With one span and vertical orientation, the cards stack in a single column.
        // InnerGridLayoutManager is a LinearLayoutManager subtype, so setOrientation applies.
        LinearLayoutManager layoutManager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfoLItemData) {
        super.setFloorInfo(floorInfoLItemData);
        // Expects the floor data to carry a bean, whose card list becomes the adapter's data. Each
        // call swaps in a new adapter rather than updating the old one.
        List<CardTemplateInfoBean> beanList = floorInfoLItemData.getBean().getCardTemplateInfoBeanList();
        DataListAdapter adapter = new DataListAdapter(beanList);
        setAdapter(adapter);
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseFloorTemplate.BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> datas) {
            super(datas);
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_twenty_item;
        }

        @Override
        public void bindItemView(View itemRootView, @Nullable CardTemplateInfoBean cardInfoDtoBean) {
            if (cardInfoDtoBean != null) {
                // The row tag is the card's wi value or, when that is empty, the content id plus a
                // marker, e.g. content id 42 gives "42_WI_ISNULL". A null bean leaves the tag
                // untouched.
                if (Utils.isStringEmpty(cardInfoDtoBean.getWi())) {
                    itemRootView.setTag(cardInfoDtoBean.getContentId() + "_WI_ISNULL");
                } else {
                    itemRootView.setTag(cardInfoDtoBean.getWi());
                }
            }
        }

        @Override
        public FloorTemplateTwentyVH createHolder(View view, int viewType) {
            return new FloorTemplateTwentyVH(view);
        }

        @Override
        public void bindData(RecyclerView.ViewHolder h, CardTemplateInfoBean cardTemplateInfoBean, final int position) {
            if (h instanceof FloorTemplateTwentyVH) {
                FloorTemplateTwentyVH holder = (FloorTemplateTwentyVH) h;
                // Binds only for the nested holder type and a bean with at least one card info
                // entry. Only the first entry's card URL is shown.
                if (cardTemplateInfoBean != null && cardTemplateInfoBean.getCardInfoDtoList().size() > 0) {
                    ViewUtils.IconInfo iconInfo = new ViewUtils.IconInfo();
                    iconInfo.iconRes = R.drawable.icsvg_public_contacts_filled;
                    iconInfo.iconTintRes = R.color.colorPrimaryInverse;
                    iconInfo.backgroundColorRes = R.color.colorActivated;
                    // The contacts icon is rebuilt on every bind from fixed icon, tint and
                    // background colour resources.
                    Drawable drawable = ViewUtils.createIconDrawable(FloorTemplateTwenty.this.context, iconInfo);
                    holder.binding.hwNodeviceIcon.setImageDrawable(drawable);

                    // The failure image serves as both loading placeholder and error image.
                    // centerCrop fills the image view whatever the source's aspect ratio.
                    Glide.with(FloorTemplateTwenty.this.context).load(cardTemplateInfoBean.getCardInfoDtoList().get(0).getCardUrl())
                            .centerCrop()
                            .error(R.drawable.ic_pic_load_fail_large)
                            .placeholder(R.drawable.ic_pic_load_fail_large)
                            .into(holder.binding.dvImg);
                    // INVISIBLE rather than GONE keeps the empty text's space, so rows with and
                    // without a title or description keep the same layout.
                    if (Utils.isStringEmpty(cardTemplateInfoBean.getTitle())) {
                        holder.binding.dvTitle.setVisibility(INVISIBLE);
                    } else {
                        holder.binding.dvTitle.setText(cardTemplateInfoBean.getTitle());
                    }
                    if (Utils.isStringEmpty(cardTemplateInfoBean.getDescription())) {
                        holder.binding.dvTitleDes.setVisibility(INVISIBLE);
                    } else {
                        holder.binding.dvTitleDes.setText(cardTemplateInfoBean.getDescription());
                    }
                    // The lambda captures the position at bind time, so a tap reports the index
                    // this row had when last bound.
                    holder.itemView.setOnClickListener(v -> onItemClick(position, v));
                }
            }
        }

        private void onItemClick(int position, View v) {
            // Enter and exit calls bracket the callback for click instrumentation. With no
            // listener set, nothing is forwarded.
            NBSActionInstrumentation.onClickEventEnter(v);
            if (FloorTemplateTwenty.this.itemClickListener != null) {
                FloorTemplateTwenty.this.itemClickListener.onItemClick(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Row holder that shadows the top-level FloorTemplateTwentyVH inside this class. It wraps one
     * inflated item row, not the whole floor view.
     */
    public class FloorTemplateTwentyVH extends RecyclerView.ViewHolder {
        public OperationFloorTwentyItemBinding binding;

        public FloorTemplateTwentyVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
