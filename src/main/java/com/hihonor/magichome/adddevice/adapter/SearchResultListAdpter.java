/*
 * Lists products found by an add-device search and turns a tap on a row into the device-adding
 * flow. Binding fills each row with a name and icon, taken from category data for ecology products
 * and from the product itself otherwise. A tap checks the network and the shared clickInProgress
 * guard, resolves the device type from the product id, then branches on the health-device result.
 * That result leads to a health-specific check, a plugin version check, or straight to
 * startAddDeviceActivity. The branches that end the flow clear clickInProgress so the next tap is
 * accepted.
 */
package com.hihonor.magichome.adddevice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryProdBaseInfo;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.AddDeviceConfigurationGuideActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.RouteConnectWifiActivity;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.utils.PluginCheckResultActionUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.magichome.widget.ImageTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 添加设备页面的搜索结果列表adpter
 */
@NBSInstrumented
public class SearchResultListAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = SearchResultListAdpter.class.getSimpleName();

    /**
     * context
     */
    public Context context;

    /**
     * productList
     */
    public List<CategoryProdBaseInfo> productList;

    /**
     * One flag for the whole adapter, not per row: set when a tap starts resolving the device type
     * and cleared when the flow fails, stops or launches an activity, so a second tap on any row
     * meanwhile is dropped.
     */
    public boolean clickInProgress = false;

    /**
     * 构造
     *
     * @param context     上下文
     * @param productList 产品列表
     */
    public SearchResultListAdpter(Context context, List<CategoryProdBaseInfo> productList) {
        this.context = context;
        this.productList = productList;
    }

    @Override
    public int getItemCount() {
        // Treats a null list like an empty one, so the list shows zero rows until products are
        // supplied.
        return (productList != null && !productList.isEmpty()) ? productList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so onCreateViewHolder ignores viewType.
        return 1;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The click listener below captures this productInfo, so a tap acts on the product bound
        // at this position.
        CategoryProdBaseInfo productInfo = productList.get(position);
        if (holder instanceof SearchResultListAdpter.ViewHolder) {
            SearchResultListAdpter.ViewHolder viewHolder = (SearchResultListAdpter.ViewHolder) holder;
            if (productInfo != null) {
                // Resizes the icon from fixed dimension resources on every bind, so each row's
                // icon has the same size.
                ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) viewHolder.searchResultItemView.getItemIcon().getLayoutParams();
                params.width = context.getResources().getDimensionPixelSize(R.dimen.cs_account_center_image_width);
                params.height = context.getResources().getDimensionPixelSize(R.dimen.cs_account_center_image_height);
                viewHolder.searchResultItemView.getItemIcon().setLayoutParams(params);
                // Ecology products are labelled by category: the second category name, or the
                // extra "prdSubTypeName" when that is empty. Their icon key joins the parent
                // category id and "prdSubTypeId" with a slash, e.g. parent "12" and subtype "3"
                // give "12/3".
                boolean isRelatedEcology = MatterDeviceUtil.isProductEcologyDevice(productInfo.getProductEcology());
                if (isRelatedEcology) {
                    String cgNm = productInfo.getSecondCateName();
                    if (TextUtils.isEmpty(cgNm)) {
                        cgNm = productInfo.getExtraInfo("prdSubTypeName");
                    }
                    viewHolder.searchResultItemView.setText(cgNm);
                    String subId = productInfo.getParentCatgId() + "/" + productInfo.getExtraInfo("prdSubTypeId");
                    DeviceUtil.loadIcon(context, viewHolder.searchResultItemView.getItemIcon(),
                        subId, "/icon", "Icon_XS.png", "-1");
                } else {
                    // Other products show their own name; the icon is loaded only when the product
                    // id is non-empty, and the id is masked before logging.
                    viewHolder.searchResultItemView.setText(productInfo.getPrdName());
                    if (!TextUtils.isEmpty(productInfo.getPrdId())) {
                        DeviceUtil.loadIcon(context, viewHolder.searchResultItemView.getItemIcon(),
                            productInfo.getPrdId(), "/icon", "Icon_XS.png", "-1");
                    }
                    LogUtil.F(TAG, " onBindViewHolder prdID=" + SecurityUtil.maskFirstAndLast(productInfo.getPrdId()));
                }

                // Rebinding replaces the listener each time, so a recycled row always reacts for
                // its current product.
                viewHolder.searchResultLayout.setClickable(false);
                viewHolder.searchResultLayout.setOnClickListener(new View.OnClickListener() {
                    /**
                     * 点击事件
                     *
                     * @param view view
                     */
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        // Without a network connection the tap only shows a toast and returns
                        // before clickInProgress is set, so nothing is locked.
                        if (!SysUtil.isNetworkConnected(context)) {
                            ToastUtil.q(context, context.getResources().
                                getString(R.string.adddevice_manual_nw_issue));
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Drops the tap while an earlier one is still being handled; the flag is
                        // raised only after both checks pass.
                        if (clickInProgress) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        clickInProgress = true;

                        String productId = productInfo.getPrdId();
                        // The device type arrives asynchronously and everything after depends on
                        // devtype, so the rest of the flow runs from this callback.
                        DeviceManager.getInstance().getDevTypeByProdId(productId, new DeviceCallback<String>() {
                            @Override
                            public void onSuccess(String devtype) {
                                LogUtil.F(TAG, "llContent.setOnClickListener, onSuccess, devType = " + devtype);
                                HealthDeviceUtil.N(productInfo.getPrdId(),
                                    (isHealthDevice, isNeedUpgradeCotaService) -> handleHealthDeviceResult(productInfo,
                                        devtype, isHealthDevice, isNeedUpgradeCotaService));

                            }

                            @Override
                            public void onFail(String code, String errorInfo) {
                                LogUtil.F(TAG, "llContent.setOnClickListener, onFail, errorInfo = " + errorInfo);
                                // Clears the guard so the user can tap again after the type lookup
                                // fails.
                                clickInProgress = false;
                            }

                            private void handleHealthDeviceResult(CategoryProdBaseInfo productInfo, String devtype,
                                boolean isHealthDevice, boolean isNeedUpgradeCotaService) {
                                LogUtil.E(TAG, true,
                                    "mCategoryDeviceAdapter.setOnItemClickListener isHealthDevice is {}",
                                    String.valueOf(isHealthDevice));
                                // For health devices where HealthDeviceUtil.x returns true, the
                                // flow stops after checkHealthDevice and releases the guard here,
                                // since no activity is launched; other health devices open the
                                // add-device screen directly, and non-health devices go through
                                // the plugin check first.
                                if (isHealthDevice) {
                                    if (HealthDeviceUtil.x(productInfo.getPrdId())) {
                                        checkHealthDevice(productInfo.getPrdId(), devtype);
                                        clickInProgress = false;
                                        return;
                                    }
                                    startAddDeviceActivity(productInfo, devtype);
                                } else {
                                    requestPluginVersion(productInfo, devtype, productInfo.getPrdId());
                                }
                            }
                        });
                        NBSActionInstrumentation.onClickEventExit();
                    }

                });
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_add_search_listitem, null);
        return new SearchResultListAdpter.ViewHolder(view);
    }

    /**
     * 刷新
     *
     * @param categoryProdBaseInfos CategoryProdBaseInfo
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshList(List<CategoryProdBaseInfo> categoryProdBaseInfos) {
        // Rebinds every row from the current productList.
        notifyDataSetChanged();
    }

    /**
     * 清空产品列表
     */
    @SuppressLint("NotifyDataSetChanged")
    public void clearProductList() {
        // Empties the list in place, so any caller holding the same list object sees it cleared
        // too; a null list is skipped but the view still refreshes.
        if (productList != null) {
            productList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 请求插件版本
     *
     * @param productInfo 产品信息
     * @param devtype     设备类型
     * @param productId   产品ID
     */
    private void requestPluginVersion(@NonNull CategoryProdBaseInfo productInfo,
        String devtype, String productId) {
        // The plugin version arrives in a callback; the value returned by PluginApiManager.I for
        // it decides whether the flow continues, and a non-null CheckPluginResult passed to its
        // listener has its result action shown via PluginCheckResultActionUtils.
        PluginApiManager.getInstance().S(devtype, productId, (PluginVersionBean pluginVersionBean) -> {
            LogUtil.F(TAG, "checkPlugin checkCanUsedPluginVersion");
            boolean isSupportBind = PluginApiManager.getInstance().I(pluginVersionBean,
                (CheckPluginResult checkPluginResult) -> {
                    if (checkPluginResult != null) {
                        PluginCheckResultActionUtils.showPluginCheckResultAction(context, checkPluginResult.getResultAction(), TAG);
                    }
                });
            LogUtil.F(TAG, "checkPlugin isSupportBind = " + isSupportBind);
            // Unsupported binding ends the flow here, so the guard is released without launching
            // anything.
            if (!isSupportBind) {
                // 插件不支持绑定
                clickInProgress = false;
                return;
            }
            startAddDeviceActivity(productInfo, devtype);
        });
    }

    private void checkHealthDevice(String prodId, String devtype) {
        // The support result from HealthDeviceUtil.X is only passed to reportAddByManual; no
        // screen is opened on this path.
        HealthDeviceUtil.X(context, prodId,
            isSupport -> reportAddByManual(prodId, devtype, isSupport));
    }

    private void startAddDeviceActivity(CategoryProdBaseInfo productInfo, String devtype) {
        // When DeviceConnectingHAManager.i returns true for the type, a sequence of calls is made
        // on that manager before launch, with y0 called between the two U calls only for router
        // device types.
        if (DeviceConnectingHAManager.getInstance().i(devtype)) {
            DeviceConnectingHAManager.getInstance().I(devtype,
                productInfo.getPrdId(), "", "2", false);
            DeviceConnectingHAManager.getInstance().U(0, "", "0", null);
            if (DeviceUtil.isRouterDevice(devtype)) {
                DeviceConnectingHAManager.getInstance().y0();
            }
            DeviceConnectingHAManager.getInstance().U(1, "click_product", "0", null);
        }

        Intent intent = new Intent();
        // Type "001" opens RouteConnectWifiActivity without a config URI; every other type opens
        // the configuration guide with the product resource as "configUri", and "09C" also sets
        // "TYPE_MANUAL".
        if (TextUtils.equals("001", devtype)) {
            intent.setClass(context, RouteConnectWifiActivity.class);
        } else {
            intent.setClass(context, AddDeviceConfigurationGuideActivity.class);
            intent.putExtra("configUri", productInfo.getResource());
            boolean isThirdProduct = TextUtils.equals("09C", devtype);
            if (isThirdProduct) {
                intent.putExtra("TYPE_MANUAL", true);
            }
        }
        // These extras are added on both paths, whichever activity was chosen.
        intent.putExtra("prdId", productInfo.getPrdId());
        intent.putExtra("devType", devtype);
        intent.putExtra("product_ecology", productInfo.getProductEcology());
        intent.putStringArrayListExtra("product_id_list", productInfo.getSubPrdIdList());
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from the adapter's Context even when it is
        // not an Activity.
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(context, intent, TAG);
        // Releases the guard once the launch has been requested, so the list accepts taps again.
        clickInProgress = false;
    }

    /**
     * 手动添加上报
     *
     * @param productId     产品ID
     * @param isHealthDevcie 是否是健康设备
     * @param devType        设备类型
     */
    private static void reportAddByManual(String productId, String devType, Boolean isHealthDevcie) {
        // Reports only positive results; the LinkedHashMap keeps "prd_id" ahead of "devType" in
        // the event params.
        if (isHealthDevcie) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("prd_id", productId);
            params.put("devType", devType);
            HealthDeviceUtil.reportDeviceConnectEvent("030000651", "add_by_manual", params);
        }
    }

    /**
     * view holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageTextView searchResultItemView;
        public LinearLayout searchResultLayout;

        /**
         * searchResultLayout receives the click listener and searchResultItemView shows the name
         * and icon.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            searchResultLayout = itemView.findViewById(R.id.search_result);
            searchResultItemView = itemView.findViewById(R.id.search_result_item);
        }
    }
}
