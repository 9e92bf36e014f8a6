/*
 * Splits one product list into fixed-size pages for a view pager, each page a RecyclerView grid.
 * The constructor builds one GridProductAdapter per page, and instantiateItem reuses it whenever
 * the pager creates that page, so refreshItems can rebind every page at once. The page index is
 * copied into a page's adapter only when that page is instantiated, so setPageIndex must come
 * first to affect it.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import cn.dorbebex.qinxuan.honorchoice.home.bean.GoodsBean;

import com.hihonor.hshop.basic.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the limited-purchase module: pageSize products a page, two rows of a grid each.
 */
public class LimitedPageIndicatorAdapter extends PagerAdapter {
    private final Context context;
    private final List<GoodsBean> goods;
    private final int pageSize;
    private final List<GridProductAdapter> pageAdapters = new ArrayList<>();
    private int pageIndex;
    private boolean countdownFinished;

    public LimitedPageIndicatorAdapter(Context context, List<GoodsBean> goods, int pageSize) {
        this.context = context;
        this.goods = goods == null ? new ArrayList<>() : goods;
        // A pageSize of zero or less becomes 1, which keeps the page-count division defined.
        this.pageSize = Math.max(1, pageSize);
        for (int i = 0; i < getCount(); i++) {
            GridProductAdapter adapter = new GridProductAdapter(context);
            adapter.setData(pageGoods(i));
            pageAdapters.add(adapter);
        }
    }

    /**
     * Page 2 with pageSize 4 covers items 8 to 11, cut short at the list's end; subList returns a
     * view of the list, which setData then copies.
     */
    private List<GoodsBean> pageGoods(int page) {
        int from = page * pageSize;
        return goods.subList(from, Math.min(goods.size(), from + pageSize));
    }

    @Override
    public int getCount() {
        // Ceiling division: 9 products at 4 a page give (9 + 3) / 4 = 3 pages; an empty list gives
        // 0 pages.
        return (goods.size() + pageSize - 1) / pageSize;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView page = new RecyclerView(context);
        // Columns are half the page size, at least 1: pageSize 6 gives 3 columns, so a full page
        // fills two rows.
        page.setLayoutManager(new GridLayoutManager(context, Math.max(1, pageSize / 2)));
        GridProductAdapter adapter = pageAdapters.get(position);
        adapter.setRegionPosition(pageIndex);
        adapter.setRegionIndex(position);
        page.setAdapter(adapter);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Re-binds every page, so prices and states follow the countdown.
     */
    public void refreshItems() {
        for (GridProductAdapter adapter : pageAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onCountdownFinished() {
        // Only the first call refreshes; later calls do nothing.
        if (!countdownFinished) {
            countdownFinished = true;
            refreshItems();
        }
    }

    public void reportExposure() {
        reportPageExposure(0);
    }

    public void reportPageExposure(int page) {
        // An out-of-range page, including any page of an empty list, logs nothing.
        if (page < 0 || page >= getCount()) {
            return;
        }
        for (GoodsBean bean : pageGoods(page)) {
            LogUtil.logInfoTagged("DAP.OkHttpClientUtils", "限时购曝光 : " + bean.getSkuCode());
        }
    }
}
