/*
 * Shows a floor's operation cards as a one-column vertical list: setFloorInfo takes the floor
 * bean's card list and installs a new DataListAdapter over it on every call. The adapter inflates
 * one layout for all cards and tags each item view with the card's wi or a content-id fallback. It
 * fills the icon, first card image, title and description through the inner
 * FloorTemplateNineteenVH, which holds the item's data binding. Item clicks report the bound
 * position to the base class's itemClickListener. Inside this class the name
 * FloorTemplateNineteenVH means the inner holder, not the top-level one in the same package that
 * wraps the whole floor.
 */
package com.hihonor.operation.template.templatenineteen.view;

import android.content.Context;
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

public class FloorTemplateNineteen
    extends BaseFloorTemplate {

    /**
     * Span count for the layout manager. It is read only in the constructor, so changing it later
     * leaves the installed manager unchanged.
     */
    public int spanCount = 1;

    public FloorTemplateNineteen(Context context) {
        this(context, null);
    }

    public FloorTemplateNineteen(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateNineteen(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Field initializers run once super returns, so spanCount is already 1 here. The manager
        // is typed as LinearLayoutManager, so TemplateUtils.InnerGridLayoutManager must extend it,
        // and vertical orientation stacks the cards top to bottom.
        LinearLayoutManager manager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
        manager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(manager);
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData bean) {
        super.setFloorInfo(bean);
        // Each call discards the previous adapter. Both bean and bean.getBean() must be non-null,
        // since they are dereferenced before the list is passed on.
        setAdapter(new DataListAdapter(bean.getBean().getCardTemplateInfoBeanList()));
    }

    @NBSInstrumented
    public class DataListAdapter
        extends BaseFloorTemplate.BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> dataList) {
            super(dataList);
        }

        /**
         * Get the current view layout file in a unified manner
         *
         * @param viewType viewType
         * @return layout resource id
         */
        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_twenty_item;
        }

        /**
         * Binding data to View
         *
         * @param view view
         * @param bean data
         */
        @Override
        public void bindItemView(View view, CardTemplateInfoBean bean) {
            // The tag is the card's wi, or contentId plus "_WI_ISNULL" when wi is empty; e.g.
            // contentId 42 without wi gives "42_WI_ISNULL". A null bean leaves whatever tag the
            // view had.
            if (bean != null) {
                if (Utils.isStringEmpty(bean.getWi())) {
                    view.setTag(bean.getContentId() + "_WI_ISNULL");
                } else {
                    view.setTag(bean.getWi());
                }
            }
        }

        /**
         * Create a ViewHolder for the current template
         *
         * @param view viewToAdapt
         * @return viewHolder
         */
        @Override
        public FloorTemplateNineteenVH createHolder(View view, int viewType) {
            return new FloorTemplateNineteenVH(view);
        }

        /**
         * Binds a card to its view holder.
         *
         * @param viewHolder viewHolder
         * @param bean       Object corresponding to this viewHolder
         * @param position   position
         */
        @Override
        public void bindData(RecyclerView.ViewHolder viewHolder, CardTemplateInfoBean bean, int position) {
            if (viewHolder instanceof FloorTemplateNineteenVH) {
                FloorTemplateNineteenVH vh = (FloorTemplateNineteenVH) viewHolder;
                if (bean != null) {
                    // Nothing is bound for a card with an empty card info list, so a reused holder
                    // keeps the earlier card's content and click listener. getCardInfoDtoList must
                    // be non-null.
                    if (bean.getCardInfoDtoList().size() > 0) {
                        // Set icons
                        ViewUtils.IconInfo iconInfo = new ViewUtils.IconInfo();
                        iconInfo.iconRes = R.drawable.icsvg_public_security_filled;
                        iconInfo.iconTintRes = R.color.colorPrimaryInverse;
                        iconInfo.backgroundColorRes = R.color.colorActivated;
                        vh.binding.hwNodeviceIcon.setImageDrawable(ViewUtils.createIconDrawable(
                            FloorTemplateNineteen.this.context, iconInfo));
                        // Only the first card info's URL is shown, cropped to fill the image view.
                        // The failure image also serves as the loading placeholder.
                        Glide.with(FloorTemplateNineteen.this.context)
                            .load(bean.getCardInfoDtoList().get(0).getCardUrl())
                            .centerCrop()
                            .error(R.drawable.ic_pic_load_fail_large)
                            .placeholder(R.drawable.ic_pic_load_fail_large)
                            .into(vh.binding.dvImg);

                        // INVISIBLE rather than GONE keeps the title's space in the layout.
                        if (Utils.isStringEmpty(bean.getTitle())) {
                            vh.binding.dvTitle.setVisibility(View.INVISIBLE);
                        } else {
                            vh.binding.dvTitle.setText(bean.getTitle());
                        }
                        if (Utils.isStringEmpty(bean.getDescription())) {
                            vh.binding.dvTitleDes.setVisibility(View.INVISIBLE);
                        } else {
                            vh.binding.dvTitleDes.setText(bean.getDescription());
                        }

                        // The listener captures the position from bind time and is replaced on
                        // each bind. The NBS enter and exit calls bracket the callback.
                        vh.itemView.setOnClickListener(v -> {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            if (FloorTemplateNineteen.this.itemClickListener != null) {
                                FloorTemplateNineteen.this.itemClickListener.onItemClick(position);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        });
                    }
                }
            }
        }
    }

    public class FloorTemplateNineteenVH
        extends RecyclerView.ViewHolder {

        public OperationFloorTwentyItemBinding binding;

        public FloorTemplateNineteenVH(View itemView) {
            super(itemView);
            // Binds to the already-inflated item view, so operation_floor_twenty_item must be a
            // data-binding layout producing OperationFloorTwentyItemBinding.
            binding = DataBindingUtil.bind(itemView);
        }

    }

}
