/*
 * Shows the discover page as a RecyclerView of floors that fill in stages from the activity-scoped
 * AutoDiscoverViewModel. observeViewModel comes first: it wires the view model's LiveData to the
 * handlers here and returns resultLiveData, on which the handlers post a status plus floor count.
 * Cached floors may appear first, and the first-page result is compared with that cache. The
 * remaining floors are then appended with a trailing footer row, after which floorListLoaded
 * blocks later cache or remaining-floor data. The last real floor, just above the footer, can page
 * in more cards, and resume or configuration changes trigger partial or full redraws.
 */
package com.hihonor.operation.template.autodiscover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hihonor.operation.Util.ListUtil;
import com.hihonor.operation.Util.MutableUniqueData;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.template.model.FloorTemplateInfoBean;
import com.hihonor.operation.template.operation.ResultObserver;
import com.hihonor.operation.template.templatefoot.model.FloorInfoLItemDataFoot;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.UpdateDataMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Creates its own LAdapter in the constructor; floorList is the list handed to that adapter, so
 * edits to it show only after an adapter update or notify call.
 */
public class AutoDiscoverScrollView extends RecyclerView {
    private static final String TAG = "AutoDiscoverScrollView";

    /**
     * 列表处理对象
     */
    public final LAdapter adapter;
    /**
     * LiveData
     */
    public final MutableLiveData<ResultObserver> resultLiveData;

    /**
     * Null until observeViewModel runs; loadNextPage, refreshOnResume and refreshOperation check
     * for that before using it.
     */
    public AutoDiscoverViewModel viewModel;
    public Context context;
    /**
     * Once the full list is shown, its last entry is the FloorInfoLItemDataFoot footer, which is
     * why paging reads index size minus two and the lookups treat a size of one or less as nothing
     * to search.
     */
    public List<FloorInfoLItemData> floorList;
    /**
     * Set to SystemClock.elapsedRealtime() each time cached floors are put into the adapter.
     */
    public final MutableLiveData<Long> liveEndTime;
    //当前页码
    public int currentPage = 1;
    //是否最后一页
    public boolean lastPageReached = false;

    /**
     * gson
     */
    public Gson gson;
    /**
     * Set once the complete floor list with footer is shown; after that handleCacheData and
     * handleRemainData ignore their input.
     */
    public boolean floorListLoaded = false;
    /**
     * Last value from cacheLiveData, kept so handleFirstPage can compare it with fresh first-page
     * data.
     */
    public OperationInfoLItemData cachedOperationData;
    /**
     * 是否正在请求运营位数据
     */
    public boolean loadingNextPage = false;
    /**
     * Starts true so the first refreshOnResume call is swallowed.
     */
    public boolean skipNextRefresh = true;

    public AutoDiscoverScrollView(@NonNull Context context) {
        this(context, null);
    }

    public AutoDiscoverScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoDiscoverScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Fills the parent on both axes with no margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        setLayoutParams(layoutParams);

        resultLiveData = new MutableUniqueData<>();

