/*
 * Maps each panel input type string to a supplier of the PanelMapperContract that converts that
 * type's parameters. getContract looks up the supplier and gets a contract on each call; an
 * unknown type is logged and yields null. Several input types share one contract class. The four
 * audio-record types pass their own key string into the AudioRecordMapperContract constructor
 * through small helper methods.
 */
package com.hihonor.magichome.scene.service.mapper.contract;

import androidx.core.util.Supplier;

import com.hihonor.magichome.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * 契约工厂类
 */
public final class MapperContractFactory {
    private static final String TAG = "MapperContractFactory";

    /**
     * Filled once in the static block and keyed by input type. It is a public mutable HashMap, so
     * entries put in from elsewhere are also seen by getContract.
     */
    public static final Map<String, Supplier<PanelMapperContract>> suppliers;

    static {
        suppliers = new HashMap<>();
        suppliers.put("singleChoice", SingleChoiceMapperContract::new);
        // The Bluetooth, WLAN and switch-based Bluetooth types all use the same contract, which
        // branches on the input type itself.
        suppliers.put("connectedBluetooth", WlanConnectionMapperContract::new);
        suppliers.put("connectedWlan", WlanConnectionMapperContract::new);
        suppliers.put("connectedBluetoothWithSwitch", WlanConnectionMapperContract::new);
        suppliers.put("valueRange", ValueRangeMapperContract::new);
        // Each helper passes the key the entry is registered under, e.g. "tts_weather" builds
        // AudioRecordMapperContract("tts_weather").
        suppliers.put("tts_recording", () -> createRecordingContract(AudioRecordMapperContract::new));
        suppliers.put("tts_weather", () -> createWeatherContract(AudioRecordMapperContract::new));
        suppliers.put("tts_Countdown", () -> createCountdownContract(AudioRecordMapperContract::new));
        suppliers.put("open_app_page", () -> createOpenAppPageContract(AudioRecordMapperContract::new));
        suppliers.put("ringtone_incoming", PhoneCellRingtoneMapperContract::new);
        suppliers.put("ringtone_notification", PhoneCellRingtoneMapperContract::new);
        suppliers.put("ringtone_alarm", PhoneCellRingtoneMapperContract::new);
        suppliers.put("ringtone_online", PlayOnlineRingtoneContract::new);
        // These two entries call getInstance instead of a constructor; the other entries create a
        // new contract on every lookup.
        suppliers.put("map_gps", AMapMapperContract::getInstance);
        suppliers.put("map_mode", AMapMapperContract::getInstance);
        suppliers.put("appSelection", AppServiceMapperContract::new);
        suppliers.put("appSelection_from_action", AppServiceMapperContract::new);
        suppliers.put("appSelection_all", AppServiceMapperContract::new);
        suppliers.put("app_use_time", AppUseTimeContract::new);
        suppliers.put("tts_local_music", LocalMusicMapperContract::new);
        suppliers.put("phone_vibrate", PhoneVibrateMapperContract::new);
    }

    /**
     * 获取面板契约
     *
     * @param inputType 输入类型
     * @return 面板契约
     */
    public static PanelMapperContract getContract(String inputType) {
        // A missing key and a supplier that returns null both end in logAbsentService, because
        // Optional.map turns a null result into an empty Optional.
        return Optional.ofNullable(suppliers.get(inputType))
            .map(Supplier::get)
            .orElseGet(() -> logAbsentService(inputType));
    }

    /**
     * Logs the unknown input type and returns null as the absent contract.
     */
    public static PanelMapperContract logAbsentService(String inputType) {
        LogUtil.logWarn(TAG, inputType + ", dialog service is absent.");
        return null;
    }

    public static PanelMapperContract createRecordingContract(Function<String, PanelMapperContract> creator) {
        return creator.apply("tts_recording");
    }

    public static PanelMapperContract createWeatherContract(Function<String, PanelMapperContract> creator) {
        return creator.apply("tts_weather");
    }

    public static PanelMapperContract createCountdownContract(Function<String, PanelMapperContract> creator) {
        return creator.apply("tts_Countdown");
    }

    public static PanelMapperContract createOpenAppPageContract(Function<String, PanelMapperContract> creator) {
        return creator.apply("open_app_page");
    }

}
