/*
 * Renders a template-nine floor as a grid of image cards inside the base class's cardRecyclerView,
 * with half of columnSystem.t() columns. setFloorInfo installs a DataListAdapter over the floor's
 * card list. On tablets and foldable displays it first rebuilds the grid geometry. The adapter
 * loads ordinary images with Glide but sends URLs ending in svg to loadSvgImage. That method
 * fetches the file with an OkHttp client built on first use, parses it with AndroidSVG on the
 * callback thread, and gives the result or a fallback icon to postDrawable. postDrawable moves to
 * the main thread, where applyImageFilter sets the drawable and tints it through the view's layer
 * paint.
 */
package com.hihonor.operation.template.templatenine.view;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caverock.androidsvg.SVG;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OperationRasterizedUI;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorNineItemBinding;
import com.hihonor.operation.template.model.CardBean;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 模板9的view
 */

@NBSInstrumented
public class FloorTemplateNine extends BaseFloorTemplate {
    private static final String TAG = FloorTemplateNine.class.getSimpleName();
    /**
     * Built on the first SVG load and reused after that; as an instance field, each
     * FloorTemplateNine holds its own client.
     */
    public OkHttpClient okHttpClient;
    /**
     * Tied to the main looper so postDrawable can update views from the OkHttp callback thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Field initialisers run after the super constructor returns, so this reads columnSystem as it
     * stands then and is ready before the constructor body uses it.
     */
    public int gridSpacing = columnSystem.n();

    public FloorTemplateNine(Context context) {
        this(context, null);
    }

