/*
 * Shows the paired watch's photo album as a four-column grid in which a full-width date header
 * comes before each day's photos. The screen first checks two photo settings flags. If either is
 * off, it shows an authorization panel instead of the grid. Owners fetch pages of 50 photos
 * straight away; other users first get the privilege list and fetch photos only if they hold an
 * approved entry, otherwise they see a request panel. Network results, deletions, downloads and
 * selection changes arrive as EventBus events on the main thread. Long-pressing a photo enters an
 * edit mode for multi-select download and delete, and the selection is kept in the shared
 * WatchAlbumHelper singleton.
 */
package com.dorbebex.kidswatch.app.business.album.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.AlbumItemDecoration;
import com.dorbebex.kidswatch.app.business.album.WatchAlbumHelper;
import com.dorbebex.kidswatch.app.business.album.adapter.WatchAlbumPhotoAdapter;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPhotoBean;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPhotoRsp;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPrivilegeBean;
import com.dorbebex.kidswatch.app.business.album.event.WatchAlbumEvent;
import com.dorbebex.kidswatch.app.business.album.http.WatchAlbumHttp;
import com.dorbebex.kidswatch.app.business.album.loadmore.OnLoadMoreListener;
import com.dorbebex.kidswatch.app.business.album.loadmore.OnMultiItemClickListeners;
import com.dorbebex.kidswatch.app.business.album.loadmore.ViewHolder;
import com.dorbebex.kidswatch.app.business.album.utils.WatchAlbumUtil;
import com.dorbebex.kidswatch.app.business.bind.BindManager;
import com.dorbebex.kidswatch.app.business.contacts.utils.ContactUtils;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.business.wechat.utils.TimeUtil;
import com.dorbebex.kidswatch.app.common.ui.view.CommonLoadingWidget;
import com.dorbebex.kidswatch.app.common.ui.view.CommonTitleBar;
import com.dorbebex.kidswatch.app.common.ui.view.WatchButton;
import com.dorbebex.kidswatch.app.common.ui.xrecyclerview.LoadingMoreFooter;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.account.AccountManager;
import com.dorbebex.kidswatch.app.core.account.bean.UserInfo;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.permission.PermissionUtil;
import com.dorbebex.kidswatch.app.core.permission.SuperPermissionCallback;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticEnum;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides lifecycle, the activity acts as the adapter's click, long-click, select/expand and
 * load-more listener, and as the click listener for its own buttons.
 */
