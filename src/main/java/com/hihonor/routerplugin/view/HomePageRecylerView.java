/*
 * Shows a list of backed-up router configurations: setBackupInfo stores the list, and the inner
 * BackupAdapter inflates one RecyclerViewHolder per row and, on each bind, fills that row's WAN,
 * Wi-Fi and router sections from the stored list before attaching the click listener registered
 * through setOnItemClickListener. Because BackupAdapter and RecyclerViewHolder are inner classes,
 * they are created from a HomePageRecylerView instance and share its list, listener and resources.
 * Rows are shown or hidden explicitly on each bind so that a recycled holder does not keep the
 * layout of a previous item. Each password field is filled through getCipherValue, so a stored key
 * appears only as the fixed mask.
 */
package com.hihonor.routerplugin.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.ui.utils.DimenUtils;
import com.hihonor.comp.common.ui.utils.RouterImageUtil;
import com.hihonor.comp.link.entity.entity.model.RouterCfgModel;
import com.hihonor.routerplugin.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 首页备份列表页面
 */
public class HomePageRecylerView extends HwRecyclerView {
    /**
     * Log tag shared by every debug, info and warning call in this view.
     */
    private static final String TAG = "HomePageRecylerView";

    /**
     * Product id that, like GAME_TRIBAND, both Wi-Fi methods compare with getProdId() to choose
     * the game 5G rows and titles.
     */
    private static final String GAME_TRIBAND_OTHER = "0Z3Y";

    private static final String GAME_TRIBAND = "003Y";

    /**
     * Product id that selects the numbered 5G titles when dbho is off and a game SSID exists; it
     * is checked before the game ids.
     */
    private static final String NORMAL_TRIBAND = "007A";

    /**
     * Compared with getRouterGameValue(); it has the same effect as NORMAL_TRIBAND.
     */
    private static final String THREE_FREQUENCY = "2";

    /**
     * Compared with getRouterGameValue(); it has the same effect as the two game product ids.
     */
    private static final String THREE_FREQUENCY_GAME = "1";

    /**
     * Appended to the 2.4G SSID to build the game SSID shown when dbho is on and no game SSID was
     * backed up, so "Home" becomes "Home_Game".
     */
    private static final String WLAN_FREQUNCY_GAME_NAME = "_Game";

    /**
     * 账户类型
     */
    private static final String ACCOUNT_TYPE_PPP = "PPP_Routed";

    /**
     * Value of getType() that shows a WAN type label but hides the account/IP row.
     */
    private static final String ACCOUNT_TYPE_IP = "IP_Routed";

    /**
     * Value of getType() that shows the backed-up IP address in the value row.
     */
    private static final String ACCOUNT_TYPE_STATIC = "Static";

    /**
     * Substring bounds for the backup time. Only characters 0 to 9 are displayed, and shorter
     * values are dropped entirely.
     */
    private static final int BEGIN_INDEX_BP_TIME_DAY = 0;

    private static final int END_INDEX_BP_TIME_DAY = 10;

    /**
     * Rows shown by BackupAdapter. A null or empty list gives zero items, and onBindViewHolder
     * then returns early.
     */
    private List<RouterCfgModel> mRouterCfgModels;

    /**
     * 监听接口
     */
    private ItemClickListener mOnItemClickListener;

    /** wlan密码展示的掩码 */
    private String mFormatString = "******";

    public HomePageRecylerView(Context context) {
        super(context);
    }

    public HomePageRecylerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageRecylerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化备份数据
     * @param routerCfgModels 路由器数据
     */
    public void setBackupInfo(List<RouterCfgModel> routerCfgModels) {
        // Stores the reference only. The adapter reads this field in getItemCount and on every
        // bind, so rows reflect the list as it is at bind time.
        this.mRouterCfgModels = routerCfgModels;
    }

    /**
     * RecyclerViewHolder 处理器
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        /**
         * 路由器图片
         */
        private HwImageView mRouterImageView;

        /**
         * 路由名称
         */
        private HwTextView mRouterName;

        /**
         * 备份时间
         */
        private HwTextView mRouterBackupTime;

        /**
         * 线路类型
         */
        private LinearLayout mWanTypeLayout;

        /**
         * 线路类型值
         */
        private HwTextView mRouterWanType;

