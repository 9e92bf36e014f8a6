/*
 * Decides whether the scene editor should send the user to the awareness engine, and shows the
 * dialogs for it. All state is static: assistantState caches the assistant check, and two flags
 * record that the engine dialog was opened and that the follow-up success dialog was shown.
 * showOpenAssistantDialog's confirm action calls showAwarenessServiceDialog, which sets
 * aiEngineDialogShown. showAwareRestartDialog acts only once that flag is set, so it depends on
 * that earlier call or the matching setter. The tip getters choose between two string variants
 * based on platform level and whether the assistant package advertises a settings title.
 */
package com.hihonor.magichome.scene.createScene;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.scene.util.BusinessDialogUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.sceneservice.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AwarenessServiceManager {
    private static final String TAG = "AwarenessServiceManager";
    /**
     * Keeps the success dialog in showAwareRestartDialog to one showing until
     * setRestartDialogShown(false) clears it.
     */
    public static boolean restartDialogShown;
    /**
     * Set only after toShowAiPluginEngine returns without throwing; it is one of the three
     * conditions showAwareRestartDialog requires.
     */
    public static boolean aiEngineDialogShown;

    // Cached check result: 0 = not checked yet, 1 = enabled, 2 = not enabled
    public static int assistantState;
    /**
     * Shared across the process; addPendingEvent keeps entries unique and clearPendingEvents
     * empties it.
     */
    public static final ArrayList<String> pendingEvents = new ArrayList<>();

    /**
     * The contains check is a linear scan, so adding "gps" twice leaves a single entry.
     */
    public static void addPendingEvent(String event) {
        if (!pendingEvents.contains(event)) {
            pendingEvents.add(event);
        }
    }

    /**
     * Once assistantState is 1 or 2 the package lookup is skipped for the life of the process, and
     * nothing in this class sets it back to 0.
     */
    public static boolean checkAssistantEnabled(Context context) {
        if (assistantState == 1) {
            return true;
        }
        if (assistantState == 2) {
            return false;
        }
        // A missing package makes getPackageInfo throw NameNotFoundException, and the catch below
        // caches that as not enabled.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("com.hihonor.assistant", PackageManager.GET_META_DATA);
            Bundle metaData = packageInfo.applicationInfo.metaData;
            if (metaData != null && metaData.containsKey("com.hihonor.assistant.settings.title")) {
                Object smartAssistant = metaData.get("com.hihonor.assistant.settings.title");
                // The key is known to be present here, so toString runs on whatever value the
                // metadata holds; only an empty string counts as not enabled.
                String smartAssistantStr = smartAssistant.toString();
                if (!TextUtils.isEmpty(smartAssistantStr)) {
                    assistantState = 1;
                    LogUtil.logInfo(TAG, "checkAppMetadata smartAssistant " + smartAssistantStr);
                    return true;
                } else {
                    LogUtil.logInfo(TAG, "checkAppMetadata smartAssistant is null.");
                    assistantState = 2;
                    return false;
                }
            } else {
                LogUtil.logInfo(TAG, "checkAppMetadata metaData is null.");
                assistantState = 2;
                return false;
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "checkAppMetadata exception: " + e.getMessage());
            assistantState = 2;
            return false;
        }
    }

    public static void clearPendingEvents() {
        pendingEvents.clear();
    }

    public static int getNotOpenAssistantTip(Context context) {
        // On SDK 35 and above the assistant is never checked and the "2" variant is always
        // returned; on 34 or lower the first variant is used only when the assistant is not
        // enabled. The two getters below follow the same rule.
        if (Build.VERSION.SDK_INT <= 34) {
            boolean enableAssistant = checkAssistantEnabled(context);
            if (!enableAssistant) {
                return R.string.scene_not_open_smart_assistant_des;
            }
        }
        return R.string.scene_not_open_smart_assistant_des2;
    }

    public static int getOpenAssistantTip(Context context) {
        if (Build.VERSION.SDK_INT <= 34) {
            boolean enableAssistant = checkAssistantEnabled(context);
            if (!enableAssistant) {
                return R.string.scene_to_open_smart_assistant;
            }
        }
        return R.string.scene_to_open_smart_assistant2;
    }

    public static int getUpdateSuccessTip(Context context) {
        if (Build.VERSION.SDK_INT <= 34) {
            boolean enableAssistant = checkAssistantEnabled(context);
            if (!enableAssistant) {
                return R.string.scene_aware_update_success;
            }
        }
        return R.string.scene_aware_update_success2;
    }

    /**
     * Returns true only when intelli-ability is off and the condition's event needs the awareness
     * engine.
     */
    public static boolean shouldShowAwareDialog(Context context, AbstractConditionBO conditionBO) {
        if (conditionBO == null) {
            LogUtil.logError(TAG, "isShowAwareDialog conditionBO is null");
            return false;
        }
        Boolean isContainAwareEngine = null;
        ArrayList<String> eventList = new ArrayList<>();
        // Only "phone" and "gps" conditions are checked; a "phone" condition is assumed to be a
        // PhoneConditionBO, and its event id is what gets checked.
        if (TextUtils.equals("phone", conditionBO.getType())) {
            PhoneConditionBO phoneConditionBO = (PhoneConditionBO) conditionBO;
            eventList.add(phoneConditionBO.getEventId());
            isContainAwareEngine = SceneAbility.IsContainAwareEngine(context, eventList);
        } else if (TextUtils.equals("gps", conditionBO.getType())) {
            eventList.add("gps");
            isContainAwareEngine = SceneAbility.IsContainAwareEngine(context, eventList);
        }

        // Reached for any other condition type, and also when the engine query itself returns
        // null; either way no dialog is shown.
        if (isContainAwareEngine == null) {
            return false;
        }

        boolean isShowAwareDialog = !Utils.INSTANCE.isIntelliabilityEnabled(context) &&
                isContainAwareEngine;
        return isShowAwareDialog;
    }

    /**
     * Exceptions from opening the engine page are logged and swallowed, and the flag stays
     * unchanged.
     */
    public static void showAwarenessServiceDialog(Context context) {
        try {
            SceneAbility.toShowAiPluginEngine(context);
            aiEngineDialogShown = true;
        } catch (Exception e) {
            LogUtil.logError(TAG, "showToAwarenessServiceDialog " + e.getMessage());
        }
    }

    /**
     * Cancel callback for showOpenAssistantDialog; cancelling leaves all flags as they are.
     */
    public static void onDialogCancel() {
    }

    public static void setRestartDialogShown(boolean shown) {
        AwarenessServiceManager.restartDialogShown = shown;
    }

    public static void setAiEngineDialogShown(boolean shown) {
        AwarenessServiceManager.aiEngineDialogShown = shown;
    }

    /**
     * Confirming calls showAwarenessServiceDialog; both texts come from the tip getters, so they
     * follow the same assistant and SDK rules.
     */
    public static void showOpenAssistantDialog(Context context) {
        DialogUtil.showNormalDialogWithCancel(context,
                () -> AwarenessServiceManager.showAwarenessServiceDialog(context),
                AwarenessServiceManager::onDialogCancel,
                context.getResources().getString(getNotOpenAssistantTip(context)),
                context.getResources().getString(getOpenAssistantTip(context)),
                context.getResources().getString(R.string.cancel),
                context.getResources().getString(R.string.permission_go_setting));
    }

    /**
     * Shows the update-success dialog after the user returns from the engine page, at most once
     * while restartDialogShown stays true.
     */
    public static void showAwareRestartDialog(Context context, List<AbstractConditionBO> conditionBOList) {
        if (ListUtil.isEmpty(conditionBOList)) {
            LogUtil.logWarn(TAG, "toShowAwareRestartDialog conditionBOList is null");
            return;
        }
        ArrayList<String> eventList = new ArrayList<>();
        // Gathers event ids the same way as shouldShowAwareDialog, but for the whole list; other
        // condition types add nothing.
        for (AbstractConditionBO conditionBO : conditionBOList) {
            if (TextUtils.equals("phone", conditionBO.getType())) {
                PhoneConditionBO phoneConditionBO = (PhoneConditionBO) conditionBO;
                eventList.add(phoneConditionBO.getEventId());
            } else if (TextUtils.equals("gps", conditionBO.getType())) {
                eventList.add("gps");
            }
        }
        Boolean isContainAwareEngine = SceneAbility.IsContainAwareEngine(context, eventList);
        boolean isIntelliabilityEnabled = Utils.INSTANCE.isIntelliabilityEnabled(context);
        // All three must hold: intelli-ability is now enabled, the engine dialog was opened
        // earlier, and these events need the engine.
        boolean handleUpgrade = isIntelliabilityEnabled && aiEngineDialogShown && isContainAwareEngine;
        if (handleUpgrade) {
            CustomDialog successDialog = BusinessDialogUtil.createNotSupportDialog(context, getUpdateSuccessTip(context));
            // The flag is set only after a non-null dialog is actually shown, so a failed creation
            // allows another attempt.
            if (successDialog != null && !restartDialogShown) {
                successDialog.show();
                restartDialogShown = true;
            }
        }
    }
}
