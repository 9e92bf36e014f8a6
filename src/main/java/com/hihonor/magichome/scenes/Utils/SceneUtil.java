/*
 * Chooses the icon and coloured background shown for a scene condition or action, writing them
 * into views the caller supplies. iconMap is filled once in the static block and maps condition
 * type strings to drawables; keys missing from it fall back to CapabilityIconUtil.findEventIcon.
 * applyConditionIcon reads the first condition and either loads a product icon through DeviceUtil
 * or hands off to applySceneIcon or applyLocationSceneIcon. applyDeviceIcon picks visibility,
 * background and icon from an integer scene type. Both maps are public static fields shared by
 * every caller.
 */
package com.hihonor.magichome.scenes.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;

import com.hihonor.magichome.scenes.R;
import com.hihonor.magichome.scenes.api.ScenesManager;
import com.hihonor.magichome.scenes.model.ProductInfo;
import com.hihonor.magichome.scenes.model.SceneRemoteBean;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.HashMap;
import java.util.List;

public class SceneUtil {
	private static final String TAG = SceneUtil.class.getSimpleName();

	/**
	 * Shared by applySceneIcon and applyLocationSceneIcon; an entry here takes priority over
	 * CapabilityIconUtil's lookup for the same key.
	 */
	public static HashMap<String, Integer> iconMap = new HashMap<String, Integer>();
	/**
	 * 手动场景
	 */
	public static final String SCENE_MANUAL = "manual_scene";
	/**
	 * 定时场景
	 */
	public static final String SCENE_AUTO = "daily_timer";
	/**
	 * 设备数据场景
	 */
	public static final String DEV_DATA_SCENE = "device_data";
	/**反向智能互联*/
	public static final String SCENE_ANTI_AI = "no_detected";
	/**
	 * 地理围栏
	 */
	public static final String SCENE_GPS = "gps";

	/**
	 * 地理位置
	 */
	public static final String SCENE_AILOCATION = "AILocation";

	/**
	 * 时间_新建定时
	 */
	public static final String SCENE_AITIME = "AITime";

	/**
	 * Maps ring mode values given as the strings "0", "1" and "2" to readable names.
	 */
	public static HashMap<String, String> ringerModeNames = new HashMap<String, String>();

	static {
		// Several keys share a drawable: SCENE_ANTI_AI with SCENE_MANUAL, SCENE_AUTO with
		// SCENE_AITIME, and SCENE_GPS with SCENE_AILOCATION. Among these entries only
		// DEV_DATA_SCENE maps to icsvg_hnlife_wifi_filled_c, the drawable that later selects the
		// blue background in applySceneIcon.
		iconMap.put(SCENE_ANTI_AI, R.drawable.ic_scene_clicj_manual);
		iconMap.put(SCENE_AUTO, R.drawable.s_clock);
		iconMap.put(DEV_DATA_SCENE, R.drawable.icsvg_hnlife_wifi_filled_c);
		iconMap.put(SCENE_MANUAL, R.drawable.ic_scene_clicj_manual);
		iconMap.put(SCENE_GPS, R.drawable.icsvg_public_location_filled_c);
		iconMap.put(SCENE_AILOCATION, R.drawable.icsvg_public_location_filled_c);
		iconMap.put(SCENE_AITIME, R.drawable.s_clock);
		ringerModeNames.put("0", "RingerModeNormal");
		ringerModeNames.put("1", "RingerModeVibrate");
		ringerModeNames.put("2", "RingerModeSilent");
	}
	
