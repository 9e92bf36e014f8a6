/*
 * Chooses, stores and loads the fault tree JSON for the product type held in PreferenceUtils, and
 * every method reads that type to pick its branch. Each listed type has its own stored version in
 * preferences and its own folder under FaultConstants.FAULT_TREE_FILE_DIRECTORY, while built-in
 * versions and asset names come from FaultConstants.VERSION. getUpdateContent extracts a
 * downloaded zip into the type's folder and reads the JSON back, and saveFaultTreeVersion records
 * a version. initFaultTreeVersion raises a missing or older stored version to the built-in one,
 * and initAllFaultTree loads the stored file only when its version sorts above the built-in one;
 * otherwise it loads the bundled asset.
 */
package com.hihonor.crowdtestsdk.feedback.common;

import android.content.Context;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.AppIdUtil;
import com.hihonor.crowdtestsdk.feedback.faulttree.bases.FaultConstants;
import com.hihonor.crowdtestsdk.utils.ProductTransfer;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;
import com.huawei.androidcommon.utils.FileUtils;
import com.huawei.androidcommon.utils.IOUtils;
import com.huawei.androidcommon.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.lingala.zip4j.ZipFile;

/**
 * 故障树本地相关资源处理类
 */
public class FaultTreeLocalManager {
    /**
     * Base directory with a trailing slash. Product types without a dedicated branch keep their
     * tree directly in it as <version>.json. Each constant below appends one sub-folder to the
     * same root, so each listed type gets a folder of its own beneath this one.
     */
    public static final String FAULT_TREE_FILE_FULL_PATH =
            FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/";

    // 故障树文件目录
    public static final String HEALTH_FAULT_TREE_FILE_FULL_PATH =
            FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/health/";

    /**
     * Folder for product type 9 in every method below; type 16 uses the speakerOverSea folder
     * instead.
     */
    public static final String SPEAKER_FAULT_TREE_FILE_FULL_PATH =
            FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/speaker/";

    /**
     * Folder for product type 16, paired with the speaker over-sea preference entries and VERSION
     * key 16.
     */
    public static final String SPEAKER_OEVESEA_FAULT_TREE_FILE_FULL_PATH =
            FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/speakerOverSea/";

    /**
     * Folder for product type 12, paired with the router preference entries and VERSION key 12.
     */
    public static final String ROUTER_FAULT_TREE_FILE_FULL_PATH =
            FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/router/";

    /**
     * Folder for product type 2; the over-sea variant below belongs to type 18.
     */
    public static final String ROUTER_ITEM_FAULT_TREE_FILE_FULL_PATH =
            FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/routerItem/";

    /**
     * Folder for product type 18, paired with VERSION key 18.
     */
    public static final String ROUTER_ITEM_OVERSEA_FAULT_TREE_FILE_FULL_PATH =
            FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/routerItemOversea/";

    /**
     * Folder for product type 15, paired with the router over-sea preference entries and VERSION
     * key 15.
     */
    public static final String ROUTER_OEVESEA_FAULT_TREE_FILE_FULL_PATH =
            FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/routerOverSea/";

    /**
     * Folder for product type 1, paired with the wear preference entries and VERSION key 1.
     */
    public static final String WEAR_FAULT_TREE_FILE_FULL_PATH =
            FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/wear/";

    /**
     * Folder for product type 13; its over-sea counterpart below belongs to type 19.
     */
    public static final String SCREEN_FAULT_TREE_FILE_FULL_PATH =
            FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/screen/";

    /**
     * Folder for product type 19, paired with VERSION key 19.
     */
    public static final String SCREEN_OVERSEA_FAULT_TREE_FILE_FULL_PATH =
            FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/screenOverSea/";

    /**
     * Folder for product type 14, paired with the bluetooth preference entries and VERSION key 14.
     */
    public static final String BLUETOOTH_AUDIO_FAULT_TREE_FILE_FULL_PATH =
            FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/bluetooth/";

    /**
     * Folder for product type 20, paired with the others preference entries and VERSION key 20.
     */
    public static final String OTHERS_PRO_FAULT_TREE_FILE_FULL_PATH =
            FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/others/";

    /**
     * 获取当前存储故障树的版本号
     */
    public static String getLocalFaulTreeVersion() {
        // Stays "" for product types not listed below. That includes the types initAllFaultTree
        // serves from the shared base directory, because getCurrentFaultTreeVersion is not read
        // here.
        String currentFaultTreeVersion = "";
        // getProductType is called again in each else-if, so every test reads the preference as it
        // is at that moment. Types 10, 1, 13, 19, 14 and 20 return their stored version with no
        // region test.
        if (PreferenceUtils.getProductType() == 10) {
            currentFaultTreeVersion = PreferenceUtils.getHealthCurrentFaultTreeVersion();
        } else if (PreferenceUtils.getProductType() == 9) {
            // For type 9 the stored speaker version is returned only when AppIdUtil.getMccCode()
            // equals "460". Otherwise the built-in version under key 16 is returned straight from
            // VERSION, without the null-to-"" step the getters below apply.
            if (AppIdUtil.getMccCode().equals("460")) {
                currentFaultTreeVersion = PreferenceUtils.getSpeakerCurrentFaultTreeVersion();
            } else {
                currentFaultTreeVersion = FaultConstants.VERSION.get(16);
            }
        } else if (PreferenceUtils.getProductType() == 12) {
            // Type 12 follows the type 9 pattern: the stored router version with MCC "460",
            // otherwise the built-in value under key 15.
            if (AppIdUtil.getMccCode().equals("460")) {
                currentFaultTreeVersion = PreferenceUtils.getRouterCurrentFaultTreeVersion();
            } else {
                currentFaultTreeVersion = FaultConstants.VERSION.get(15);
            }
        } else if (PreferenceUtils.getProductType() == 1) {
            currentFaultTreeVersion = PreferenceUtils.getWearCurrentFaultTreeVersion();
        } else if (PreferenceUtils.getProductType() == 13) {
            currentFaultTreeVersion = PreferenceUtils.getScreenCurrentFaultTreeVersion();
        } else if (PreferenceUtils.getProductType() == 19) {
            currentFaultTreeVersion = PreferenceUtils.getScreenOverSeaCurrentFaultTreeVersion();
        } else if (PreferenceUtils.getProductType() == 16) {
            // Types 16, 15 and 18 are arranged the other way round. With MCC "460" they return the
            // built-in version under key 9, 12 or 2. Only with any other MCC do they return their
            // stored over-sea version.
            if (AppIdUtil.getMccCode().equals("460")) {
                currentFaultTreeVersion = FaultConstants.VERSION.get(9);
            } else {
                currentFaultTreeVersion = PreferenceUtils.getSpeakerOverSeaCurrentFaultTreeVersion();
            }
        } else if (PreferenceUtils.getProductType() == 15) {
            if (AppIdUtil.getMccCode().equals("460")) {
                currentFaultTreeVersion = FaultConstants.VERSION.get(12);
            } else {
                currentFaultTreeVersion = PreferenceUtils.getRouterOverSeaCurrentFaultTreeVersion();
            }
        } else if (PreferenceUtils.getProductType() == 2) {
            // Type 2 follows the type 9 pattern: the stored value with MCC "460", otherwise the
            // built-in value under key 18.
            if (AppIdUtil.getMccCode().equals("460")) {
                currentFaultTreeVersion = PreferenceUtils.getRouterItemCurrentFaultTreeVersion();
            } else {
                currentFaultTreeVersion = FaultConstants.VERSION.get(18);
            }
        } else if (PreferenceUtils.getProductType() == 18) {
            if (AppIdUtil.getMccCode().equals("460")) {
                currentFaultTreeVersion = FaultConstants.VERSION.get(2);
            } else {
                currentFaultTreeVersion = PreferenceUtils.getRouterItemOverseaCurrentFaultTreeVersion();
            }
        } else if (PreferenceUtils.getProductType() == 14) {
            currentFaultTreeVersion = PreferenceUtils.getBluetoothCurrentFaultTreeVersion();
        } else if (PreferenceUtils.getProductType() == 20) {
            currentFaultTreeVersion = PreferenceUtils.getOthersCurrentFaultTreeVersion();
        }
        return currentFaultTreeVersion;
    }

