/*
 * Shows a grid of up to ten menu entries from a SquaredInfoResp inside a home-page row and reports
 * their exposure and clicks. bindData first picks a layout for the device: a horizontal strip on
 * fold screens and full-screen tablets, a five-column grid otherwise. It then builds a new
 * SquaredRvAdapter only when a different response arrives. The adapter sizes each cell by the same
 * device tests and tags every cell view with an ExposureItem holding its data, 1-based location
 * and page index. reportExposure reads those tags from the visible cells, and a click reads its
 * cell's tag to report after navigating.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.category.VirtualCategoryActivityNew;
import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ExposureItem;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.SquaredInfoResp;
import cn.dorbebex.qinxuan.utils.GridSpaceItemDecoration;

import com.hihonor.bd.accesscloud.LogUtils;
import com.hihonor.honorchoice.basic.utils.GlideUtils;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.hihonor.hshop.basic.utils.ReportEventUtil;
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Keeps the page index and the visible range between calls; reportExposure does nothing until
 * bindData has set an adapter.
 */
public class HomeSquaredViewHolder extends RecyclerView.ViewHolder implements IReportItemExposure {
    public Context context;
    public RecyclerView recyclerView;
    /**
     * Five columns in grid mode; useHorizontalLayout sets this to 10.
     */
    public int spanCount = 5;
    public SquaredInfoResp squaredInfo;
    /**
     * The decoration last added by useGridLayout, kept so the next bindData can remove it first;
     * without that, every rebind would stack another spacing decoration on the list.
     */
    public GridSpaceItemDecoration spaceDecoration;
    /**
     * Both positions persist between reportExposure calls and are refreshed only when the layout
     * manager is a LinearLayoutManager.
     */
    public int firstVisiblePosition;
    public int lastVisiblePosition;

    /**
     * 1-based page index sent with exposure reports; bindData stores the caller's index plus one,
     * so 0 becomes 1.
     */
    public int pageIndex = 1;

