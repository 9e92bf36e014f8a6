/*
 * Renders one floor as a block of card rows that cannot scroll on their own, each row showing an
 * icon, a title and a description. setFloorInfo stores the floor, installs a DataListAdapter over
 * its card list and wires the more button. Binding a row chooses SVG or normal image loading by
 * URL suffix and tags the row with the card's wi value. A row tap opens openCardDetail and the
 * more button opens openFloorDetail. Both share the inherited lastNavigateTime, so two navigations
 * within one second collapse into one.
 */
package com.hihonor.operation.template.templateeleven.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorElevenItemBinding;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Eleven Template floor view
 */
@NBSInstrumented
public class FloorTemplateEleven extends BaseFloorTemplate {
    private static final String TAG = FloorTemplateEleven.class.getSimpleName();
    /**
     * Set by setFloorInfo and read by openCardDetail to fill the floor fields of the card bundle,
     * so a card tap needs setFloorInfo to have run first.
     */
    public FloorInfoLItemData floorInfo;
    /**
     * Created on the first loadSvg call and reused after that.
     */
    public OkHttpClient okHttpClient;

    /**
     * FloorTemplateEleven的构造方法
     *
     * @param context context context
     */
    public FloorTemplateEleven(Context context) {
        this(context, null);
    }

    /**
     * FloorTemplateEleven的构造方法
     *
     * @param context context
     * @param attrs   attrs
     */
    public FloorTemplateEleven(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * FloorTemplateEleven的构造方法
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public FloorTemplateEleven(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both scroll checks return false, so the card list never scrolls by itself in either
        // direction.
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        cardRecyclerView.enableOverScroll(false);
        cardRecyclerView.setLayoutManager(manager);
    }

    @Override
    public int getResId() {
        return R.layout.operation_floor_template_eleven;
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        // floorInfo and its bean must be non-null. The field is stored before the adapter and the
        // more-button listener are built.
        super.setFloorInfo(floorInfo);
        this.floorInfo = floorInfo;
        DataListAdapter adapter = new DataListAdapter(floorInfo.getBean().getCardTemplateInfoBeanList());
        setAdapter(adapter);
        setMoreButtonListener(() -> openFloorDetail(floorInfo));
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(@NonNull List<CardTemplateInfoBean> dataSet) {
            super(dataSet);
        }

        @Override
        public RecyclerView.ViewHolder createHolder(View view, int viewType) {
            return new FloorTemplateElevenVH(view);
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_eleven_item;
        }

        /**
         * Uses the same tag rule as the rows in FloorTemplateElevenMore: an empty wi gives
         * contentId plus "_WI_ISNULL".
         */
        @Override
        public void bindItemView(View holder, CardTemplateInfoBean item) {
            if (item != null) {
                if (Utils.isStringEmpty(item.getWi())) {
                    holder.setTag(item.getContentId() + "_WI_ISNULL");
                } else {
                    holder.setTag(item.getWi());
                }
            }
        }

        /**
         * Returns early for a null item or one with no card info entries, leaving the row's
         * earlier content in place. The divider is hidden only on the first row, so rows 0, 1 and
         * 2 show no, yes and yes.
         */
        @Override
        public void bindData(RecyclerView.ViewHolder holder, final CardTemplateInfoBean item, final int position) {
            if (holder instanceof FloorTemplateElevenVH) {
                FloorTemplateElevenVH vh = (FloorTemplateElevenVH) holder;
                if (item == null || item.getCardInfoDtoList().size() <= 0) {
                    return;
                }
                vh.binding.vDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                String url = item.getCardInfoDtoList().get(0).getCardUrl();
                if (!TextUtils.isEmpty(url)) {
                    // "a/b.c.png" ends in "png" and takes the normal load, while "x.svg" goes to
                    // loadSvg. The length check covers a URL made only of dots, which splits to an
                    // empty array.
                    String[] suffix = url.split("\\.");
                    if (suffix.length > 0 && "svg".equals(suffix[suffix.length - 1])) {
                        loadSvg(url, vh.binding.floorElevenIconIv
                                , getResources().getDimension(R.dimen.dp_24),
                                getResources().getDimension(R.dimen.dp_24));
                    } else {
                        OpLog.info(TAG, "normal load...");
                        // The normal path crops the image to fill the icon view and shows the
                        // load-fail drawable while loading and on error.
                        Glide.with(context)
                                .load(url)
                                .centerCrop()
                                .error(R.drawable.operation_image_load_fail)
                                .placeholder(R.drawable.operation_image_load_fail)
                                .into(vh.binding.floorElevenIconIv);
                    }
                }
                if (Utils.isStringEmpty(item.getWi())) {
                    vh.binding.getRoot().setTag(item.getContentId() + "_WI_ISNULL");
                } else {
                    vh.binding.getRoot().setTag(item.getWi());
                }
                vh.binding.floorElevenTitleTv.setText(item.getTitle());
                vh.binding.floorElevenSubTitleTv.setText(item.getDescription());
                // The listener captures the item rather than the position, so a tap opens the card
                // bound to the row most recently.
                vh.binding.getRoot().setOnClickListener(v -> onCardClick(item, v));
            }
        }

        /**
         * Opens the card detail only while an itemClickListener is set. The instrumentation enter
         * and exit calls wrap the handling either way.
         */
        public final void onCardClick(CardTemplateInfoBean item, View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (itemClickListener != null) {
                openCardDetail(item);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Navigation goes ahead when more than 1000 ms have passed since lastNavigateTime, or when the
     * clock reads the same or an earlier time. With last 5000, now 5800 returns, while now 6200
     * goes ahead and stores 6200.
     */
    public final void openCardDetail(CardTemplateInfoBean item) {
        long now = System.currentTimeMillis();

        if (now - lastNavigateTime > 1000L || now - lastNavigateTime <= 0) {
            lastNavigateTime = now;
        } else {
            return;
        }
        // The click is reported under a func key built from the last wi and the card's wi, and the
        // same key goes into the card bundle.
        String suaFuncKey = ReportManager.buildFuncKey(getLastWi(), item.getWi());
        ReportManager.reportClick(suaFuncKey);
        Bundle bundle = TemplateUtils.buildCardBundle(item, suaFuncKey, "FLOOR_11_TEMPLATE");
        // Besides the fixed "from" value, the bundle carries the floor's title, template id, floor
        // id, operation id and code, all read from the stored floorInfo.
        bundle.putString("from", "battery");
        bundle.putString("floor_template_more_title", floorInfo.getBean().getTitle());
        bundle.putString("floor_template_type", floorInfo.getBean().getFloorTemplateId());
        bundle.putString("floor_id", floorInfo.getBean().getFloorId());
        bundle.putString("operation_id", floorInfo.getOperationId());
        bundle.putString("code", floorInfo.getCode());
        OpOperation.clickCardToPage(bundle);
    }

    /**
     * Uses the same one-second throttle and timestamp as openCardDetail, so a card tap followed
     * within a second by the more button opens only the card. No click report is sent here.
     */
    public final void openFloorDetail(FloorInfoLItemData floorInfo) {
        long now = System.currentTimeMillis();
        if (now - lastNavigateTime > 1000L || now - lastNavigateTime <= 0) {
            lastNavigateTime = now;
        } else {
            return;
        }
        Bundle bundle = TemplateUtils.buildFloorBundle(floorInfo, getLastWi());
        bundle.putString("from", "battery");
        OpOperation.clickMoreToPage(bundle);
    }

    /**
     * Same SVG load and tint as in FloorTemplateElevenMore, with centerCrop added. An empty URL or
     * a null view returns without loading.
     */
    public final void loadSvg(String svgUrl, ImageView imageView, float width, float height) {
        OpLog.info(TAG, "loadSvg...");
        if (TextUtils.isEmpty(svgUrl) || imageView == null) {
            return;
        }
        if (okHttpClient == null) {
            okHttpClient = NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder());
        }
        Glide.with(context)
                .as(PictureDrawable.class)
                .centerCrop()
                .error(R.drawable.icsvg_public_photo_regular)
                .load(svgUrl)
                .into(imageView);
        // The software layer routes drawing through the layer paint, whose SRC_ATOP filter
        // recolours the drawn pixels to the secondary colour while keeping their alpha.
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Paint paint = new Paint();
        // 图片颜色染色
        paint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.magic_color_secondary),
                PorterDuff.Mode.SRC_ATOP));
        imageView.setLayerPaint(paint);
    }

    /**
     * Unlike the holder in FloorTemplateElevenMore, this one keeps the item layout's own
     * background.
     */
    public static class FloorTemplateElevenVH extends RecyclerView.ViewHolder {

        public final OperationFloorElevenItemBinding binding;

        public FloorTemplateElevenVH(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
