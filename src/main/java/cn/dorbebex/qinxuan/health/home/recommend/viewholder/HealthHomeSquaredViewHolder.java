/*
 * RecyclerView row that shows a grid menu in a single-row, paged TransformersLayout. bindData
 * keeps the items and picks how many fit on a page from the window mode and device type; showItems
 * narrows that count to the number of items; configureLayout builds the options, applies them and
 * gives the items to the layout. reportExposure passes exposure reporting on to the layout unless
 * the recommend screen reports mode zero.
 */
package cn.dorbebex.qinxuan.health.home.recommend.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.health.home.recommend.HealthRecommendActivity;
import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.SquaredInfoResp;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder.IReportItemExposure;
import cn.dorbebex.qinxuan.widget.transformersLayout.TransformersLayout;
import cn.dorbebex.qinxuan.widget.transformersLayout.TransformersOptions;

import com.hihonor.bd.accesscloud.LogUtils;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;

import java.util.Arrays;
import java.util.List;

public class HealthHomeSquaredViewHolder extends RecyclerView.ViewHolder implements IReportItemExposure {
    public TransformersLayout transformersLayout;
    public Context context;
    public List<SquaredInfoResp.SquaredInfo> squaredItems;

    public HealthHomeSquaredViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        transformersLayout = itemView.findViewById(R.id.transformersLayout);
    }

    public void bindData(SquaredInfoResp viewBean) {
        // Fixed-size list view over the response's array, kept in a field so showItems and
        // configureLayout can read it later.
        squaredItems = Arrays.asList(viewBean.items);
        // Magic-window mode or a non-tablet gets 4 items per page; a tablet outside magic-window
        // mode gets 8.
        if (ViewUtils.isMagicWindowMode(context) || !ViewUtils.isTablet(context)) {
            showItems(4);
        } else if (ViewUtils.isTablet(context) || ViewUtils.isFoldScreen(context)) {
            showItems(8);
        } else {
            showItems(4);
        }
    }

    public final void showItems(int countInPage) {
        int totalCount = 0;
        if (null != squaredItems && squaredItems.size() > 0) {
            totalCount = squaredItems.size();
        }

        // The page count is applied first, then applied again with the real count when fewer items
        // exist. Example: 3 items with countInPage 4 end with a 3-column span, while 6 items keep
        // 4.
        configureLayout(1, countInPage, 2);
        if (totalCount < countInPage) {
            configureLayout(1, totalCount, 2);
        }
    }

    public final void configureLayout(int rows, int columns, int xSpace) {
        TransformersOptions options = new TransformersOptions.Builder()
                .lines(rows)
                .spanCount(columns)
                .scrollBarWidth(UIUtils.dpToPx(context, 24))
                .scrollBarHeight(UIUtils.dpToPx(context, 3))
                .scrollBarRadius(UIUtils.dpToPx(context, 2))
                .scrollBarTopMargin(UIUtils.dpToPx(context, xSpace))
                .pagingMode(true)
                .scrollBarThumbFixedMode(true)
                .build();

        transformersLayout.applyOptions(options);
        // A null or empty list skips setData, but the options above are still applied.
        if (null != squaredItems && squaredItems.size() > 0) {
            transformersLayout.setData(squaredItems);
        }
    }

    @Override
    public void reportExposure() {
        // Nothing is reported in mode zero.
        if (HealthRecommendActivity.isModeZero()) {
            return;
        }
        LogUtils.debug("DAP.OkHttpClientUtils", "运动健康宫格菜单曝光 ");
        transformersLayout.exposeItems();
    }
}
