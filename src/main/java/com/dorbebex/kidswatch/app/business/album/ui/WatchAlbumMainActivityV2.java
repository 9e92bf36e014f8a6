/*
 * Shows a cloud album as a four-column grid of photos grouped under day headers, loaded page by
 * page. initData stores the route extras in the WatchAlbumHelperV2 singleton, wires the adapter
 * and view model, and requests the first page. Every page, first or later, arrives through one
 * observed LiveData in onAlbumList, which uses addDateHeaders to insert day rows before handing
 * the items to the adapter. mLastDate carries the last day header across pages. A long press
 * starts edit mode, which pauses load-more and keeps the selection in the shared helper until
 * cancelAlbumSelect or a delete or download event ends it.
 */
package com.dorbebex.kidswatch.app.business.album.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.AlbumItemDecorationV2;
import com.dorbebex.kidswatch.app.business.album.WatchAlbumHelperV2;
import com.dorbebex.kidswatch.app.business.album.adapter.WatchAlbumPhotoAdapterV2;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.CloudContentBean;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.CloudAlbumListResponse;
import com.dorbebex.kidswatch.app.business.album.event.WatchAlbumEvent;
import com.dorbebex.kidswatch.app.business.album.event.WatchAlbumEventV2;
import com.dorbebex.kidswatch.app.business.album.http.WatchAlbumHttp2;
import com.dorbebex.kidswatch.app.business.album.loadmore.OnLoadMoreListener;
import com.dorbebex.kidswatch.app.business.album.loadmore.OnMultiItemClickListeners;
import com.dorbebex.kidswatch.app.business.album.loadmore.ViewHolder;
import com.dorbebex.kidswatch.app.business.album.utils.WatchAlbumUtilV2;
import com.dorbebex.kidswatch.app.business.album.vm.WatchNewAlbumMainVM;
import com.dorbebex.kidswatch.app.business.wechat.utils.TimeUtil;
import com.dorbebex.kidswatch.app.common.ui.view.CommonLoadingWidget;
import com.dorbebex.kidswatch.app.common.ui.xrecyclerview.LoadingMoreFooter;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticEnum;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The family cloud album of the watch (route /kidswatch/WatchAlbumMainActivityV2): the photos of
 * the cloud album named by cloudAlbumId, a page of 30 at a time through WatchNewAlbumMainVM, by
 * day, with selection, download, delete (when the album grants it) and the V2 preview and
 * settings pages. The album's id, access token and cloud id from the route are kept in
 * WatchAlbumHelperV2 for the requests of the V2 pages.
 */
