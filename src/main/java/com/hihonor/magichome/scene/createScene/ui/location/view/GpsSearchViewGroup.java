/*
 * Wraps a search box, an address list and a load-more layout that all share one
 * GpsFragmentViewModel. The child views are found in onFinishInflate, so init must run after
 * inflation. It gets the view model scoped to the fragment, ties the list and loading observers to
 * the fragment's lifecycle, sends every query change to the view model's search, and registers a
 * layout listener on the activity window. Typed text goes out as a search, results come back
 * through the address LiveData into the adapter, and reaching the list end asks for the next page.
 */
package com.hihonor.magichome.scene.createScene.ui.location.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.fragment.SingleChoiceItemDecoration;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.createScene.ui.location.model.AddressInfo;
import com.hihonor.magichome.scene.createScene.ui.location.viewmodel.GpsFragmentViewModel;
import com.hihonor.magichome.scene.util.ScreenUtils;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutView;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;
import com.melmerix.lrvadapter.LAdapter;

import java.util.List;

/**
 * gps 查找控件容器
 */
public class GpsSearchViewGroup extends LinearLayout {

    public HwSearchView searchView;
    public HwRecyclerView recyclerView;
    public HiRefreshLayoutView refreshLayout;

    public GpsFragmentViewModel viewModel;


    /**
     * Refilled by getWindowVisibleDisplayFrame on every layout callback rather than allocated each
     * time.
     */
    public Rect visibleFrame = new Rect();
    public View decorView;
    public GpsSelectNestedScrollView scrollView;
    /**
     * Captured once in setupWindowListener and used as the baseline for the keyboard check.
     */
    public int screenHeight;


    public GpsSearchViewGroup(Context context) {
        super(context);
    }

    public GpsSearchViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GpsSearchViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Relies on viewModel and the inflated children already being set, which init guarantees.
     */
    private void setRvAddress(AppCompatDialogFragment fragment) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //关闭滑动过度
        recyclerView.enableOverScroll(false);
        //关闭惯性滑动
        recyclerView.enablePhysicalFling(false);
        LAdapter adapter = new LAdapter();
        adapter.setTag(viewModel);
        recyclerView.setAdapter(adapter);
        SingleChoiceItemDecoration itemDecoration = new SingleChoiceItemDecoration(
            getContext(), R.drawable.magic_horizontal_divider_48);

        recyclerView.addItemDecoration(itemDecoration);

        // Observing with the fragment as lifecycle owner stops updates once the fragment is
        // destroyed.
        viewModel.getAddressListLiveData().observe(fragment, list -> updateAddressList(adapter, list));
        // Pull-to-refresh is turned off, so only load-more at the bottom is active.
        refreshLayout.setEnableRefresh(false);
        viewModel.getLoadingLiveData().observe(fragment, isLoading -> updateLoadMore(isLoading));
        refreshLayout.setOnLoadMoreListener(this::loadMoreAddresses);
    }

    /**
     * Replaces the whole data set and redraws every row, then ends any running load-more so the
     * footer stops once a page has arrived.
     */
    public final void updateAddressList(LAdapter adapter, List<AddressInfo> addressList) {
        adapter.setData(addressList);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoading();
    }

    /**
     * Load-more is enabled exactly while the loading value is true. When it turns false,
     * finishLoading is posted 5000 ms later, so a pending footer closes on its own.
     */
    public final void updateLoadMore(Boolean isLoading) {
        refreshLayout.setEnableLoadMore(isLoading);
        if (!isLoading) {
            //没有更多数据时不再允许触发加载更多
            refreshLayout.postDelayed(refreshLayout::finishLoading, 5000);
        }
    }

    public final void loadMoreAddresses() {
        viewModel.loadNextPage();
    }

    /**
     * decorView and screenHeight are set before the listener is added, because the listener reads
     * both.
     */
    public final void setupWindowListener() {
        decorView = ContextUtil.getFragmentActivity(getContext()).getWindow().getDecorView();
        screenHeight = ScreenUtils.updateScreenHeight(getContext());
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }

    /**
     * The view model must be obtained first, since setRvAddress and the search listener both call
     * it.
     */
    public void init(AppCompatDialogFragment fragment, GpsSelectNestedScrollView scrollView) {
        viewModel = new ViewModelProvider(fragment).get(GpsFragmentViewModel.class);
        this.scrollView = scrollView;


        setRvAddress(fragment);

        setupSearchListener();

        setupWindowListener();
    }

    public final void setupSearchListener() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the search view's default handling, because
                // searching already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change starts a search, with the current address passed as location
                // context. Returning true marks the change as handled.
                viewModel.search(newText, viewModel.getCurrentAddress());
                return true;
            }
        });
    }


    // 监听可见区域变化，软键盘弹出时将滚动视图滚动到初始位置
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            decorView.getWindowVisibleDisplayFrame(visibleFrame);
            // Example: screenHeight 2400 px and a visible frame 1500 px tall give 900. That is
            // above 150 dp, which is 450 px at density 3, so the scroll view is reset. Without a
            // keyboard the difference is only the system bars.
            int heightDifference = screenHeight - visibleFrame.height();
            if (heightDifference > UxUtils.dpToPx(getResources(), 150)) {
                // 软键盘可见
                scrollView.scrollToInitialPosition();
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // decorView is only assigned in setupWindowListener, so this depends on init having run.
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These ids must exist in the inflated layout, because init uses the fields without null
        // checks.
        searchView = findViewById(R.id.search_view);
        recyclerView = findViewById(R.id.rv_addr);
        refreshLayout = findViewById(R.id.ll_refresh);
    }
}
