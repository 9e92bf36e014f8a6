/*
 * A search panel that sends each query edit to GpsFragmentViewModel and lists the resulting
 * addresses. It also scrolls the enclosing GpsSelectNestedScrollView up when the soft keyboard
 * appears. Child views are found in onFinishInflate, and bind(...) must come after that. bind
 * wires the list, then the search box, then a global-layout listener on the activity's decor view.
 * onDetachedFromWindow removes that listener, so it depends on bind having run.
 */
package com.hihonor.magichome.scene.ui.location.view;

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

import com.hihonor.crowdtestsdk.task.util.ScreenUtil;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.ui.location.viewmodel.GpsFragmentViewModel;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;
import com.melmerix.lrvadapter.LAdapter;

public class GpsSearchViewGroup extends LinearLayout {

    public HwRecyclerView recyclerView;
    public HiRefreshLayoutView refreshLayout;
    public HwSearchView searchView;
    public GpsFragmentViewModel viewModel;
    public GpsSelectNestedScrollView scrollView;
    public View decorView;
    public int screenHeight;
    /**
     * Reused by every layout callback instead of allocating a new Rect.
     */
    public Rect visibleFrame = new Rect();


    public GpsSearchViewGroup(Context context) {
        super(context);
    }

    public GpsSearchViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GpsSearchViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GpsSearchViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    private void setRvAddress(AppCompatDialogFragment fragment) {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.b(false);
        recyclerView.c(false);
        recyclerView.a(false);

        LAdapter adapter = new LAdapter();
        adapter.b(fragment);
        recyclerView.setAdapter(adapter);
        adapter.b(viewModel);
        // Each emitted list is passed to the adapter, and any load-more in progress is ended.
        viewModel.getAddressList().observe(fragment,
                data -> {
                    adapter.a(data);
                    refreshLayout.finishLoadMore();
                }

        );

        // Pull-to-refresh is off. Load-more is enabled only while isSearching emits true, and
        // triggering it calls resetSearch.
        refreshLayout.setEnableRefresh(false);
        viewModel.isSearching().observe(fragment, enable -> {
            refreshLayout.setEnableLoadMore(enable);
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            viewModel.resetSearch();
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregisters the listener added in attachListener. Without this, the decor view would
        // keep a reference to this group after it leaves the window.
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        searchView = findViewById(R.id.search_view);
        recyclerView = findViewById(R.id.rv_addr);
        refreshLayout = findViewById(R.id.ll_refresh);


    }

    public void bind(AppCompatDialogFragment fragment, GpsSelectNestedScrollView scrollView) {
        viewModel = new ViewModelProvider(fragment).get(GpsFragmentViewModel.class);
        this.scrollView = scrollView;
        setRvAddress(fragment);
        setupSearch();
        attachListener();
    }

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            decorView.getWindowVisibleDisplayFrame(visibleFrame);
            // Screen height minus visible height is taken as the keyboard height, and the check
            // runs on every layout pass. For example, a 2400 px screen with a 1500 px visible
            // frame gives 900 px. That is above 150 dp (450 px at density 3), so the scroll view
            // moves to its target.
            int keyboardHeight = screenHeight - (visibleFrame.height());
            if (keyboardHeight > UxUtils.dpToPx(getResources(), 150)) {
                scrollView.scrollToTarget();
            }
        }
    };

    public final void attachListener() {
        // The context must resolve to an activity. The screen height is read once here and not
        // updated afterwards.
        decorView = ContextUtil.getActivity(getContext()).getWindow().getDecorView();
        screenHeight = ScreenUtil.getScreenHeight(getContext());
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public final void setupSearch() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, because searching already happens on each text change.
                // Returning false leaves submit handling to the search view.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                viewModel.search(newText);
                return true;
            }
        });
    }
}