    public FloorTemplateNine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateNine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Span count is half of t(), rounded down, e.g. t() of 4 gives 2 columns.
        setLayoutManager(new TemplateUtils.InnerGridLayoutManager(context, columnSystem.t() / 2));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        // Side margin of the recycler is twice o() minus one gridSpacing, halved, because each
        // cell already adds gridSpacing/2 on both sides. For example, o() = 24 and n() = 16 give
        // (48 - 16) / 2 = 16 per side. A negative result is raised to 0.
        int left = (columnSystem.o() * 2 - gridSpacing) / 2;
        if (left < 0) {
            left = 0;
        }
        params.setMargins(left, 0, left, 0);
        cardRecyclerView.setLayoutParams(params);
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseFloorTemplate.BaseDataListAdapter<CardTemplateInfoBean> {
        public DataListAdapter(List<CardTemplateInfoBean> items) {
            super(items);
        }

        @Override
        public FloorTemplateNineVH createHolder(View itemView, int viewType) {
            return new FloorTemplateNineVH(itemView);
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_nine_item;
        }

        @Override
        public void bindData(RecyclerView.ViewHolder holder, CardTemplateInfoBean item, int position) {
            FloorTemplateNineVH templateFourVH = (FloorTemplateNineVH) holder;

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) templateFourVH.binding.exclusiveCardView.getLayoutParams();
            // Row 0 (position below the column count) gets no top margin, and later rows get
            // gridSpacing on top. Each side gets half of gridSpacing, e.g. 16 gives 8 left and
            // right, so adjacent cells sit 16 apart.
            if (position / (columnSystem.t() / 2) == 0) {
                params.setMargins(gridSpacing / 2, 0, gridSpacing / 2, 0);
            } else {
                params.setMargins(gridSpacing / 2, gridSpacing, gridSpacing / 2, 0);
            }
            // Relative margins are set to the same half gap so right-to-left layouts get matching
            // spacing.
            params.setMarginStart(gridSpacing / 2);
            params.setMarginEnd(gridSpacing / 2);
            templateFourVH.binding.exclusiveCardView.setLayoutParams(params);

            if (item != null) {
                // Only the first card in the item's list supplies the image; an empty list leaves
                // the image and title views untouched.
                if (item.getCardInfoDtoList().size() > 0) {
                    String imageUrl = ((CardBean) item.getCardInfoDtoList().get(0)).getCardUrl();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        String suffix = null;
                        // The URL is split on dots and the last piece is compared,
                        // case-sensitively, with svg. For example, icon.svg matches, while
                        // icon.SVG or icon.svg?v=1 go to Glide. split drops trailing empty pieces,
                        // so the length check covers a URL made only of dots.
                        String[] splitUrl = imageUrl.split("\\.");
                        if (splitUrl.length > 0) {
                            suffix = splitUrl[splitUrl.length - 1];
                        }
                        if ("svg".equals(suffix)) {
                            loadSvgImage(imageUrl, templateFourVH.binding.itemImage);
                        } else {
                            OpLog.info(TAG,"normal load...");
                            // Non-SVG images are center-cropped, with the failure drawable used as
                            // both placeholder and error image.
                            Glide.with(context).load(imageUrl).centerCrop()
                                    .error(R.drawable.operation_image_load_fail).placeholder(R.drawable.operation_image_load_fail)
                                    .into(templateFourVH.binding.itemImage);
                        }
                    }
                    // A blank title hides the title view instead of showing empty text.
                    if (Utils.isStringEmpty(item.getTitle())) {
                        templateFourVH.binding.tvTitle.setVisibility(View.GONE);
                    } else {
                        templateFourVH.binding.tvTitle.setText(item.getTitle());
                    }

                }
            }
            // The listener keeps the position passed at bind time.
            holder.itemView.setOnClickListener(view -> {
                handleItemClick(position, view);
            });
        }

        /**
         * The callback sits between the NBS action instrumentation's enter and exit calls. With no
         * itemClickListener set, only those two calls run.
         */
        private void handleItemClick(int position, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (null != itemClickListener) {
                itemClickListener.onItemClick(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void bindItemView(View view, CardTemplateInfoBean item) {
            if (item != null) {
                // An empty wi falls back to the content id plus _WI_ISNULL, e.g. content id 42
                // gives 42_WI_ISNULL; a null item leaves the tag as it was.
                if (Utils.isStringEmpty(item.getWi())) {
                    view.setTag(item.getContentId() + "_WI_ISNULL");
                } else {
                    view.setTag(item.getWi());
                }
            }
        }
    }

    /**
     * Within this class the name FloorTemplateNineVH refers to this inner cell holder, not to the
     * top-level holder of the same name that wraps the whole floor view.
     */
    public class FloorTemplateNineVH extends RecyclerView.ViewHolder {

        public OperationFloorNineItemBinding binding;

        public FloorTemplateNineVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * 加载svg图片
     *
     * @param imageUrl 图片链接
     * @param imageView 加载目标布局
     */
    public final void loadSvgImage(String imageUrl, ImageView imageView) {
        OpLog.info(TAG,"loadSvg...");
        // An empty URL or null view returns at once, sending no request and leaving the view as it
        // is.
        if (TextUtils.isEmpty(imageUrl) || imageView == null) {
            return;
        }
        // The client goes through NBSOkHttp3Instrumentation.builderInit once and is then reused
        // for later SVG loads by this view.
        if (okHttpClient == null) {
            okHttpClient = NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder());
        }

        Request request = new Request.Builder()
                .url(imageUrl)
                .addHeader("User-Agent", "Mozilla/5.0")
                .build();

        // The call is enqueued, so both callbacks run off the main thread; that is why every
        // outcome goes through postDrawable rather than touching the view.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OpLog.info(TAG, "loadSvg failed: " + e.getMessage());
                // A network failure shows the filled photo icon with the grey fallback tint.
                postDrawable(imageView, ContextCompat.getDrawable(context, R.drawable.icsvg_public_photo_filled), true);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                try {
                    // A null body returns without posting anything, so the view keeps whatever it
                    // already shows.
                    if (response.body() == null) {
                        return;
                    }
                    inputStream = response.body().byteStream();
                    SVG svg;
                    if (inputStream != null) {
                        // getFromInputStream parses the whole stream. A malformed file throws
                        // SVGParseException, which the catch below turns into the regular photo
                        // icon.
                        svg = SVG.getFromInputStream(inputStream);
                    } else {
                        postDrawable(imageView, ContextCompat.getDrawable(context, R.drawable.icsvg_public_photo_regular), true);
                        return;
                    }
                    if (svg != null) {
                        // The document size is forced to 24 dp in pixels, so renderToPicture
                        // produces a Picture of that size whatever size the file declares.
                        svg.setDocumentWidth(SysUtil.dpToPx(context, 24.0F));
                        svg.setDocumentHeight(SysUtil.dpToPx(context, 24.0F));
                    } else {
                        postDrawable(imageView, ContextCompat.getDrawable(context, R.drawable.icsvg_public_photo_regular), true);
                        return;
                    }
                    Picture picture = svg.renderToPicture();
                    PictureDrawable drawable = new PictureDrawable(picture);
                    inputStream.close();
                    // A parsed icon is posted with isNightFilter false, so it is tinted with
                    // colorPrimary rather than the grey used for fallbacks.
                    postDrawable(imageView, drawable, false);
                } catch (Exception e) {
                    OpLog.info(TAG, "parseSvgException: " +  e.getMessage());
                    postDrawable(imageView, ContextCompat.getDrawable(context, R.drawable.icsvg_public_photo_regular), true);
                } finally {
                    // The finally block closes the stream on every path that opened it, including
                    // the early return when parsing yields null.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            OpLog.warn(TAG, "IOException stream.close() fail");
                        }
                    }
                }
            }
        });
    }

    /**
     * 执行滤镜渲染
     *
     * @param imageView 加载目标布局
     * @param drawable 背景图
     * @param isNightFilter 是否为加载失败时的占位图标
     */
    public final void applyImageFilter(ImageView imageView, Drawable drawable, boolean isNightFilter) {
        // setLayerPaint only takes effect while the view has a layer, so the software layer is
        // what lets the color filter below apply. Software rendering also lets PictureDrawable
        // draw its Picture, which hardware canvases did not support before API 23.
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //图片加载完成后设置
        imageView.setImageDrawable(drawable);
        //设置icon渲染color
        Paint paint = new Paint();
        ColorFilter filter;
        // Fallback icons (isNightFilter true) get the quaternary grey, in its dark or light
        // variant according to SysUtil.isDarkMode, while a parsed SVG gets colorPrimary. SRC_ATOP
        // keeps the icon's alpha shape and replaces its colours, so the icon becomes one flat
        // colour.
        if (isNightFilter) {
            if (SysUtil.isDarkMode(context)) {
                //设置合适的滤镜
                filter = new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.magic_color_quaternary_dark), PorterDuff.Mode.SRC_ATOP);
            } else {
                //设置合适的滤镜
                filter = new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.magic_color_quaternary), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            //设置合适的滤镜
            filter = new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        }
        paint.setColorFilter(filter);
        imageView.setLayerPaint(paint);
    }

    /**
     * 切换到主线程,做渲染处理
     *
     * @param imageView 加载目标布局
     * @param drawable 背景图
     * @param isNightFilter 是否为加载失败时的占位图标
     */
    public final void postDrawable(ImageView imageView, Drawable drawable, boolean isNightFilter) {
        // Safe to call from any thread; the lambda runs later on the main looper and applies the
        // drawable and filter there.
        mainHandler.post(() -> {
            applyImageFilter(imageView, drawable, isNightFilter);
        });
    }

    /**
     * 配置刷新
     *
     * @param floorInfo 数据类
     */
    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        super.setFloorInfo(floorInfo);
        // On tablets, square foldable screens and unfolded ratios, the column system is fetched
        // again from OperationRasterizedUI after init and the grid is rebuilt to match. On other
        // devices the values from construction stay.
        if (SysUtil.isPadOrTablet(context)
                || SysUtil.isFoldDisplaySquare(context)
                || SysUtil.isUnfoldedRatio(context)) {
            OperationRasterizedUI.init(context.getApplicationContext());
            columnSystem = OperationRasterizedUI.getInstance().getColumnSystem();
            gridSpacing = columnSystem.n();
            // Decorations are removed from the highest index down, so each removal leaves the
            // lower indices still to visit valid.
            int count = cardRecyclerView.getItemDecorationCount();
            if (count >= 0) {
                for (int index = count - 1; index >= 0; index--) {
                    cardRecyclerView.removeItemDecorationAt(index);
                }
            }
            // Span count and side margins use the same formulas as the constructor, now with the
            // refreshed columnSystem and gridSpacing.
            setLayoutManager(new TemplateUtils.InnerGridLayoutManager(context, columnSystem.t() / 2));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
            int left = (columnSystem.o() * 2 - gridSpacing) / 2;
            if (left < 0) {
                left = 0;
            }
            params.setMargins(left, 0, left, 0);
            cardRecyclerView.setLayoutParams(params);
        }
        // A new adapter is set after any geometry change, and its cells read gridSpacing and
        // columnSystem at bind time, so they use the current values.
        setAdapter(new FloorTemplateNine.DataListAdapter(floorInfo.getBean().getCardTemplateInfoBeanList()));
    }
}
