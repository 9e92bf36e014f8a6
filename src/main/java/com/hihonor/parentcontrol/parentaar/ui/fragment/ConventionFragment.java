/*
 * Renders a parent-child agreement page from a ConventionRule: parent and child avatars, daily
 * available-time rules, rest-reminder settings, deactivation time ranges, a grid of restricted app
 * icons, and an establish date with an optional watermark. setData copies four rule fields into
 * mRule, and onCreateView inflates the layout and has initView fill each section once, in a fixed
 * order. initIcons stores mStudentId and mImId, which the available-time and rest-reminder
 * sections then pass to CommonUtils2 and BindAccountDbHelper, so it has to run first. Three inner
 * adapter and holder pairs bind the list rows and read mContext and formateRuleName from the
 * enclosing fragment. Several lifecycle overrides wrap or follow the super call with NBS tracking
 * calls.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.ConventionRule;
import com.hihonor.parentcontrol.parentaar.data.DailyTimeRule;
import com.hihonor.parentcontrol.parentaar.data.DeactivationTimeRule;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.helper.RestReminderHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲子协议（协议规则）
 *
 */
@NBSInstrumented
public class ConventionFragment extends Fragment {
    private static final String TAG = "ConventionFragment";

    /**
     * Minute values that fill the two rest-reminder option arrays below; each is shown as a count
     * through the left_min plural resource.
     */
    private static final int FIVE_MIN = 5;

    private static final int TEN_MIN = 10;

    private static final int FIFTEEN_MIN = 15;

    private static final int TWENTY_MIN = 20;

    private static final int THIRTY_MIN = 30;

    private static final int FORTY_FIVE_MIN = 45;

    private static final int SIXTY_MIN = 60;

    /**
     * Columns in the restricted-app icon grid, so an eighth app starts a second row.
     */
    private static final int APP_RESTRICT_COLUMN_COUNT = 7;

    /**
     * Starts as an empty rule, so the init methods can read it even when setData was never called
     * or was given null; their null and empty checks cover lists the empty rule lacks.
     */
    private ConventionRule mRule = new ConventionRule();

    /**
     * Set from getActivity in onCreate; the adapters inflate rows with it and the CommonUtils2
     * flag lookups receive it.
     */
    private Context mContext;

    /**
     * Set only by loadParentIcon and used as the cache file name for the parent avatar.
     */
    private String mParentId;

    /**
     * Child uid and IM id read from the AccountLoginClient cache in initIcons; later sections use
     * the pair as the key for contract flags and rest-reminder support.
     */
    private String mStudentId;

    private String mImId;

    /**
     * Stays null until initCreateTimeView finds it, so a setWaterMark call made before the view
     * exists only stores the id.
     */
    private HwImageView mWaterMarkView;

    /**
     * Zero, or any value not above zero, means no watermark; a positive value is used as a
     * drawable id.
     */
    private int mWaterMarkResId = 0;

    /**
     * Single-use options chosen by RestReminderHelper.getSingleUseTimeIndex, valid indexes 0 to 3;
     * index 2 gives 45 minutes.
     */
    private int[] mSingleUseListNum = {TWENTY_MIN, THIRTY_MIN, FORTY_FIVE_MIN, SIXTY_MIN};

    /**
     * Interval options chosen by getIntervalUseTimeIndex, valid indexes 0 to 3; index 1 gives 10
     * minutes.
     */
    private int[] mIntervalUseListNum = {FIVE_MIN, TEN_MIN, FIFTEEN_MIN, TWENTY_MIN};

    public ConventionFragment() {
    }

    /**
     * Builds the fragment and hands the rule to setData, which copies its fields into the
     * fragment's own rule.
     */
    public static ConventionFragment newInstance(@NonNull ConventionRule rule) {
        ConventionFragment fragment = new ConventionFragment();
        fragment.setData(rule);

        return fragment;
    }

    /**
     * A null rule is ignored and keeps the earlier values; otherwise only available times,
     * deactivation times, restricted apps and parent uid are taken. The sections are built once in
     * onCreateView, so calling this after the view exists does not change what is shown.
     */
    public void setData(ConventionRule rule) {
        if (rule == null) {
            return;
        }

        mRule.setAvailableTimeList(rule.getAvailableTimeList());
        mRule.setDeactivationTimeList(rule.getDeactivationTimeList());
        mRule.setRestrictAppList(rule.getRestrictAppList());
        mRule.setParentUid(rule.getParentUid());
    }

