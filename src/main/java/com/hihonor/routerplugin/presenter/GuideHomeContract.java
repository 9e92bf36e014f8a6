package com.hihonor.routerplugin.presenter;

import com.hihonor.comp.common.lib.db.dbtable.RouterCfgTable;
import com.hihonor.comp.common.ui.base.BaseUiView;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.LoginResponseEntityModel;
import com.hihonor.comp.link.entity.entity.model.WizardOptimizeDevInfoModel;

import java.util.ArrayList;

/**
 * GuideHomeContract
 *
 */
public interface GuideHomeContract {
    /**
     * GuideHomeContract View
     */
    interface View extends BaseUiView {
        /**
         * Notify the request is done refresh ui
         */
        void notifyRequestResultCallback();

        /**
         * Update the info of the backup config
         *
         * @param cfgTables route config
         * @param info      info
         */
        void updateBackCfgInfo(ArrayList<RouterCfgTable> cfgTables, String info);

        /**
         * Update the wizard Optimize device info
         *
         * @param infoEntityModel device info model
         */
        void updateWizardOptimizeDeviceInfo(WizardOptimizeDevInfoModel infoEntityModel);

        /**
         * showLoadingNoCancel
         */
        void showLoadingNoCancel();

        /**
         * Update the info of the user Privacy policy
         *
         * @param tcVersion String
         * @param url       String
         */
        void updatePrivacyPolicy(String tcVersion, String url);

        /**
         * Notify the result when user click check box
         *
         * @param isSuccess Notify the result when user click check box
         */
        void notifyClickResult(boolean isSuccess);

        /**
         * Set auto upgrade checked
         *
         * @param checked Set auto upgrade checked
         */
        void setAutoUpgradeChecked(boolean checked);

        /**
         * Check auto upgrade is checked
         *
         * @return auto upgrade is checked
         */
        boolean isAutoUpgradeChecked();

        /**
         * Check auto upgrade option  is visible
         *
         * @return auto upgrade option is visible
         */
        boolean isAutoUpgradeVisible();

        /**
         * Check user behavior improve is checked
         *
         * @return options choose whether help improve product is selected or not
         */
        boolean isUserBehaviorChecked();

        /**
         * Check user behavior improve is visible or not
         *
         * @return options choose whether help improve product is visible or not
         */
        boolean isUserBehaviorVisible();

        /**
         * Check user privacy is checked or not.
         *
         * @return user privacy is checked or not.
         */
        boolean isUserProtocolChecked();

        /**
         * Check user privacy is visible or not.
         *
         * @return user privacy is visible or not.
         */
        boolean isUserProtocolVisible();

        /**
         * onHomeLoginSuccess
         *
         * @param loginType  EquipmentType
         * @param loginModel LoginResponseEntityModel
         */
        void onHomeLoginSuccess(Entity.EquipmentType loginType, LoginResponseEntityModel loginModel);

        /**
         * onHomeLoginFail
         *
         * @param loginType EquipmentType
         * @param errorCode int
         */
        void onHomeLoginFail(Entity.EquipmentType loginType, int errorCode);
    }

    /**
     * GuideHomeContract Presenter
     */
    interface Presenter {
        /**
         * Request auto upgrade
         */
        void requestAutoUpgrade();

        /**
         * Request private policy
         *
         * @param isReQue Request private policy
         */
        void requestPrivacyPolicy(boolean isReQue);

        /**
         * Start auto login
         */
        void startAutoLogin();

        /**
         * Request all guide data
         */
        void requestAllGuideData();

        /**
         * Start save guide config info
         */
        void startSaveGuideConfigInfo();

        /**
         * RequestDeviceInfo
         *
         * @param isDefaultSsidLastResult boolean
         */
        void requestDeviceInfo(boolean isDefaultSsidLastResult);

        /**
         * Init capabilities from device model
         *
         * @param infoEntityModel  DeviceInfoEntityModel
         */
        void initCapFromDeviceModel(DeviceInfoEntityModel infoEntityModel);

        /**
         * Is support auto upgrade
         *
         * @return support auto upgrade
         */
        boolean isSupportAutoUpgrade();

        /**
         * Whether the device is a Wi-Fi extender
         *
         * @return boolean
         */
        boolean isHwWiFiExTender();

        /**
         * isSupportGuideCap
         *
         * @return boolean
         */
        boolean isSupportGuideCap();

        /**
         * isSupportWizardOptimize
         *
         * @return boolean
         */
        boolean isSupportWizardOptimize();

        /**
         * getWelcomeTipText
         *
         * @return String
         */
        String getWelcomeTipText();

        /**
         * isSupportPrivacyStrategy
         *
         * @return boolean
         */
        boolean isSupportPrivacyStrategy();

        /**
         * isSupportPassEncode
         *
         * @return boolean
         */
        boolean isSupportPassEncode();

        /**
         * isSupportBackupCfg
         *
         * @return boolean
         */
        boolean isSupportBackupCfg();

        /**
         * isSupportFreeLogin
         *
         * @return boolean
         */
        boolean isSupportFreeLogin();

        /**
         * isSupportUserImprovePlan
         *
         * @return boolean
         */
        boolean isSupportUserImprovePlan();

        /**
         * isSmallSystem
         *
         * @return boolean
         */
        boolean isSmallSystem();

        /**
         * logout
         */
        void logout();
    }
}
