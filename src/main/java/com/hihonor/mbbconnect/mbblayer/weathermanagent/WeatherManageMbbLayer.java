/*
 * Turns raw weather-service reply bytes into result objects through three static parsers. Each one
 * returns an empty Optional for a null input. Otherwise it walks the bytes with
 * ProtocolUtils.parseTlv and collects matching entries through an anonymous ParseCallbackAdapter,
 * whose onParsed writes into a final local that the method then wraps in Optional.of. Two parsers
 * read an error code from tag 127 and one reads a single byte from tag 1. No state is shared
 * between calls, so the parsers can be called in any order.
 */
package com.hihonor.mbbconnect.mbblayer.weathermanagent;

import app.logging.Logger2;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.util.Optional;

public class WeatherManageMbbLayer {
    public static final String TAG = "WeatherManageMbbLayer";

    /**
     * parseAirPressure.
     *
     * @param entity 待解析的数据
     * @return ErrorCodeModel
     */
    public static Optional<ErrorCodeModel> parseAirPressure(byte[] entity) {
        if (entity == null) {
            Logger2.logError(true, TAG, "parseAirPressure entity is null.");
            return Optional.empty();
        }
        // Created before parsing so the callback can fill it. If no tag 127 entry is reported, the
        // returned model keeps whatever error code a fresh ErrorCodeModel starts with.
        final ErrorCodeModel errorCodeModel = new ErrorCodeModel();
        ProtocolUtils.parseTlv(entity, 2,
                new ParseCallbackAdapter() {
                    @Override
                    public void onParsed(final byte tag, final int len, final byte[] value) {
                        // tag 127 携带错误码
                        if (ProtocolUtils.clearHighBit(tag) == 127
                                && value != null) {
                            // The bytesToLong result is cast to int, which keeps only its low 32
                            // bits. If more than one tag 127 entry is reported, each one
                            // overwrites the last, so the final one wins.
                            errorCodeModel.setErrorCode((int) ProtocolUtils.bytesToLong(value));
                        }
                    }
                });
        return Optional.of(errorCodeModel);
    }

    /**
     * parseGetWeatherReminderConstraints.
     *
     * @param entity 待解析的数据
     * @return byte[]
     */
    public static Optional<byte[]> parseGetWeatherReminderConstraints(byte[] entity) {
        if (entity == null) {
            Logger2.logError(true, TAG, "parseGetWeatherReminderConstraints entity is null.");
            return Optional.empty();
        }
        // A one-element array lets the anonymous callback write into a final local. It starts at 0
        // and stays 0 unless a tag 1 entry with at least one byte is reported, in which case the
        // last such entry's first byte is kept.
        final byte[] perimissionData = new byte[1];
        ProtocolUtils.parseTlv(entity, 2,
                new ParseCallbackAdapter() {
                    @Override
                    public void onParsed(final byte tag, final int len, final byte[] value) {
                        if (ProtocolUtils.clearHighBit(tag) == 1
                                && value != null && value.length > 0) {
                            perimissionData[0] = value[0];
                        }
                    }
                });
        return Optional.of(perimissionData);
    }

    /**
     * parseSetTheWeatherOfTheDay.
     *
     * @param entity 待解析的数据
     * @return ErrorCodeModel
     */
    public static Optional<ErrorCodeModel> parseSetTheWeatherOfTheDay(byte[] entity) {
        if (entity == null) {
            Logger2.logError(true, TAG, "parseSetTheWeatherOfTheDay entity is null.");
            return Optional.empty();
        }
        final ErrorCodeModel errorCodeModel = new ErrorCodeModel();
        ProtocolUtils.parseTlv(entity, 2,
                new ParseCallbackAdapter() {
                    @Override
                    public void onParsed(final byte tag, final int len, final byte[] value) {
                        // tag 127 携带错误码
                        if (ProtocolUtils.clearHighBit(tag) == 127
                                && value != null) {
                            // As in parseAirPressure, the cast keeps the low 32 bits, and a
                            // missing tag 127 leaves the model's initial code in place.
                            errorCodeModel.setErrorCode((int) ProtocolUtils.bytesToLong(value));
                        }
                    }
                });
        return Optional.of(errorCodeModel);
    }
}