        /**
         * 账户或者IP
         */
        private LinearLayout mWanTypeValueLayout;

        /**
         * 账户或者IP值
         */
        private HwTextView mRouterWanTypeValue;

        /**
         * Label of the value row. configWanType sets it to the PPPoE or static title and leaves it
         * unchanged for IP_Routed, because that row is hidden then.
         */
        private HwTextView mRouterWanTypeName;

        /**
         * 2.4G Wifi SSID
         */
        private LinearLayout mRouterBackup2gSsidLayout;

        /**
         * The 2.4G titles are rewritten on every bind, because configWifiInfo and the dbho-off
         * branch give them different strings.
         */
        private HwTextView mRouterBackup2gSsidTitle;

        private HwTextView mRouterBackup2gSsid;

        /**
         * 2.4G Wifi PWD
         */
        private LinearLayout mRouterBackup2gPwdLayout;

        private HwTextView mRouterBackup2gPwdTitle;

        private HwTextView mRouterBackup2gPwd;

        /**
         * 5G Wifi SSID
         */
        private LinearLayout mRouterBackup5gSsidLayout;

        private HwTextView mRouterBackup5gSsid;

        private HwTextView mRouterBackup5gSsidTitle;

        /**
         * 5G Wifi PWD
         */
        private LinearLayout mRouterBackup5gPwdLayout;

        private HwTextView mRouterBackup5gPwd;

        private HwTextView mRouterBackup5gPwdTitle;

        /**
         * 5游戏 Wifi SSID
         */
        private LinearLayout mRouterBackup5gGameSsidLayout;

        private HwTextView mRouterBackup5gGameSsid;

        private HwTextView mRouterBackup5gGameSsidTitle;

        /**
         * 5游戏 Wifi PWD
         */
        private LinearLayout mRouterBackup5gGamePwdLayout;

        private HwTextView mRouterBackup5gGamePwd;

        private HwTextView mRouterBackup5gGamePwdTitle;

        /**
         * Separator below the row; it is hidden only on the last row.
         */
        private View divider;

