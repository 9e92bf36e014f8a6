/*
 * Resolves a router product ID to an image, either a bundled drawable resource ID or a remote
 * .webp URL. The class is a lazily created singleton. Its lookups compare the ID against fixed
 * positions in the product ID lists from RouterProdIdConstant, so list order decides which image
 * an ID gets. Drawable lookups return 0 and URL lookups return an empty string when nothing can be
 * chosen.
 */
package com.hihonor.comp.common.ui.utils;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.GrsUtilsManager;
import com.hihonor.comp.common.lib.utils.RouterProdIdConstant;
import com.hihonor.comp.link.entity.entity.model.SimpleRouterInfo;
import com.hihonor.routerplugin.R;

import java.util.Locale;

/**
 * @Description RouterImageUtil.
 */
public class RouterImageUtil {
    private static final String TAG = RouterImageUtil.class.getSimpleName();

    private static final String LOCAL_DEVICE_ICON = "/iconD.png";

    private static final String LOCAL_DEVICE_D_ICON = "/iconD.webp";

    private static final String OVERSEA_DEVICE_ICON_PATH = "localDeviceIcon/";

    private static final String INTERNAL_DEVICE_ICON_PATH = "InternalDeviceIcon/";

    private static final String MBB_COMMON_PRODUCT_ID_PATH = "XXXM/";

    private static final String MBB_COMMON_PRODUCT_ID = "XXXM";

    private static final String EMPTY = "";

    private static final String IMAGE_SIZE_S = "s";

    private static final String IMAGE_SIZE_M = "m";

    private static final String IMAGE_SIZE_XXL = "xxl";

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile RouterImageUtil sInstance;

    // UXDModelLibrary/HONOR/BM014_xxl.webp
    private static final String SUB_PATH = "UXDModelLibrary/HONOR/";

    /**
     * Each image array is indexed by the size index from getRouterResIdWithSize (0 for s, 1 for m,
     * 2 for xxl), so entries must stay in that order.
     */
    private final int[] router4Image = {R.drawable.router4_s, R.drawable.router4_m, R.drawable.router4_xxl};

    private final int[] router4ProImage = {R.drawable.router4_pro_s, R.drawable.router4_pro_m, R.drawable.router4_pro_xxl};

    private final int[] routerX4ProImage = {R.drawable.router_x4_pro_s, R.drawable.router_x4_pro_m, R.drawable.router_x4_pro_xxl};

    private final int[] routerX04ProImage = {R.drawable.router_x04_pro_s, R.drawable.router_x04_pro_m, R.drawable.router_x04_pro_xxl};

    /**
     * Chosen for the ID at position 1 of the X4 series list.
     */
    private final int[] routerZ4ProImage = {R.drawable.router_z3_pro_s, R.drawable.router_z3_pro_m, R.drawable.router_z3_pro_xxl};

