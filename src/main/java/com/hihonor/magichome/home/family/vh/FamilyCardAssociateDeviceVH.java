/*
 * Shows the associate-device card and sends its button tap through a chain of checks before it
 * opens a screen. bind sets one listener that works in this order: it drops rapid repeat clicks
 * and asks the user to add a member first when memberNum is zero. It starts the download flow when
 * the parent helper is not installed. It starts the update flow when FamilySpaceManager.isInnerApp
 * returns false or when needUpdate is set. Only after all of these does it send the bind-device
 * intent with the family id. The download and update helpers work the same way, and their ARouter
 * route differs only in the check-update flag.
 */
package com.hihonor.magichome.home.family.vh;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhFamilySpaceAssociateDeviceBinding;
import com.hihonor.magichome.home.family.FamilySpaceActivity;
import com.hihonor.magichome.home.family.FamilySpaceManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutId = R.layout.vh_family_space_associate_device)
public class FamilyCardAssociateDeviceVH extends LVH<FamilyCardAssociateDeviceVH.ItemViewData> {
    public final static String TAG = "FamilyCardAssociateDeviceVH";
    public final VhFamilySpaceAssociateDeviceBinding binding;

    public FamilyCardAssociateDeviceVH(@NotNull View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);

        // Each bind replaces the previous listener, and the lambda reads the data captured at bind
        // time, so a reused holder acts on its latest item.
        binding.associateButton.setOnClickListener(view -> {
            if (UxUtils.isRapidClick(view.getId())) {
                LogUtil.info(TAG, "btAssociate fast click,return");
                return;
            }
            LogUtil.info(TAG, "btAssociate click...");
            // The member check runs before any install or update step, so with zero members
            // nothing is downloaded. The toast is built with the application context, takes its
            // text from this view's context and is shown centred.
            if (data.memberNum == 0) {
                Toast toast = ToastUtil.makeToast(HonorApplication.getAppContext(),
                        getContext().getResources().getString(R.string.home_family_need_add_role_first), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // A missing helper leads to the download path, which sends false for
            // parent_helper_check_update; every later branch that needs the app refreshed uses the
            // update path, which sends true.
            if (!FamilySpaceManager.isParentHelperInstalled()) {
                LogUtil.info(TAG, "btAssociate need download,return");
                preJumpAssociateAndDownload(data);
                return;
            }
            boolean isInnerApp = FamilySpaceManager.isInnerApp(getContext());
            LogUtil.info(TAG, "btAssociate isInnerApp = " + isInnerApp);
            if (!isInnerApp) {
                // The preference works as a one-time flag. While it reads true, the tip dialog is
                // shown and the update path starts only from its confirm callback. That callback
                // is the only place that stores false, so later taps go straight to
                // preJumpAssociateAndUpdate.
                if (PrefManager.getBoolean(getContext(), PrefType.PREF_HOME_FAMILY_FIRST_RECOVERY_TIP)) {
                    FamilySpaceManager.showUpdateTipDialog(getContext(),() -> {
                        LogUtil.info(TAG, "btAssociate showUpdateTipDialog,confirm click");
                        PrefManager.putBoolean(getContext(), PrefType.PREF_HOME_FAMILY_FIRST_RECOVERY_TIP, false);
                        preJumpAssociateAndUpdate(data);
                    });
                } else {
                    preJumpAssociateAndUpdate(data);
                }
                // Returning here means needUpdate and familyId are not checked when isInnerApp is
                // false.
                return;
            }
            if (data.needUpdate) {
                preJumpAssociateAndUpdate(data);
                LogUtil.info(TAG, "btAssociate need update,return");
                return;
            }
            // With a null or empty familyId the tap ends with no intent and no message. Otherwise
            // the id goes into the family_id extra and IntentHelper.safeStartActivity starts the
            // activity.
            if (!TextUtils.isEmpty(data.familyId)) {
                LogUtil.info(TAG, "btAssociate click,jump to bind device, familyId = " + data.familyId);
                Intent intent = new Intent();
                intent.setAction("hihonor.intent.action.ENTER_PARENTCLIENT_BINDCTIVITY");
                intent.putExtra("family_id", data.familyId);
                IntentHelper.safeStartActivity(getContext(), intent, TAG);
            }
        });
    }

    /**
     * Sends the user to the associate route so that the parent helper can be downloaded from the
     * package URL.
     */
    public final void preJumpAssociateAndDownload(ItemViewData data) {
        // Without a package URL there is nothing to pass to the associate screen, so the tap only
        // logs and stops.
        if (TextUtils.isEmpty(FamilySpaceActivity.getPackageUrl())) {
            LogUtil.info(TAG, "preJumpAssociateAndDownload packageUrl is null");
            return;
        }
        // On mobile data without auto update allowed, ask the user before downloading
        if (SysUtil.isMobileNetwork(getContext()) && !PrefManager.getBoolean(getContext(), PrefType.PREF_SETIING_NETWORK_AUTO_UPDATE)) {
            // The dialog is attached to the top activity from ActivityStackManager, not to this
            // view's context. The package URL is read again inside the confirm callback, so the
            // route carries its value at confirm time. The negative action only logs.
            PluginUtil.showMobileDownloadDialog(ActivityStackManager.getInstance().getTopActivity(), () -> {
                LogUtil.info(TAG, "preJumpAssociateAndDownload onConfirm...");
                ARouter.getInstance().build("/home/family/associate")
                        .withBoolean("parent_helper_check_update", false)
                        .withString("parent_helper_package_url", FamilySpaceActivity.getPackageUrl())
                        .navigation();
            }, () -> LogUtil.info(TAG, "preJumpAssociateAndDownload onNegative..."));
        } else {
            LogUtil.info(TAG, "preJumpAssociateAndDownload isWifiNet...");
            ARouter.getInstance().build("/home/family/associate")
                    .withBoolean("parent_helper_check_update", false)
                    .withString("parent_helper_package_url", FamilySpaceActivity.getPackageUrl())
                    .navigation();
        }
    }

    /**
     * Works like preJumpAssociateAndDownload, but it shows the update dialog instead and sets
     * parent_helper_check_update to true.
     */
    public final void preJumpAssociateAndUpdate(ItemViewData data) {
        if (TextUtils.isEmpty(FamilySpaceActivity.getPackageUrl())) {
            LogUtil.info(TAG, "preJumpAssociateAndUpdate packageUrl is null");
            return;
        }
        // On mobile data without auto update allowed, ask the user before updating
        if (SysUtil.isMobileNetwork(getContext()) && !PrefManager.getBoolean(getContext(), PrefType.PREF_SETIING_NETWORK_AUTO_UPDATE)) {
            PluginUtil.showMobileUpdateDialog(ActivityStackManager.getInstance().getTopActivity(), () -> {
                LogUtil.info(TAG, "preJumpAssociateAndUpdate onConfirm...");
                ARouter.getInstance().build("/home/family/associate")
                        .withBoolean("parent_helper_check_update", true)
                        .withString("parent_helper_package_url", FamilySpaceActivity.getPackageUrl())
                        .navigation();
            },() -> LogUtil.info(TAG, "preJumpAssociateAndUpdate onNegative..."));
        } else {
            LogUtil.info(TAG, "preJumpAssociateAndUpdate isWifiNet...");
            ARouter.getInstance().build("/home/family/associate")
                    .withBoolean("parent_helper_check_update", true)
                    .withString("parent_helper_package_url", FamilySpaceActivity.getPackageUrl())
                    .navigation();
        }
    }

    /**
     * Holds the three values the click chain reads; bind draws none of them on screen.
     */
    public static class ItemViewData extends LItemData {
        public int memberNum;
        public boolean needUpdate;
        public String familyId;

        public ItemViewData(int memberNum, String familyId, boolean needUpdate) {
            this.memberNum = memberNum;
            this.familyId = familyId;
            this.needUpdate = needUpdate;
        }

        /**
         * Any two instances count as the same item, so any change to this card is detected by
         * contentSameWith, not by identity.
         */
        @Override
        public boolean areItemsTheSame(@NotNull LItemData data) {
            return data instanceof ItemViewData;
        }

        /**
         * All three fields must match. For example, if memberNum goes from 0 to 1 while familyId
         * and needUpdate stay the same, this returns false.
         */
        @Override
        public boolean contentSameWith(@NotNull LItemData data) {
            if (data instanceof ItemViewData) {
                ItemViewData vd = (ItemViewData) data;
                return vd.memberNum == memberNum
                        && TextUtils.equals(vd.familyId, familyId)
                        && vd.needUpdate == needUpdate;
            }
            return false;
        }

        @NotNull
        @Override
        public LItemData copy() {
            // Copies all three fields into a new instance.
            return new ItemViewData(memberNum, familyId, needUpdate);
        }
    }
}
