/*
 * Renders a floor's cards as a vertical list of rows, each showing an icon, a title and a
 * description. The constructor configures the inherited recyclerView once. Each call to
 * setBeanList or setFloorInfo then builds a new DataListAdapter over the given list and installs
 * it, replacing any earlier adapter. While binding, each row picks SVG or normal image loading
 * from the URL suffix and tags its root view with the card's wi value. Taps are routed by position
 * to the inherited itemClick listener.
 */
package com.hihonor.operation.template.templateeleven.more;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplateMore;
import com.hihonor.operation.databinding.OperationFloorElevenItemBinding;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.view.ListItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Eleven Template floor
 */
@NBSInstrumented
public class FloorTemplateElevenMore extends BaseFloorTemplateMore {
    private static final String TAG = FloorTemplateElevenMore.class.getSimpleName();
    /**
     * Created on the first loadSvg call and reused after that.
     */
    public OkHttpClient okHttpClient;

    /**
     * eleven FloorTemplateElevenMore
     *
     * @param context context
     */
    public FloorTemplateElevenMore(Context context) {
        this(context, null);
    }

    /**
     * eleven FloorTemplateElevenMore
     *
     * @param context context
     * @param attrs   attrs
     */
    public FloorTemplateElevenMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * eleven FloorTemplateElevenMore
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public FloorTemplateElevenMore(Context context, @Nullable AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Separators come from this decoration, using the floor divider drawable.
        // setDrawLastItem(false) leaves no separator under the final row.
        ListItemDecoration listItemDecoration = new ListItemDecoration(context, DividerItemDecoration.VERTICAL);
        listItemDecoration.setDrawLastItem(false);
        listItemDecoration.setDrawable(ContextCompat.getDrawable(
                context, R.drawable.floor_content_list_divider));
        recyclerView.addItemDecoration(listItemDecoration);
        recyclerView.enableOverScroll(false);

        // The cast requires the recyclerView's layout params to be LinearLayout.LayoutParams;
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        int margin = (int) getResources().getDimension(R.dimen.defaultPaddingStart);
        // A negative dimension is clamped, so -4px becomes 0 and the left and right margins are
        // never negative.
        margin = margin < 0 ? 0 : margin;
        layoutParams.setMargins(margin, 0, margin, 0);
        recyclerView.enableOverScroll(false);
        recyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Calls super first, then wraps the same list in a new adapter. A repeated call discards the
     * old adapter rather than updating it.
     */
    @Override
    public void setBeanList(List<CardTemplateInfoBean> beanList) {
        super.setBeanList(beanList);
        DataListAdapter dataListAdapter = new DataListAdapter(beanList);
        setAdapter(dataListAdapter);
    }

    /**
     * floorInfo and its bean must be non-null. The rows come from the bean's card list, not from
     * any list passed earlier to setBeanList.
     */
    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        super.setFloorInfo(floorInfo);
        DataListAdapter dataListAdapter = new DataListAdapter(floorInfo.getBean().getCardTemplateInfoBeanList());
        setAdapter(dataListAdapter);
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {

        public DataListAdapter(List<CardTemplateInfoBean> dataSet) {
            super(dataSet);
        }

        @Override
        public int getHeaderCount() {
            return 0;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.operation_floor_eleven_item;
        }

        /**
         * Tags the row with the card's wi. When Utils.isStringEmpty reports wi empty, the tag is
         * contentId plus "_WI_ISNULL", so contentId 42 gives "42_WI_ISNULL". A null item leaves
         * the tag untouched.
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

        @Override
        public FloorTemplateElevenVH createItemHolder(View view) {
            return new FloorTemplateElevenVH(view);
        }

        /**
         * Only the first entry of the card's info list supplies the icon URL, so that list must
         * hold at least one entry. The row's own divider is always hidden; separators come from
         * the decoration set in the constructor.
         */
        @Override
        public void onBindItem(@NonNull RecyclerView.ViewHolder holder, CardTemplateInfoBean cardTemplateInfoBean,
                                  final int position) {
            if (holder instanceof FloorTemplateElevenVH) {
                FloorTemplateElevenVH vh = (FloorTemplateElevenVH) holder;
                String cardUrl = cardTemplateInfoBean.getCardInfoDtoList().get(0).getCardUrl();
                vh.binding.vDivider.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(cardUrl)) {
                    // The last dot-separated part chooses the loader. "a/icon.svg" ends in "svg"
                    // and goes to loadSvg, while "icon.SVG" and "icon.svg?v=2" do not match and
                    // use the normal load. A URL made only of dots splits to an empty array, which
                    // the length check guards.
                    String[] suffix = cardUrl.split("\\.");
                    if (suffix.length > 0 && "svg".equals(suffix[suffix.length - 1])) {
                        loadSvg(cardUrl, vh.binding.floorElevenIconIv
                                , getResources().getDimension(R.dimen.dp_24),
                                getResources().getDimension(R.dimen.dp_24));
                    } else {
                        OpLog.info(TAG, "normal load...");
                        // The normal path shows the load-fail drawable both while loading and on
                        // error.
                        Glide.with(context)
                                .load(cardUrl)
                                .error(R.drawable.operation_image_load_fail)
                                .placeholder(R.drawable.operation_image_load_fail)
                                .into(vh.binding.floorElevenIconIv);
                    }
                }
                // Applies the same wi tag rule as bindItemView, here to the binding root.
                if (Utils.isStringEmpty(cardTemplateInfoBean.getWi())) {
                    vh.binding.getRoot().setTag(cardTemplateInfoBean.getContentId() + "_WI_ISNULL");
                } else {
                    vh.binding.getRoot().setTag(cardTemplateInfoBean.getWi());
                }
                vh.binding.floorElevenTitleTv.setText(cardTemplateInfoBean.getTitle());
                vh.binding.floorElevenSubTitleTv.setText(cardTemplateInfoBean.getDescription());
                // The listener captures the position passed to this bind, so a tap reports the
                // index the row had when it was last bound.
                vh.binding.getRoot()
                        .setOnClickListener(v -> onItemClick(position, v));
            }
        }

        /**
         * Forwards the position only while itemClick is set. The instrumentation enter and exit
         * calls bracket the handling in either case.
         */
        private void onItemClick(int position, View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (itemClick != null) {
                itemClick.onItemClick(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Returns without loading when the URL is empty or the ImageView is null. Otherwise Glide
     * decodes the URL as a PictureDrawable, showing the public photo icon on error, and the view
     * is then tinted.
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
                .error(R.drawable.icsvg_public_photo_regular)
                .load(svgUrl)
                .into(imageView);
        // The software layer makes the view draw through an offscreen layer whose paint applies
        // the filter. SRC_ATOP replaces the colour of drawn pixels with the secondary colour while
        // keeping their alpha, so the SVG shows as a single-colour icon.
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Paint paint = new Paint();
        // 图片颜色染色
        paint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.magic_color_secondary),
                PorterDuff.Mode.SRC_ATOP));
        imageView.setLayerPaint(paint);
    }

    /**
     * Holder bound through data binding. It gives every row the single-card background before
     * binding.
     */
    public static class FloorTemplateElevenVH extends RecyclerView.ViewHolder {
        public final OperationFloorElevenItemBinding binding;

        public FloorTemplateElevenVH(@NonNull View itemView) {
            super(itemView);
            itemView.setBackgroundResource(R.drawable.card_layout_single_background_op);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