@NBSInstrumented
@Route(path = "/kidswatch/WatchAlbumMainActivity")
public class WatchAlbumMainActivity extends TitleBarBaseActivity implements OnMultiItemClickListeners<WatchAlbumPhotoBean>,
		OnLoadMoreListener, View.OnClickListener, WatchAlbumPhotoAdapter.OnItemLongClickListener,
		WatchAlbumPhotoAdapter.OnItemOperateListener {
	/**
	 * Grid column count; initView builds the GridLayoutManager with the same value, 4.
	 */
	public static final int ALBUM_COLUMN = 4;
	/**
	 * Spacing between grid items in dp; initData passes the same 2dp, converted to pixels, to
	 * AlbumItemDecoration.
	 */
	public static final int ALBUM_ITEM_SPACE = 2;
	/**
	 * Page size for album requests; every getAlbumList call and the adapter's setPageSize use the
	 * same literal, 50.
	 */
	private static final int DEFAULT_PAGE_SIZE = 50;
	private static String TAG = "WatchAlbumMainActivity";
	private LinearLayout mAlbumDelete;
	private LinearLayout mAlbumDownload;
	private TextView mAlbumEditTitleTv;
	private LinearLayout mAlbumEditTitleView;
	private TextView mAlbumEmptyDescTv;
	private LinearLayout mAlbumEmptyLl;
	private RecyclerView mAlbumMainRcv;
	private LinearLayout mAlbumOperateViewLl;
	private RelativeLayout mAlbumPermissionRequestRl;
	private WatchButton mAlbumPermissionRequestTv;
	private ImageView mAlbumSelectCancelIv;
	private LinearLayout mAlbumUnSelectAllView;
	private HwTextView mAuthContentTv;
	private ImageView mAuthIv;
	private HwTextView mAuthTitleTv;
	private View mAuthView;
	private GridLayoutManager mGridLayoutManager;
	private CommonLoadingWidget mLoadingView;
	private View mNormalView;
	private TextView mRequestPermissionPromptTv;
	private CommonTitleBar mSimpleTitleBar;
	private LinearLayout mTipsLinkLl;
	private WatchAlbumPhotoAdapter mWatchAlbumPhotoAdapter;
	/**
	 * True while multi-select edit mode is active; while it is set, onLoadMore sends no request
	 * and the adapter's load-more is switched off.
	 */
	private boolean mIsEditing = false;
	/**
	 * Date label of the last header that handlePhotoList emitted. It is kept across pages so a
	 * page that continues the same day adds no second header; reset it to "" before regrouping a
	 * whole list.
	 */
	private String lastDate = "";
	/**
	 * Next page to request, starting at 1. It advances only after a successful response whose
	 * total is at least 50, so a failed page is requested again.
	 */
	private int mCurrentPage = 1;
	/**
	 * Guards loadData so the first fetch runs once, even though both initData and every onResume
	 * may reach it.
	 */
	private boolean mCheckPassed = false;
	/**
	 * Set once a non-owner is shown the permission request panel; setAlbumStatus then stops
	 * changing the empty view and its text.
	 */
	private boolean mIsShowPrivacyView = false;
	/**
	 * Whether the last page response suggested more pages; cancelAlbumSelect reads it to decide
	 * whether to resume loading.
	 */
	private boolean mHasMoreData = true;

	/**
	 * Static accessors like this one let the anonymous listeners in initView and initData reach
	 * private fields of the outer instance.
	 */
	public static RecyclerView getAlbumMainRcv(WatchAlbumMainActivity watchAlbumMainActivity) {
		return watchAlbumMainActivity.mAlbumMainRcv;
	}

	public static GridLayoutManager getGridLayoutManager(WatchAlbumMainActivity watchAlbumMainActivity) {
		return watchAlbumMainActivity.mGridLayoutManager;
	}

	public static WatchAlbumPhotoAdapter getWatchAlbumPhotoAdapter(WatchAlbumMainActivity watchAlbumMainActivity) {
		return watchAlbumMainActivity.mWatchAlbumPhotoAdapter;
	}

	/**
	 * Leaves edit mode and undoes each change onItemLongClick made: title bars, the operate bar,
	 * the grid's bottom margin and load-more.
	 */
	private void cancelAlbumSelect() {
		this.mTitleBar.setVisibility(View.VISIBLE);
		this.mAlbumEditTitleView.setVisibility(View.GONE);
		this.mAlbumOperateViewLl.setVisibility(View.GONE);
		this.mAlbumUnSelectAllView.setVisibility(View.GONE);
		this.mIsEditing = false;
		this.mWatchAlbumPhotoAdapter.setIsEditing(false);
		// The shared selection is cleared here, so the title below shows the size the helper
		// reports after the reset.
		WatchAlbumHelper.getInstance().setSelectAlbumList(null);
		this.mAlbumEditTitleTv.setText(String.format(getString(R.string.kidswatch_album_select_number),
				Integer.valueOf(WatchAlbumHelper.getInstance().getSelectAlbumList().size())));
		((RelativeLayout.LayoutParams) this.mAlbumMainRcv.getLayoutParams()).bottomMargin = 0;
		this.mWatchAlbumPhotoAdapter.setIsLoading(false);
		this.mWatchAlbumPhotoAdapter.setOpenLoadMore(true);
		// Load-more was off while editing, so a scroll to the end during edit mode fired nothing.
		// If the grid now sits at that end and more pages exist, the next page is fetched by hand.
		// For example, with 52 items and position 50 last visible, 50 + 1 == 52 - 1, so onLoadMore
		// runs.
		if (this.mHasMoreData
				&& this.mGridLayoutManager.findLastVisibleItemPosition() + 1 == this.mWatchAlbumPhotoAdapter.getItemCount() - 1) {
			onLoadMore(false);
		}
	}

	/**
	 * Returns true only when both the watch photo flag and the photo flag are enabled. Otherwise
	 * it ends the loading state and swaps the grid for the authorization panel. Its text is chosen
	 * by the watch flag first, so when both flags are off the watch-authorization text wins.
	 */
	private boolean checkWatchPhotoEnabled() {
		if (!WatchSettingsHelper.getInstance().getWatchPhotoEnabled()
				|| !WatchSettingsHelper.getInstance().getPhotoEnabled()) {
			this.mLoadingView.onSuccess();
			this.mAuthView.setVisibility(View.VISIBLE);
			this.mSimpleTitleBar.setVisibility(View.VISIBLE);
			this.mNormalView.setVisibility(View.GONE);
			this.mAuthIv.setImageResource(R.drawable.kidswatch_album_empty);
			if (!WatchSettingsHelper.getInstance().getWatchPhotoEnabled()) {
				this.mAuthTitleTv.setText(R.string.kidswatch_watch_authorize_tips_title);
				this.mAuthContentTv.setText(R.string.kidswatch_watch_authorize_tips_content);
			} else {
				this.mAuthTitleTv.setText(R.string.kidswatch_album_no_permission_prompt);
				this.mAuthContentTv.setText(R.string.kidswatch_album_click_open);
			}
			return false;
		}
		this.mAuthView.setVisibility(View.GONE);
		this.mSimpleTitleBar.setVisibility(View.GONE);
		this.mNormalView.setVisibility(View.VISIBLE);
		return true;
	}

	/**
	 * Collects the URL of each selected photo in selection order and passes them all in one
	 * download request. With an empty selection nothing is sent.
	 */
	private void downloadPhotos() {
		if (WatchAlbumHelper.getInstance().getSelectAlbumList().size() > 0) {
			int size = WatchAlbumHelper.getInstance().getSelectAlbumList().size();
			String[] photoUrlArray = new String[size];
			for (int i = 0; i < size; i++) {
				photoUrlArray[i] = WatchAlbumHelper.getInstance().getSelectAlbumList().get(i).getUrl();
			}
			WatchAlbumHttp.getInstance().downloadImage(photoUrlArray);
		}
	}

	/**
	 * Owners get the settings button and page mCurrentPage at once. The privilege list is
	 * requested for every user, but onWatchAlbumPrivilegeEvent returns early for owners, so only
	 * non-owners act on it.
	 */
	private void getAlbumDataOrPrivilege() {
		if (WatchDeviceManager.getInstance().isOwner()) {
			this.mTitleBar.setRightButton(R.drawable.icsvg_public_toolbar_more_black,
					ScreenUtils.dip2px(this, 24.0f), ScreenUtils.dip2px(this, 12.0f));
			WatchAlbumHttp.getInstance().getAlbumList(this.mCurrentPage, 50);
		}
		WatchAlbumHttp.getInstance().getPrivilegeList();
	}

	// Inserts a date header item before the first photo of each new day.
	private List<WatchAlbumPhotoBean> handlePhotoList(List<WatchAlbumPhotoBean> list) {
		// Returns a new list for the adapter. A null input yields an empty list, and every input
		// photo is tagged 10000 (photo) while each inserted header is tagged 10001 (date).
		List<WatchAlbumPhotoBean> items = new ArrayList<>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				WatchAlbumPhotoBean photo = list.get(i);
				String format_date = TimeUtil.formatAlbumTime(photo.getCreateTime());
				// Trace with lastDate "" and photos A and B of day 1 and C of day 2: the output is
				// [header day1, A, B, header day2, C] and lastDate ends as day 2. A next page
				// starting with a day-2 photo then adds it with no header.
				if (TextUtils.equals(this.lastDate, format_date)) {
					photo.setDataType(10000);
					items.add(photo);
				} else {
					WatchAlbumPhotoBean dateItem = new WatchAlbumPhotoBean();
					dateItem.setCreateTime(format_date);
					dateItem.setDataType(10001);
					items.add(dateItem);
					photo.setDataType(10000);
					items.add(photo);
					this.lastDate = format_date;
				}
			}
		}
		return items;
	}

	/**
	 * Only the first call with a passed check fetches data. Later resumes skip it, and the error
	 * view's retry calls getAlbumDataOrPrivilege directly to bypass this guard.
	 */
	private void loadData() {
		if (this.mCheckPassed) {
			return;
		}
		this.mCheckPassed = true;
		getAlbumDataOrPrivilege();
	}

	public static void downloadAlbumPhotos(WatchAlbumMainActivity watchAlbumMainActivity) {
		watchAlbumMainActivity.downloadPhotos();
	}

	public static void fetchAlbumDataOrPrivilege(WatchAlbumMainActivity watchAlbumMainActivity) {
		watchAlbumMainActivity.getAlbumDataOrPrivilege();
	}

	/**
	 * Called on every resume and after deletions. When both photo flags are on, it shows the grid,
	 * starts the first fetch if none has run, and sets the empty view. When either flag is off, it
	 * changes nothing.
	 */
	private void setAlbumStatus() {
		if (WatchSettingsHelper.getInstance().getWatchPhotoEnabled()
				&& WatchSettingsHelper.getInstance().getPhotoEnabled()) {
			this.mAuthView.setVisibility(View.GONE);
			this.mSimpleTitleBar.setVisibility(View.GONE);
			this.mNormalView.setVisibility(View.VISIBLE);
			loadData();
			if (this.mIsShowPrivacyView) {
				return;
			}
			// A value of 0 is the only case that shows the auto-upload prompt and its link.
			// onClick later compares the empty text against that prompt to pick where the link
			// leads.
			int autoSwitch = WatchSettingsHelper.getInstance().getPhotoAutoUploadValue();
			boolean isOwner = WatchDeviceManager.getInstance().isOwner();
			// Empty view visibility follows what the adapter holds now, not the last server total.
			if (this.mWatchAlbumPhotoAdapter != null
					&& this.mWatchAlbumPhotoAdapter.getAllData() != null
					&& this.mWatchAlbumPhotoAdapter.getAllData().size() > 0) {
				this.mAlbumEmptyLl.setVisibility(View.GONE);
			} else {
				this.mAlbumEmptyLl.setVisibility(View.VISIBLE);
			}
			if (isOwner) {
				if (autoSwitch == 0) {
					this.mAlbumEmptyDescTv.setText(getString(R.string.kidswatch_album_auto_upload));
					this.mTipsLinkLl.setVisibility(View.VISIBLE);
					return;
				}
				this.mAlbumEmptyDescTv.setText(getString(R.string.kidswatch_album_empty));
				this.mTipsLinkLl.setVisibility(View.GONE);
				return;
			}
			this.mAlbumEmptyDescTv.setText(getString(R.string.kidswatch_album_empty));
			this.mTipsLinkLl.setVisibility(View.GONE);
		}
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, WatchAlbumMainActivity.class);
		IntentHelper.startActivitySafe(context, intent, TAG);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		NBSGestureInstrument.dispatchTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public int getLayoutId() {
		return R.layout.kidswatch_activity_watch_album_main;
	}

	/**
	 * Relies on initView having run first: it uses mAlbumEditTitleTv, mAlbumMainRcv and
	 * mGridLayoutManager, which initView assigns.
	 */
	@Override
	public void initData() {
		super.initData();
		// Tells other EventBus subscribers that the album main screen is being shown.
		EventBus.getDefault().post(new WatchAlbumEvent.WatchAlbumMainShowEvent());
		this.mAlbumEditTitleTv.setText(String.format(getString(R.string.kidswatch_album_select_number),
				Integer.valueOf(0)));
		this.mWatchAlbumPhotoAdapter = new WatchAlbumPhotoAdapter(this, new ArrayList<>());
		// Stable ids let RecyclerView keep matching item views across the full refreshes that
		// selection changes trigger.
		this.mWatchAlbumPhotoAdapter.setHasStableIds(true);
		this.mWatchAlbumPhotoAdapter.setPageSize(50);
		this.mWatchAlbumPhotoAdapter.setOpenLoadMore(true);
		this.mWatchAlbumPhotoAdapter.setOnMultiItemClickListener(this);
		this.mWatchAlbumPhotoAdapter.setItemLongClickListener(this);
		this.mWatchAlbumPhotoAdapter.setItemOperateListener(this);
		this.mWatchAlbumPhotoAdapter.setOnLoadMoreListener(this);
		this.mWatchAlbumPhotoAdapter.setLoadingView(new LoadingMoreFooter(this));
		this.mAlbumMainRcv.setAdapter(this.mWatchAlbumPhotoAdapter);
		this.mAlbumMainRcv.addItemDecoration(
				new AlbumItemDecoration(ScreenUtils.dip2px(this, 2.0f), this.mWatchAlbumPhotoAdapter));
		// Date headers (type 10001) take all four columns, so each day's photos start on a new
		// row; photo items take one column.
		this.mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				int viewType = WatchAlbumMainActivity.getWatchAlbumPhotoAdapter(WatchAlbumMainActivity.this)
						.getItemViewType(position);
				if (viewType == 10001 || viewType == 100002) {
					return WatchAlbumMainActivity.getGridLayoutManager(WatchAlbumMainActivity.this)
							.getSpanCount();
				}
				return 1;
			}
		});
		// The loading state stays up until an auth check fails or a photo or privilege event ends
		// it.
		this.mLoadingView.onLoading();
		if (checkWatchPhotoEnabled()) {
			loadData();
		}
	}

	@Override
	public void initView(View view, Bundle bundle) {
		super.initView(view, bundle);
		this.mSimpleTitleBar = view.findViewById(R.id.simple_title_bar);
		this.mLoadingView = view.findViewById(R.id.loading);
		this.mAuthView = view.findViewById(R.id.auth_view);
		this.mAuthIv = view.findViewById(R.id.watch_auth_iv);
		this.mAuthTitleTv = view.findViewById(R.id.watch_auth_title_tv);
		this.mAuthContentTv = view.findViewById(R.id.watch_auth_content_tv);
		this.mNormalView = view.findViewById(R.id.normal_view);
		// These views are looked up on the activity rather than on the passed root; the ones above
		// come from the root.
		this.mAlbumMainRcv = findViewById(R.id.rcv_album_main);
		this.mAlbumEditTitleView = findViewById(R.id.ll_album_edit_title);
		this.mAlbumEditTitleTv = findViewById(R.id.tv_album_select_title);
		this.mAlbumSelectCancelIv = findViewById(R.id.iv_album_select_cancel);
		this.mAlbumOperateViewLl = findViewById(R.id.ll_album_operate_view);
		this.mAlbumUnSelectAllView = findViewById(R.id.ll_album_unselect_all);
		this.mAlbumDownload = findViewById(R.id.ll_album_download);
		this.mAlbumDelete = findViewById(R.id.ll_album_delete);
		this.mAlbumEmptyLl = findViewById(R.id.ll_album_empty);
		this.mAlbumEmptyDescTv = findViewById(R.id.tv_album_empty_desc);
		this.mTipsLinkLl = findViewById(R.id.ll_tips_link);
		this.mAlbumPermissionRequestRl = findViewById(R.id.rl_album_permission_request);
		this.mRequestPermissionPromptTv = findViewById(R.id.tv_request_permission_prompt);
		this.mAlbumPermissionRequestTv = (WatchButton) findViewById(R.id.tv_album_permission_request);
		this.mAlbumPermissionRequestTv.setOnClickListener(this);
		this.mGridLayoutManager = new GridLayoutManager(this, 4);
		this.mAlbumMainRcv.setLayoutManager(this.mGridLayoutManager);
		((SimpleItemAnimator) this.mAlbumMainRcv.getItemAnimator()).setSupportsChangeAnimations(false);
		this.mAlbumSelectCancelIv.setOnClickListener(this);
		this.mAlbumUnSelectAllView.setOnClickListener(this);
		this.mAlbumDownload.setOnClickListener(this);
		this.mAlbumDelete.setOnClickListener(this);
		this.mTipsLinkLl.setOnClickListener(this);
		this.mAuthContentTv.setOnClickListener(this);
		// Item width can only be set after the grid is laid out. The listener removes itself first
		// so it runs once, and later width changes come through onConfigurationChanged.
		this.mAlbumMainRcv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				WatchAlbumMainActivity.getAlbumMainRcv(WatchAlbumMainActivity.this)
						.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				if (WatchAlbumMainActivity.getWatchAlbumPhotoAdapter(WatchAlbumMainActivity.this) != null) {
					WatchAlbumMainActivity.getWatchAlbumPhotoAdapter(WatchAlbumMainActivity.this)
							.setPhotoItemWidth(ScreenUtils.getScreenWidth(WatchAlbumMainActivity.this));
				}
			}
		});
		// Retry after a failed first load; it calls the fetch directly, since the loadData guard
		// would block it.
		this.mLoadingView.setErrorViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				WatchAlbumMainActivity.fetchAlbumDataOrPrivilege(WatchAlbumMainActivity.this);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		this.mSimpleTitleBar.setTitleBarClickListener(new CommonTitleBar.OnTitleBarClickListener() {
			@Override
			public void onLeftClick() {
				if (SystemUtils.isFastDoubleClick()) {
					return;
				}
				WatchAlbumMainActivity.this.finish();
			}

			@Override
			public void onRightClick() {
			}
		});
	}

	@Override
	public boolean needEventBus() {
		return true;
	}

	/**
	 * Every path returns through onClickEventExit, including the fast double-click early return,
	 * so the enter and exit calls stay paired.
	 */
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (SystemUtils.isFastDoubleClick()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (v.getId() == R.id.iv_album_select_cancel) {
			cancelAlbumSelect();
		} else if (v.getId() == R.id.ll_album_unselect_all) {
			this.mWatchAlbumPhotoAdapter.selectOrUnSelectAll();
		} else if (v.getId() == R.id.ll_album_download) {
			// When any storage permission is denied, it asks for all of them and downloads only in
			// the grant callback; when all are granted, it downloads at once.
			if (PermissionUtil.getDeniedPermissions(SystemServiceManager.getAppContext(), PermissionUtil.STORAGE_PERMISSIONS).length > 0) {
				PermissionUtil.checkAndRequestPermissions(SystemServiceManager.getAppContext(), PermissionUtil.STORAGE_PERMISSIONS, new SuperPermissionCallback(SystemServiceManager.getAppContext()) {
					@Override
					public void onGranted(String[] permissions) {
						WatchAlbumMainActivity.downloadAlbumPhotos(WatchAlbumMainActivity.this);
					}
				});
			} else {
				downloadPhotos();
			}
		} else if (v.getId() != R.id.ll_album_delete) {
			if (v.getId() == R.id.ll_tips_link) {
				// The empty text shows which prompt setAlbumStatus chose: the auto-upload prompt
				// leads to auto-upload settings, and any other text leads to the legal-info
				// settings route.
				if (TextUtils.equals(getString(R.string.kidswatch_album_auto_upload), this.mAlbumEmptyDescTv.getText().toString())) {
					IntentHelper.startActivitySafe(this,  new Intent(this, WatchAlbumAutoUploadSettingActivity.class), TAG);
				} else {
					ARouter.getInstance().build("/kidswatch/WatchLegalInfoSettingsActivity").navigation();
				}
			} else if (v.getId() == R.id.tv_album_permission_request) {
				// After one privilege request, the button shows the sent text, is dimmed and is
				// disabled for the rest of this screen's life.
				WatchAlbumHttp.getInstance().applyPrivilege();
				this.mAlbumPermissionRequestTv.setText(R.string.kidswatch_album_request_permission_sended);
				this.mAlbumPermissionRequestTv.setAlpha(ViewUtils.NORMAL_DISABLE_ALPHA);
				this.mAlbumPermissionRequestTv.setEnabled(false);
			} else if (v.getId() == R.id.watch_auth_content_tv) {
				// Same priority as checkWatchPhotoEnabled: watch authorization is resolved before
				// the photo permission.
				if (!WatchSettingsHelper.getInstance().getWatchPhotoEnabled()) {
					WatchSettingsHelper.getInstance().showRemindWatchAuthorizeDialog(4, this);
				} else if (!WatchSettingsHelper.getInstance().getPhotoEnabled()) {
					ARouter.getInstance().build("/kidswatch/WatchLegalInfoSettingsActivity").navigation();
				}
			}
		} else if (WatchAlbumHelper.getInstance().getSelectAlbumList().size() > 0) {
			WatchAlbumUtil.showDeleteDialog(this);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.mWatchAlbumPhotoAdapter != null) {
			this.mWatchAlbumPhotoAdapter.setPhotoItemWidth(ScreenUtils.dip2px(this, newConfig.screenWidthDp));
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		NBSAppInstrumentation.activityCreateBeginIns(this);
		super.onCreate(savedInstanceState);
		WatchStatisticUtils.report(WatchStatisticEnum.ENTER_ALBUM_MAIN);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WatchAlbumHelper.getInstance().setAlbumPhotoInfoBeanList(null);
		WatchAlbumHelper.getInstance().setShowAlbumList(null);
		WatchAlbumHelper.getInstance().setSelectAlbumList(null);
	}

	@Override
	public void onItemClick(ViewHolder viewHolder, WatchAlbumPhotoBean watchAlbumItem, int i, int i2) {
		if (!SystemUtils.isFastDoubleClick()
				&& watchAlbumItem.getDataType() != 10001) {
			Intent intent = new Intent(this, WatchAlbumPreviewActivity.class);
			intent.putExtra("ALBUM_POSITION", WatchAlbumHelper.getInstance().getShowListPosition(watchAlbumItem));
			IntentHelper.startActivitySafe(this, intent, TAG);
		}
	}

	@Override
	public void onItemExpand(int i, WatchAlbumPhotoBean dataBean) {
		Intent intent = new Intent(this, WatchAlbumPreviewActivity.class);
		intent.putExtra("ALBUM_POSITION", WatchAlbumHelper.getInstance().getShowListPosition(dataBean));
		intent.putExtra("ALBUM_EXPAND", true);
		IntentHelper.startActivitySafe(this, intent, TAG);
	}

	@Override
	public void onItemLongClick(View views, int position, WatchAlbumPhotoBean dataBean) {
		if (!this.mIsEditing) {
			this.mTitleBar.setVisibility(View.INVISIBLE);
			this.mAlbumEditTitleView.setVisibility(View.VISIBLE);
			this.mAlbumOperateViewLl.setVisibility(View.VISIBLE);
			this.mIsEditing = true;
			this.mWatchAlbumPhotoAdapter.setOpenLoadMore(false);
			this.mWatchAlbumPhotoAdapter.setIsEditing(true);
			((RelativeLayout.LayoutParams) this.mAlbumMainRcv.getLayoutParams()).bottomMargin = ScreenUtils.dip2px(this, 54.0f);
		}
	}

	@Override
	public void onItemSelect(List<WatchAlbumPhotoBean> selectPhotoBeans) {
		this.mAlbumEditTitleTv.setText(String.format(getString(R.string.kidswatch_album_select_number),
				Integer.valueOf(selectPhotoBeans.size())));
		WatchAlbumHelper.getInstance().setSelectAlbumList(selectPhotoBeans);
		this.mWatchAlbumPhotoAdapter.setSelectList(WatchAlbumHelper.getInstance().getSelectAlbumList());
		this.mWatchAlbumPhotoAdapter.notifyDataSetChanged();
		this.mAlbumUnSelectAllView.setVisibility(selectPhotoBeans.size() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLoadMore(boolean isRetry) {
		if (!this.mIsEditing) {
			WatchAlbumHttp.getInstance().getAlbumList(this.mCurrentPage, 50);
		}
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this);
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this);
		super.onResume();
		setAlbumStatus();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onRightClick() {
		super.onRightClick();
		IntentHelper.startActivitySafe(this, new Intent(this, WatchAlbumSettingsActivity.class), TAG);
		WatchStatisticUtils.report(WatchStatisticEnum.CLICK_ALBUM_SETTINGS);
	}

	@Override
	public void onStart() {
		NBSAppInstrumentation.activityStartBeginIns(this);
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSAppInstrumentation.activityStop(this);
		super.onStop();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onWatchAlbumDeleteEvent(WatchAlbumEvent.WatchAlbumDeleteEvent event) {
		int[] ids = event.ids;
		List<WatchAlbumPhotoBean> list = this.mWatchAlbumPhotoAdapter.getShowList();
		for (int id : ids) {
			for (int j = list.size() - 1; j >= 0; j--) {
				if (id == list.get(j).getId()) {
					list.remove(j);
				}
			}
		}
		this.lastDate = "";
		this.mWatchAlbumPhotoAdapter.setNewData(handlePhotoList(list));
		cancelAlbumSelect();
		setAlbumStatus();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onWatchAlbumDownloadEvent(WatchAlbumEvent.WatchAlbumDownloadEvent downloadEvent) {
		cancelAlbumSelect();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onWatchAlbumPhotoResEvent(WatchAlbumEvent.WatchAlbumPhotoResEvent photoResEvent) {
		if (photoResEvent.iSuccess) {
			this.mLoadingView.onSuccess();
			WatchAlbumPhotoRsp watchAlbumPhotoRsp = photoResEvent.watchAlbumPhotoRsp;
			if (watchAlbumPhotoRsp != null) {
				int total = watchAlbumPhotoRsp.getTotal();
				if (this.mCurrentPage == 1 && total <= 0) {
					this.mAlbumEmptyLl.setVisibility(View.VISIBLE);
				} else {
					this.mAlbumEmptyLl.setVisibility(View.GONE);
				}
				if (total < 50) {
					this.mWatchAlbumPhotoAdapter.loadEnd();
					this.mHasMoreData = false;
				} else {
					this.mCurrentPage++;
					this.mHasMoreData = true;
				}
				this.mWatchAlbumPhotoAdapter.setLoadMoreData(
						handlePhotoList(watchAlbumPhotoRsp.getPhotoList()));
				return;
			} else if (this.mCurrentPage == 1) {
				this.mAlbumEmptyLl.setVisibility(View.VISIBLE);
			} else {
				this.mAlbumEmptyLl.setVisibility(View.GONE);
				this.mWatchAlbumPhotoAdapter.loadEnd();
			}
			this.mHasMoreData = false;
		} else if (this.mCurrentPage == 1) {
			this.mLoadingView.onFail();
		} else {
			this.mWatchAlbumPhotoAdapter.loadFailed();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onWatchAlbumPrivilegeEvent(WatchAlbumEvent.WatchAlbumPrivilegeEvent privilegeEvent) {
		if (WatchDeviceManager.getInstance().isOwner()) {
			return;
		}
		if (privilegeEvent.isSuccess) {
			if (privilegeEvent.watchAlbumPrivilegeBeans != null) {
				for (int i = 0; i < privilegeEvent.watchAlbumPrivilegeBeans.size(); i++) {
					WatchAlbumPrivilegeBean privilegeBean = privilegeEvent.watchAlbumPrivilegeBeans.get(i);
					UserInfo userInfo = AccountManager.getInstance().getUserInfo();
					// The album is shown only for an entry matching the signed-in user with status
					// 1. The first such match shows the settings button, fetches the current page
					// and returns, leaving the loading state for the photo event to end.
					if (TextUtils.equals(privilegeBean.getUserId(), userInfo.userId) && privilegeBean.getStatus() == 1) {
						this.mTitleBar.setRightButton(R.drawable.icsvg_public_toolbar_more_black, ScreenUtils.dip2px(this, 24.0f), ScreenUtils.dip2px(this, 12.0f));
						WatchAlbumHttp.getInstance().getAlbumList(this.mCurrentPage, 50);
						return;
					}
				}
			}
			// With no approved entry, the request panel replaces the empty view. It names the
			// bound manager with their formatted phone, and mIsShowPrivacyView stops later resumes
			// from showing the empty view again.
			this.mLoadingView.onSuccess();
			this.mAlbumPermissionRequestRl.setVisibility(View.VISIBLE);
			this.mAlbumEmptyLl.setVisibility(View.GONE);
			this.mRequestPermissionPromptTv.setText(String.format(getString(R.string.kidswatch_album_request_permission_prompt),
					BindManager.getInstance().getManagerBean().displayName,
					ContactUtils.convertShowPhone(BindManager.getInstance().getManagerBean().phone)));
			this.mIsShowPrivacyView = true;
		} else {
			this.mLoadingView.onFail();
			SystemUtils.showToast(this, getString(R.string.kidswatch_album_get_permissions_error));
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onWatchAlbumSelectEvent(WatchAlbumEvent.WatchAlbumSelectEvent selectEvent) {
		this.mAlbumEditTitleTv.setText(String.format(getString(R.string.kidswatch_album_select_number),
				Integer.valueOf(WatchAlbumHelper.getInstance().getSelectAlbumList().size())));
		this.mWatchAlbumPhotoAdapter.setSelectList(WatchAlbumHelper.getInstance().getSelectAlbumList());
		this.mAlbumUnSelectAllView.setVisibility(WatchAlbumHelper.getInstance().getSelectAlbumList().size() > 0 ? View.VISIBLE : View.GONE);
	}
}