    /**
     * 设置水印
     * @param resId 资源id
     */
    public void setWaterMark(int resId) {
        // The id is stored before the refresh, so if the view does not exist yet
        // initCreateTimeView applies it later.
        mWaterMarkResId = resId;
        refreshWaterMark();
    }

    /**
     * Does nothing until the watermark view exists; after that a positive id shows the image and
     * anything else hides it with GONE.
     */
    private void refreshWaterMark() {
        if (mWaterMarkView == null) {
            return;
        }

        if (mWaterMarkResId > 0) {
            mWaterMarkView.setImageResource(mWaterMarkResId);
            mWaterMarkView.setVisibility(View.VISIBLE);
        } else {
            mWaterMarkView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapters and flag lookups depend on this value, so it must be set before onCreateView
        // runs.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Every return path after this Begin call reaches fragmentOnCreateViewEnd, so the tracking
        // session is always closed, including on the null-inflater path.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        if (inflater == null) {
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return null;
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragmentView =
                inflater.inflate(R.layout.fragment_convention_layout, container, false);
        initView(fragmentView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);

        return fragmentView;
    }

    /**
     * The order matters: initIcons sets mStudentId and mImId used by the two sections that follow,
     * and initCreateTimeView runs last, finding the watermark view and applying any id stored
     * earlier.
     */
    private void initView(@NonNull View fragmentView) {
        initIcons(fragmentView);
        initAvailableTimeView(fragmentView);
        initRestReminderView(fragmentView);
        initDeactivationTimeView(fragmentView);
        initRestrictAppView(fragmentView);
        initCreateTimeView(fragmentView);
    }

    /**
     * The parent avatar is loaded first and independently; the child avatar is loaded only for a
     * non-empty student id with an empty IM id.
     */
    private void initIcons(@NonNull View fragmentView) {
        loadParentIcon(fragmentView);
        mStudentId = AccountLoginClient.getInstance().getCacheUserId();
        mImId = AccountLoginClient.getInstance().getCacheImId();
        // Returns when there is no student id or when an IM id is present; for example, a cached
        // IM id of any non-empty text skips the child avatar. Both ids are already stored at this
        // point, so later sections still see them.
        if (TextUtils.isEmpty(mStudentId) || !TextUtils.isEmpty(mImId)) {
            Logger2.warn(TAG, "initData get invalid uid");
            return;
        }
        // The uid plus ".png" is the file name BitmapUtils2 uses to cache this avatar.
        String imgFileName = mStudentId + ".png";
        List<BindingAccount> bindAccount = AccountLoginClient.getInstance().getBindAccountCache();
        String childIconUrl = "";
        // Takes the icon URL of the first bound account that has no IM id and whose uid matches
        // the child; with no list, an empty list or no match the URL stays empty and the method
        // logs and returns.
        if (bindAccount == null || bindAccount.size() == 0) {
            childIconUrl = "";
        } else {
            for (BindingAccount account : bindAccount) {
                String uid = account.getBindingUserId();
                if (TextUtils.isEmpty(account.getImId()) && uid != null && uid.equals(mStudentId)) {
                    childIconUrl = account.getIconUrl();
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(childIconUrl)) {
            Logger2.warn(TAG, "initData get invalid url");
            return;
        }
        HwImageView childImg = (HwImageView) fragmentView.findViewById(R.id.icon_child);
        loadIcon(mContext, childImg, imgFileName, childIconUrl);
    }

    /**
     * Needs account info, a non-empty uid and a non-empty icon URL; any missing one logs and
     * returns without touching the image view. mParentId is set even when only the URL is missing.
     */
    private void loadParentIcon(@NonNull View fragmentView) {
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null) {
            Logger2.warn(TAG, "loadParentIcon get null accountInfo?");
            return;
        }
        mParentId = accountInfo.getUserId();
        if (TextUtils.isEmpty(mParentId)) {
            Logger2.warn(TAG, "loadParentIcon get invalid uid");
            return;
        }
        if (TextUtils.isEmpty(accountInfo.getIconUrl())) {
            Logger2.warn(TAG, "initData get invalid url");
            return;
        }
        HwImageView parentImg = (HwImageView) fragmentView.findViewById(R.id.icon_parent);
        String imgFileName = mParentId + ".png";
        loadIcon(mContext, parentImg, imgFileName, accountInfo.getIconUrl());
    }

    private void loadIcon(@NonNull Context context, HwImageView targetView, String imgFileName,
            String iconUrl) {
        // The load result is only logged; a failed load leaves the view unchanged.
        boolean loadOk = BitmapUtils2.loadImage(context, targetView, imgFileName, iconUrl);
        Logger2.debug(TAG, "loadIcon loadImg:" + loadOk);
    }

    /**
     * The list is replaced by the empty text when there are no rules or when the contract-time
     * flag for this child is off; for example, three rules with the flag off still show the empty
     * text.
     */
    private void initAvailableTimeView(@NonNull View fragmentView) {
        HwTextView listEmptyView =
                (HwTextView) fragmentView.findViewById(R.id.available_time_empty);
        listEmptyView.setVisibility(View.GONE);
        HwRecyclerView listView =
                (HwRecyclerView) fragmentView.findViewById(R.id.available_time_list_view);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        List<DailyTimeRule> availableTimeRuleList = mRule.getAvailableTimeList();
        //判断当前用户 是否开启合约时间管控，对可以使用设备的开始时间和结束时间进行页面展示
        if (availableTimeRuleList == null || availableTimeRuleList.size() == 0 || !CommonUtils2
                .getContractTimeSetFlag(mContext, mStudentId, mImId)) {
            listEmptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listEmptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new AvailableTimeListAdapter(availableTimeRuleList));
        }
    }

    /**
     * 休息提醒contract占位view
     *
     * @param fragmentView 占位view
     */
    private void initRestReminderView(@NonNull View fragmentView) {
        //判断当前手表是否支持休息提醒合约点
        View cardView = fragmentView.findViewById(R.id.rest_reminder);
        // An unsupported device hides the whole card and stops; the card is hidden only when the
        // lookup finds it, otherwise setup continues.
        if (!BindAccountDbHelper.getInstance().getSupportRestReminder(mStudentId, mImId)
                && cardView != null) {
            cardView.setVisibility(View.GONE);
            Logger2.warn(TAG, "is not support rest reminder,set view gone.");
            return;
        }
        HwTextView cardEmptyView =
                (HwTextView) fragmentView.findViewById(R.id.rest_reminder_empty);
        cardEmptyView.setVisibility(View.GONE);
        View cardContentView = fragmentView.findViewById(R.id.rest_reminder_list_view);
        TextView msgSingleUseView = (HwTextView) fragmentView.findViewById(R.id.tv_single_use_time);
        TextView msgIntervalUseView =
                (HwTextView) fragmentView.findViewById(R.id.tv_interval_use_time);
        // Settings appear only when the global rest-reminder switch and this child's contract flag
        // are both on; otherwise the empty text replaces the content.
        if (RestReminderHelper.getInstance().isRestReminderSwitch() && CommonUtils2
                .getContractRestReminderFlag(mContext, mStudentId, mImId)) {
            cardEmptyView.setVisibility(View.GONE);
            cardContentView.setVisibility(View.VISIBLE);
            RestReminderHelper restReminderHelper = RestReminderHelper.getInstance();
            // Both indexes are used directly on the four-entry arrays, so a value outside 0 to 3
            // throws ArrayIndexOutOfBoundsException. For example, a single-use index of 1 and an
            // interval index of 3 show 30 and 20 minutes.
            int singleIndex = restReminderHelper.getSingleUseTimeIndex();
            int intervalIndex = restReminderHelper.getIntervalUseTimeIndex();
            // The minute count is passed twice to getQuantityString: once to pick the plural form
            // and once as the format argument.
            msgSingleUseView.setText(getResources().getString(R.string.time_agree_single_use_setting,
                    getResources().getQuantityString(R.plurals.left_min, mSingleUseListNum[singleIndex],
                            mSingleUseListNum[singleIndex])));
            msgIntervalUseView.setText(getResources().getString(
                    R.string.time_agree_interval_use_setting, getResources()
                            .getQuantityString(R.plurals.left_min, mIntervalUseListNum[intervalIndex],
                                    mIntervalUseListNum[intervalIndex])));
        } else {
            cardEmptyView.setVisibility(View.VISIBLE);
            cardContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the available-time section, no contract flag is checked; only a null or empty list
     * shows the empty text.
     */
    private void initDeactivationTimeView(@NonNull View fragmentView) {
        HwTextView listEmptyView =
                (HwTextView) fragmentView.findViewById(R.id.deactivation_time_empty);
        listEmptyView.setVisibility(View.GONE);
        HwRecyclerView listView =
                (HwRecyclerView) fragmentView.findViewById(R.id.deactivation_time_list_view);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        List<DeactivationTimeRule> deactivationTimeRuleList = mRule.getDeactivationTimeList();
        if (deactivationTimeRuleList == null || deactivationTimeRuleList.size() == 0) {
            listEmptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listEmptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new DeactivationTimeListAdapter(deactivationTimeRuleList));
        }
    }

    /**
     * Each list entry is a package name; the grid places APP_RESTRICT_COLUMN_COUNT icons per row.
     */
    private void initRestrictAppView(@NonNull View fragmentView) {
        HwTextView listEmptyView =
                (HwTextView) fragmentView.findViewById(R.id.restrict_app_empty);
        listEmptyView.setVisibility(View.GONE);
        HwRecyclerView listView =
                (HwRecyclerView) fragmentView.findViewById(R.id.restrict_app_list_view);
        listView.setLayoutManager(new GridLayoutManager(mContext, APP_RESTRICT_COLUMN_COUNT));
        List<String> restrictAppRuleList = mRule.getRestrictAppList();
        if (restrictAppRuleList == null || restrictAppRuleList.size() == 0) {
            listEmptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listEmptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new RestrictAppListAdapter(restrictAppRuleList));
        }
    }

    /**
     * The establish text uses CommonUtils2.getCurrentDate at the time the view is built, not a
     * date taken from the rule.
     */
    private void initCreateTimeView(@NonNull View fragmentView) {
        HwTextView createTimeTextView = fragmentView.findViewById(R.id.create_time);
        createTimeTextView.setText(
                getString(R.string.estabish_time, CommonUtils2.getCurrentDate()));
        // The watermark view is located here, so refreshWaterMark can now apply any id stored
        // earlier by setWaterMark.
        mWaterMarkView = fragmentView.findViewById(R.id.watermark);
        refreshWaterMark();
    }

    /**
     * Maps the two known keys to labels: "workday" becomes DataUtils.workDayOrSchoolDay and
     * "weekend" becomes rest_day. A null name logs a warning and falls back to the workday label;
     * any other name, such as a custom rule title, is shown unchanged.
     */
    private String formateRuleName(String ruleName) {
        if ("workday".equals(ruleName)) {
            return DataUtils.workDayOrSchoolDay(mContext);
        } else if ("weekend".equals(ruleName)) {
            return getString(R.string.rest_day);
        } else if (ruleName == null) {
            Logger2.warn(TAG, "formateRuleName error");
            return DataUtils.workDayOrSchoolDay(mContext);
        } else {
            return ruleName;
        }
    }

    /**
     * Copies the rows into its own ArrayList at construction; a null argument would throw in
     * addAll, which the caller prevents by passing only non-empty lists.
     */
    @NBSInstrumented
    public class AvailableTimeListAdapter extends RecyclerView.Adapter {
        private List<DailyTimeRule> mDatas = new ArrayList<>(0);

        public AvailableTimeListAdapter(List<DailyTimeRule> datas) {
            mDatas.clear();
            mDatas.addAll(datas);
        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @NonNull
        @Override
        public AvailableTimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_agreement_item_available_time, parent, false);
            return new AvailableTimeHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderOri, int position) {
            // The row tag is set before the casts and guards, so the tracker sees every bound
            // position.
            NBSActionInstrumentation.setRowTagForList(holderOri, position);
            AvailableTimeHolder holder = (AvailableTimeHolder) holderOri;
            if (holder == null) {
                return;
            }
            // Guards against positions outside the copied list, which would otherwise throw in
            // get.
            if (position < 0 || position >= mDatas.size()) {
                return;
            }
            holder.bindData(mDatas.get(position));
        }
    }