@Route(path = "/kidswatch/WatchAlbumMainActivityV2")
public class WatchAlbumMainActivityV2 extends TitleBarBaseActivity implements OnMultiItemClickListeners<CloudContentBean>,
        OnLoadMoreListener, View.OnClickListener, WatchAlbumPhotoAdapterV2.OnItemLongClickListener,
        WatchAlbumPhotoAdapterV2.OnItemOperateListener {
    /**
     * Tag passed to IntentHelper.startActivitySafe when the preview and settings pages are opened.
     */
    private static final String TAG = "WatchAlbumMainActivityV2";
    /**
     * Span count of the grid; the span lookup gives header and footer rows all four spans.
     */
    private static final int ALBUM_COLUMN = 4;
    /**
     * Given to both the adapter and the view model, and also compared with each page's size to
     * detect the last page.
     */
    private static final int PAGE_SIZE = 30;

    private RecyclerView mAlbumMainRcv;
    private GridLayoutManager mGridLayoutManager;
    private WatchAlbumPhotoAdapterV2 mAdapter;
    private CommonLoadingWidget mLoadingView;
    private LinearLayout mAlbumEditTitleView;
    private TextView mAlbumEditTitleTv;
    private LinearLayout mAlbumOperateViewLl;
    private LinearLayout mAlbumUnSelectAllView;
    private LinearLayout mAlbumDelete;
    private LinearLayout mAlbumEmptyLl;
    private TextView mAlbumEmptyDescTv;
    private WatchNewAlbumMainVM mViewModel;
    /**
     * True from the first long press until cancelAlbumSelect; while set, onLoadMore requests
     * nothing.
     */
    private boolean mIsEditing = false;
    /**
     * Taken from the latest successful response and passed on to the preview page.
     */
    private boolean mHasDeletePermission = false;
    /**
     * Recomputed on every successful page; cancelAlbumSelect uses it to decide whether load-more
     * is switched back on.
     */
    private boolean mHasMoreData = true;
    /**
     * Date of the last header emitted, kept across pages so a day split over two pages gets only
     * one header; it is reset to empty before every full rebuild.
     */
    private String mLastDate = "";

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_album_main;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void initView(View view, Bundle bundle) {
        super.initView(view, bundle);
        mLoadingView = view.findViewById(R.id.loading);
        // The layout holds alternative views; only the normal view is shown here, and the layout's
        // simple title bar is hidden.
        view.findViewById(R.id.auth_view).setVisibility(View.GONE);
        view.findViewById(R.id.simple_title_bar).setVisibility(View.GONE);
        view.findViewById(R.id.normal_view).setVisibility(View.VISIBLE);
        mAlbumMainRcv = findViewById(R.id.rcv_album_main);
        mAlbumEditTitleView = findViewById(R.id.ll_album_edit_title);
        mAlbumEditTitleTv = findViewById(R.id.tv_album_select_title);
        mAlbumOperateViewLl = findViewById(R.id.ll_album_operate_view);
        mAlbumUnSelectAllView = findViewById(R.id.ll_album_unselect_all);
        mAlbumDelete = findViewById(R.id.ll_album_delete);
        mAlbumEmptyLl = findViewById(R.id.ll_album_empty);
        mAlbumEmptyDescTv = findViewById(R.id.tv_album_empty_desc);
        findViewById(R.id.ll_tips_link).setVisibility(View.GONE);
        findViewById(R.id.iv_album_select_cancel).setOnClickListener(this);
        mAlbumUnSelectAllView.setOnClickListener(this);
        findViewById(R.id.ll_album_download).setOnClickListener(this);
        mAlbumDelete.setOnClickListener(this);
        mGridLayoutManager = new GridLayoutManager(this, ALBUM_COLUMN);
        mAlbumMainRcv.setLayoutManager(mGridLayoutManager);
        ((SimpleItemAnimator) mAlbumMainRcv.getItemAnimator()).setSupportsChangeAnimations(false);
        // One-shot listener: it removes itself first, so the photo width is set once after the
        // first layout; the null check covers a layout that comes before initData has created the
        // adapter.
        mAlbumMainRcv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mAlbumMainRcv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mAdapter != null) {
                    mAdapter.setPhotoItemWidth(ScreenUtils.getScreenWidth(WatchAlbumMainActivityV2.this));
                }
            }
        });
        // Retry on the error view shows loading again and re-requests the first page, where false
        // means not a load-more.
        mLoadingView.setErrorViewClickListener(v -> {
            mLoadingView.onLoading();
            mViewModel.getFamilyCloudPhotoList(false);
        });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        String cloudAlbumId = IntentHelper.getStringSafe(intent, "cloudAlbumId");
        String name = IntentHelper.getStringSafe(intent, "name");
        String accessToken = IntentHelper.getStringSafe(intent, "accessToken");
        String cloudId = IntentHelper.getStringSafe(intent, "cloud_mobile_id");
        // The album id is always stored, even if empty; token and cloud id overwrite the helper's
        // values only when non-empty, so earlier values are otherwise kept.
        WatchAlbumHelperV2 helper = WatchAlbumHelperV2.getInstance().setCloudAlbumId(cloudAlbumId);
        if (!TextUtils.isEmpty(accessToken)) {
            helper.setAccessToken(accessToken);
        }
        if (!TextUtils.isEmpty(cloudId)) {
            helper.setCloudID(cloudId);
        }
        // Without a name the title bar keeps its default left text.
        if (!TextUtils.isEmpty(name)) {
            mTitleBar.setLeftText(name);
        }
        mTitleBar.setRightButton(R.drawable.icsvg_public_toolbar_more_black,
                ScreenUtils.dip2px(this, 24.0f), ScreenUtils.dip2px(this, 12.0f));
        // The selection title starts at zero selected.
        mAlbumEditTitleTv.setText(String.format(getString(R.string.kidswatch_album_select_number), 0));
        mAdapter = new WatchAlbumPhotoAdapterV2(this, new ArrayList<>());
        mAdapter.setHasStableIds(true);
        mAdapter.setPageSize(PAGE_SIZE);
        mAdapter.setOpenLoadMore(true);
        mAdapter.setOnMultiItemClickListener(this);
        mAdapter.setItemLongClickListener(this);
        mAdapter.setItemOperateListener(this);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setLoadingView(new LoadingMoreFooter(this));
        mAlbumMainRcv.setAdapter(mAdapter);
        mAlbumMainRcv.addItemDecoration(new AlbumItemDecorationV2(ScreenUtils.dip2px(this, 2.0f), mAdapter));
        // Photo cells take one of the four spans; any other row type takes the full width.
        // Example: a day with 6 photos gives a header row, then a row of 4 and a row of 2.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mAdapter.getItemViewType(position);
                return viewType == WatchAlbumPhotoAdapterV2.BODY_TYPE ? 1 : mGridLayoutManager.getSpanCount();
            }
        });
        // The view model gets the same album id and page size as the helper and adapter.
        mViewModel = new ViewModelProvider(this).get(WatchNewAlbumMainVM.class)
                .setCloudAlbumId(cloudAlbumId).setPageSize(PAGE_SIZE);
        // First pages and load-more pages share this LiveData; the response's isLoadmore flag
        // tells onAlbumList which it is.
        mViewModel.cloudAlbumListResponseDataViewModel.data.observe(this, this::onAlbumList);
        mLoadingView.onLoading();
        mViewModel.getFamilyCloudPhotoList(false);
    }

    private void onAlbumList(CloudAlbumListResponse response) {
        // A null response is ignored and leaves the loading state as it was.
        if (response == null) {
            return;
        }
        // On failure a load-more only marks the footer as failed and keeps the current list, while
        // a first-page failure shows the error view, whose click retries.
        if (!response.isSuccess) {
            if (response.isLoadmore) {
                mAdapter.loadFailed();
            } else {
                mLoadingView.onFail();
            }
            return;
        }
        mLoadingView.onSuccess();
        // The delete button follows the permission of each successful page.
        mHasDeletePermission = response.hasDeletePermission();
        mAlbumDelete.setVisibility(mHasDeletePermission ? View.VISIBLE : View.GONE);
        // The stored path is replaced only by a non-empty one.
        if (!TextUtils.isEmpty(response.getPath())) {
            WatchAlbumHelperV2.getInstance().setPath(response.getPath());
        }
        // A null content list counts as empty, so an empty first page still reaches the empty view
        // below.
        List<CloudContentBean> photos = response.getCloudContentList() == null
                ? new ArrayList<>() : response.getCloudContentList();
        if (response.isLoadmore) {
            mAdapter.setLoadMoreData(addDateHeaders(photos));
        } else {
            // A full refresh clears mLastDate so that the first photo gets a header again.
            mLastDate = "";
            mAdapter.setNewData(addDateHeaders(photos));
        }
        // A page shorter than the page size is the last one.
        mHasMoreData = photos.size() >= PAGE_SIZE;
        // Example: a page of 30 keeps load-more open, and a page of 12 calls loadEnd; after a full
        // page of exactly 30, the next request returning 0 ends it.
        if (!mHasMoreData) {
            mAdapter.loadEnd();
        }
        // Header rows exist only alongside photos, so the show list is empty only when there are
        // no photos at all.
        boolean isEmpty = mAdapter.getShowList().isEmpty();
        mAlbumEmptyLl.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty) {
            mAlbumEmptyDescTv.setText(getString(R.string.kidswatch_album_empty));
        }
    }

    // Inserts a date header row before the first photo of each new day.
    private List<CloudContentBean> addDateHeaders(List<CloudContentBean> photos) {
        List<CloudContentBean> items = new ArrayList<>();
        for (CloudContentBean photo : photos) {
            // Photos are grouped by the formatted string, so two times that format to the same
            // text share a header. Example: dates A, A, B give header A, photo, photo, header B,
            // photo.
            String date = TimeUtil.formatAlbumTimeV2(photo.lastUpdateTime);
            if (!TextUtils.equals(mLastDate, date)) {
                // A header is a fresh bean whose lastUpdateTime holds the formatted date rather
                // than a timestamp.
                CloudContentBean header = new CloudContentBean();
                header.lastUpdateTime = date;
                header.setDataType(WatchAlbumPhotoAdapterV2.HEAD_TYPE);
                items.add(header);
                mLastDate = date;
            }
            // The photo bean itself is tagged in place as a body row.
            photo.setDataType(WatchAlbumPhotoAdapterV2.BODY_TYPE);
            items.add(photo);
        }
        return items;
    }

    /**
     * Returns to browse mode: it restores the title bar, hides the edit bars, empties the shared
     * selection, removes the bottom margin and re-enables load-more only while more pages remain.
     */
    private void cancelAlbumSelect() {
        mTitleBar.setVisibility(View.VISIBLE);
        mAlbumEditTitleView.setVisibility(View.GONE);
        mAlbumOperateViewLl.setVisibility(View.GONE);
        mAlbumUnSelectAllView.setVisibility(View.GONE);
        mIsEditing = false;
        mAdapter.setIsEditing(false);
        WatchAlbumHelperV2.getInstance().setSelectAlbumList(null);
        mAdapter.setSelectList(WatchAlbumHelperV2.getInstance().getSelectAlbumList());
        mAlbumEditTitleTv.setText(String.format(getString(R.string.kidswatch_album_select_number), 0));
        ((RelativeLayout.LayoutParams) mAlbumMainRcv.getLayoutParams()).bottomMargin = 0;
        mAdapter.setIsLoading(false);
        mAdapter.setOpenLoadMore(mHasMoreData);
        // A full redraw is needed because every cell's edit and selection state changes.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Taps that follow too quickly after a previous one are dropped.
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_album_select_cancel) {
            cancelAlbumSelect();
        } else if (id == R.id.ll_album_unselect_all) {
            mAdapter.selectOrUnSelectAll();
        } else if (id == R.id.ll_album_download) {
            // The download gets a copy of the shared selection and runs only when something is
            // selected.
            List<CloudContentBean> selected = WatchAlbumHelperV2.getInstance().getSelectAlbumList();
            if (!selected.isEmpty()) {
                WatchAlbumHttp2.getInstance().downloadImage(this, new ArrayList<>(selected));
            }
        } else if (id == R.id.ll_album_delete) {
            // The dialog opens only with a selection; the list itself changes when the delete
            // event arrives.
            if (!WatchAlbumHelperV2.getInstance().getSelectAlbumList().isEmpty()) {
                WatchAlbumUtilV2.showDeleteDialog(this);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new width comes from the configuration's width in dp, converted to pixels.
        if (mAdapter != null) {
            mAdapter.setPhotoItemWidth(ScreenUtils.dip2px(this, newConfig.screenWidthDp));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared lists in the singleton are cleared so they do not outlive this page.
        WatchAlbumHelperV2.getInstance().setAlbumPhotoInfoBeanList(null);
        WatchAlbumHelperV2.getInstance().setShowAlbumList(null);
        WatchAlbumHelperV2.getInstance().setSelectAlbumList(null);
    }

    @Override
    public void onItemClick(ViewHolder viewHolder, CloudContentBean data, int position, int viewType) {
        // Only photo rows open the preview; taps on date headers are ignored.
        if (!SystemUtils.isFastDoubleClick() && data.getDataType() == WatchAlbumPhotoAdapterV2.BODY_TYPE) {
            openPreview(data, false);
        }
    }

    @Override
    public void onItemExpand(int position, CloudContentBean data) {
        openPreview(data, true);
    }

    private void openPreview(CloudContentBean data, boolean isExpand) {
        Intent intent = new Intent(this, WatchAlbumPreviewActivityV2.class);
        // The position is looked up in the helper's show list by bean, not taken from the adapter
        // position.
        intent.putExtra(WatchAlbumPreviewActivityV2.ALBUM_POSITION,
                WatchAlbumHelperV2.getInstance().getShowListPosition(data));
        intent.putExtra(WatchAlbumPreviewActivityV2.IS_ALBUM_EXPAND, isExpand);
        intent.putExtra(WatchAlbumPreviewActivityV2.HAS_DELETE_PERMISSION, mHasDeletePermission);
        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    @Override
    public void onItemLongClick(View view, int position, CloudContentBean data) {
        // Only the first long press enters edit mode; the title bar goes INVISIBLE, load-more
        // stops and a 54 dp bottom margin leaves room for the operate bar.
        if (!mIsEditing) {
            mTitleBar.setVisibility(View.INVISIBLE);
            mAlbumEditTitleView.setVisibility(View.VISIBLE);
            mAlbumOperateViewLl.setVisibility(View.VISIBLE);
            mIsEditing = true;
            mAdapter.setOpenLoadMore(false);
            mAdapter.setIsEditing(true);
            ((RelativeLayout.LayoutParams) mAlbumMainRcv.getLayoutParams()).bottomMargin = ScreenUtils.dip2px(this, 54.0f);
        }
    }

    @Override
    public void onItemSelect(List<CloudContentBean> selectList) {
        // The count title, the shared selection and the adapter are updated together, and
        // unselect-all is shown only while the selection is not empty.
        mAlbumEditTitleTv.setText(String.format(getString(R.string.kidswatch_album_select_number), selectList.size()));
        WatchAlbumHelperV2.getInstance().setSelectAlbumList(selectList);
        mAdapter.setSelectList(WatchAlbumHelperV2.getInstance().getSelectAlbumList());
        mAdapter.notifyDataSetChanged();
        mAlbumUnSelectAllView.setVisibility(selectList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoadMore(boolean isRetry) {
        // No request is made in edit mode or after the last page has been reached.
        if (!mIsEditing && mHasMoreData) {
            mViewModel.getFamilyCloudPhotoList(true);
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Opens the settings page and reports the click.
        IntentHelper.startActivitySafe(this, new Intent(this, WatchAlbumSettingsActivityV2.class), TAG);
        WatchStatisticUtils.report(WatchStatisticEnum.CLICK_ALBUM_SETTINGS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchAlbumDeleteEvent(WatchAlbumEventV2.WatchAlbumDeleteEvent2 event) {
        // A null or empty id list changes nothing and keeps edit mode on.
        if (event.deleteContIDList == null || event.deleteContIDList.isEmpty()) {
            return;
        }
        // Every row whose content id is in the deleted list is dropped; the rest are regrouped
        // from an empty mLastDate.
        List<CloudContentBean> remaining = new ArrayList<>();
        for (CloudContentBean bean : mAdapter.getShowList()) {
            if (!event.deleteContIDList.contains(bean.getContentId())) {
                remaining.add(bean);
            }
        }
        mLastDate = "";
        mAdapter.setNewData(addDateHeaders(remaining));
        // A delete ends edit mode, which also clears the shared selection.
        cancelAlbumSelect();
        mAlbumEmptyLl.setVisibility(remaining.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchAlbumDownloadEvent(WatchAlbumEvent.WatchAlbumDownloadEvent event) {
        // A finished download also ends edit mode and clears the selection.
        cancelAlbumSelect();
    }
}
