/*
 * Answers yes/no questions about devices by product id. It checks whether an id is in the product
 * or partner id lists cached in preferences, and whether it is a non-gateway, new-protocol or
 * enabled model by its id pattern. It also checks whether the device is BLE or an old Bluetooth
 * product. fetchProductAndPartnerIds writes the comma-wrapped id strings that the two list checks
 * read. One lazily created instance is shared.
 */
package com.hihonor.magichome.utils.magiclinkdev;

import android.content.Context;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.bluetooth.BluetoothUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.thirdplatforms.MideaUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MagicLinkDevUtils {
    public static MagicLinkDevUtils instance = null;
    public final String tag = MagicLinkDevUtils.class.getSimpleName();
    public Context context = HonorApplication.getAppContext();

    /**
     * Creates the shared instance on first call under the class lock.
     */
    public static synchronized MagicLinkDevUtils getInstance() {
        MagicLinkDevUtils magicLinkDevUtils;
        synchronized (MagicLinkDevUtils.class) {
            if (instance == null) {
                instance = new MagicLinkDevUtils();
            }
            magicLinkDevUtils = instance;
        }
        return magicLinkDevUtils;
    }

    /**
     * Wraps str in commas so only whole ids match the stored string. Example: ",A1,B2," gives true
     * for B2 but false for B. Null or empty str, or a missing or empty stored value, gives false.
     */
    public boolean isProductEnabled(String str) {
        LogUtil.d(this.tag, "getProductId got METHOD: " + str);
        if (StringUtil.isNullOrEmpty(str)) {
            return false;
        }
        String productIds = PrefManager.getBoolean(HonorApplication.getAppContext(), PrefType.PREF_CURRENT_PRODUCT_IDS);
        LogUtil.d(this.tag, "getProductIdList got from SharedPreferences: " + productIds);
        if (productIds != null && productIds.contains("," + str + ",")) {
            LogUtil.c(this.tag, "EnableAccountUseDevice got result: true");
            return true;
        }
        LogUtil.c(this.tag, "EnableAccountUseDevice got result: false");
        return false;
    }

    /**
     * Types 001 and 09C, and any type for which DeviceUtil.f is true, give false; every other type
     * gives true. An empty id gives false.
     */
    public boolean isNonGatewayDevice(String str) {
        if (StringUtil.isNullOrEmpty(str)) {
            return false;
        }
        String devTypeByProdId = DeviceManager.getInstance().getDevTypeByProdId(str);
        return ("001".equals(devTypeByProdId) || "09C".equals(devTypeByProdId) || DeviceUtil.f(devTypeByProdId)) ? false : true;
    }

    /**
     * First match wins: the L002/02E pair and YESW pass, and ids where MideaUtils.a is true fail.
     * Otherwise characters 1 to 3 must sort above 500 as text. Example: A501 is true, A500 and
     * A499 are false, and ids under four characters are false.
     */
    public boolean isNewProtocolDevice(String str, String str2) {
        if ("L002".equals(str) && "02E".equals(str2)) {
            return true;
        }
        if ("YESW".equals(str)) {
            return true;
        }
        if (MideaUtils.a(str)) {
            return false;
        }
        if (!StringUtil.isNotEmpty(str) || str.length() < 4 || str.substring(1, 4).compareTo("500") <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Same whole-id lookup as isProductEnabled, on the partner id string.
     */
    public boolean isPartnerEnabled(String str) {
        LogUtil.d(this.tag, "getPartnerId got METHOD: " + str);
        if (StringUtil.isNullOrEmpty(str)) {
            return false;
        }
        String partnerIds = PrefManager.getBoolean(HonorApplication.getAppContext(), PrefType.PREF_CURRENT_PARTNER_IDS);
        LogUtil.d(this.tag, "getPartnerIdList got from SharedPreferences: " + partnerIds);
        if (partnerIds != null && partnerIds.contains("," + str + ",")) {
            LogUtil.c(this.tag, "EnableAccountUsePartner got result: true");
            return true;
        }
        LogUtil.c(this.tag, "EnableAccountUsePartner got result: false");
        return false;
    }

    /**
     * isNewProtocolDevice's rule without the YESW and MideaUtils.a cases.
     */
    public boolean isEnabledModel(String str, String str2) {
        if ("L002".equals(str) && "02E".equals(str2)) {
            return true;
        }
        if (!StringUtil.isNotEmpty(str) || str.length() < 4 || str.substring(1, 4).compareTo("500") <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Clearing both strings first means a failed request or an absent list leaves them empty, not
     * stale. Example: mfrIdList [A1, B2] is stored as ",A1,B2,". Errors are only logged.
     */
    public void fetchProductAndPartnerIds() {
        PrefManager.setSecureStringPref(HonorApplication.getAppContext(), PrefType.PREF_CURRENT_PRODUCT_IDS, "");
        PrefManager.setSecureStringPref(HonorApplication.getAppContext(), PrefType.PREF_CURRENT_PARTNER_IDS, "");
        RestAPIManager.V().D().b(Schedulers.b()).a(Schedulers.b()).a((Consumer<ResponseEntity<Map<String, List<String>>>>) responseEntity -> {
            LogUtil.c(this.tag, "getProductIdList got response:" + responseEntity.getErrorCode());
            Map map = (Map) responseEntity.getData();
            List list = (List) map.get("mfrIdList");
            if (list == null || list.size() <= 0) {
                LogUtil.d(this.tag, "getProductIdList got response empty");
            } else {
                // Ids are stored wrapped in commas so that lookups can match ",id,"
                String productIds = "," + ((String) list.stream().collect(Collectors.joining(","))) + ",";
                PrefManager.setSecureStringPref(HonorApplication.getAppContext(), PrefType.PREF_CURRENT_PRODUCT_IDS, productIds);
                LogUtil.c(this.tag, "getProductIdList got response:", productIds);
            }
            // Partner ids are saved independently of whether mfrIdList was empty.
            List partnerList = (List) map.get("partnerIdList");
            if (partnerList == null || partnerList.size() <= 0) {
                LogUtil.d(this.tag, "getPartnerIdList got response empty");
            } else {
                String partnerIds = "," + ((String) partnerList.stream().collect(Collectors.joining(","))) + ",";
                PrefManager.setSecureStringPref(HonorApplication.getAppContext(), PrefType.PREF_CURRENT_PARTNER_IDS, partnerIds);
                LogUtil.c(this.tag, "getPartnerIdList got response:", partnerIds);
            }
        }, th -> {
            LogUtil.d(this.tag, "getProductIdList and getPartnerIdList fail:", th.getMessage());
        });
    }

    /**
     * Passes the model's profile with keys baseInfo and protocolType to ProfileUtil.b. Returns
     * true only when the result's string matches BLE by StringUtil.isSameString; a null model,
     * null result or DeviceException gives false.
     */
    public boolean isBleDevice(String str) {
        String protocol;
        try {
            ProductModelInfo modelInfo = DeviceProfileManager.getInstance(this.context).h(str);
            if (modelInfo == null) {
                LogUtil.b(this.tag, "isBleDevice, modelInfo is null.");
                return false;
            }
            Object protocolType = ProfileUtil.b(modelInfo.getProfile(), "baseInfo", "protocolType");
            if (protocolType != null) {
                protocol = protocolType.toString();
            } else {
                protocol = null;
            }
        } catch (DeviceException e) {
            // The error is logged and protocol left null, so the check falls through to false.
            LogUtil.b(this.tag, "isBleDevice, getProductInfo failed, prodId=" + str, e.getErrorCode().getErrorMsg());
            protocol = null;
        }
        LogUtil.a(this.tag, new String[]{"isBleDevice, protocal is " + protocol});
        return StringUtil.isSameString(protocol, "BLE");
    }

    /**
     * True when BluetoothUtil.getProductByOldProdId finds a product for the id.
     */
    public boolean isOldBluetoothProduct(String str) {
        return BluetoothUtil.getProductByOldProdId(str) != null;
    }
}