        adapter = new LAdapter();
        setAdapter(adapter);
        floorList = new ArrayList<>();
        gson = new Gson();
        liveEndTime = new MutableUniqueData<>();
    }

    /**
     * 屏幕配置变化时，全量刷新discover页面
     */
    public void refreshOnConfigChanged() {
        // Redraws only on foldable devices; elsewhere a configuration change leaves the list as it
        // is.
        if (SysUtil.isFoldableDevice() && adapter != null && floorList != null) {
            OpLog.info(TAG, "onConfigurationChanged");
            adapter.updateData(floorList, UpdateDataMode.FullUpdate);
        }
    }

    public MutableLiveData<ResultObserver> observeViewModel(FragmentActivity activity, boolean needPreFloor) {
        // Scoped to the activity, so other components asking the same activity get this instance
        // and its data; the observers below stop with the activity's lifecycle.
        viewModel = new ViewModelProvider(activity).get(AutoDiscoverViewModel.class);

        //监听首批楼层数据返回
        viewModel.firstPageLiveData.observe(activity, this::handleFirstPage);
        viewModel.remainLiveData.observe(activity, this::handleRemainData);
        viewModel.floorContentLiveData.observe(activity, this::handleFloorContentChanged);
        //监听楼层请求结果
        viewModel.floorLiveData.observe(activity, this::handleData);
        //监听缓存楼层的结果
        viewModel.cacheLiveData.observe(activity, cacheData -> handleCacheResult(needPreFloor, cacheData));
        // Callers observe this for each status and floor count the handlers post.
        return resultLiveData;
    }

    /**
     * 通过floorId查询
     *
     * @param floorId
     * @return
     */
    public Pair<FloorInfoLItemData, Integer> findFloorByFloorId(String floorId) {
        // A list of one row or fewer counts as nothing to search, so a list holding only the
        // footer returns null.
        if (null == floorList || floorList.size() <= 1) {
            return null;
        }
        List<FloorInfoLItemData> datas = this.floorList;
        for (int i = 0; i < datas.size(); i++) {
            FloorInfoLItemData floorInfoLItemData = datas.get(i);
            if (floorInfoLItemData != null && floorInfoLItemData.getBean() != null
                    && TextUtils.equals(floorInfoLItemData.getBean().getFloorId(), floorId)) {
                // First match wins; the index is the row's adapter position in floorList.
                return Pair.create(floorInfoLItemData, i);
            }
        }
        return null;
    }

    /**
     * 通过floorTemplateId查询
     *
     * @param floorTemplateId
     * @return
     */
    public Pair<FloorInfoLItemData, Integer> findFloorByTemplateId(String floorTemplateId) {
        // Same search as findFloorByFloorId, keyed by floor template id instead.
        if (null == floorList || floorList.size() <= 1) {
            return null;
        }
        List<FloorInfoLItemData> datas = this.floorList;
        for (int i = 0; i < datas.size(); i++) {
            FloorInfoLItemData floorInfoLItemData = datas.get(i);
            if (floorInfoLItemData != null && floorInfoLItemData.getBean() != null
                    && TextUtils.equals(floorInfoLItemData.getBean().getFloorTemplateId(), floorTemplateId)) {
                return Pair.create(floorInfoLItemData, i);
            }
        }
        return null;
    }

    /**
     * Shows floors from cached or first-page data before the full list is known; no footer is
     * added here, so handleRemainData can later append to this list.
     */
    public void handleCacheData(OperationInfoLItemData data) {
        if (data == null || floorListLoaded) {
            return;
        }
        List<FloorInfoLItemData> floorLList = data.getFloorList();
        if (floorLList == null || floorLList.isEmpty()) {
            // With no floors nothing is drawn, but a status is still posted carrying whatever row
            // count the adapter already holds.
            ResultObserver resultObserver = new ResultObserver();
            resultObserver.setStatus(data.getStatus());
            resultObserver.setFloorCount(adapter.getItemCount());
            resultLiveData.postValue(resultObserver);
            return;
        }
        OpLog.info("AutoDiscoverFragment", "handlerCacheData");
        // The list object from data is adopted as is, so later appends by handleRemainData also
        // grow the list inside that data object.
        this.floorList = floorLList;
        adapter.setData(this.floorList);
        liveEndTime.setValue(SystemClock.elapsedRealtime());
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void handleData(Object o) {
        OpLog.info(TAG, "handlerData mAllFloorListmLoaded：" + floorListLoaded);
        // Cleared on any result so refreshOperation can send its next request.
        loadingNextPage = false;
        //返回全部楼层
        if (o instanceof OperationInfoLItemData) {
            OperationInfoLItemData operationInfoLItemData = (OperationInfoLItemData) o;
            List<FloorInfoLItemData> floorList = operationInfoLItemData.getFloorList();
            // An empty result leaves the current rows in place and reports a count of 0.
            if (ListUtil.isEmpty(floorList)) {
                ResultObserver resultObserver = new ResultObserver();
                resultObserver.setStatus(operationInfoLItemData.getStatus());
                resultObserver.setFloorCount(0);
                resultLiveData.postValue(resultObserver);
            } else {
                floorListLoaded = true;
                this.floorList = floorList;
                // The footer goes onto the incoming list before the update, so the posted count
                // includes it: three floors report 4.
                floorList.add(new FloorInfoLItemDataFoot());
                adapter.updateData(this.floorList, UpdateDataMode.FullUpdate);
                ResultObserver resultObserver = new ResultObserver();
                resultObserver.setStatus(operationInfoLItemData.getStatus());
                resultObserver.setFloorCount(floorList.size());
                resultLiveData.postValue(resultObserver);
            }

            OpLog.info(TAG, "handlerData OperationInfoLItemData：" + floorListLoaded);

        } else if (o instanceof FloorTemplateInfoBean) {
            OpLog.info(TAG, "handlerData FloorTemplateInfoBean：" + floorListLoaded);
            //返回楼层下一页数据
            FloorTemplateInfoBean floorTemplateInfoBean = (FloorTemplateInfoBean) o;
            //尾部占位楼层之前至少还有一个楼层
            if (ListUtil.size(this.floorList) > 1) {
                // Index size minus two is the last real floor, just above the footer; the new
                // page's cards are appended to that floor.
                FloorInfoLItemData floorInfoLItemData = this.floorList.get(this.floorList.size() - 2);
                FloorInfoBean bean = floorInfoLItemData.getBean();
                if (bean != null) {
                    List<CardTemplateInfoBean> cardList = bean.getCardTemplateInfoBeanList();
                    if (cardList == null) {
                        // A missing card list is replaced by a new one so the page's cards can
                        // still be stored through setCardTemplateInfoBeanList.
                        cardList = new ArrayList<>();
                        OpLog.info(TAG, "cardList == null");
                    }
                    if (null != floorTemplateInfoBean.getContentInfoDtoList()) {
                        cardList.addAll(floorTemplateInfoBean.getContentInfoDtoList());
                        //已经把下一页的card增加进去了
                        bean.setCardTemplateInfoBeanList(cardList);
                    } else {
                        OpLog.info(TAG, "etContentInfoDtoList == null");
                    }

                }
                // Cards changed inside an existing row, so the whole adapter is told to rebind.
                adapter.notifyDataSetChanged();
                // currentPage was already advanced by loadNextPage; for example page 3 of a total
                // of 3 marks the end, so the next loadNextPage returns true without a request.
                if (currentPage >= floorTemplateInfoBean.getTotalPage()) {
                    lastPageReached = true;
                }
            }
            ResultObserver resultObserver = new ResultObserver();
            // The suffix lets observers tell a page result from a full-list result; a count is
            // posted even when no floor was updated.
            resultObserver.setStatus(floorTemplateInfoBean.getStatus() + "-NEXT_PAGE");
            resultObserver.setFloorCount(null != this.floorList ? this.floorList.size() : 0);
            resultLiveData.postValue(resultObserver);
        }
    }

    /**
     * Swaps in refreshed floors from refreshCycleFloors by floorId, keeping every other row at its
     * position.
     */
    public final void handleFloorContentChanged(OperationInfoLItemData operationInfoLItemData) {
        OpLog.info(TAG, "handlerFloorContentChanged。。。");
        if (operationInfoLItemData != null) {
            try {
                if (operationInfoLItemData.getFloorList() != null && !operationInfoLItemData.getFloorList().isEmpty()) {
                    List<FloorInfoLItemData> floorList = operationInfoLItemData.getFloorList();
                    // Later entries with the same floorId overwrite earlier ones in this map.
                    Map<String, FloorInfoLItemData> emmmmm = new HashMap<>();
                    //按floorId转成Map，便于查找
                    for (FloorInfoLItemData dataItem : floorList) {
                        emmmmm.put(dataItem.getBean().getFloorId(), dataItem);
                    }
                    //从当前楼层列表中查询是否有相同的floorId，有则替换
                    Optional<List<FloorInfoLItemData>> contentFloorListOptional = Optional.ofNullable(this.floorList);
                    Optional<Integer> optionalInteger = contentFloorListOptional.map(List::size);

                    if (optionalInteger.orElse(0) > 0) {
                        for (int i = 0; i < this.floorList.size(); i++) {
                            FloorInfoLItemData dataItem = this.floorList.get(i);
                            FloorInfoBean bean = dataItem.getBean();
                            // Rows lacking a bean or floorId are kept untouched.
                            if (null == bean || null == bean.getFloorId()) {
                                continue;
                            }
                            String floorId = bean.getFloorId();
                            if (emmmmm.containsKey(floorId)) {
                                FloorInfoLItemData contentFloor = emmmmm.get(floorId);
                                // Example: rows [A, B, footer] with refreshed B' become [A, B',
                                // footer].
                                this.floorList.set(i, contentFloor);
                            }
                        }
                        //全量刷新列表
                        adapter.updateData(this.floorList, UpdateDataMode.FullUpdate);
                        ResultObserver resultObserver = new ResultObserver();
                        resultObserver.setStatus(operationInfoLItemData.getStatus());
                        resultObserver.setFloorCount(this.floorList.size());
                        resultLiveData.postValue(resultObserver);
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while building the map or replacing rows is only logged,
                // and no result is posted.
                OpLog.info(TAG, "handlerFloorContentChanged error " + e.getMessage());
            }
        }
    }

    /**
     * Appends the floors beyond the first batch to the list set by handleCacheData, then adds the
     * footer; because this completes the list and sets floorListLoaded, it takes effect at most
     * once.
     */
    public void handleRemainData(OperationInfoLItemData operationInfoLItemData) {
        OpLog.info(TAG, "handlerRemainData operationInfoLItemData：mLoaded：" + floorListLoaded);
        if (operationInfoLItemData == null || floorListLoaded) {
            //剩余楼层为空则直接返回，或者全部楼层已加载则直接返回
            return;
        }
        List<FloorInfoLItemData> floorList = operationInfoLItemData.getFloorList();
        if (floorList == null || floorList.isEmpty()) {
            OpLog.warn(TAG, "handlerRemainData floorList is null.");
            return;
        }
        // Relies on this.floorList holding the first batch without a footer, as handleCacheData
        // leaves it.
        this.floorList.addAll(floorList);
        //尾部占位楼层
        this.floorList.add(new FloorInfoLItemDataFoot());
        adapter.updateData(this.floorList, UpdateDataMode.FullUpdate);
        ResultObserver resultObserver = new ResultObserver();
        resultObserver.setStatus(operationInfoLItemData.getStatus());
        resultObserver.setFloorCount(this.floorList.size());
        resultLiveData.postValue(resultObserver);
        floorListLoaded = true;
    }

    /**
     * 处理首批楼层数据
     */
    public final void handleFirstPage(OperationInfoLItemData operationInfoLItemData) {
        //缓存数据没有OperationId，此处填充进去
        if (cachedOperationData != null) {
            // Copying the id first keeps a missing id in the cache from making the JSON comparison
            // below differ.
            cachedOperationData.setOperationId(operationInfoLItemData.getOperationId());
        }

        // Identical JSON means the cached floors already match, so no redraw; a null cache becomes
        // an empty string and therefore differs from any serialized object.
        if (!TextUtils.equals(toJson(cachedOperationData), toJson(operationInfoLItemData))) {
            OpLog.info(TAG, "handlerCacheData mFloorContentPremLoaded：" + floorListLoaded);
            // Still skipped inside handleCacheData once floorListLoaded is true.
            handleCacheData(operationInfoLItemData);
        }

        if (operationInfoLItemData.getFloorList() == null || operationInfoLItemData.getFloorList().isEmpty()) {
            return;
        }

        // With, say, 10 floors and 4 preloaded, the other 6 are requested and arrive through
        // remainLiveData into handleRemainData; with 4 or fewer, the first page already held every
        // floor.
        if (viewModel.floorCount > PreloadDiscoverEnum.PRELOAD_ENUM.getNum()) {
            //楼层数超过预加载数量时，再加载剩余楼层
            viewModel.loadFloors(PreloadDiscoverEnum.REMAIN_NUM);
        }
    }

    /**
     * isLocal is the needPreFloor flag given to observeViewModel; without it the cache is only
     * kept for comparison, not drawn.
     */
    public final void handleCacheResult(boolean isLocal, OperationInfoLItemData cacheData) {
        //缓存楼层结果
        this.cachedOperationData = cacheData;
        if (isLocal) {
            OpLog.info(TAG, "handlerCacheData mCacheResultmLoaded：" + floorListLoaded);
            handleCacheData(cacheData);
        }
    }

    /**
     * 加载下一页
     *
     * @return lastPageReached
     */
    public boolean loadNextPage() {
        // Returns true, meaning no more pages, when nothing is observed yet, the list has no real
        // floor, or the end was already reached; the flag is set as well so later calls stop
        // early.
        if (viewModel == null || this.floorList == null || this.floorList.size() <= 1 || lastPageReached) {
            lastPageReached = true;
            return lastPageReached;
        }
        FloorInfoLItemData floorInfoLItemData = this.floorList.get(this.floorList.size() - 2);
        // Only a last real floor with template id FLOOR_8_TEMPLATE and card-number type 2 pages;
        // any other floor ends paging at once.
        if (floorInfoLItemData != null && floorInfoLItemData.getBean() != null && "FLOOR_8_TEMPLATE".equals(floorInfoLItemData.getBean().getFloorTemplateId())) {
            // currentPage is incremented before the call, so the first request asks for page 2;
            // the result comes back through floorLiveData into handleData.
            if (2 == floorInfoLItemData.getBean().getCardNumType()) {
                //是目标模板，且是更加详细模板才进行分页加载
                viewModel.queryFloorPage(floorInfoLItemData.getBean().getFloorId(), floorInfoLItemData.getOperationId(), floorInfoLItemData.getCode(), ++currentPage);
            } else {
                //不是详细模板则标记列表已经到达最底部
                lastPageReached = true;
            }
        } else {
            lastPageReached = true;
        }
        // False here means a page request was sent and more may follow.
        return lastPageReached;
    }

    /**
     * onResume刷新
     */
    public void refreshOnResume() {
        // skipNextRefresh starts true, so only the second and later calls reach the view model.
        if (skipNextRefresh) {
            // 跳过第一次返回
            skipNextRefresh = false;
            return;
        }
        if (this.viewModel != null) {
            // refresh cycle floors
            viewModel.refreshCycleFloors();
        }
    }

    /**
     * 切换运营位接口(搜索等主动事件)
     *
     * @param operationId 运营位id
     */
    public void refreshOperation(String operationId) {
        // Page state resets even when a request is already running, so the next paged load starts
        // again from page 1.
        if (null != AutoDiscoverScrollView.this.viewModel) {
            currentPage = 1;
            lastPageReached = false;
            //防止重复请求
            if (loadingNextPage) {
                //如果正在请求，则返回
                return;
            }
            // Stays true until handleData receives a result from floorLiveData.
            loadingNextPage = true;
            viewModel.queryOperationById(operationId);
        }
    }

    /**
     * 将对象转成string
     *
     * @param object 对象
     * @return String
     */
    public final String toJson(Object object) {
        // Null yields an empty string, which handleFirstPage relies on to treat a missing cache as
        // different.
        if (object == null) {
            return "";
        }
        if (gson == null) {
            // Recreated lazily in case gson was set to null from outside.
            gson = new Gson();
        }
        return gson.toJson(object);
    }

    public MutableLiveData<Long> getLiveEndTime() {
        return liveEndTime;
    }

    public AutoDiscoverViewModel getViewModel() {
        return viewModel;
    }
}
