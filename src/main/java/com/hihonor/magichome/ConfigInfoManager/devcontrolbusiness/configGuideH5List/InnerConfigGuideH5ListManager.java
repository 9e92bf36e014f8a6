/*
 * Decides whether a product id should use the H5 network-configuration guide and answers through a
 * Consumer<Boolean>. checkConfigGuide defers through readBatchContentAsync to
 * getConfigGuideTypeIfNeed, which chooses a source. When applyConfig has left either product list
 * non-empty, checkConfigGuideType searches those lists; otherwise the query goes to
 * OldConfigGuideH5ListManager with the caller's callback. The two public lists are the shared
 * state, written by applyConfig and read by every check.
 */
package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configGuideH5List;

import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.base.BaseDevCloudControlManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.configGuideH5List.OldConfigGuideH5ListManager;
import com.hihonor.magichome.api.DevCloudConfigConstant;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * 配网指导配网方式获取
 */
public class InnerConfigGuideH5ListManager extends BaseDevCloudControlManager implements IConfigGuideH5ListApi {
    /**
     * 支持配网指导页在线配网的产品列表
     */
    public List<String> onlinePrdList;

    /**
     * 支持配网指导页配网的产品列表
     */
    public List<String> offlinePrdList;

    public InnerConfigGuideH5ListManager() {
    }

    public static InnerConfigGuideH5ListManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, which the JVM does
     * once, so getInstance returns the same object each time.
     */
    public static final class SingleTonHolder {
        public static final InnerConfigGuideH5ListManager INSTANCE = new InnerConfigGuideH5ListManager();

        public static InnerConfigGuideH5ListManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * A null or false isSuccess means the old manager answers the callback, so only a log is
     * written here. Otherwise the online list is searched before the offline list, and a hit in
     * either gives true. For example, with online empty and offline ["A"], productId "A" gives
     * true and "B" gives false.
     */
    public final void checkConfigGuideType(String productId, Consumer<Boolean> callback, Boolean isSuccess) {
        if (isSuccess != null && isSuccess) {
            LogUtil.logInfo(this.logTag, "checkConfigGuideType, data from dev cloud control platform");
            if (ListUtil.isNotEmpty(onlinePrdList) && onlinePrdList.contains(productId)) {
                notifyResult(callback, true);
                return;
            }
            if (ListUtil.isNotEmpty(offlinePrdList) && offlinePrdList.contains(productId)) {
                notifyResult(callback, true);
                return;
            }
            notifyResult(callback, false);
        } else {
            LogUtil.logInfo(this.logTag, "checkConfigGuideType, data from content platform");
        }
    }

    public final void getConfigGuideTypeIfNeed(String productId, Consumer<Boolean> callback) {
        readDataFromContentPlatformIfNeed(productId, callback,
                isSuccess -> checkConfigGuideType(productId, callback, isSuccess));
    }

    /**
     * A null callback is tolerated and the result is dropped.
     */
    public final void notifyResult(final Consumer<Boolean> callback, final boolean isSuccess) {
        if (callback == null) {
            LogUtil.logInfo(this.logTag, "notifyResult, callback is null");
            return;
        }
        callback.accept(isSuccess);
    }

    /**
     * devCloudControlResult must be non-null. In the fallback branch it is told false before the
     * old manager is asked, so checkConfigGuideType only logs and onResult is answered once, by
     * OldConfigGuideH5ListManager. reportBackstopLogic is skipped for package variants.
     */
    public final void readDataFromContentPlatformIfNeed(final String productId, final Consumer<Boolean> onResult,
                                                   Consumer<Boolean> devCloudControlResult) {
        if (ListUtil.isNotEmpty(onlinePrdList) || ListUtil.isNotEmpty(offlinePrdList)) {
            devCloudControlResult.accept(true);
        } else {
            LogUtil.logInfo(logTag, "readDataFromContentPlatformIfNeed, read from content platform");
            if (!PackageUtils.isPackageVariant()) {
                reportBackstopLogic("ConfigGuideH5ListManager", null);
            }
            devCloudControlResult.accept(false);
            OldConfigGuideH5ListManager.getInstance().checkProductSupported(productId, onResult);
        }
    }

    @Override
    public void checkConfigGuide(String productId, Consumer<Boolean> callback) {
        readBatchContentAsync(() -> getConfigGuideTypeIfNeed(productId, callback));
    }

    @Override
    public List<String> getContentCodes() {
        return DevCloudConfigConstant.PRD_LIST_KEYS;
    }

    /**
     * contentMap must be non-null. Both lists are replaced on each call from the JSON string
     * arrays stored under onlinePrdList and offlinePrdList, so a later check sees whichever lists
     * were assigned last.
     */
    @Override
    public void applyConfig(Map<String, String> contentMap) {
        LogUtil.logInfo(logTag, "initContent");
        String onlinePrdListString = contentMap.get("onlinePrdList");
        String offlinePrdListString = contentMap.get("offlinePrdList");
        onlinePrdList = GsonUtil.fromJsonType(onlinePrdListString, new GsonUtil.MyTypeToken<ArrayList<String>>() {
        }.getType());
        offlinePrdList = GsonUtil.fromJsonType(offlinePrdListString, new GsonUtil.MyTypeToken<ArrayList<String>>() {
        }.getType());
    }
}
