/*
 * Converts the bundled route-config JSON into a BaseUrlInfo for one country code. The JSON is
 * parsed to a ConfigBean, and the country code is mapped to the group whose country list contains
 * it. The first serving of the magichome service that carries that group supplies an AddressBean,
 * whose fields are then copied across. Empty input yields a fresh BaseUrlInfo. Unparsable JSON, an
 * unknown country or no matching serving yield a fresh AddressBean, whose values are copied
 * instead.
 */
package com.hihonor.devicemanager.config.url;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.config.url.bean.AddressBean;
import com.hihonor.devicemanager.config.url.bean.ConfigBean;
import com.hihonor.devicemanager.config.url.bean.CountryGroupsBean;
import com.hihonor.devicemanager.config.url.bean.MagichomeServiceBean;
import com.hihonor.devicemanager.config.url.bean.ServicesBean;
import com.hihonor.devicemanager.config.url.bean.ServingsBean;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CountryParser {
    private static final String TAG = "CountryParser";

    /**
     * Walks the servings in list order, skipping null entries, and returns the address of the
     * first one whose country group equals the code's group. For example, with "CN" listed under
     * DR1 and servings [DR2, DR1], the second serving's address is returned.
     */
    private AddressBean getAddressBean(ConfigBean configBean, String countryCode) {
        if (configBean == null) {
            DMLog.e(TAG, "getAddressBean: configBean is null.");
            return new AddressBean();
        }
        String countryGroup = getCountryGroup(countryCode, configBean);
        if (TextUtils.isEmpty(countryGroup)) {
            DMLog.e(TAG, "getAddressBean: countryGroup is empty.");
            return new AddressBean();
        }
        for (ServingsBean servingsBean : getServingBeanList(getMagichomeServiceBean(getServicesBean(configBean)))) {
            if (servingsBean == null) {
                DMLog.e(TAG, "getAddressBean: servingsBean is null.");
            } else if (countryGroup.equals(servingsBean.getCountryGroup())) {
                return servingsBean.getAddressBean();
            }
        }
        return new AddressBean();
    }

    /**
     * The groups come from a HashMap, so a code listed in more than one group resolves to
     * whichever key the map iterates first.
     */
    private String getCountryGroup(String countryCode, ConfigBean configBean) {
        Map<String, List<String>> countryGroups = getCountryGroups(getCountryGroupsBean(configBean));
        if (countryGroups.isEmpty()) {
            return "";
        }
        // contains uses String.equals, so the match is case-sensitive: "cn" finds no group and
        // yields "".
        List<String> list = (List) countryGroups.entrySet().stream().filter(entry -> entry.getValue() != null).filter(entry -> ((List) entry.getValue()).contains(countryCode)).map(Map.Entry::getKey).collect(Collectors.toList());
        if (list.isEmpty()) {
            return "";
        }
        return list.get(0);
    }

    /**
     * Builds a fixed map with keys DR1 to DR4, each mapped to that group's country list.
     */
    private Map<String, List<String>> getCountryGroups(CountryGroupsBean countryGroupsBean) {
        if (countryGroupsBean == null) {
            return new HashMap();
        }
        HashMap hashMap = new HashMap();
        hashMap.put("DR1", countryGroupsBean.getDr1().getCountries());
        hashMap.put("DR2", countryGroupsBean.getDr2().getCountries());
        hashMap.put("DR3", countryGroupsBean.getDr3().getCountries());
        hashMap.put("DR4", countryGroupsBean.getDr4().getCountries());
        return hashMap;
    }

    /**
     * These four accessors pass null along the chain, so
     * getServingBeanList(getMagichomeServiceBean(getServicesBean(c))) is null when any link is
     * missing.
     */
    @Nullable
    private CountryGroupsBean getCountryGroupsBean(ConfigBean configBean) {
        if (configBean == null) {
            return null;
        }
        return configBean.getCountryGroups();
    }

    @Nullable
    private MagichomeServiceBean getMagichomeServiceBean(ServicesBean servicesBean) {
        if (servicesBean == null) {
            return null;
        }
        return servicesBean.getMagichomeServiceBean();
    }

    @Nullable
    private ServicesBean getServicesBean(ConfigBean configBean) {
        if (configBean == null) {
            return null;
        }
        return configBean.getServices();
    }

    @Nullable
    private List<ServingsBean> getServingBeanList(MagichomeServiceBean magichomeServiceBean) {
        if (magichomeServiceBean == null) {
            return null;
        }
        return magichomeServiceBean.getServings();
    }

    /**
     * A RuntimeException from JsonUtils becomes null, which getAddressBean turns into an empty
     * AddressBean.
     */
    private ConfigBean parseConfigBean(String json) {
        try {
            return JsonUtils.readObjectFromJson(json, ConfigBean.class);
        } catch (RuntimeException unused) {
            DMLog.e(TAG, "parse json failed.");
            return null;
        }
    }

    /**
     * Copies thirteen address fields; devCloudBaseurlCdTest is not among them and stays empty
     * here.
     */
    public BaseUrlInfo parseBasicUrlInfo(String countryCode, String configJson) {
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(configJson)) {
            DMLog.e(TAG, "parseBasicUrlInfo: invalid params");
            return new BaseUrlInfo();
        }
        AddressBean addressBean = getAddressBean(parseConfigBean(configJson), countryCode);
        // getAddressBean returns a serving's AddressBean as stored, which can be null.
        if (addressBean == null) {
            DMLog.e(TAG, "parseBasicUrlInfo: addressBean is null.");
            return new BaseUrlInfo();
        }
        BaseUrlInfo baseUrlInfo = new BaseUrlInfo();
        baseUrlInfo.setDevCloudBaseurl(addressBean.getDevCloudBaseurl());
        baseUrlInfo.setDevCloudBaseurlDev(addressBean.getDevCloudBaseurlDev());
        baseUrlInfo.setDevCloudBaseurlPre(addressBean.getDevCloudBaseurlPre());
        baseUrlInfo.setDevCloudBaseurlTest(addressBean.getDevCloudBaseurlTest());
        baseUrlInfo.setDevCloudBaseurlLocal(addressBean.getDevCloudBaseurlLocal());
        baseUrlInfo.setDevLinkUrl(addressBean.getDevLinkUrl());
        baseUrlInfo.setDevLinkUrlDev(addressBean.getDevLinkUrlDev());
        baseUrlInfo.setDevLinkUrlTest(addressBean.getDevLinkUrlTest());
        baseUrlInfo.setDevLinkUrlPre(addressBean.getDevLinkUrlPre());
        baseUrlInfo.setHaUrl(addressBean.getHaUrl());
        baseUrlInfo.setHaUrlTest(addressBean.getHaUrlTest());
        baseUrlInfo.setOtaServiceUrl(addressBean.getOtaServiceUrl());
        baseUrlInfo.setOtaServiceUrlTest(addressBean.getOtaServiceUrlTest());
        return baseUrlInfo;
    }
}