    public HomeSquaredViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        recyclerView = itemView.findViewById(R.id.squared_recyclerview);
    }

    public void bindData(SquaredInfoResp resp, int pageIndex) {
        if (spaceDecoration != null) {
            recyclerView.removeItemDecoration(spaceDecoration);
        }

        // Outside magic-window mode on a tablet, a fold screen or a full-screen portrait tablet
        // gets a padding-free horizontal strip, and a full-screen landscape tablet gets a strip
        // with 48dp side padding; every other case, including multi-window, uses the grid.
        // bindItem repeats these tests so cell sizes match the layout chosen here.
        if (!ViewUtils.isMagicWindowMode(context) && ViewUtils.isTablet(context)) {
            if (ViewUtils.isFoldScreen(context) || (ViewUtils.isTablet(context) && ViewUtils.isTabletPortrait(
                    context) && !ViewUtils.isActivityInMultiWindow(context))) {
                itemView.setPadding(0, 0, 0, 0);
                useHorizontalLayout();
            } else {
                if (ViewUtils.isTablet(context) && ViewUtils.isLandscape(context) && !ViewUtils.isActivityInMultiWindow(
                        context)) {
                    // These 48dp side paddings are the same amount bindItem subtracts twice from
                    // the screen width before dividing it among ten cells.
                    itemView.setPadding(UIUtils.dpToPx(context, 48), 0, UIUtils.dpToPx(context, 48), 0);
                    useHorizontalLayout();
                } else {
                    useGridLayout();
                }
            }
        } else {
            useGridLayout();
        }
        // The adapter is rebuilt only for a new response object that has items; rebinding the same
        // object keeps the existing adapter, although the layout manager above is still replaced
        // on every call.
        if (resp != squaredInfo && resp.items != null) {
            squaredInfo = resp;
            List<SquaredInfoResp.SquaredInfo> infoList = new ArrayList<>();
            // Copies the items array into a list for the adapter, which shows at most the first
            // ten.
            Collections.addAll(infoList, resp.items);
            SquaredRvAdapter adapter = new SquaredRvAdapter(infoList);
            recyclerView.setAdapter(adapter);
        }
        this.pageIndex = pageIndex + 1;
    }

    /**
     * 宫格菜单曝光
     */
    @Override
    public void reportExposure() {
        LogUtils.debug("DAP.OkHttpClientUtils", "宫格菜单曝光 : ");

        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so this branch covers both layouts this
        // class sets.
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // Number of visible cells, e.g. positions 0 to 4 give 5; the cells are then read from the
        // RecyclerView's children in index order, starting at child 0.
        int size = lastVisiblePosition - firstVisiblePosition + 1;
        for (int i = 0; i < size; i++) {
            View childView = recyclerView.getChildAt(i);
            // The tag is the ExposureItem set in bindItem, which supplies the item data and its
            // 1-based location.
            ExposureItem<SquaredInfoResp.SquaredInfo> exposureItem = (ExposureItem) childView.getTag();
            SquaredInfoResp.SquaredInfo info = exposureItem.getData();
            // Cells that ViewUtils reports as not visible are logged and skipped rather than
            // reported.
            if (!ViewUtils.isViewVisible(childView)) {
                LogUtil.logInfoTagged("DAP.OkHttpClientUtils", "界面不可见不上报 : " + info.title);
                continue;
            }
            // The exposure event id depends on whether Flutter is enabled in HShopBasicConfig.
            String eventId = HShopBasicConfig.Companion.isFlutterEnabled() ? "100012767" : "100012668";

            ReportEventUtil.INSTANCE.reportNamedExposure(String.valueOf(exposureItem.getLocation()),
                    String.valueOf(this.pageIndex), info.image, info.title, eventId);
        }
    }

    /**
     * Horizontal strip: one scrolling row with no spacing decoration; bindData sets the padding
     * before calling this.
     */
    public final void useHorizontalLayout() {
        spanCount = 10;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Grid mode: 12dp side padding, a five-column GridLayoutManager and an 8dp spacing decoration,
     * whose reference is stored so the next bindData can remove it.
     */
    public final void useGridLayout() {
        itemView.setPadding(UIUtils.dpToPx(context, 12), 0, UIUtils.dpToPx(context, 12), 0);
        spanCount = 5;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        spaceDecoration = new GridSpaceItemDecoration(spanCount, UIUtils.dpToPx(itemView.getContext(), 8), 0);
        recyclerView.addItemDecoration(spaceDecoration);
    }

    /**
     * As an inner class, this adapter reads the outer holder's pageIndex and context at bind time.
     */
    @NBSInstrumented
    public class SquaredRvAdapter extends RecyclerView.Adapter<SquaredRvAdapter.ViewHolder> {
        public List<SquaredInfoResp.SquaredInfo> items;

        public SquaredRvAdapter(List<SquaredInfoResp.SquaredInfo> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.choice_home_squared_adapter_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            bindItem(holder, position);
        }

        /**
         * Binds the content first, then sets layout params by the same device tests as bindData,
         * then tags the cell for exposure and click reporting.
         */
        public void bindItem(@NonNull final ViewHolder holder, final int position) {
            holder.bind(items.get(position), position);
            if (!ViewUtils.isMagicWindowMode(holder.itemView.getContext()) && ViewUtils.isTablet(
                    holder.itemView.getContext())) {
                if (ViewUtils.isFoldScreen(holder.itemView.getContext()) || (ViewUtils.isTablet(
                        holder.itemView.getContext()) && ViewUtils.isTabletPortrait(
                        holder.itemView.getContext()) && !ViewUtils.isActivityInMultiWindow(context))) {
                    // Strip cells on fold screens and portrait tablets are a fixed 83dp by 72dp,
                    // and only the first cell gets a 20dp left margin to offset the strip from the
                    // edge.
                    ConstraintLayout.LayoutParams layoutParams =
                            new ConstraintLayout.LayoutParams(UIUtils.dpToPx(holder.image.getContext(), 83),
                                    UIUtils.dpToPx(holder.image.getContext(), 72));
                    if (position == 0) {
                        layoutParams.setMargins(UIUtils.dpToPx(holder.itemView.getContext(), 20), 0, 0, 0);
                    }
                    holder.itemView.setLayoutParams(layoutParams);
                } else {
                    if (ViewUtils.isTablet(holder.itemView.getContext()) && ViewUtils.isLandscape(
                            holder.itemView.getContext()) && !ViewUtils.isActivityInMultiWindow(context)) {
                        int width = UIUtils.getScreenWidth(holder.itemView.getContext());
                        // Ten equal cells across the padded width: a 2560px screen at density 2
                        // gives (2560 - 96 * 2) / 10 = 236px each, and integer division drops any
                        // remainder.
                        width = (width - (UIUtils.dpToPx(holder.itemView.getContext(), 48) * 2)) / 10;
                        ConstraintLayout.LayoutParams layoutParams =
                                new ConstraintLayout.LayoutParams(width, UIUtils.dpToPx(holder.image.getContext(), 72));
                        holder.itemView.setLayoutParams(layoutParams);
                    } else {
                        // A tablet in multi-window uses the grid, so each cell fills its column's
                        // width.
                        ConstraintLayout.LayoutParams layoutParams =
                                new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                                        UIUtils.dpToPx(holder.image.getContext(), 72));
                        holder.itemView.setLayoutParams(layoutParams);
                    }
                }
            } else {
                ConstraintLayout.LayoutParams layoutParams =
                        new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                                UIUtils.dpToPx(holder.image.getContext(), 72));
                holder.itemView.setLayoutParams(layoutParams);
            }
            ExposureItem<SquaredInfoResp.SquaredInfo> exposureItem = new ExposureItem<>();
            exposureItem.setData(items.get(position));
            exposureItem.setItemView(holder.itemView);
            // Location is 1-based, so position 0 is reported as location 1; the page index is
            // stored as a string.
            exposureItem.setLocation(position + 1);
            exposureItem.setPosition(String.valueOf(pageIndex));
            // reportExposure and the click listener both read this tag later, so it is set on
            // every bind to stay in step with recycled views.
            holder.itemView.setTag(exposureItem);
        }

        @Override
        public int getItemCount() {
            // A null list shows nothing; otherwise the count is capped at ten, so 13 items show as
            // 10.
            if (items == null) {
                return 0;
            }
            int index = items.size();
            index = Math.min(index, 10);
            return index;
        }

        /**
         * Builds click parameters from the cell's tag: title, URL, 1-based location and page
         * index. The event id depends on the Flutter flag, as for exposure.
         */
        public final void reportItem(ExposureItem<SquaredInfoResp.SquaredInfo> exposureItem) {
            if (exposureItem == null) {
                return;
            }
            SquaredInfoResp.SquaredInfo squaredInfo = exposureItem.getData();
            Map<String, Object> map = ReportEventUtil.INSTANCE.buildClickParams();
            map.put("name", squaredInfo.title);
            map.put("linkUrl", squaredInfo.url);
            map.put("location", exposureItem.getLocation());
            map.put("position", exposureItem.getPosition());
            String event = HShopBasicConfig.Companion.isFlutterEnabled() ? "100012768" : "100010401";
            AccessCloudManager.reportAction(event, map);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public HwImageView image;
            public HwTextView title;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.squared_image);
                title = itemView.findViewById(R.id.squared_text);
            }

            /**
             * Image and title are set only when non-empty; the content description appends a
             * localized button label to the title.
             */
            public void bind(final SquaredInfoResp.SquaredInfo info, int position) {
                if (!TextUtils.isEmpty(info.image)) {
                    GlideUtils.loadImageWithGif(image.getContext(), info.image, image, R.mipmap.bg_icon_312_185,
                            UIUtils.dpToPx(image.getContext(), 4));
                }
                if (!TextUtils.isEmpty(info.title)) {
                    title.setText(info.title);
                }
                itemView.setContentDescription(info.title + itemView.getContext()
                        .getString(R.string.choice_home_qx_button));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // A click on an entry with an empty URL neither navigates nor reports.
                        if (!TextUtils.isEmpty(info.url)) {
                            // linkType "2" opens VirtualCategoryActivityNew with the title as its
                            // name and the URL as its id; any other type goes through
                            // JumpUtils.jumpToUrl.
                            if ("2".equals(info.linkType)) {
                                /* 虚拟专题Activity */
                                Intent intent = new Intent(image.getContext(), VirtualCategoryActivityNew.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("key_VirtualCategory_NAME", info.title);
                                bundle.putString("key_VirtualCategory_id", info.url);
                                intent.putExtras(bundle);
                                image.getContext().startActivity(intent);
                            } else {
                                JumpUtils.jumpToUrl(itemView.getContext(), info.url);
                            }
                            // The tag is read at click time, so the report uses the ExposureItem
                            // from the cell's latest bind.
                            reportItem((ExposureItem) itemView.getTag());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

}