    private RouterImageUtil() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check inside it stops two racing threads from each creating one.
     */
    public static RouterImageUtil getInstance() {
        if (sInstance == null) {
            synchronized (RouterImageUtil.class) {
                if (sInstance == null) {
                    sInstance = new RouterImageUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * IDs at positions 0 or 1 of the Router 4 series list give one image and positions 2 or 3 give
     * another. Any other ID yields the generic master image outside the Chinese area and 0,
     * meaning no image, inside it. The list must hold at least four entries or get throws.
     */
    private int getMainSuiteRouterRes(String proId) {
        int curRouterRes = 0;
        if (RouterProdIdConstant.getHonorRouter4SeriesProductIdList().get(0).equals(proId)
                || RouterProdIdConstant.getHonorRouter4SeriesProductIdList().get(1).equals(proId)) {
            return R.drawable.honor_router_4;
        } else if (RouterProdIdConstant.getHonorRouter4SeriesProductIdList().get(2).equals(proId)
                || RouterProdIdConstant.getHonorRouter4SeriesProductIdList().get(3).equals(proId)) {
            return R.drawable.honor_router_4pro;
        } else {
            if (!App.isChineseArea()) {
                return R.drawable.common_router_master;
            }
            return curRouterRes;
        }
    }

    /**
     * Same position rules as getMainSuiteRouterRes but returns mesh-node images; outside the
     * Chinese area an unmatched ID falls back to the Router 4 mesh image.
     */
    private int getMeshSuiteRouterRes(String proId) {
        int curRouterRes = 0;
        if (RouterProdIdConstant.getHonorRouter4SeriesProductIdList().get(0).equals(proId)
                || RouterProdIdConstant.getHonorRouter4SeriesProductIdList().get(1).equals(proId)) {
            return R.drawable.honor_router_4_mesh;
        } else if (RouterProdIdConstant.getHonorRouter4SeriesProductIdList().get(2).equals(proId)
                || RouterProdIdConstant.getHonorRouter4SeriesProductIdList().get(3).equals(proId)) {
            return R.drawable.honor_router_4pro_mesh;
        } else {
            if (!App.isChineseArea()) {
                return R.drawable.honor_router_4_mesh;
            }
            return curRouterRes;
        }
    }

    /**
     * Uses the root from GrsUtilsManager when it is non-empty, else the bundled string resource,
     * then appends SUB_PATH with no separator inserted between them.
     */
    private String getRouterIDImageRootPath() {
        String routerIDImage = GrsUtilsManager.getRouterIDImageFromCloudServer();
        if (TextUtils.isEmpty(routerIDImage)) {
            routerIDImage = App.getAppContext().getString(R.string.router_id_image_url);
        }
        return routerIDImage + SUB_PATH;
    }

    /**
     * A null info gives 0, and an empty product ID gives the generic master image before any
     * region check; otherwise the flag selects the main or mesh lookup.
     */
    public int getRouterMeshDrawable(final SimpleRouterInfo curRouterInfo, boolean isMainSuiteRouer) {
        if (null == curRouterInfo) {
            return 0;
        }
        String proId = curRouterInfo.getProId();
        LogUtil.info(TAG, "proId:", proId, " isMainRouter:", String.valueOf(isMainSuiteRouer));
        if (!TextUtils.isEmpty(proId)) {
            if (isMainSuiteRouer) {
                return getMainSuiteRouterRes(proId);
            } else {
                return getMeshSuiteRouterRes(proId);
            }
        } else {
            return R.drawable.common_router_master;
        }
    }

    public int getRouterResIdWithSize(String routerId, String size) {
        if (TextUtils.isEmpty(routerId)) {
            return 0;
        }
        if (TextUtils.isEmpty(routerId) || TextUtils.isEmpty(size)) {
            return 0;
        }
        // Locale.ROOT keeps the lowercasing independent of the device language. Unknown sizes
        // return 0 before any ID comparison.
        size = size.toLowerCase(Locale.ROOT);
        int sizeIndex;
        switch (size) {
            case IMAGE_SIZE_S:
                sizeIndex = 0;
                break;
            case IMAGE_SIZE_M:
                sizeIndex = 1;
                break;
            case IMAGE_SIZE_XXL:
                sizeIndex = 2;
                break;
            default:
                return 0;
        }
        // Example: size "M" gives index 1, and an ID equal to position 2 of the Router 4 series
        // list returns router4ProImage[1]. The X4 series list is checked at positions 0, 2 and 1
        // in that order, and an ID matching none gives 0.
        if (RouterProdIdConstant.getHonorRouter4SeriesProductIdList().get(0).equals(routerId)
                || RouterProdIdConstant.getHonorRouter4SeriesProductIdList().get(1).equals(routerId)) {
            return router4Image[sizeIndex];
        } else if (RouterProdIdConstant.getHonorRouter4SeriesProductIdList().get(2).equals(routerId)
                || RouterProdIdConstant.getHonorRouter4SeriesProductIdList().get(3).equals(routerId)) {
            return router4ProImage[sizeIndex];
        } else if (RouterProdIdConstant.getHonorRouterX4SeriesProductIdList().get(0).equals(routerId)) {
            return routerX4ProImage[sizeIndex];
        } else if (RouterProdIdConstant.getHonorRouterX4SeriesProductIdList().get(2).equals(routerId)) {
            return routerX04ProImage[sizeIndex];
        } else if (RouterProdIdConstant.getHonorRouterX4SeriesProductIdList().get(1).equals(routerId)) {
            return routerZ4ProImage[sizeIndex];
        } else {
            return 0;
        }
    }

    /**
     * Builds root + SUB_PATH + routerId + "_" + size + ".webp"; for ID "A1" and size "xxl" the
     * file part is "A1_xxl.webp". Unlike getRouterResIdWithSize, size is used as given without
     * lowercasing.
     */
    public String getRouterUrl(String routerId, String size) {
        if (TextUtils.isEmpty(routerId)) {
            return EMPTY;
        }
        String rootUrl = getRouterIDImageRootPath();
        if (TextUtils.isEmpty(routerId) || TextUtils.isEmpty(size)) {
            return EMPTY;
        }
        return rootUrl + routerId + "_" + size + ".webp";
    }
}
