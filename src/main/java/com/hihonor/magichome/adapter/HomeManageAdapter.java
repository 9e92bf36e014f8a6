/*
 * Shows the user's homes as a RecyclerView list framed by a header row and a footer row.
 * setHomeList passes the homes through addRadiusFlags, which marks the first and last homes for
 * rounded corners and wraps them with a dateType 1 head entry and a dateType 2 foot entry.
 * getItemViewType returns that dateType, and onCreateViewHolder picks the matching layout.
 * ItemViewHolder reads the corner flags to choose the row background, fills in the home name and a
 * subtitle, and forwards taps to the itemClickListener given to the constructor.
 */
package com.hihonor.magichome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.devicemanager.InfraredDeviceManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.homemanager.HomeDetailCallback;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.scene.ui.adapter.BaseAdapter;
import com.hihonor.magichome.scene.createScene.ui.adapter.OnItemClickListener;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 多房屋界面列表展示
 */
public class HomeManageAdapter extends BaseAdapter<HomeBriefInfo, BaseAdapter.BaseViewHolder<HomeBriefInfo>> {
    private static final String TAG = HomeManageAdapter.class.getSimpleName();
    public Context context;
    /**
     * View type codes compared in onCreateViewHolder; head and foot match the dateType values
     * written by addRadiusFlags.
     */
    public final int viewTypeItem = 0;
    public final int viewTypeHead = 1;
    public final int viewTypeFoot = 2;
    public OnItemClickListener<HomeBriefInfo> itemClickListener;

