/*
 * Declares what the host app must implement for the parent-control module. Auth codes and push
 * tokens come back through callback interfaces, and the family list through a Consumer. Account
 * state, environment type and feature flags are returned directly. Account changes reach the
 * module only after it registers an AccountChangeListener.
 */
package com.hihonor.parentcontrol.parentaar.basesupport;

import android.content.Context;

import androidx.core.util.Consumer;

import com.hihonor.parentcontrol.parentaar.interfaces.CreateFamilyMemberInterface;
import com.hihonor.parentcontrol.parentaar.interfaces.DeviceCloudInterface;
import com.hihonor.parentcontrol.parentaar.interfaces.GetAuthCodeInterface;
import com.hihonor.parentcontrol.parentaar.interfaces.GetTokenInterface;
import com.hihonor.parentcontrol.parentaar.migration.bean.FamilyObj;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * What the host app supplies to the parent-control module: account, tokens, environment, family
 * data, device cloud and reporting.
 */
public interface BaseSupportInterface {
    void getAuthCode(GetAuthCodeInterface getAuthCodeInterface);

    /**
     * Same request as the one-argument overload, with a siteId passed along; the result still
     * arrives through the callback, not as a return value.
     */
    void getAuthCode(GetAuthCodeInterface getAuthCodeInterface, String siteId);

    void getPushToken(GetTokenInterface getTokenInterface);

    String getUniqueDeviceId();

    boolean hasLogged();

    ParentContorlAccountInfo getAccountInfo();

    boolean isPrdEnv();

    int getEnvType();

    boolean isHonor();

    boolean isMagicHomeAcceptUserPrivacy();

    boolean isATExpired();

    void registeAccountChangeListener(AccountChangeListener accountChangeListener);

    boolean isFeatureSupport();

    /**
     * Asynchronous: the list is delivered to the callback rather than returned.
     */
    void getFamilyList(Consumer<List<FamilyObj>> callback);

    void forcedLogin(boolean isForcedLogin, boolean isClearData);

    void createFamilyMember(String nickName, String fileId, CreateFamilyMemberInterface createFamilyMemberInterface);

    void migrationComplete(List<String> list, String result);

    void postDeviceCloud(String content, DeviceCloudInterface deviceCloudInterface);

    void report(Context context, String eventId, LinkedHashMap<String, String> map);
}