    /**
     * 数据初始化时进行判断，最新的数据存在本地，还是用的内置的故障树，本地版本大于内置版本且本地文件存在时读取本地故障树
     * @param context 当前上下文
     * @return 故障树内容
     */
    public static String initAllFaultTree(Context context) {
        // Despite its name, path ends up holding the JSON text returned by one of the two readers.
        // Every branch assigns it, so the caller gets null when the chosen read fails, and "" when
        // context is null on the built-in route.
        String path = "";
        // Starts true so the bundled asset is the default; a branch sets it false only when all
        // three of its tests pass.
        boolean useBuildInFaultTree = true;
        if (PreferenceUtils.getProductType() == 10) {
            String healthCurrentFaultTreeVersion = PreferenceUtils.getHealthCurrentFaultTreeVersion();
            // For the dedicated product types, existence is checked on the type's folder rather
            // than on a versioned file.
            File file = new File(HEALTH_FAULT_TREE_FILE_FULL_PATH);
            L.i("BETACLUB_SDK_ALL", "[FaultTreeFactory.initAllFaultTree]healthCurrentFaultTreeVersion:"
                    + healthCurrentFaultTreeVersion);
            // The local tree is used only if StringUtils.b returns false for the stored version,
            // the stored version sorts strictly after the built-in one under String.compareTo, and
            // the folder exists. The comparison goes character by character: "2.1" against "2.0"
            // is positive and selects the local file, while "10" against "9" is negative because
            // '1' sorts before '9'. An equal version keeps the asset.
            if (!StringUtils.b(healthCurrentFaultTreeVersion)
                    && healthCurrentFaultTreeVersion.compareTo(
                    getHealthBuildInFaultTreeVersion()) > 0 && file.exists()) {
                useBuildInFaultTree = false;
                L.i("BETACLUB_SDK_ALL", "[FaultTreeFactory.initAllFaultTree]ID_HEALTH useBuildInFaultTree.");
            }
            // The asset name is the built-in version under key 10 plus ".json", so the bundled
            // file must carry that name. It is computed even when the local file is used.
            String fileName = FaultConstants.VERSION.get(10) + ".json";
            if (useBuildInFaultTree) {
                path = getFullyFaultTreeStringFromBuildIn(context, fileName);
            } else {
                // The local name is the stored version plus ".json" inside the type's folder. It
                // matches what getUpdateContent writes only when that was called with treeName
                // equal to the saved version.
                String fileNamePath = HEALTH_FAULT_TREE_FILE_FULL_PATH
                        + healthCurrentFaultTreeVersion + ".json";
                path = getFullyFaultTreeStringByPath(fileNamePath);
            }
        } else if (PreferenceUtils.getProductType() == 9) {
            // Same decision as the type 10 branch, using the speaker preference, the speaker
            // folder and VERSION key 9 for both the version check and the asset name.
            String speakerCurrentFaultTreeVersion = PreferenceUtils.getSpeakerCurrentFaultTreeVersion();
            File file = new File(SPEAKER_FAULT_TREE_FILE_FULL_PATH);
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initAllFaultTree]speakerCurrentFaultTreeVersion:"
                            + speakerCurrentFaultTreeVersion);
            if (!StringUtils.b(speakerCurrentFaultTreeVersion)
                    && speakerCurrentFaultTreeVersion.compareTo(
                    getSpeakerBuildInFaultTreeVersion()) > 0 && file.exists()) {
                useBuildInFaultTree = false;
                L.i("BETACLUB_SDK_ALL", "[FaultTreeFactory.initAllFaultTree]ID_SPEAKER useBuildInFaultTree.");
            }
            String fileName = FaultConstants.VERSION.get(9) + ".json";
            if (useBuildInFaultTree) {
                path = getFullyFaultTreeStringFromBuildIn(context, fileName);
            } else {
                String fileNamePath = SPEAKER_FAULT_TREE_FILE_FULL_PATH
                        + speakerCurrentFaultTreeVersion + ".json";
                path = getFullyFaultTreeStringByPath(fileNamePath);
            }
        } else if (PreferenceUtils.getProductType() == 16) {
            // Type 16 uses its own over-sea preference and folder, and key 16 for both the
            // built-in version and the asset.
            String speakerOverSeaCurrentFaultTreeVersion = PreferenceUtils.getSpeakerOverSeaCurrentFaultTreeVersion();
            File file = new File(SPEAKER_OEVESEA_FAULT_TREE_FILE_FULL_PATH);
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initAllFaultTree]speakerOverSeaCurrentFaultTreeVersion:"
                            + speakerOverSeaCurrentFaultTreeVersion);
            if (!StringUtils.b(speakerOverSeaCurrentFaultTreeVersion)
                    && speakerOverSeaCurrentFaultTreeVersion.compareTo(
                    getSpeakerOverSeaBuildInFaultTreeVersion()) > 0 && file.exists()) {
                useBuildInFaultTree = false;
                L.i("BETACLUB_SDK_ALL", "[FaultTreeFactory.initAllFaultTree]"
                        + "ID_SPEAKER_OVERSEA useBuildInFaultTree.");
            }
            String fileName = FaultConstants.VERSION.get(16) + ".json";
            if (useBuildInFaultTree) {
                path = getFullyFaultTreeStringFromBuildIn(context, fileName);
            } else {
                String fileNamePath = SPEAKER_OEVESEA_FAULT_TREE_FILE_FULL_PATH
                        + speakerOverSeaCurrentFaultTreeVersion + ".json";
                path = getFullyFaultTreeStringByPath(fileNamePath);
            }
        } else if (PreferenceUtils.getProductType() == 12) {
            // Type 12 compares against getRouterBuildInFaultTreeVersion (key 12) and falls back to
            // the asset named after the same key.
            String routerCurrentFaultTreeVersion = PreferenceUtils.getRouterCurrentFaultTreeVersion();
            File file = new File(ROUTER_FAULT_TREE_FILE_FULL_PATH);
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initAllFaultTree]routerCurrentFaultTreeVersion:"
                            + routerCurrentFaultTreeVersion);
            if (!StringUtils.b(routerCurrentFaultTreeVersion)
                    && routerCurrentFaultTreeVersion.compareTo(
                    getRouterBuildInFaultTreeVersion()) > 0 && file.exists()) {
                useBuildInFaultTree = false;
                L.i("BETACLUB_SDK_ALL", "[FaultTreeFactory.initAllFaultTree]ID_ROUTER useBuildInFaultTree.");
            }
            String fileName = FaultConstants.VERSION.get(12) + ".json";
            if (useBuildInFaultTree) {
                path = getFullyFaultTreeStringFromBuildIn(context, fileName);
            } else {
                String fileNamePath = ROUTER_FAULT_TREE_FILE_FULL_PATH
                        + routerCurrentFaultTreeVersion + ".json";
                path = getFullyFaultTreeStringByPath(fileNamePath);
            }
        } else if (PreferenceUtils.getProductType() == 2) {
            // Type 2 uses the router item preference and folder with key 2 for both the comparison
            // and the asset.
            String routerItemCurrentFaultTreeVersion = PreferenceUtils.getRouterItemCurrentFaultTreeVersion();
            File file = new File(ROUTER_ITEM_FAULT_TREE_FILE_FULL_PATH);
            L.i("BETACLUB_SDK_ALL", "[FaultTreeFactory.initAllFaultTree]"
                    + "routerItemCurrentFaultTreeVersion:" + routerItemCurrentFaultTreeVersion);
            if (!StringUtils.b(routerItemCurrentFaultTreeVersion)
                    && routerItemCurrentFaultTreeVersion.compareTo(
                    getRouterItemBuildInFaultTreeVersion()) > 0 && file.exists()) {
                useBuildInFaultTree = false;
                L.i("BETACLUB_SDK_ALL", "[FaultTreeFactory.initAllFaultTree]"
                        + "ID_ROUTER_ITEM useBuildInFaultTree.");
            }
            String fileName = FaultConstants.VERSION.get(2) + ".json";
            if (useBuildInFaultTree) {
                path = getFullyFaultTreeStringFromBuildIn(context, fileName);
            } else {
                String fileNamePath = ROUTER_ITEM_FAULT_TREE_FILE_FULL_PATH
                        + routerItemCurrentFaultTreeVersion + ".json";
                path = getFullyFaultTreeStringByPath(fileNamePath);
            }
        } else if (PreferenceUtils.getProductType() == 18) {
            // Type 18 uses the router item over-sea preference and folder, with key 18 for both
            // the comparison and the asset.
            String routerItemOverseaCurrentFaultTreeVersion = PreferenceUtils
                    .getRouterItemOverseaCurrentFaultTreeVersion();
            File file = new File(ROUTER_ITEM_OVERSEA_FAULT_TREE_FILE_FULL_PATH);
            L.i("BETACLUB_SDK_ALL", "[FaultTreeFactory.initAllFaultTree]"
                    + "routerItemOverseaCurrentFaultTreeVersion:" + routerItemOverseaCurrentFaultTreeVersion);
            if (!StringUtils.b(routerItemOverseaCurrentFaultTreeVersion)
                    && routerItemOverseaCurrentFaultTreeVersion.compareTo(
                    getRouterItemOverseaBuildInFaultTreeVersion()) > 0 && file.exists()) {
                useBuildInFaultTree = false;
                L.i("BETACLUB_SDK_ALL",
                        "[FaultTreeFactory.initAllFaultTree]ID_ROUTER_ITEM useBuildInFaultTree.");
            }
            String fileName = FaultConstants.VERSION.get(18) + ".json";
            if (useBuildInFaultTree) {
                path = getFullyFaultTreeStringFromBuildIn(context, fileName);
            } else {
                String fileNamePath = ROUTER_ITEM_OVERSEA_FAULT_TREE_FILE_FULL_PATH
                        + routerItemOverseaCurrentFaultTreeVersion + ".json";
                path = getFullyFaultTreeStringByPath(fileNamePath);
            }
        } else if (PreferenceUtils.getProductType() == 15) {
            // Type 15 uses the router over-sea preference and folder, with key 15 throughout.
            String routerOverSeaCurrentFaultTreeVersion = PreferenceUtils.getRouterOverSeaCurrentFaultTreeVersion();
            File file = new File(ROUTER_OEVESEA_FAULT_TREE_FILE_FULL_PATH);
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initAllFaultTree]routerOverSeaCurrentFaultTreeVersion:"
                            + routerOverSeaCurrentFaultTreeVersion);
            if (!StringUtils.b(routerOverSeaCurrentFaultTreeVersion)
                    && routerOverSeaCurrentFaultTreeVersion.compareTo(
                    getRouterOverSeaBuildInFaultTreeVersion()) > 0 && file.exists()) {
                useBuildInFaultTree = false;
                L.i("BETACLUB_SDK_ALL",
                        "[FaultTreeFactory.initAllFaultTree]ID_ROUTER_OVERSEA useBuildInFaultTree.");
            }
            String fileName = FaultConstants.VERSION.get(15) + ".json";
            if (useBuildInFaultTree) {
                path = getFullyFaultTreeStringFromBuildIn(context, fileName);
            } else {
                String fileNamePath = ROUTER_OEVESEA_FAULT_TREE_FILE_FULL_PATH
                        + routerOverSeaCurrentFaultTreeVersion + ".json";
                path = getFullyFaultTreeStringByPath(fileNamePath);
            }
        } else if (PreferenceUtils.getProductType() == 1) {
            // Type 1 uses the wear preference and folder, with key 1 for both the comparison and
            // the asset.
            String wearCurrentFaultTreeVersion = PreferenceUtils.getWearCurrentFaultTreeVersion();
            File file = new File(WEAR_FAULT_TREE_FILE_FULL_PATH);
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initAllFaultTree]wearCurrentFaultTreeVersion:"
                            + wearCurrentFaultTreeVersion);
            if (!StringUtils.b(wearCurrentFaultTreeVersion)
                    && wearCurrentFaultTreeVersion.compareTo(
                    getWearBuildInFaultTreeVersion()) > 0 && file.exists()) {
                useBuildInFaultTree = false;
                L.i("BETACLUB_SDK_ALL", "[FaultTreeFactory.initAllFaultTree]ID_WEARABLE useBuildInFaultTree.");
            }
            String fileName = FaultConstants.VERSION.get(1) + ".json";
            if (useBuildInFaultTree) {
                path = getFullyFaultTreeStringFromBuildIn(context, fileName);
            } else {
                String fileNamePath = WEAR_FAULT_TREE_FILE_FULL_PATH
                        + wearCurrentFaultTreeVersion + ".json";
                path = getFullyFaultTreeStringByPath(fileNamePath);
            }
        } else if (PreferenceUtils.getProductType() == 13) {
            // Type 13 uses the screen preference and folder, with key 13 throughout.
            String screenCurrentFaultTreeVersion = PreferenceUtils.getScreenCurrentFaultTreeVersion();
            File file = new File(SCREEN_FAULT_TREE_FILE_FULL_PATH);
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initAllFaultTree]screenCurrentFaultTreeVersion:"
                            + screenCurrentFaultTreeVersion);
            if (!StringUtils.b(screenCurrentFaultTreeVersion) && screenCurrentFaultTreeVersion.compareTo(
                    getScreenBuildInFaultTreeVersion()) > 0 && file.exists()) {
                useBuildInFaultTree = false;
                L.i("BETACLUB_SDK_ALL", "[FaultTreeFactory.initAllFaultTree]ID_SCREEN useBuildInFaultTree.");
            }
            String fileName = FaultConstants.VERSION.get(13) + ".json";
            if (useBuildInFaultTree) {
                path = getFullyFaultTreeStringFromBuildIn(context, fileName);
            } else {
                String fileNamePath = SCREEN_FAULT_TREE_FILE_FULL_PATH
                        + screenCurrentFaultTreeVersion + ".json";
                path = getFullyFaultTreeStringByPath(fileNamePath);
            }
        } else if (PreferenceUtils.getProductType() == 19) {
            // Type 19 uses the screen over-sea preference and folder, with key 19 throughout.
            String screenOverSeaCurrentFaultTreeVersion = PreferenceUtils.getScreenOverSeaCurrentFaultTreeVersion();
            File file = new File(SCREEN_OVERSEA_FAULT_TREE_FILE_FULL_PATH);
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initAllFaultTree]screenOverSeaCurrentFaultTreeVersion:"
                            + screenOverSeaCurrentFaultTreeVersion);
            if (!StringUtils.b(screenOverSeaCurrentFaultTreeVersion)
                    && screenOverSeaCurrentFaultTreeVersion.compareTo(
                    getScreenOverSeaBuildInFaultTreeVersion()) > 0 && file.exists()) {
                useBuildInFaultTree = false;
                L.i("BETACLUB_SDK_ALL", "[FaultTreeFactory.initAllFaultTree]ID_SCREEN useBuildInFaultTree.");
            }
            String fileName = FaultConstants.VERSION.get(19) + ".json";
            if (useBuildInFaultTree) {
                path = getFullyFaultTreeStringFromBuildIn(context, fileName);
            } else {
                String fileNamePath = SCREEN_OVERSEA_FAULT_TREE_FILE_FULL_PATH
                        + screenOverSeaCurrentFaultTreeVersion + ".json";
                path = getFullyFaultTreeStringByPath(fileNamePath);
            }
        } else if (PreferenceUtils.getProductType() == 20) {
            // Type 20 uses the others preference and folder, with key 20 throughout.
            String othersCurrentFaultTreeVersion = PreferenceUtils.getOthersCurrentFaultTreeVersion();
            File file = new File(OTHERS_PRO_FAULT_TREE_FILE_FULL_PATH);
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initAllFaultTree]othersCurrentFaultTreeVersion:"
                            + othersCurrentFaultTreeVersion);
            if (!StringUtils.b(othersCurrentFaultTreeVersion)
                    && othersCurrentFaultTreeVersion.compareTo(
                    getOthersBuildInFaultTreeVersion()) > 0 && file.exists()) {
                useBuildInFaultTree = false;
                L.i("BETACLUB_SDK_ALL",
                        "[FaultTreeFactory.initAllFaultTree]ID_OTHERS_PRO useBuildInFaultTree.");
            }
            String fileName = FaultConstants.VERSION.get(20) + ".json";
            if (useBuildInFaultTree) {
                path = getFullyFaultTreeStringFromBuildIn(context, fileName);
            } else {
                String fileNamePath = OTHERS_PRO_FAULT_TREE_FILE_FULL_PATH
                        + othersCurrentFaultTreeVersion + ".json";
                path = getFullyFaultTreeStringByPath(fileNamePath);
            }
        } else if (PreferenceUtils.getProductType() == 14) {
            // Type 14 uses the bluetooth preference and folder, with key 14 throughout.
            String bluetoothCurrentFaultTreeVersion = PreferenceUtils.getBluetoothCurrentFaultTreeVersion();
            File file = new File(BLUETOOTH_AUDIO_FAULT_TREE_FILE_FULL_PATH);
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initAllFaultTree]bluetoothCurrentFaultTreeVersion:"
                            + bluetoothCurrentFaultTreeVersion);
            if (!StringUtils.b(bluetoothCurrentFaultTreeVersion)
                    && bluetoothCurrentFaultTreeVersion.compareTo(
                    getBluetoothBuildInFaultTreeVersion()) > 0 && file.exists()) {
                useBuildInFaultTree = false;
                L.i("BETACLUB_SDK_ALL",
                        "[FaultTreeFactory.initAllFaultTree]ID_BLUETOOTH_AUDIO useBuildInFaultTree.");
            }
            String fileName = FaultConstants.VERSION.get(14) + ".json";
            if (useBuildInFaultTree) {
                path = getFullyFaultTreeStringFromBuildIn(context, fileName);
            } else {
                String fileNamePath = BLUETOOTH_AUDIO_FAULT_TREE_FILE_FULL_PATH
                        + bluetoothCurrentFaultTreeVersion + ".json";
                path = getFullyFaultTreeStringByPath(fileNamePath);
            }
        } else {
            // Fallback for every other product type: it uses one shared preference entry and the
            // base directory, with the built-in version looked up by the product type itself.
            String currentFaultTreeVersion = PreferenceUtils.getCurrentFaultTreeVersion();
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initAllFaultTree]currentFaultTreeVersion:" + currentFaultTreeVersion);

            // In this branch the existence test is on the exact <version>.json file inside the
            // base directory.
            File file = new File(FAULT_TREE_FILE_FULL_PATH + currentFaultTreeVersion + ".json");
            if (!StringUtils.b(currentFaultTreeVersion)
                    && currentFaultTreeVersion.compareTo(getBuildInFaultTreeVersion()) > 0 && file.exists()) {
                useBuildInFaultTree = false;
                L.i("BETACLUB_SDK_ALL",
                        "[FaultTreeFactory.initAllFaultTree]useBuildInFaultTree.");
            }
            // The asset name is keyed by the raw product type, the same key
            // getBuildInFaultTreeVersion uses for the comparison above.
            String fileName = FaultConstants.VERSION.get(PreferenceUtils.getProductType()) + ".json";
            if (useBuildInFaultTree) {
                path = getFullyFaultTreeStringFromBuildIn(context, fileName);
            } else {
                String fileNamePath = FAULT_TREE_FILE_FULL_PATH + currentFaultTreeVersion + ".json";
                path = getFullyFaultTreeStringByPath(fileNamePath);
            }
        }
        return path;
    }

    /**
     * 将从服务器获取或者我们提供的故障树读取到内存中
     * @param path 路径
     * @return result 返回值
     */
    public static String getFullyFaultTreeStringByPath(String path) {
        // Declared outside the try so the finally block can close the stream whether opening or
        // reading fails.
        FileInputStream inputStream = null;
        // Stays null on any failure, so callers get null rather than partial text.
        String result = null;
        try {
            StringBuffer ret = new StringBuffer();
            // Reads in chunks of 65,536 bytes. A 153,600-byte file takes three reads, of 65,536,
            // 65,536 and 22,528 bytes, before read returns -1.
            byte[] buffer = new byte[64 * 1024];
            int byte_read;
            inputStream = new FileInputStream(new File(path));
            try {
                // read returns -1 at end of file. Each chunk is decoded as UTF-8 on its own and
                // appended, using only the byte_read bytes actually filled in that pass.
                while ((byte_read = inputStream.read(buffer)) > -1) {
                    ret.append(new String(buffer, 0, byte_read, "UTF-8"));
                }
                result = ret.toString();
                // Returning here still runs the finally block, so the stream is closed on success
                // too. The debug log below is reached only after a caught exception, when result
                // is still null.
                return result;
            } catch (Exception e) {
                L.e("BETACLUB_SDK_ALL", "[FaultTreeFactory.getFullyFaultTreeStringByPath]"
                        + "The source file does not exist or has been damaged!", e);
            }
        } catch (Exception e) {
            // Reached when the file cannot be opened. For example, FileInputStream's constructor
            // throws FileNotFoundException when nothing exists at path.
            L.e("BETACLUB_SDK_ALL", "[FaultTreeFactory.getFullyFaultTreeStringByPath]"
                    + "The source file does not exist or has been damaged!", e);
        } finally {
            try {
                // The stream is null when the constructor failed, so there is nothing to close.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                L.e("BETACLUB_SDK_ALL",
                        "[FaultTreeFactory.getFullyFaultTreeStringByPath]finally error!");
            }
        }
        L.d("BETACLUB_SDK_ALL", "[FaultTreeFactory.getFullyFaultTreeStringByPath] result: " + result);
        return result;
    }

    /**
     * 将从服务器获取或者我们提供的故障树读取到内存中
     * @param context 当前上下文
     * @param fileName 文件名
     * @return  返回FaultTree
     */
    public static String getFullyFaultTreeStringFromBuildIn(Context context, String fileName) {
        // 避免context为空导致后续语句报错
        if (context == null) {
            return "";
        }
        // Stays null if opening or reading the asset throws IOException, unlike the "" returned
        // for a null context above, so callers must handle both values.
        String ret = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            // Opens fileName from the app's assets through AssetManager and decodes it as UTF-8
            // rather than the platform default charset.
            reader = new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(reader);
            StringBuffer buffer = new StringBuffer();
            String line;
            // readLine strips line terminators and the lines are appended back to back, so a
            // multi-line JSON asset comes back as a single line. For valid JSON only the line
            // breaks between tokens are lost, since string values cannot hold raw newlines.
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
            }
            ret = buffer.toString();
        } catch (IOException e) {
            L.e("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.getFullyFaultTreeString]IOException:" + e);
        } finally {
            // Both the InputStreamReader and the BufferedReader wrapping it are passed to
            // IOUtils.a in finally, whether or not reading succeeded. Either may still be null if
            // opening the asset failed.
            IOUtils.a(reader);
            IOUtils.a(bufferedReader);
        }
        return ret;
    }

    /**
     * 初始化故障树版本号，本地版本号为空或低于内置版本时改用内置版本号
     */
    public static void initFaultTreeVersion() {
        // A stored version equal to or sorting after the built-in one is left alone, together with
        // its folder; for example, stored "1.2" against built-in "1.1" is kept. After a reset the
        // stored and built-in versions are equal, so initAllFaultTree then loads the bundled
        // asset.
        if (PreferenceUtils.getProductType() == 10) {
            String healthCurrentFaultTreeVersion = PreferenceUtils.getHealthCurrentFaultTreeVersion();
            String healthBuildInFaultTreeVersion = getHealthBuildInFaultTreeVersion();
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initFaultTreeVersion]healthBuildInFaultTreeVersion:"
                            + healthBuildInFaultTreeVersion);
            // 如果之前没有版本号或者本地版本低于内置版本，保存内置版本号并清空本地故障树目录
            if (StringUtils.b(healthCurrentFaultTreeVersion)
                    || healthCurrentFaultTreeVersion.compareTo(healthBuildInFaultTreeVersion) < 0) {
                PreferenceUtils.setHealthCurrentFaultTreeVersion(healthBuildInFaultTreeVersion);
                FileUtils.d(HEALTH_FAULT_TREE_FILE_FULL_PATH);
            }
        } else if (PreferenceUtils.getProductType() == 9) {
            // Type 9 applies the same test to the speaker preference, VERSION key 9 and the
            // speaker folder.
            String speakerCurrentFaultTreeVersion = PreferenceUtils.getSpeakerCurrentFaultTreeVersion();
            String speakerBuildInFaultTreeVersion = getSpeakerBuildInFaultTreeVersion();
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initFaultTreeVersion]speakerBuildInFaultTreeVersion:"
                            + speakerBuildInFaultTreeVersion);
            // 如果之前没有版本号或者本地版本低于内置版本，保存内置版本号并清空本地故障树目录
            if (StringUtils.b(speakerCurrentFaultTreeVersion)
                    || speakerCurrentFaultTreeVersion.compareTo(speakerBuildInFaultTreeVersion) < 0) {
                PreferenceUtils.setSpeakerCurrentFaultTreeVersion(speakerBuildInFaultTreeVersion);
                FileUtils.d(SPEAKER_FAULT_TREE_FILE_FULL_PATH);
            }
        } else if (PreferenceUtils.getProductType() == 16) {
            // Type 16 pairs the speaker over-sea preference with key 16 and its own folder.
            String speakerOverSeaCurrentFaultTreeVersion = PreferenceUtils.getSpeakerOverSeaCurrentFaultTreeVersion();
            String speakerOverSeaBuildInFaultTreeVersion = getSpeakerOverSeaBuildInFaultTreeVersion();
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initFaultTreeVersion]speakerOverSeaBuildInFaultTreeVersion:"
                            + speakerOverSeaBuildInFaultTreeVersion);
            // 如果之前没有版本号或者本地版本低于内置版本，保存内置版本号并清空本地故障树目录
            if (StringUtils.b(speakerOverSeaCurrentFaultTreeVersion)
                    || speakerOverSeaCurrentFaultTreeVersion.compareTo(speakerOverSeaBuildInFaultTreeVersion) < 0) {
                PreferenceUtils.setSpeakerOverSeaCurrentFaultTreeVersion(speakerOverSeaBuildInFaultTreeVersion);
                FileUtils.d(SPEAKER_OEVESEA_FAULT_TREE_FILE_FULL_PATH);
            }
        } else if (PreferenceUtils.getProductType() == 12) {
            // Type 12 pairs the router preference with key 12 and the router folder.
            String routerCurrentFaultTreeVersion = PreferenceUtils.getRouterCurrentFaultTreeVersion();
            String routerBuildInFaultTreeVersion = getRouterBuildInFaultTreeVersion();
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initFaultTreeVersion]routerBuildInFaultTreeVersion:"
                            + routerBuildInFaultTreeVersion);
            // 如果之前没有版本号或者本地版本低于内置版本，保存内置版本号并清空本地故障树目录
            if (StringUtils.b(routerCurrentFaultTreeVersion)
                    || routerCurrentFaultTreeVersion.compareTo(routerBuildInFaultTreeVersion) < 0) {
                PreferenceUtils.setRouterCurrentFaultTreeVersion(routerBuildInFaultTreeVersion);
                FileUtils.d(ROUTER_FAULT_TREE_FILE_FULL_PATH);
            }
        } else if (PreferenceUtils.getProductType() == 2) {
            // Type 2 pairs the router item preference with key 2 and the router item folder.
            String routerItemCurrentFaultTreeVersion = PreferenceUtils.getRouterItemCurrentFaultTreeVersion();
            String routerItemBuildInFaultTreeVersion = getRouterItemBuildInFaultTreeVersion();
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initFaultTreeVersion]routerItemBuildInFaultTreeVersion:"
                            + routerItemBuildInFaultTreeVersion);
            // 如果之前没有版本号或者本地版本低于内置版本，保存内置版本号并清空本地故障树目录
            if (StringUtils.b(routerItemCurrentFaultTreeVersion)
                    || routerItemCurrentFaultTreeVersion.compareTo(routerItemBuildInFaultTreeVersion) < 0) {
                PreferenceUtils.setRouterItemCurrentFaultTreeVersion(routerItemBuildInFaultTreeVersion);
                FileUtils.d(ROUTER_ITEM_FAULT_TREE_FILE_FULL_PATH);
            }
        } else if (PreferenceUtils.getProductType() == 18) {
            // Type 18 pairs the router item over-sea preference with key 18 and its own folder.
            String routerItemOverseaCurrentFaultTreeVersion =
                    PreferenceUtils.getRouterItemOverseaCurrentFaultTreeVersion();
            String routerItemOverseaBuildInFaultTreeVersion = getRouterItemOverseaBuildInFaultTreeVersion();
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initFaultTreeVersion]routerItemOverseaBuildInFaultTreeVersion:"
                            + routerItemOverseaBuildInFaultTreeVersion);
            // 如果之前没有版本号或者本地版本低于内置版本，保存内置版本号并清空本地故障树目录
            if (StringUtils.b(routerItemOverseaCurrentFaultTreeVersion)
                    || routerItemOverseaCurrentFaultTreeVersion.compareTo(routerItemOverseaBuildInFaultTreeVersion) < 0) {
                PreferenceUtils.setRouterItemOverseaCurrentFaultTreeVersion(routerItemOverseaBuildInFaultTreeVersion);
                FileUtils.d(ROUTER_ITEM_OVERSEA_FAULT_TREE_FILE_FULL_PATH);
            }
        } else if (PreferenceUtils.getProductType() == 15) {
            // Type 15 pairs the router over-sea preference with key 15 and its own folder.
            String routerOverSeaCurrentFaultTreeVersion = PreferenceUtils.getRouterOverSeaCurrentFaultTreeVersion();
            String routerOverSeaBuildInFaultTreeVersion = getRouterOverSeaBuildInFaultTreeVersion();
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initFaultTreeVersion]routerOverSeaBuildInFaultTreeVersion:"
                            + routerOverSeaBuildInFaultTreeVersion);
            // 如果之前没有版本号或者本地版本低于内置版本，保存内置版本号并清空本地故障树目录
            if (StringUtils.b(routerOverSeaCurrentFaultTreeVersion)
                    || routerOverSeaCurrentFaultTreeVersion.compareTo(routerOverSeaBuildInFaultTreeVersion) < 0) {
                PreferenceUtils.setRouterOverSeaCurrentFaultTreeVersion(routerOverSeaBuildInFaultTreeVersion);
                FileUtils.d(ROUTER_OEVESEA_FAULT_TREE_FILE_FULL_PATH);
            }
        } else if (PreferenceUtils.getProductType() == 1) {
            // Type 1 pairs the wear preference with key 1 and the wear folder.
            String wearCurrentFaultTreeVersion = PreferenceUtils.getWearCurrentFaultTreeVersion();
            String wearBuildInFaultTreeVersion = getWearBuildInFaultTreeVersion();
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initFaultTreeVersion]wearBuildInFaultTreeVersion:"
                            + wearBuildInFaultTreeVersion);
            // 如果之前没有版本号或者本地版本低于内置版本，保存内置版本号并清空本地故障树目录
            if (StringUtils.b(wearCurrentFaultTreeVersion)
                    || wearCurrentFaultTreeVersion.compareTo(wearBuildInFaultTreeVersion) < 0) {
                PreferenceUtils.setWearCurrentFaultTreeVersion(wearBuildInFaultTreeVersion);
                FileUtils.d(WEAR_FAULT_TREE_FILE_FULL_PATH);
            }
        } else if (PreferenceUtils.getProductType() == 13) {
            // Type 13 pairs the screen preference with key 13 and the screen folder.
            String screenCurrentFaultTreeVersion = PreferenceUtils.getScreenCurrentFaultTreeVersion();
            String screenBuildInFaultTreeVersion = getScreenBuildInFaultTreeVersion();
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initFaultTreeVersion]screenBuildInFaultTreeVersion:"
                            + screenBuildInFaultTreeVersion);
            // 如果之前没有版本号或者本地版本低于内置版本，保存内置版本号并清空本地故障树目录
            if (StringUtils.b(screenCurrentFaultTreeVersion)
                    || screenCurrentFaultTreeVersion.compareTo(screenBuildInFaultTreeVersion) < 0) {
                PreferenceUtils.setScreenCurrentFaultTreeVersion(screenBuildInFaultTreeVersion);
                FileUtils.d(SCREEN_FAULT_TREE_FILE_FULL_PATH);
            }
        } else if (PreferenceUtils.getProductType() == 19) {
            // Type 19 pairs the screen over-sea preference with key 19 and its own folder.
            String screenOverSeaCurrentFaultTreeVersion = PreferenceUtils.getScreenOverSeaCurrentFaultTreeVersion();
            String screenOverSeaBuildInFaultTreeVersion = getScreenOverSeaBuildInFaultTreeVersion();
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initFaultTreeVersion]screenOverSeaBuildInFaultTreeVersion:"
                            + screenOverSeaBuildInFaultTreeVersion);
            // 如果之前没有版本号或者本地版本低于内置版本，保存内置版本号并清空本地故障树目录
            if (StringUtils.b(screenOverSeaCurrentFaultTreeVersion)
                    || screenOverSeaCurrentFaultTreeVersion.compareTo(screenOverSeaBuildInFaultTreeVersion) < 0) {
                PreferenceUtils.setScreenOverSeaCurrentFaultTreeVersion(screenOverSeaBuildInFaultTreeVersion);
                FileUtils.d(SCREEN_OVERSEA_FAULT_TREE_FILE_FULL_PATH);
            }
        } else if (PreferenceUtils.getProductType() == 14) {
            // Type 14 pairs the bluetooth preference with key 14 and the bluetooth folder.
            String bluetoothCurrentFaultTreeVersion = PreferenceUtils.getBluetoothCurrentFaultTreeVersion();
            String bluetoothBuildInFaultTreeVersion = getBluetoothBuildInFaultTreeVersion();
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initFaultTreeVersion]bluetoothBuildInFaultTreeVersion:"
                            + bluetoothBuildInFaultTreeVersion);
            // 如果之前没有版本号或者本地版本低于内置版本，保存内置版本号并清空本地故障树目录
            if (StringUtils.b(bluetoothCurrentFaultTreeVersion)
                    || bluetoothCurrentFaultTreeVersion.compareTo(bluetoothBuildInFaultTreeVersion) < 0) {
                PreferenceUtils.setBluetoothCurrentFaultTreeVersion(bluetoothBuildInFaultTreeVersion);
                FileUtils.d(BLUETOOTH_AUDIO_FAULT_TREE_FILE_FULL_PATH);
            }
        } else if (PreferenceUtils.getProductType() == 20) {
            // Type 20 pairs the others preference with key 20 and the others folder.
            String othersCurrentFaultTreeVersion = PreferenceUtils.getOthersCurrentFaultTreeVersion();
            String othersBuildInFaultTreeVersion = getOthersBuildInFaultTreeVersion();
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initFaultTreeVersion]othersBuildInFaultTreeVersion:"
                            + othersBuildInFaultTreeVersion);
            // 如果之前没有版本号或者本地版本低于内置版本，保存内置版本号并清空本地故障树目录
            if (StringUtils.b(othersCurrentFaultTreeVersion)
                    || othersCurrentFaultTreeVersion.compareTo(othersBuildInFaultTreeVersion) < 0) {
                PreferenceUtils.setOthersCurrentFaultTreeVersion(othersBuildInFaultTreeVersion);
                FileUtils.d(OTHERS_PRO_FAULT_TREE_FILE_FULL_PATH);
            }
        } else {
            // The fallback uses the shared preference entry and calls FileUtils.d on
            // FAULT_TREE_FILE_FULL_PATH. That base directory is the parent of every per-type
            // folder above.
            String currentFaultTreeVersion = PreferenceUtils.getCurrentFaultTreeVersion();
            // The built-in version is keyed by the raw product type and is "" when VERSION has no
            // entry for it.
            String buildInFaultTreeVersion = getBuildInFaultTreeVersion();
            L.i("BETACLUB_SDK_ALL",
                    "[FaultTreeFactory.initFaultTreeVersion]buildFaultTreeVersion:"
                            + buildInFaultTreeVersion);
            // 如果之前没有版本号或者本地版本低于内置版本，保存内置版本号并清空本地故障树目录
            if (StringUtils.b(currentFaultTreeVersion)
                    || currentFaultTreeVersion.compareTo(buildInFaultTreeVersion) < 0) {
                PreferenceUtils.setCurrentFaultTreeVersion(buildInFaultTreeVersion);
                FileUtils.d(FAULT_TREE_FILE_FULL_PATH);
            }
        }
    }

    /**
     * 将最新的故障树版本号存在本地
     * @param version 版本号
     **/
    public static void saveFaultTreeVersion(String version) {
        // A version for which StringUtils.b returns true is ignored, leaving the stored one in
        // place.
        if (!StringUtils.b(version)) {
            // Only the twelve listed types are written. For any other type nothing is saved,
            // because the shared setCurrentFaultTreeVersion used by initFaultTreeVersion's
            // fallback is not called here.
            if (PreferenceUtils.getProductType() == 10) {
                PreferenceUtils.setHealthCurrentFaultTreeVersion(version);
            } else if (PreferenceUtils.getProductType() == 9) {
                PreferenceUtils.setSpeakerCurrentFaultTreeVersion(version);
            } else if (PreferenceUtils.getProductType() == 12) {
                PreferenceUtils.setRouterCurrentFaultTreeVersion(version);
            } else if (PreferenceUtils.getProductType() == 1) {
                PreferenceUtils.setWearCurrentFaultTreeVersion(version);
            } else if (PreferenceUtils.getProductType() == 13) {
                PreferenceUtils.setScreenCurrentFaultTreeVersion(version);
            } else if (PreferenceUtils.getProductType() == 19) {
                PreferenceUtils.setScreenOverSeaCurrentFaultTreeVersion(version);
            } else if (PreferenceUtils.getProductType() == 16) {
                PreferenceUtils.setSpeakerOverSeaCurrentFaultTreeVersion(version);
            } else if (PreferenceUtils.getProductType() == 15) {
                PreferenceUtils.setRouterOverSeaCurrentFaultTreeVersion(version);
            } else if (PreferenceUtils.getProductType() == 2) {
                PreferenceUtils.setRouterItemCurrentFaultTreeVersion(version);
            } else if (PreferenceUtils.getProductType() == 18) {
                PreferenceUtils.setRouterItemOverseaCurrentFaultTreeVersion(version);
            } else if (PreferenceUtils.getProductType() == 14) {
                PreferenceUtils.setBluetoothCurrentFaultTreeVersion(version);
            } else if (PreferenceUtils.getProductType() == 20) {
                PreferenceUtils.setOthersCurrentFaultTreeVersion(version);
            }
        }
    }

    /**
     * 获取当前产品类型的内置故障树版本号
     * @return 内置故障树版本号
     */
    public static String getBuildInFaultTreeVersion() {
        // Looks up VERSION by the current product type. A null entry becomes "" so that the
        // compareTo calls in initAllFaultTree and initFaultTreeVersion never receive a null
        // argument, which would throw NullPointerException.
        String faultTreeVersion = FaultConstants.VERSION.get(PreferenceUtils.getProductType());
        if (null == faultTreeVersion) {
            faultTreeVersion = "";
        }
        return faultTreeVersion;
    }

    /**
     * 获取内置健康硬件故障树版本号
     * @return 内置健康硬件故障树版本号
     */
    public static String getHealthBuildInFaultTreeVersion() {
        // Uses fixed key 10, regardless of the current product type, to match the type 10
        // branches.
        String healthFaultTreeVersion = FaultConstants.VERSION.get(10);
        if (null == healthFaultTreeVersion) {
            healthFaultTreeVersion = "";
        }
        return healthFaultTreeVersion;
    }

    /**
     * 获取内置音响故障树版本号
     * @return 内置音响故障树版本号
     */
    public static String getSpeakerBuildInFaultTreeVersion() {
        // Key 9. getLocalFaulTreeVersion reads the same key directly, without this null check, for
        // type 16 under MCC "460".
        String speakerFaultTreeVersion = FaultConstants.VERSION.get(9);
        if (null == speakerFaultTreeVersion) {
            speakerFaultTreeVersion = "";
        }
        return speakerFaultTreeVersion;
    }

    /**
     * 获取内置路由器故障树版本号
     * @return 内置路由器故障树版本号
     */
    public static String getRouterBuildInFaultTreeVersion() {
        // Key 12. getLocalFaulTreeVersion reads it directly for type 15 under MCC "460".
        String routerFaultTreeVersion = FaultConstants.VERSION.get(12);
        if (null == routerFaultTreeVersion) {
            routerFaultTreeVersion = "";
        }
        return routerFaultTreeVersion;
    }

    /**
     * 获取内置智能穿戴故障树版本号
     * @return 内置智能穿戴故障树版本号
     */
    public static String getWearBuildInFaultTreeVersion() {
        // Key 1, used by the type 1 branches of initAllFaultTree and initFaultTreeVersion.
        String wearFaultTreeVersion = FaultConstants.VERSION.get(1);
        if (null == wearFaultTreeVersion) {
            wearFaultTreeVersion = "";
        }
        return wearFaultTreeVersion;
    }

    /**
     * 获取内置智慧屏故障树版本号
     * @return 内置智慧屏故障树版本号
     */
    public static String getScreenBuildInFaultTreeVersion() {
        // Key 13, used by the type 13 branches.
        String screenFaultTreeVersion = FaultConstants.VERSION.get(13);
        if (null == screenFaultTreeVersion) {
            screenFaultTreeVersion = "";
        }
        return screenFaultTreeVersion;
    }

    /**
     * 获取内置出海版智慧屏故障树版本号
     * @return 内置出海版智慧屏故障树版本号
     */
    public static String getScreenOverSeaBuildInFaultTreeVersion() {
        // Key 19, used by the type 19 branches.
        String screenOverSeaFaultTreeVersion = FaultConstants.VERSION
                .get(19);
        if (null == screenOverSeaFaultTreeVersion) {
            screenOverSeaFaultTreeVersion = "";
        }
        return screenOverSeaFaultTreeVersion;
    }

    /**
     * 获取内置出海版音响故障树版本号
     * @return 内置出海版音响故障树版本号
     */
    public static String getSpeakerOverSeaBuildInFaultTreeVersion() {
        // Key 16. getLocalFaulTreeVersion reads it directly for type 9 when the MCC is not "460".
        String speakerOverSeaFaultTreeVersion = FaultConstants.VERSION
                .get(16);
        if (null == speakerOverSeaFaultTreeVersion) {
            speakerOverSeaFaultTreeVersion = "";
        }
        return speakerOverSeaFaultTreeVersion;
    }

    /**
     * 获取内置出海版路由器故障树版本号
     * @return 内置出海版路由器故障树版本号
     */
    public static String getRouterOverSeaBuildInFaultTreeVersion() {
        // Key 15. getLocalFaulTreeVersion reads it directly for type 12 when the MCC is not "460".
        String routerOverSeaFaultTreeVersion = FaultConstants.VERSION
                .get(15);
        if (null == routerOverSeaFaultTreeVersion) {
            routerOverSeaFaultTreeVersion = "";
        }
        return routerOverSeaFaultTreeVersion;
    }

    /**
     * 获取内置路由器子项故障树版本号
     * @return 内置路由器子项故障树版本号
     */
    public static String getRouterItemBuildInFaultTreeVersion() {
        // Key 2. getLocalFaulTreeVersion reads it directly for type 18 under MCC "460".
        String routerItemFaultTreeVersion = FaultConstants.VERSION.get(2);
        if (null == routerItemFaultTreeVersion) {
            routerItemFaultTreeVersion = "";
        }
        return routerItemFaultTreeVersion;
    }

    /**
     * 获取内置出海版路由器子项故障树版本号
     * @return 内置出海版路由器子项故障树版本号
     */
    public static String getRouterItemOverseaBuildInFaultTreeVersion() {
        // Key 18. getLocalFaulTreeVersion reads it directly for type 2 when the MCC is not "460".
        String routerItemOverseaFaultTreeVersion = FaultConstants.VERSION
                .get(18);
        if (null == routerItemOverseaFaultTreeVersion) {
            routerItemOverseaFaultTreeVersion = "";
        }
        return routerItemOverseaFaultTreeVersion;
    }

    /**
     * 获取内置蓝牙音频故障树版本号
     * @return 内置蓝牙音频故障树版本号
     */
    public static String getBluetoothBuildInFaultTreeVersion() {
        // Key 14, used by the type 14 branches.
        String bluetoothFaultTreeVersion = FaultConstants.VERSION.get(14);
        if (null == bluetoothFaultTreeVersion) {
            bluetoothFaultTreeVersion = "";
        }
        return bluetoothFaultTreeVersion;
    }

    /**
     * 获取内置其他专项故障树版本号
     * @return 内置其他专项故障树版本号
     */
    public static String getOthersBuildInFaultTreeVersion() {
        // Key 20, used by the type 20 branches.
        String othersFaultTreeVersion = FaultConstants.VERSION.get(20);
        if (null == othersFaultTreeVersion) {
            othersFaultTreeVersion = "";
        }
        return othersFaultTreeVersion;
    }

    /**
     * 压缩文件解压
     * @param zipFile zip 路径
     * @param assignedFileName  读取的文件名
     * @param path 输出路径
     * @param password  解压密码
     */
    public static void unzipFileWithPassword(String zipFile, String assignedFileName, String path,
                                             String password) {
        try {
            // zip4j's ZipFile wraps the archive at zipFile. The password is applied only when
            // isEncrypted reports encryption, so an unencrypted archive extracts even when
            // password is null.
            ZipFile faultTreeZipFile = new ZipFile(zipFile);
            if (faultTreeZipFile.isEncrypted()) {
                faultTreeZipFile.setPassword(password.toCharArray());
            }
            // Extracts only the entry named assignedFileName into the directory path, keeping its
            // name; other entries in the archive are left unread.
            faultTreeZipFile.extractFile(assignedFileName, path);
            L.d("BETACLUB_SDK_ALL", "[CheckFaultTreeVersionService.unzipFileWithPassword]unZip success");
        } catch (Exception e) {
            // Every failure is only logged: a wrong password, a missing entry, or a null password
            // on an encrypted archive. Callers notice it only when reading the extracted file back
            // yields null.
            L.e("BETACLUB_SDK_ALL", "[CheckFaultTreeVersionService.unzipFileWithPassword]Zip Error!", e);
        }
    }

    /**
     * 获取压缩包内容
     * @param treeName 文件名
     * @param zipFile 文件zip地址
     * @return 压缩包内文件内容
     **/
    public static String  getUpdateContent(String treeName, String zipFile) {
        // Stays null for product types without a branch here; the zip is not opened for them.
        String result = null;
        // Each branch first calls FileUtils.d on the type's folder. It then extracts
        // <treeName>.json from the zip into that same folder (the literal path equals the matching
        // constant), using ProductTransfer.getTransferZipPwd for the type, and reads the file
        // back.
        if (PreferenceUtils.getProductType() == 10) {
            FileUtils.d(HEALTH_FAULT_TREE_FILE_FULL_PATH);
            unzipFileWithPassword(zipFile, treeName + ".json",
                    FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/health/",
                    ProductTransfer.getTransferZipPwd(PreferenceUtils.getProductType()));
            // The read returns null when extraction failed, since unzipFileWithPassword swallows
            // its errors. For example, treeName "v3" is read from HEALTH_FAULT_TREE_FILE_FULL_PATH
            // + "v3.json".
            result = getFullyFaultTreeStringByPath(HEALTH_FAULT_TREE_FILE_FULL_PATH
                    + treeName + ".json");
        } else if (PreferenceUtils.getProductType() == 9) {
            // Type 9 extracts into the speaker folder and reads back from the same location.
            FileUtils.d(SPEAKER_FAULT_TREE_FILE_FULL_PATH);
            unzipFileWithPassword(zipFile, treeName + ".json",
                    FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/speaker/",
                    ProductTransfer.getTransferZipPwd(PreferenceUtils.getProductType()));
            result = getFullyFaultTreeStringByPath(SPEAKER_FAULT_TREE_FILE_FULL_PATH
                    + treeName + ".json");
        } else if (PreferenceUtils.getProductType() == 12) {
            // Type 12 extracts into the router folder with the password looked up for type 12.
            FileUtils.d(ROUTER_FAULT_TREE_FILE_FULL_PATH);
            unzipFileWithPassword(zipFile, treeName + ".json",
                    FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/router/",
                    ProductTransfer.getTransferZipPwd(PreferenceUtils.getProductType()));
            result = getFullyFaultTreeStringByPath(
                    ROUTER_FAULT_TREE_FILE_FULL_PATH + treeName + ".json");
        } else if (PreferenceUtils.getProductType() == 1) {
            // Type 1 extracts into the wear folder and reads <treeName>.json from there.
            FileUtils.d(WEAR_FAULT_TREE_FILE_FULL_PATH);
            unzipFileWithPassword(zipFile, treeName + ".json",
                    FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/wear/",
                    ProductTransfer.getTransferZipPwd(PreferenceUtils.getProductType()));
            result = getFullyFaultTreeStringByPath(WEAR_FAULT_TREE_FILE_FULL_PATH + treeName + ".json");
        } else if (PreferenceUtils.getProductType() == 13) {
            // Type 13 extracts into the screen folder and reads back from the same location.
            FileUtils.d(SCREEN_FAULT_TREE_FILE_FULL_PATH);
            unzipFileWithPassword(zipFile, treeName + ".json",
                    FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/screen/",
                    ProductTransfer.getTransferZipPwd(PreferenceUtils.getProductType()));
            result = getFullyFaultTreeStringByPath(SCREEN_FAULT_TREE_FILE_FULL_PATH + treeName + ".json");
        } else if (PreferenceUtils.getProductType() == 19) {
            // Type 19 extracts into the screen over-sea folder, the one initAllFaultTree reads for
            // type 19.
            FileUtils.d(SCREEN_OVERSEA_FAULT_TREE_FILE_FULL_PATH);
            unzipFileWithPassword(zipFile, treeName + ".json",
                    FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/screenOverSea/",
                    ProductTransfer.getTransferZipPwd(PreferenceUtils.getProductType()));
            result = getFullyFaultTreeStringByPath(SCREEN_OVERSEA_FAULT_TREE_FILE_FULL_PATH + treeName
                    + ".json");
        } else if (PreferenceUtils.getProductType() == 16) {
            // Type 16 extracts into the speaker over-sea folder, not the one type 9 uses.
            FileUtils.d(SPEAKER_OEVESEA_FAULT_TREE_FILE_FULL_PATH);
            unzipFileWithPassword(zipFile, treeName + ".json",
                    FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/speakerOverSea/",
                    ProductTransfer.getTransferZipPwd(PreferenceUtils.getProductType()));
            result = getFullyFaultTreeStringByPath(SPEAKER_OEVESEA_FAULT_TREE_FILE_FULL_PATH + treeName
                    + ".json");
        } else if (PreferenceUtils.getProductType() == 15) {
            // Type 15 extracts into the router over-sea folder, separate from type 12's.
            FileUtils.d(ROUTER_OEVESEA_FAULT_TREE_FILE_FULL_PATH);
            unzipFileWithPassword(zipFile, treeName + ".json",
                    FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/routerOverSea/",
                    ProductTransfer.getTransferZipPwd(PreferenceUtils.getProductType()));
            result = getFullyFaultTreeStringByPath(ROUTER_OEVESEA_FAULT_TREE_FILE_FULL_PATH + treeName
                    + ".json");
        } else if (PreferenceUtils.getProductType() == 2) {
            // Type 2 extracts into the router item folder.
            FileUtils.d(ROUTER_ITEM_FAULT_TREE_FILE_FULL_PATH);
            unzipFileWithPassword(zipFile, treeName + ".json",
                    FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/routerItem/",
                    ProductTransfer.getTransferZipPwd(PreferenceUtils.getProductType()));
            result = getFullyFaultTreeStringByPath(ROUTER_ITEM_FAULT_TREE_FILE_FULL_PATH + treeName
                    + ".json");
        } else if (PreferenceUtils.getProductType() == 18) {
            // Type 18 extracts into the router item over-sea folder, separate from type 2's.
            FileUtils.d(ROUTER_ITEM_OVERSEA_FAULT_TREE_FILE_FULL_PATH);
            unzipFileWithPassword(zipFile, treeName + ".json",
                    FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/routerItemOversea/",
                    ProductTransfer.getTransferZipPwd(PreferenceUtils.getProductType()));
            result = getFullyFaultTreeStringByPath(ROUTER_ITEM_OVERSEA_FAULT_TREE_FILE_FULL_PATH
                    + treeName + ".json");
        } else if (PreferenceUtils.getProductType() == 14) {
            // Type 14 extracts into the bluetooth folder.
            FileUtils.d(BLUETOOTH_AUDIO_FAULT_TREE_FILE_FULL_PATH);
            unzipFileWithPassword(zipFile, treeName + ".json",
                    FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/bluetooth/",
                    ProductTransfer.getTransferZipPwd(PreferenceUtils.getProductType()));
            result = getFullyFaultTreeStringByPath(BLUETOOTH_AUDIO_FAULT_TREE_FILE_FULL_PATH
                    + treeName + ".json");
        } else if (PreferenceUtils.getProductType() == 20) {
            // Type 20 extracts into the others folder.
            FileUtils.d(OTHERS_PRO_FAULT_TREE_FILE_FULL_PATH);
            unzipFileWithPassword(zipFile, treeName + ".json",
                    FaultConstants.FAULT_TREE_FILE_DIRECTORY + "/others/",
                    ProductTransfer.getTransferZipPwd(PreferenceUtils.getProductType()));
            result = getFullyFaultTreeStringByPath(OTHERS_PRO_FAULT_TREE_FILE_FULL_PATH
                    + treeName + ".json");
        }
        // The version is not saved here. initAllFaultTree picks this file up only after
        // saveFaultTreeVersion stores treeName as the version and that version sorts above the
        // built-in one.
        return result;
    }
}