	public static void applySceneIcon(Context context,String conditionType, View backgroundView,HwImageView deviceIcon) {
		int conditionIcon;
		if (iconMap != null && iconMap.containsKey(conditionType)) {
			// containsKey is checked first because get on a missing key returns null, and unboxing
			// that into int would throw.
			conditionIcon = iconMap.get(conditionType);
		}else {
			conditionIcon = CapabilityIconUtil.findEventIcon(conditionType);
		}
        // The background follows the resolved icon, not the type string. Only the device-data
        // drawable gets blue; everything else gets yellow, including icons returned by
        // CapabilityIconUtil. Example: "daily_timer" resolves to s_clock, so the yellow shape is
        // used.
        if (conditionIcon == R.drawable.icsvg_hnlife_wifi_filled_c) {
            backgroundView.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_scene_bg_blue, null));
        } else {
            backgroundView.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_scene_bg_yellow, null));
        }
		deviceIcon.setImageResource(conditionIcon);
	}

    /**地理围栏背景色*/
    public static void applyLocationSceneIcon(Context context, String subType, View backgroundView, HwImageView deviceIcon) {
	    int conditionIcon;
        if (iconMap != null && iconMap.containsKey(subType)) {
            conditionIcon = iconMap.get(subType);
        }else {
            conditionIcon = CapabilityIconUtil.findEventIcon(subType);
        }
        // Here the background is chosen from subType itself. "AILocation" gets the dark blue
        // shape; any other value, "gps" included, gets yellow. subType must not be null, or equals
        // throws.
        if (subType.equals(SCENE_AILOCATION)) {
            backgroundView.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_scene_bg_blue_dark, null));
        }else{
            backgroundView.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_scene_bg_yellow, null));
        }
        deviceIcon.setImageResource(conditionIcon);
    }

	/**按场景类型设置动作图标*/
	public static void applyDeviceIcon(Context context, int sceneType, String subType, String prodId, HwImageView deviceIcon, View backgroundView, HwImageView deviceTypeIcon) {
		// Returns before touching any view if one is missing, so no view is left half configured.
		if (context == null || backgroundView == null || deviceIcon == null || deviceTypeIcon == null) {
			LogUtil.logDebug(TAG, "null context or view");
			return;
		}
		ProductInfo productInfo = ScenesManager.getInstance().getProductInfoByPrdId(prodId);
		if (productInfo == null) {
			productInfo = ScenesManager.getInstance().getProductInfoByPrdId(prodId);
		}
		// When no ProductInfo is known but a product ID exists, a placeholder is built with
		// devType "0" and icon ID "/icon", so DeviceUtil still has a product to load. An empty ID
		// leaves productInfo null.
		if (productInfo == null && !TextUtils.isEmpty(prodId)) {
			productInfo = new ProductInfo();
			productInfo.setProdId(prodId);
			productInfo.setDevType("0");
			productInfo.setIconId("/icon");
		}
		// Both views start hidden and each branch below shows only the one it uses, so a view left
		// visible by an earlier call does not stay visible.
		deviceIcon.setVisibility(View.GONE);
		backgroundView.setVisibility(View.GONE);
		// For type 4, the product icon is shown when product data exists. With no product ID, the
		// background view with the device-data icon is shown instead. Every other type shows the
		// background view.
		if (sceneType == 4) {
			if (productInfo != null) { // 有设备信息
				deviceIcon.setVisibility(View.VISIBLE);
				DeviceUtil.loadProductIcon(context, deviceIcon, productInfo, "Icon_S.png", "0", ScenesManager.getInstance().getNodeIdInfoByPrdId(prodId));
			} else if (TextUtils.isEmpty(prodId)) { // 无产品ID
				backgroundView.setVisibility(View.VISIBLE);
				backgroundView.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_scene_bg_blue, null));
				deviceTypeIcon.setImageResource(R.drawable.icsvg_hnlife_wifi_filled_c);
			} else {
				deviceIcon.setVisibility(View.VISIBLE);
			}
		} else {
			backgroundView.setVisibility(View.VISIBLE);
		}
		// Types 1, 2 and 3 each get a fixed background and type icon. Any other type except 4 uses
		// the pair from findEventBackground("phone"), taking its second value as the icon, while
		// the background is always the dark blue shape. Example: type 2 gives dark blue plus the
		// switch icon.
		if (sceneType == 1) {
			backgroundView.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_scene_bg_blue, null));
			deviceTypeIcon.setImageResource(R.drawable.icsvg_public_play_filled_c);
		} else if (sceneType == 2) {
			backgroundView.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_scene_bg_blue_dark, null));
			deviceTypeIcon.setImageResource(R.drawable.icsvg_hnlife_switch_filled_c);
		} else if (sceneType == 3) {
			backgroundView.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_scene_bg_blue, null));
			deviceTypeIcon.setImageResource(R.drawable.icsvg_public_comments_filled_c);
		} else if (sceneType != 4) {
			Pair<Integer, Integer> background = CapabilityIconUtil.findEventBackground("phone");
			if (background != null) {
				backgroundView.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_scene_bg_blue_dark, null));
				deviceTypeIcon.setImageResource((Integer) background.second);
			}
		}
	}

    /**条件*/
    public static void applyConditionIcon(Context context, List<SceneRemoteBean.Condition> condition, HwImageView deviceIcon, View backgroundView, HwImageView deviceTypeIcon) {
        if (context == null || deviceIcon == null || backgroundView == null || deviceTypeIcon == null) {
            LogUtil.logDebug(TAG, "null context or view");
            return;
        }
        // With a null or empty list these defaults apply: type manual_scene, with empty subType
        // and product ID. Only the first condition is ever read.
        String subType = "";
        String type = SCENE_MANUAL;
        String pid = "";
        if (condition != null && condition.size() >= 1) {
            type = condition.get(0).getType();
            subType = condition.get(0).getSubType();
            pid = condition.get(0).getPrdId();
        }

        ProductInfo productInfo = ScenesManager.getInstance().getProductInfoByPrdId(pid);
        // A non-empty pid therefore always leads to the product icon branch below, whether or not
        // ScenesManager knows the product.
        if (productInfo == null && !TextUtils.isEmpty(pid)) {
            productInfo = new ProductInfo();
            productInfo.setProdId(pid);
            productInfo.setDevType("0");
            productInfo.setIconId("/icon");
        }
        if (productInfo != null) {  // 有设备
            deviceIcon.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike the GONE used in applyDeviceIcon, keeps the hidden view's space in
            // the layout.
            backgroundView.setVisibility(View.INVISIBLE);
            DeviceUtil.loadProductIcon(context, deviceIcon, productInfo, "Icon_S.png", "0", "");
        } else {
            deviceIcon.setVisibility(View.INVISIBLE);
            backgroundView.setVisibility(View.VISIBLE);
            // A non-empty subType takes priority over type, so a location condition is coloured by
            // applyLocationSceneIcon's subType rule.
            if (StringUtil.isEmpty(subType)) {
                SceneUtil.applySceneIcon(context, type, backgroundView, deviceTypeIcon);
            } else {  // 地理围栏不同图标
                SceneUtil.applyLocationSceneIcon(context, subType, backgroundView, deviceTypeIcon);
            }
        }
    }

}
