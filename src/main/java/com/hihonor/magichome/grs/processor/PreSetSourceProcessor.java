/*
 * Builds a GrsConfig from the preset JSON asset for an app name and version type. emitPresetConfig
 * reads and parses the asset and picks the matching application and route service. It then fills a
 * builder with country-to-group mappings, per-group addresses and an optional support-country
 * list. loadPresetConfig wraps this work in a Single so it runs on subscription, and a missing
 * application or service or an unreadable asset ends that Single with an error.
 */
package com.hihonor.magichome.grs.processor;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.datastore.utils.JsonFormat;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.grs.bean.AppName;
import com.hihonor.magichome.grs.bean.GrsGlobalConfigBean;
import com.hihonor.magichome.grs.bean.GrsGlobalConfigBean.Applications;
import com.hihonor.magichome.grs.bean.GrsGlobalConfigBean.Applications.Customservices;
import com.hihonor.magichome.grs.bean.GrsGlobalConfigBean.Applications.Customservices.Servings;
import com.hihonor.magichome.grs.bean.GrsGlobalConfigBean.CountryOrAreaGroups;
import com.hihonor.magichome.grs.bean.VersionType;
import com.hihonor.magichome.grs.utils.GrsConfigUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class PreSetSourceProcessor {
    private static final String TAG = "PreSetSourceProcessor";

    /**
     * The context is fetched now, but the asset is read only when the Single is subscribed, on the
     * subscriber's thread.
     */
    public Single<GrsConfig> loadPresetConfig(AppName appName, VersionType versionType) {
        final Context context = GrsConfigManager.getInstance().getContext();
        return Single.create(emitter -> emitPresetConfig(context, appName, versionType, emitter));
    }

    public final void emitPresetConfig(Context context, AppName appName, VersionType versionType, SingleEmitter emitter) throws Throwable {
        // Throws IllegalStateException on any read failure; anything thrown here reaches the
        // subscriber through onError.
        String grsConfigJson = readAssetFile(context, appName.assetsFilePath);
        GrsGlobalConfigBean grsGlobalConfigBean = new Gson().fromJson(grsConfigJson, GrsGlobalConfigBean.class);
        // Only the first application whose name equals appName.value is used; later duplicates are
        // ignored.
        final Applications applications = grsGlobalConfigBean.applications.stream().filter(service -> isAppMatch(appName, service)).findFirst().orElse(null);
        // No match throws NullPointerException, which ends the Single with an error.
        Objects.requireNonNull(applications);
        final String serviceName = GrsConfigUtil.getServiceName(appName, versionType);
        // The service name depends on both the app name and the version type, so each version
        // reads its own service entry.
        final Customservices customservices = applications.customservices.stream().filter(service -> isServiceNamed(serviceName, service)).findFirst().orElse(null);
        Objects.requireNonNull(customservices);

        LogUtil.logInfo(TAG, "getConfig: start logging custom services");
        // Optional: when absent, the support-country list stays empty and no error is raised.
        final Customservices supportCountriesCustomservice = applications.customservices.stream().filter(service -> isSupportCountriesService("magichome.support.countries", service)).findFirst().orElse(null);
        if (supportCountriesCustomservice != null) {
            List<Servings> servings = supportCountriesCustomservice.servings;
            if (servings != null) {
                if (!servings.isEmpty()) {
                    LogUtil.logInfo(TAG, "supportService={}" + supportCountriesCustomservice.name + " " + supportCountriesCustomservice.countryOrAreaGroups.size() + " " + supportCountriesCustomservice.servings.size() + " " + supportCountriesCustomservice.servings.get(0).addresses);
                }
            }
        }

        GrsConfig.Builder builder = GrsConfig.newBuilder();
        // Custom-service groups are put before top-level groups, so for a country listed in both,
        // the top-level put comes last.
        if (customservices.countryOrAreaGroups != null) {
            customservices.countryOrAreaGroups.forEach(
                    v -> addCustomCountries(builder, v)
            );
        }
        if (grsGlobalConfigBean.countryOrAreaGroups != null) {
            grsGlobalConfigBean.countryOrAreaGroups.forEach(
                    v -> addCountries(builder, v)
            );
        }
        // Each serving stores its addresses under its group id; for example, a serving with
        // countryOrAreaGroup "G1" adds an addresses entry keyed "G1".
        if (customservices.servings != null) {
            customservices.servings.forEach(e -> addServingAddress(builder, e));
        }
        // Every serving's list is appended, so countries from several servings are concatenated.
        if (supportCountriesCustomservice != null && supportCountriesCustomservice.servings != null) {
            supportCountriesCustomservice.servings.forEach(e -> addSupportCountries(builder, e));
        }
        GrsConfig grsConfig = builder.build();
        LogUtil.logInfo(TAG, "getConfig: end " + grsConfig.getSupportCountriesCount());
        emitter.onSuccess(grsConfig);
    }

    /**
     * Null-safe name comparison; the same check as isServiceNamed.
     */
    public static boolean isSupportCountriesService(String name, Customservices customservices) {
        return TextUtils.equals(customservices.name, name);
    }

    public static boolean isAppMatch(AppName appName, Applications applications) {
        return TextUtils.equals(applications.name, appName.value);
    }

    public static boolean isServiceNamed(String name, Customservices customservices) {
        return TextUtils.equals(customservices.name, name);
    }

    /**
     * A group without countriesOrAreas adds nothing; a group with id "G1" and countries ["A","B"]
     * puts A to G1 and B to G1.
     */
    public static void addCustomCountries(GrsConfig.Builder builder, Customservices.CountryOrAreaGroups v) {
        if (v.countriesOrAreas == null) {
            return;
        }

        v.countriesOrAreas.forEach(
                country -> putCustomCountry(builder, v, country)
        );
    }

    public static void putCustomCountry(GrsConfig.Builder builder, Customservices.CountryOrAreaGroups v, String country) {
        builder.putCountries(country, v.id);
    }

    /**
     * Same mapping as addCustomCountries, for groups declared at the config root.
     */
    public static void addCountries(GrsConfig.Builder builder, CountryOrAreaGroups v) {
        if (v.countriesOrAreas == null) {
            return;
        }

        v.countriesOrAreas.forEach(
                country -> putCountry(builder, v, country)
        );
    }

    public static void putCountry(GrsConfig.Builder builder, CountryOrAreaGroups v, String country) {
        builder.putCountries(country, v.id);
    }

    /**
     * Re-serializes the JSON object and merges it into an Address message by field; a parse error
     * is logged and only this serving is skipped. An empty object serializes to "{}", which is not
     * empty text, so it still reaches the merge.
     */
    public static void addServingAddress(GrsConfig.Builder builder, Servings servings) {
        final String addressesJson = servings.addresses.toString();
        if (TextUtils.isEmpty(addressesJson)) {
            return;
        }
        GrsConfig.Address.Builder addBuilder = GrsConfig.Address.newBuilder();
        try {
            JsonFormat.merge(addressesJson, addBuilder, null);
            builder.putAddresses(servings.countryOrAreaGroup, addBuilder.build());
        } catch (JsonFormat.ParseException e) {
            LogUtil.logErrorWithThrowable(TAG, "getConfig: ParseException ", e);
        }
    }

    /**
     * Expects a string under OVERSEA_SUPPORT_COUNTRIES and splits it on commas, e.g. "A,B,C" adds
     * A, B and C. Entries are not trimmed, so "A, B" adds " B", and split drops trailing empty
     * entries. A missing key or malformed JSON is caught and logged, and nothing is added.
     */
    public static void addSupportCountries(GrsConfig.Builder builder, Servings servings) {
        String addressesJson = servings.addresses.toString();
        LogUtil.logInfo(TAG, "getConfig: supportService.servings.forEach: " + "addressesJson=" + addressesJson);
        if (TextUtils.isEmpty(addressesJson)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(addressesJson);
            String supportCounties = jsonObject.getString("OVERSEA_SUPPORT_COUNTRIES");
            builder.addAllSupportCountries(Arrays.asList(supportCounties.split(",")));
        } catch (Exception e) {
            LogUtil.logError(TAG, "getConfig: ParseException " + e.getMessage());
        }
    }

    @SuppressWarnings("ConstantValue")
    public final String readAssetFile(Context context, String filePath) {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try (InputStream inputStream = context.getResources().getAssets().open(filePath)) {
            inputReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            bufReader = new BufferedReader(inputReader);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage());
        } finally {
            // Runs after try-with-resources has already closed the stream, including on the return
            // path.
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    LogUtil.logError("TAG", "inputReader.close error " + e.getMessage());
                }
            }
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    LogUtil.logError("TAG", "bufReader.close error " + e.getMessage());
                }
            }
        }
    }
}