    public HomeManageAdapter(@NonNull Context context, OnItemClickListener<HomeBriefInfo> itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Builds the list that is actually shown. The homes are copied into a new list, but the corner
     * flags are set on the same HomeBriefInfo objects the caller passed. For homes A, B, C the
     * result is [head, A(top), B, C(bottom), foot], and a single home carries both flags. A null
     * or empty input is returned unchanged, so it gets no header or footer.
     */
    private List<HomeBriefInfo> addRadiusFlags(List<HomeBriefInfo> list) {
        if (ListUtil.isEmpty(list)) {
            return list;
        }
        List<HomeBriefInfo> resultList = new ArrayList<>(list);
        HomeBriefInfo firstItem = resultList.get(0);
        firstItem.isTopRadius = true;
        HomeBriefInfo lastItem = resultList.get(list.size() - 1);
        lastItem.isBottomRadius = true;

        // Head and foot entries carry no home data; HeadViewHolder and FootViewHolder bind nothing
        // from them, and inserting at index 0 shifts every home down by one.
        HomeBriefInfo head = new HomeBriefInfo();
        head.dateType = 1;
        resultList.add(0, head);

        HomeBriefInfo foot = new HomeBriefInfo();
        foot.dateType = 2;
        resultList.add(foot);
        return resultList;
    }

    @Override
    public int getItemViewType(int position) {
        // Position indexes the decorated list, so for a non-empty list 0 is the header and the
        // last index is the footer.
        HomeBriefInfo info = dataList.get(position);
        return info.dateType;
    }

    /**
     * Creates dataList lazily so callers can add entries before any list has been set.
     */
    public List<HomeBriefInfo> getOrCreateDataList() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    @NonNull
    @Override
    public BaseViewHolder<HomeBriefInfo> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than 0 or 1 falls through to the footer layout.
        if (viewType == viewTypeItem) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.home_manage_item, parent, false));
        } else if (viewType == viewTypeHead) {
            return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.home_manage_item_head, parent, false));
        } else {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.home_manage_item_foot, parent, false));
        }
    }

    /**
     * Only this path adds the header, footer and corner flags before handing the list to
     * setDataList.
     */
    public void setHomeList(List<HomeBriefInfo> infos) {
        setDataList(addRadiusFlags(infos));
    }

    @NBSInstrumented
    public class ItemViewHolder extends BaseViewHolder<HomeBriefInfo> {
        public HiPreferenceSwitchView switchView;
        public RelativeLayout container;
        public View divider;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            switchView = itemView.findViewById(R.id.home_item);
            container = itemView.findViewById(R.id.home_item_ll);
            divider = itemView.findViewById(R.id.divider);
        }

        @Override
        public void bind(HomeBriefInfo info, int position) {
            super.bind(info, position);
            HomeBriefInfo item = dataList.get(position);
            // Chooses one of four backgrounds. Both flags (a single home) give a fully rounded
            // card, top only rounds the top, bottom only rounds the bottom, and middle rows get
            // square corners.
            if (item.isTopRadius) {
                container
                    .setBackgroundResource(item.isBottomRadius ? R.drawable.round_corner_white_bg :
                        R.drawable.round_corner_top_white_bg);
            } else {
                container
                    .setBackgroundResource(item.isBottomRadius ? R.drawable.round_corner_bottom_white_bg :
                        R.drawable.round_corner_none_white_bg);
            }
            // Only the last home hides its divider.
            divider.setVisibility(item.isBottomRadius? View.GONE : View.VISIBLE);
            switchView.setMainTitle(item.getHomeName());
            // Home type 1 is labelled as shared and shows no device count.
            if (1 == item.getHomeType()) {
                switchView.setSubTitle(StringUtil.getLocalizedString(context, R.string.home_type_share));
            } else {
                // On the test channel the count is fetched asynchronously: the home detail is
                // queried, its devices are loaded on an io thread, and the subtitle is written on
                // the main thread once they arrive. Errors are only logged.
                if (BuildConfigUtil.getInstance().isTestChannel()) {
                    HomeDataRepository.getInstance().queryHomeDetail(item.homeId, new HomeDetailCallback() {
                        @SuppressLint("CheckResult")
                        @Override
                        public void onResult(HomeDetailInfo detailInfo) {
                            HomeRepository.getInstance(context).getDeviceListByHome(detailInfo)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(devices -> {
                                    showDeviceCount(devices);
                                }, throwable -> {
                                    LogUtil.logError(TAG, "refreshCategoryList error");
                                });
                        }

                        // Adds up the devices in every category list and subtracts one when
                        // InfraredDeviceManager reports available. For example, categories of 2
                        // and 3 devices with infrared available give 4, which both selects the
                        // plural form and fills it.
                        private void showDeviceCount(List<List<DeviceInfo>> categoryList) {
                            int deviceNumber = 0;
                            for (int i = 0; i < categoryList.size(); i++) {
                                deviceNumber += categoryList.get(i).size();
                            }
                            if (InfraredDeviceManager.getInstance().isAvailable()) {
                                deviceNumber -= 1;
                            }
                            Locale locale = LocaleManager.getInstance().getSystemLocale();
                            String formatStr =
                                context.getResources().getQuantityString(R.plurals.home_device_num_format,
                                    deviceNumber, deviceNumber);
                            switchView.setSubTitle(String.format(locale, formatStr));
                        }
                    });
                } else {
                    // Other builds count the home's devCount plus the repository's sync count. For
                    // example, 3 + 2 gives the plural form for 5, and the same sum is used as the
                    // format argument.
                    Locale locale =LocaleManager.getInstance().getSystemLocale();
                    String formatStr = context.getResources().getQuantityString(R.plurals.home_device_num_format,
                        item.getDevCount() + HomeRepository.getInstance(HonorApplication.getAppContext())
                            .getSyncCount(), item.getDevCount() + HomeRepository
                            .getInstance(HonorApplication.getAppContext()).getSyncCount());
                    switchView.setSubTitle(String.format(locale, formatStr));
                }
            }
            // The listener is replaced on every bind, so it always carries this bind's info and
            // position.
            switchView.setOnClickListener(v -> onItemClick(info, position, v));
        }

        /**
         * The instrumentation enter and exit calls bracket the callback. When itemClickListener is
         * null, a tap only records instrumentation.
         */
        public final void onItemClick(HomeBriefInfo info, int position, View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(info, position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public class HeadViewHolder extends BaseViewHolder<HomeBriefInfo> {
        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class FootViewHolder extends BaseViewHolder<HomeBriefInfo> {
        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
