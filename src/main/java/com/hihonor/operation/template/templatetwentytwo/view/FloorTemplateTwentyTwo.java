/*
 * Renders a horizontally scrolling floor of square cards with a subtitle, a note icon and an
 * optional "see more" link, and wires its taps. The constructor sets up the scroll direction and,
 * on plain phone windows, fixes the list width from the column grid. setFloorInfo then narrows
 * that width if needed, decides whether "see more" shows, captures the link values its click uses,
 * and installs a DataListAdapter. The adapter sizes each card, loads its first image and forwards
 * card taps to whatever listener setItemClickListener last stored.
 */
package com.hihonor.operation.template.templatetwentytwo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.IntentHelper;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorTwentytwoItemBinding;
import com.hihonor.operation.template.model.CardBean;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class FloorTemplateTwentyTwo extends BaseFloorTemplate {
    private static final String TAG = "FloorTemplateTwentyTwo";

    /**
     * Stored by setItemClickListener and read by the adapter at click time; if it is null, card
     * taps are ignored.
     */
    public ItemClick itemClickListener3;
    public final LinearLayout seeContainer;
    public final HwTextView subTitleView;
    public final HwImageView floorIcon;
    public final int cardWidth;
    public final int cardHeight;
    /**
     * Stays 0 unless the constructor computes it, which makes the width check in setFloorInfo
     * false in multi-window, tablet and foldable cases.
     */
    public int floorWidth;

    public FloorTemplateTwentyTwo(Context context) {
        this(context, null);
    }

    public FloorTemplateTwentyTwo(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * [构造函数]
     */
    public FloorTemplateTwentyTwo(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These lookups need the floor layout to be in the view hierarchy once the super
        // constructor returns.
        TextView viewsMusic = findViewById(R.id.hwsubheader_see_text);
        viewsMusic.setText(context.getString(R.string.check));
        seeContainer = findViewById(R.id.hwsubheader_see_container);
        ImageView seeArrow = findViewById(R.id.hwsubheader_see_arrow);
        subTitleView = findViewById(R.id.music_sub_title);
        floorIcon = findViewById(R.id.music_floor_icon);
        // In right-to-left layouts the arrow is turned half a turn so that it points in the
        // reading direction.
        if (SysUtil.isRtl()) {
            seeArrow.setRotation(180);
        }
        // Cards are square: both sides are 92dp converted to pixels, and bindData applies them to
        // each card and its image.
        cardWidth = SysUtil.dpToPx(context, 92.0f);
        cardHeight = SysUtil.dpToPx(context, 92.0f);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 设置横向滚动
        setLayoutManager(layoutManager1);
        // The list gets a fixed width only on a plain phone window; elsewhere it keeps the width
        // from the layout.
        if (!isInMultiWindow(context) && !SysUtil.isPadOrTablet(context) && !SysUtil.isFoldableDevice()) {
            ViewGroup.LayoutParams rvLayoutParams = cardRecyclerView.getLayoutParams();
            // Width is the columns plus the gutters between them; for example 4 columns of 80px
            // with 16px gutters give 4*80 + 3*16 = 368px.
            floorWidth = (int) (columnSystem.getSingleColumnWidth() * columnSystem.getColumnCount())
                    + columnSystem.getGutter() * (columnSystem.getColumnCount() - 1);
            ViewGroup.LayoutParams layoutParams = rvLayoutParams;
            layoutParams.width = (int) floorWidth;
            cardRecyclerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns false for any context that is not an Activity, since only an Activity can report
     * multi-window mode.
     */
    private boolean isInMultiWindow(Context context) {
        boolean isInMultiWindowMode = false;
        if (context instanceof Activity) {
            isInMultiWindowMode = ((Activity) context).isInMultiWindowMode();
        }
        return isInMultiWindowMode;
    }

    private void setSeeVisible(boolean visible) {
        seeContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Content type 3 opens music content: if the music app is installed, it shows the go-to dialog
     * only when link passes isOrpheusUrl, and otherwise nothing happens; if the app is not
     * installed, it opens bottomLink. Every other type, including null, opens deepLink. Both link
     * cases send an ACTION_VIEW intent limited to one target package, and an empty link only logs.
     * The enter and exit instrumentation calls bracket the handler.
     */
    private void onSeeClick(Integer contentType, String link, String bottomLink, String deepLink, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        Intent intent;

        if (contentType != null && contentType == 3) {
            boolean musicAppInstall = SysUtil.isPackageInstalled(context, "com.hihonor.cloudmusic");
            if (musicAppInstall) {
                OpLog.info(TAG, "FloorTemplateTwentyTwo apk isInstalled:");
                if (link != null && TemplateUtils.isOrpheusUrl(link)) {
                    OpLog.info("viewsBtn", "FloorTemplateTwentyTwo clickCardToMusicPage:");
                    showGoToMusicDialog(context, context.getResources().getString(R.string.go_to_music_app), link);
                }
            } else if (!SysUtil.isNullOrEmpty(bottomLink)) {
                Uri uri = Uri.parse(bottomLink);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                IntentHelper.setPackageSafe(intent, "com.hihonor.magichome");
                IntentHelper.startActivitySafe(context, intent, "FloorTemplateTwentyTwo");
            } else {
                OpLog.info("viewsBtn", "FloorTemplateTwentyTwo contentBottomLink is empty:");
            }
        } else {
            if (!SysUtil.isNullOrEmpty(deepLink)) {
                Uri uri = Uri.parse(deepLink);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                IntentHelper.setPackageSafe(intent, "com.hihonor.magichome");
                IntentHelper.startActivitySafe(context, intent, "FloorTemplateTwentyTwo");
            } else {
                OpLog.info("viewsBtn", "FloorTemplateTwentyTwo contentDeepLink is empty:");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getResId() {
        return R.layout.operation_floor_template_twentytwo;
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        // The base class runs first; the note icon is then set on every call, including a null
        // floorInfo.
        super.setFloorInfo(floorInfo);
        floorIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icon_yinfu));
        if (floorInfo != null) {
            // Shrinks the list only when the given width is positive and smaller than the grid
            // width, so a floor never grows past the computed width.
            if (floorInfo.getFloorLayWidth() > 0 && floorWidth > floorInfo.getFloorLayWidth()) {
                ViewGroup.LayoutParams rvLayoutParams = cardRecyclerView.getLayoutParams();
                rvLayoutParams.width = (int) floorInfo.getFloorLayWidth();
                cardRecyclerView.setLayoutParams(rvLayoutParams);
            }
            FloorInfoBean bean = floorInfo.getBean();

            Integer viewButtonShow = bean.getViewButtonShow();
            // Only the value 1 counts as "show"; null or any other value hides the button.
            boolean viewsBtnShow = viewButtonShow != null && viewButtonShow == 1;  // 展示查看更多按钮(1:显示 0:不显示)
            setSeeVisible(viewsBtnShow);

            String floorSubTitle = bean.getFloorSubTitle();
            OpLog.info(TAG, "FloorTemplateTwentyTwo floorSubTitle:" + floorSubTitle);
            // An empty subtitle keeps its space (INVISIBLE, not GONE), so the header height stays
            // the same.
            if (Utils.isStringEmpty(floorSubTitle)) {
                subTitleView.setVisibility(View.INVISIBLE);
            } else {
                subTitleView.setText(floorSubTitle);
            }

            Integer floorContentType = bean.getFloorContentType();

            String contentLink = bean.getContentLink();
            String contentBottomLink = bean.getContentBottomLink();
            String contentDeepLink = bean.getContentDeepLink();

            if (floorContentType != null) {
                // Even when requested, the button is hidden if its click would have nothing to
                // open: type 3 needs both contentLink and contentBottomLink, other types need
                // contentDeepLink, and a null type always hides it. For example, type 5 with an
                // empty deep link hides the button.
                if ((floorContentType == 3 && (SysUtil.isNullOrEmpty(contentLink) || SysUtil.isNullOrEmpty(contentBottomLink)))
                        || (floorContentType != 3 && SysUtil.isNullOrEmpty(contentDeepLink))) {
                    setSeeVisible(false);
                }
            } else {
                setSeeVisible(false);
            }

            OpLog.info(TAG, "FloorTemplateTwentyTwo ViewButtonShow:" + bean.getViewButtonShow());
            OpLog.info(TAG, "FloorTemplateTwentyTwo floorContentType:" + floorContentType);

            // The lambda captures this call's values, so later taps use the data from the most
            // recent setFloorInfo.
            seeContainer.setOnClickListener(view -> onSeeClick(floorContentType, contentLink, contentBottomLink, contentDeepLink, view));

            List<CardTemplateInfoBean> cardTemplateInfoBeanList = bean.getCardTemplateInfoBeanList();
            // A new adapter is built on each call, so card views always reflect the current bean
            // and its card list.
            setAdapter(new DataListAdapter(bean, cardTemplateInfoBeanList));
        }
    }

    @Override
    public void setItemClickListener(ItemClick itemClickListener) {
        this.itemClickListener3 = itemClickListener;
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {
        public FloorInfoBean floorInfo;

        public DataListAdapter(FloorInfoBean floorInfo, List<CardTemplateInfoBean> list) {
            super(list);
            this.floorInfo = floorInfo;
        }

        /**
         * Forwards only the adapter position; the listener resolves which card it means.
         */
        private void onItemClicked(int position, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (itemClickListener3 != null) {
                itemClickListener3.onItemClick(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_twentytwo_item;
        }

        @Override
        public void bindItemView(View view, CardTemplateInfoBean bean) {
            // The tag falls back to contentId plus the "_WI_ISNULL" suffix, so an item whose getWi
            // is empty still gets a non-empty tag.
            if (bean != null) {
                if (Utils.isStringEmpty(bean.getWi())) {
                    view.setTag(bean.getContentId() + "_WI_ISNULL");
                } else {
                    view.setTag(bean.getWi());
                }
            }
        }

        @Override
        public FloorTemplateTwentyTwoVH createHolder(View itemView, int viewType) {
            return new FloorTemplateTwentyTwoVH(itemView);
        }

        @Override
        public void bindData(RecyclerView.ViewHolder holder0, CardTemplateInfoBean bean, int position) {
            if (holder0 instanceof FloorTemplateTwentyTwoVH) {
                FloorTemplateTwentyTwoVH templateVH = (FloorTemplateTwentyTwoVH) holder0;
                // The margins depend on position: the first card starts with the paddingStartResId
                // inset, and every card, including the last, ends with the marginResId spacing.
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) templateVH.binding.exclusiveCardView.getLayoutParams();
                if (position == 0) {
                    params.setMarginStart((int) context.getResources().getDimension(paddingStartResId));
                    params.setMarginEnd((int) context.getResources().getDimension(marginResId));
                } else if (position == getListSize() - 1) {
                    params.setMarginStart(0);
                    params.setMarginEnd((int) context.getResources().getDimension(marginResId));
                } else {
                    params.setMarginStart(0);
                    params.setMarginEnd((int) context.getResources().getDimension(marginResId));
                }
                // Layout params are reassigned before the size fields change; the width and height
                // edits then go to that same params object.
                templateVH.binding.exclusiveCardView.setLayoutParams(params);
                templateVH.binding.exclusiveCardView.getLayoutParams().width = cardWidth;
                templateVH.binding.exclusiveCardView.getLayoutParams().height = cardHeight;

                templateVH.binding.ivBgMusic.getLayoutParams().width = cardWidth;
                templateVH.binding.ivBgMusic.getLayoutParams().height = cardHeight;
                // Only the first entry of the card list supplies the image; the same drawable is
                // shown while loading and on failure. If the list is empty, the title and click
                // listener are not set for that holder.
                if (bean != null && bean.getCardInfoDtoList().size() > 0) {
                    Glide.with(context).load(((CardBean) bean.getCardInfoDtoList().get(0)).getCardUrl())
                            .centerCrop().error(R.drawable.ic_pic_load_fail_large).placeholder(R.drawable.ic_pic_load_fail_large)
                            .into(templateVH.binding.ivBgMusic);

                    OpLog.info(TAG, "twentyTwo title:" + bean.getTitle());
                    OpLog.info(TAG, "twentyTwo ReadCount:" + bean.getReadCount());

                    templateVH.binding.tvTitle.setText(bean.getTitle());
                    // Titles show only when the floor's cardTitleShow is exactly 1; a null floor
                    // bean or any other value hides them.
                    if (this.floorInfo != null && this.floorInfo.getCardTitleShow() != null && this.floorInfo.getCardTitleShow() == 1) {
                        templateVH.binding.tvTitle.setVisibility(View.VISIBLE);
                    } else {
                        templateVH.binding.tvTitle.setVisibility(View.GONE);
                    }

                    // The position is captured when the row is bound; it reaches onItemClicked
                    // when the card is tapped.
                    templateVH.itemView.setOnClickListener(view -> onItemClicked(position, view));
                }
            }
        }
    }

    /**
     * Holds the generated binding for a card view; bind is expected to give a non-null binding
     * because each card is inflated from the item layout.
     */
    public static class FloorTemplateTwentyTwoVH extends RecyclerView.ViewHolder {
        public final OperationFloorTwentytwoItemBinding binding;

        public FloorTemplateTwentyTwoVH(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }
}