    /**
     * Holds the name, repeat and time text views of one available-time row, found once so recycled
     * rows skip the lookups.
     */
    public class AvailableTimeHolder extends RecyclerView.ViewHolder {
        private HwTextView mNameView;

        private HwTextView mRepeatView;

        private HwTextView mTimeView;

        public AvailableTimeHolder(@NonNull View itemView) {
            super(itemView);
            mNameView = (HwTextView) itemView.findViewById(R.id.tv_name);
            mRepeatView = (HwTextView) itemView.findViewById(R.id.tv_repeat);
            mTimeView = (HwTextView) itemView.findViewById(R.id.tv_time);
        }

        /**
         * The name goes through formateRuleName, the repeat text comes from the rule itself, and
         * getTotalTime is formatted by TimeUtils2.formatMinutesAsHourMin.
         */
        public void bindData(DailyTimeRule rule) {
            mNameView.setText(formateRuleName(rule.getRuleName()));
            mRepeatView.setText(rule.getRepeatString(mContext));
            mTimeView.setText(TimeUtils2.formatMinutesAsHourMin(mContext, rule.getTotalTime()));
        }
    }

    /**
     * Same pattern as the available-time adapter: copy on construction, tag and range-check on
     * bind.
     */
    @NBSInstrumented
    public class DeactivationTimeListAdapter extends RecyclerView.Adapter {
        private List<DeactivationTimeRule> mDatas = new ArrayList<>(0);