        public RecyclerViewHolder(View view) {
            super(view);
            // All views are looked up once here and reused for every item later bound to this
            // holder.
            if (view != null) {
                mRouterImageView = view.findViewById(R.id.cfg_diagnose_find_im);
                mRouterName = view.findViewById(R.id.cfg_diagnose_find_name);
                mRouterBackupTime = view.findViewById(R.id.cfg_diagnose_find_time);
                mWanTypeLayout = view.findViewById(R.id.cfg_backup_wan_type_layout);
                mRouterWanType = view.findViewById(R.id.cfg_diagnose_find_account);
                mWanTypeValueLayout = view.findViewById(R.id.cfg_backup_ppoe_layout);
                mRouterWanTypeValue = view.findViewById(R.id.cfg_diagnose_find_pwd);
                mRouterWanTypeName = view.findViewById(R.id.cfg_diagnose_find_wan_name);
                mRouterBackup2gSsidLayout = view.findViewById(R.id.cfg_backup_24wifi_name_layout);
                mRouterBackup2gSsidTitle = view.findViewById(R.id.cfg_back_up_find_wifi_2g_ssid_title);
                mRouterBackup2gSsid = view.findViewById(R.id.cfg_diagnose_find_wifi_2g_ssid);
                mRouterBackup2gPwdLayout = view.findViewById(R.id.cfg_backup_24wifi_pwd_layout);
                mRouterBackup2gPwdTitle = view.findViewById(R.id.cfg_back_up_find_wifi_2g_pwd_title);
                mRouterBackup2gPwd = view.findViewById(R.id.cfg_diagnose_find_wifi_2g_pwd);
                mRouterBackup5gSsidLayout = view.findViewById(R.id.cfg_backup_5wifi_name_layout);
                mRouterBackup5gSsid = view.findViewById(R.id.cfg_diagnose_find_wifi_5g_ssid);
                mRouterBackup5gSsidTitle = view.findViewById(R.id.cfg_diagnose_find_wifi_5g_ssid_title);
                mRouterBackup5gPwdLayout = view.findViewById(R.id.cfg_backup_5wifi_pwd_layout);
                mRouterBackup5gPwd = view.findViewById(R.id.cfg_diagnose_find_wifi_5g_pwd);
                mRouterBackup5gPwdTitle = view.findViewById(R.id.cfg_diagnose_find_wifi_5g_pwd_title);
                mRouterBackup5gGameSsidLayout = view.findViewById(R.id.cfg_backup_5game_wifi_name_layout);
                mRouterBackup5gGameSsid = view.findViewById(R.id.cfg_diagnose_find_wifi_5g_game_ssid);
                mRouterBackup5gGameSsidTitle = view.findViewById(R.id.cfg_diagnose_find_wifi_5g_game_ssid_title);
                mRouterBackup5gGamePwdLayout = view.findViewById(R.id.cfg_backup_5game_wifi_pwd_layout);
                mRouterBackup5gGamePwd = view.findViewById(R.id.cfg_diagnose_find_wifi_5g_game_pwd);
                mRouterBackup5gGamePwdTitle = view.findViewById(R.id.cfg_diagnose_find_wifi_5g_game_pwd_title);
                divider = view.findViewById(R.id.divider);
            }
        }
    }

    /**
     * 填充数据内容
     */
    @NBSInstrumented
    public class BackupAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemViewType(int position) {
            // Defers to the base class, so every row uses one view type and one layout.
            return super.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; inflating
            // against viewGroup still applies its layout params.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.recyclerview_backup_layout, viewGroup, false);
            return new RecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Instrumentation hook that tags the row with its position before binding.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            // The cast holds because onCreateViewHolder only returns RecyclerViewHolder; this
            // overload does the typed bind.
            onBindViewHolder((RecyclerViewHolder) holder, position);
        }

        public void onBindViewHolder(RecyclerViewHolder viewHolder, int position) {
            // An empty or null list binds nothing at all, not even the divider or the padding.
            if (mRouterCfgModels == null || mRouterCfgModels.isEmpty()) {
                return;
            }

            // An out-of-range position skips the data but still falls through to the divider and
            // padding steps.
            if (position >= 0 && position < mRouterCfgModels.size()) {
                RouterCfgModel item = mRouterCfgModels.get(position);
                configWanType(viewHolder, item);
                configWifiInfo(viewHolder, item);
                configRouterInfo(viewHolder, item);
                configItemListener(viewHolder, item, position);
            }

            // getItemCount() is the list size, so with 3 items only position 2 hides its divider.
            // Both states are set because holders are recycled between positions.
            if (position == getItemCount() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }

            setSafetyDistance(position, viewHolder);
        }

        /**
         * Gives the first row 2dp top padding and the last row 2dp bottom padding, and zeroes both
         * for middle rows so a recycled edge holder loses its extra padding. With one item,
         * position 0 is also the last, so both checks run: first top 2dp, then bottom 2dp. With
         * three items, position 1 gets 0 top and 0 bottom. The other side of an edge row keeps
         * whatever padding the view already had.
         */
        private void setSafetyDistance(int position, RecyclerViewHolder viewHolder) {
            if (position == 0) {
                viewHolder.itemView.setPadding(viewHolder.itemView.getPaddingLeft(),
                    DimenUtils.dipToPx(viewHolder.itemView.getContext(), 2), viewHolder.itemView.getPaddingRight(),
                    viewHolder.itemView.getPaddingBottom());
            }

            if (position == getItemCount() - 1) {
                viewHolder.itemView.setPadding(viewHolder.itemView.getPaddingLeft(),
                    viewHolder.itemView.getPaddingTop(), viewHolder.itemView.getPaddingRight(),
                    DimenUtils.dipToPx(viewHolder.itemView.getContext(), 2));
            }

            if (position != 0 && position != getItemCount() - 1) {
                viewHolder.itemView.setPadding(viewHolder.itemView.getPaddingLeft(), 0,
                    viewHolder.itemView.getPaddingRight(), 0);
            }
        }

        @Override
        public int getItemCount() {
            return mRouterCfgModels == null ? 0 : mRouterCfgModels.size();
        }
    }

    /**
     * 定义点击的接口
     */
    public interface ItemClickListener {
        /**
         * 点击事件
         * @param position  位置
         * @param model   数据
         */
        void onItemClick(int position, RouterCfgModel model);
    }

    /**
     * 点击监听事件
     * @param onItemClickListener 点击监听事件接口
     */
    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        // Rows bound while this is null get no click handler until they are bound again. Rows that
        // already have a handler call whichever listener is current at click time, because the
        // handler reads this field on each click.
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * position and itemModel are captured at bind time, so a click reports the item as it was when
     * this row was last bound.
     */
    private void configItemListener(RecyclerViewHolder viewHolder, RouterCfgModel itemModel, int position) {
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    mOnItemClickListener.onItemClick(position, itemModel);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private void configRouterInfo(RecyclerViewHolder viewHolder, RouterCfgModel model) {
        if (viewHolder == null || model == null) {
            return;
        }

        // Empty by default, so a null, empty or shorter-than-10-character backup time shows blank
        // text. A 19-character value keeps only its first 10 characters.
        String bpUploadTime = "";
        if (!TextUtils.isEmpty(model.getBackupTime()) && model.getBackupTime().length() >= END_INDEX_BP_TIME_DAY) {
            bpUploadTime = model.getBackupTime().substring(BEGIN_INDEX_BP_TIME_DAY, END_INDEX_BP_TIME_DAY);
        }

        LogUtil.debug(TAG, "bpTime simple and complex is " + bpUploadTime + " and " + model.getBackupTime());
        viewHolder.mRouterBackupTime.setText(bpUploadTime);
        LogUtil.debug(TAG, "configRouterInfo proId = ", model.getProdId());
        // Asks for the small ("s") image for this product id. A result of 0 means none was found,
        // so the bundled default icon is used.
        int res = RouterImageUtil.getInstance().getRouterResIdWithSize(model.getProdId(), "s");
        if (res != 0) {
            viewHolder.mRouterImageView.setImageResource(res);
        } else {
            viewHolder.mRouterImageView.setImageResource(R.drawable.router_default_icon_s);
        }

        // An empty name hides the view. Otherwise visibility is set back to VISIBLE, because the
        // holder may have been hidden for an earlier item.
        if (TextUtils.isEmpty(model.getRouterName())) {
            viewHolder.mRouterName.setVisibility(View.GONE);
        } else {
            viewHolder.mRouterName.setVisibility(View.VISIBLE);
            viewHolder.mRouterName.setText(model.getRouterName());
        }
    }

    private void configWanType(RecyclerViewHolder viewHolder, RouterCfgModel model) {
        if (viewHolder == null || model == null) {
            return;
        }

        // Reset to visible first, because the unknown-type branch hides it and a recycled holder
        // would otherwise stay hidden.
        viewHolder.mWanTypeLayout.setVisibility(VISIBLE);
        // PPP_Routed shows the PPPoE type label and the username in the value row.
        if (TextUtils.equals(model.getType(), ACCOUNT_TYPE_PPP)) {
            viewHolder.mRouterWanType.setText(getResources().getString(R.string.cfg_backup_type_wan_title_value_pppoe));
            viewHolder.mRouterWanTypeValue.setText(model.getUsername());
            viewHolder.mRouterWanTypeName.setText(getResources().getString(R.string.cfg_backup_type_wan_title_pppoe));
            viewHolder.mWanTypeValueLayout.setVisibility(VISIBLE);
        } else if (TextUtils.equals(model.getType(), ACCOUNT_TYPE_IP)) {
            viewHolder.mRouterWanType.setText(getResources().getString(R.string.cfg_backup_type_wan_title_value));
            // The value row is hidden, so any text left from an earlier item is not seen.
            viewHolder.mWanTypeValueLayout.setVisibility(GONE);
        } else if (TextUtils.equals(model.getType(), ACCOUNT_TYPE_STATIC)) {
            viewHolder.mRouterWanType.setText(getResources().getString(R.string.cfg_backup_type_wan_title_value_static));
            viewHolder.mRouterWanTypeValue.setText(model.getIpAddr());
            viewHolder.mRouterWanTypeName.setText(getResources().getString(R.string.cfg_backup_type_wan_title_two));
            viewHolder.mWanTypeValueLayout.setVisibility(VISIBLE);
        } else {
            // An unknown or null type hides both WAN rows and logs a warning.
            viewHolder.mWanTypeLayout.setVisibility(GONE);
            viewHolder.mWanTypeValueLayout.setVisibility(GONE);
            LogUtil.warn(TAG, "configWanType is exception");
        }
    }

    private void configWifiInfo(RecyclerViewHolder viewHolder, RouterCfgModel model) {
        if (viewHolder == null || model == null) {
            return;
        }

        // The default 2.4G titles and both 2.4G rows are set first. The dbho-off branch replaces
        // these titles; the dbho-on branch keeps them.
        viewHolder.mRouterBackup2gSsidTitle.setText(R.string.cfg_backup_enter_name_honor);
        viewHolder.mRouterBackup2gPwdTitle.setText(R.string.cfg_backup_enter_password_content);
        viewHolder.mRouterBackup2gPwd.setText(getCipherValue(model.getSharedKey2G()));
        viewHolder.mRouterBackup2gSsid.setText(model.getSsid2G());
        viewHolder.mRouterBackup2gSsidLayout.setVisibility(View.VISIBLE);
        viewHolder.mRouterBackup2gPwdLayout.setVisibility(View.VISIBLE);
        // Any dbho value other than 1, including 0, takes the separate-band branch.
        if (model.getDbhoEnable() != 1) {
            setNormalTribandOrGameTribandForDbhoClose(viewHolder, model);
        } else {
            setGameTribandForDbhoOpen(viewHolder, model);
        }
    }

    /**
     * 获取密码的展示值，有密码则显示掩码，否则原样返回
     *
     * @param cipherValue 密码
     * @return 密码的展示值
     */
    private String getCipherValue(String cipherValue) {
        // Any non-empty key becomes the fixed mask whatever its length, so "abc" and a
        // 20-character key both display "******". Null or "" is returned unchanged, which leaves
        // the field empty.
        return !TextUtils.isEmpty(cipherValue) ? mFormatString : cipherValue;
    }

    /**
     * 判断恢复wifi密码总开关是否打开
     *
     * @param model 路由器的信息
     * @return 开关是否打开
     */
    private boolean isRecoveryPwd(RouterCfgModel model) {
        return model != null && model.getBackupPwd() != null && model.getPwdEnable() == 1;
    }

    /**
     * 设置游戏三频dbho开启时数据设置
     *
     * @param recyclerViewHolder 列表项的ViewHolder
     * @param model              数据
     */
    private void setGameTribandForDbhoOpen(RecyclerViewHolder recyclerViewHolder, RouterCfgModel model) {
        // All four 5G rows are hidden first, so routers that fail the check below show only the
        // 2.4G rows.
        recyclerViewHolder.mRouterBackup5gSsidLayout.setVisibility(View.GONE);
        recyclerViewHolder.mRouterBackup5gPwdLayout.setVisibility(View.GONE);
        recyclerViewHolder.mRouterBackup5gGameSsidLayout.setVisibility(View.GONE);
        recyclerViewHolder.mRouterBackup5gGamePwdLayout.setVisibility(View.GONE);
        // A product id equal to either game constant, or a game value of "1", shows the game rows.
        if (GAME_TRIBAND.equals(model.getProdId()) || GAME_TRIBAND_OTHER.equals(model.getProdId())
                    || THREE_FREQUENCY_GAME.equals(model.getRouterGameValue())) {
            recyclerViewHolder.mRouterBackup5gGameSsidLayout.setVisibility(View.VISIBLE);
            recyclerViewHolder.mRouterBackup5gGamePwdLayout.setVisibility(View.VISIBLE);
            // With no backed-up game SSID, the display name is derived from the 2.4G SSID plus the
            // suffix.
            if (!TextUtils.isEmpty(model.getSsid5gGame())) {
                recyclerViewHolder.mRouterBackup5gGameSsid.setText(model.getSsid5gGame());
            } else {
                recyclerViewHolder.mRouterBackup5gGameSsid.setText(model.getSsid2G() + WLAN_FREQUNCY_GAME_NAME);
            }
            recyclerViewHolder.mRouterBackup5gGamePwd.setText(getCipherValue(model.getSharedKey5gGame()));
            recyclerViewHolder.mRouterBackup5gGameSsidTitle.setText(R.string.router_backup_wifi_modify_game_ssid_5g);
            recyclerViewHolder.mRouterBackup5gGamePwdTitle.setText(R.string.router_backup_wifi_modify_game_pwd_5g);
        }
    }

    /**
     * 获取正常的三频或者游戏三频dbho关闭时数据设置
     *
     * @param recyclerViewHolder 列表项的ViewHolder
     * @param model              数据
     */
    private void setNormalTribandOrGameTribandForDbhoClose(RecyclerViewHolder recyclerViewHolder, RouterCfgModel model) {
        // The 5G rows are always shown in this branch. Their titles use the plain 5G strings and
        // are replaced below only for recognised tri-band routers.
        recyclerViewHolder.mRouterBackup5gSsidLayout.setVisibility(View.VISIBLE);
        recyclerViewHolder.mRouterBackup5gPwdLayout.setVisibility(View.VISIBLE);
        recyclerViewHolder.mRouterBackup2gSsidTitle.setText(R.string.router_backup_wifi_modify_ssid_2g);
        recyclerViewHolder.mRouterBackup2gPwdTitle.setText(R.string.router_backup_wifi_modify_pwd_2g);
        recyclerViewHolder.mRouterBackup5gSsidTitle.setText(R.string.router_backup_wifi_modify_ssid_5g);
        recyclerViewHolder.mRouterBackup5gPwdTitle.setText(R.string.router_backup_wifi_modify_pwd_5g);
        recyclerViewHolder.mRouterBackup5gPwd.setText(getCipherValue(model.getSharedKey5G()));
        recyclerViewHolder.mRouterBackup5gSsid.setText(model.getSsid5G());
        // Whether the game rows appear depends on a backed-up game SSID, not on the product id.
        if (TextUtils.isEmpty(model.getSsid5gGame())) {
            recyclerViewHolder.mRouterBackup5gGameSsidLayout.setVisibility(View.GONE);
            recyclerViewHolder.mRouterBackup5gGamePwdLayout.setVisibility(View.GONE);
        } else {
            recyclerViewHolder.mRouterBackup5gGameSsidLayout.setVisibility(View.VISIBLE);
            recyclerViewHolder.mRouterBackup5gGamePwdLayout.setVisibility(View.VISIBLE);
            // The numbered-title check runs first, so a model that matches both this test and the
            // game test gets numbered titles.
            if (NORMAL_TRIBAND.equals(model.getProdId()) || THREE_FREQUENCY.equals(model.getRouterGameValue())) {
                recyclerViewHolder.mRouterBackup5gSsidTitle.setText(R.string.router_backup_wifi_modify_ssid_5g_1);
                recyclerViewHolder.mRouterBackup5gPwdTitle.setText(R.string.router_backup_wifi_modify_pwd_5g_1);
                recyclerViewHolder.mRouterBackup5gGameSsidTitle.setText(R.string.router_backup_wifi_modify_ssid_5g_2);
                recyclerViewHolder.mRouterBackup5gGamePwdTitle.setText(R.string.router_backup_wifi_modify_pwd_5g_2);
            } else if (GAME_TRIBAND.equals(model.getProdId()) || GAME_TRIBAND_OTHER.equals(model.getProdId())
                    || THREE_FREQUENCY_GAME.equals(model.getRouterGameValue())) {
                recyclerViewHolder.mRouterBackup5gSsidTitle.setText(R.string.router_backup_wifi_modify_ssid_5g);
                recyclerViewHolder.mRouterBackup5gPwdTitle.setText(R.string.router_backup_wifi_modify_pwd_5g);
                recyclerViewHolder.mRouterBackup5gGameSsidTitle.setText(R.string.router_backup_wifi_modify_game_ssid_5g);
                recyclerViewHolder.mRouterBackup5gGamePwdTitle.setText(R.string.router_backup_wifi_modify_game_pwd_5g);
            } else {
                // When neither test matches, this only logs; the 5G titles keep the plain strings
                // set above.
                LogUtil.info(TAG, " prodId is = ", model.getProdId(), "--gameValue = ", model.getRouterGameValue());
            }
            // The game SSID and its masked key are filled whichever title branch ran.
            recyclerViewHolder.mRouterBackup5gGameSsid.setText(model.getSsid5gGame());
            recyclerViewHolder.mRouterBackup5gGamePwd.setText(getCipherValue(model.getSharedKey5gGame()));
        }
    }
}