        public DeactivationTimeListAdapter(List<DeactivationTimeRule> datas) {
            mDatas.clear();
            mDatas.addAll(datas);
        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @NonNull
        @Override
        public DeactivationTimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_fragment_convention_deactivcation_time, parent, false);
            return new DeactivationTimeHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderOri, int position) {
            NBSActionInstrumentation.setRowTagForList(holderOri, position);
            DeactivationTimeHolder holder = (DeactivationTimeHolder) holderOri;
            if (holder == null) {
                return;
            }
            if (position < 0 || position >= mDatas.size()) {
                return;
            }
            holder.bindData(mDatas.get(position));
        }
    }

    public class DeactivationTimeHolder extends RecyclerView.ViewHolder {
        private HwTextView mRepeatView;

        private HwTextView mTimeView;

        public DeactivationTimeHolder(@NonNull View itemView) {
            super(itemView);
            mRepeatView = (HwTextView) itemView.findViewById(R.id.tv_repeat);
            mTimeView = (HwTextView) itemView.findViewById(R.id.tv_time);
        }

        /**
         * Both strings come from the rule, so row formatting for deactivation times lives in
         * DeactivationTimeRule.
         */
        public void bindData(DeactivationTimeRule rule) {
            mRepeatView.setText(rule.getRepeatString(mContext));
            mTimeView.setText(rule.getTimeRangeString(mContext));
        }
    }

    /**
     * Copies the package names into its own list and binds one icon per grid cell.
     */
    @NBSInstrumented
    public class RestrictAppListAdapter extends RecyclerView.Adapter {
        private List<String> mDatas = new ArrayList<>(0);

        public RestrictAppListAdapter(List<String> datas) {
            mDatas.clear();
            mDatas.addAll(datas);
        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @NonNull
        @Override
        public RestrictAppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_fragment_convention_restrict_app, parent, false);
            return new RestrictAppHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderOri, int position) {
            NBSActionInstrumentation.setRowTagForList(holderOri, position);
            RestrictAppHolder holder = (RestrictAppHolder) holderOri;
            if (holder == null) {
                return;
            }
            if (position < 0 || position >= mDatas.size()) {
                return;
            }
            holder.bindData(mDatas.get(position));
        }
    }

    /**
     * fragment hidden
     * @param hidden boolean，hidden true; or show false
     */
    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Calls super before passing the new hidden state to the tracking helper.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    public class RestrictAppHolder extends RecyclerView.ViewHolder {
        private HwImageView mIcon;

        public RestrictAppHolder(@NonNull View itemView) {
            super(itemView);
            mIcon = (HwImageView) itemView.findViewById(R.id.app_icon);
        }

        /**
         * Resolves the stored package name through DataUtils before the icon cache lookup, then
         * converts any cached drawable to a bitmap. The else branch matters because holders are
         * recycled: without it a row with no cached icon would keep the previous app's icon.
         */
        public void bindData(String packageName) {
            String realPackageName = DataUtils.getHiMoviveRealPackageName(packageName);
            Drawable cachedIconDrawable =
                    AppListDbHelper.getInstance().getCachedIcon(realPackageName);
            if (cachedIconDrawable != null) {
                mIcon.setImageBitmap(BitmapUtils2.drawableToBitmap(cachedIconDrawable));
                Logger2.debug(TAG, "setImageDrawable");
            } else {
                mIcon.setImageResource(R.drawable.default_app_icon);
            }
        }
    }

    /**
     * called when fragment pause
     */
    @Override
    @NBSInstrumented
    public void onPause() {
        // The tracking call follows super, so it records the pause after the framework has handled
        // it.
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * called when fragment resume
     */
    @Override
    public void onResume() {
        // Begin and End bracket the super call, so the tracked time covers the framework's resume
        // work.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * called when fragment start
     */
    @Override
    public void onStart() {
        // Same bracket as onResume, around the framework's start handling.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * called when fragment view created completed
     *
     * @param view Fragment view
     * @param savedInstanceState bundle
     */
    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The tracker receives the created view after super has run.
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * setUserVisibleHint
     *
     * @param isVisibleToUser whether fragment is visible to user
     */
    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The tracker is told of the new visibility hint after super has stored it.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
