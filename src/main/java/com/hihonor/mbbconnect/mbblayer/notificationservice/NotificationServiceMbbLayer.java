/*
 * Decodes device replies for notification operations into ErrorCodeModel values. Each of the three
 * parsers walks the payload with ProtocolUtils.parseTlv, passing 2 as the start argument. It keeps
 * only the error-code entry, the tag that equals 127 after ProtocolUtils.clearHighBit, and ignores
 * every other tag. A null payload logs an error and yields Optional.empty(); otherwise a model is
 * returned even when no error-code tag was found.
 */
package com.hihonor.mbbconnect.mbblayer.notificationservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.util.Optional;

public class NotificationServiceMbbLayer {
    public static final String notificationLogTag = "NotificationServiceMbbLayer";

    public static Optional<ErrorCodeModel> parseDeleteNotification(byte[] entity) {
        if (entity == null) {
            Logger2.logError(true, notificationLogTag, "parseDeleteNotificationMessage entity is null.");
            return Optional.empty();
        }
        // The model is created before parsing so the anonymous callback can write into it; if no
        // tag 127 arrives, it keeps whatever error code its constructor gives.
        final ErrorCodeModel errorCodeModel = new ErrorCodeModel();
        ProtocolUtils.parseTlv(entity,
                2,
                new ParseCallbackAdapter() {

                    @Override
                    public void onParsed(byte tag, int length, byte[] value) {
                        // 127 为错误码标签
                        if (ProtocolUtils.clearHighBit(tag) == 127) {
                            if (value != null) {
                                // The value bytes are decoded as a long and narrowed to int; if
                                // several 127 tags appear, the last one parsed wins, and a null
                                // value is skipped so the earlier code stays.
                                errorCodeModel.setErrorCode((int) ProtocolUtils.bytesToLong(value));
                            }
                        }
                    }
                });

        return Optional.of(errorCodeModel);
    }

    public static Optional<ErrorCodeModel> parseMessageEnable(byte[] entity) {
        if (entity == null) {
            Logger2.logError(true, notificationLogTag, "parseMessageEnable entity is null.");
            return Optional.empty();
        }
        final ErrorCodeModel errorCodeModel = new ErrorCodeModel();
        ProtocolUtils.parseTlv(entity,
                2,
                new ParseCallbackAdapter() {

                    @Override
                    public void onParsed(byte tag, int length, byte[] value) {
                        if (ProtocolUtils.clearHighBit(tag) == 127) {
                            if (value != null) {
                                errorCodeModel.setErrorCode((int) ProtocolUtils.bytesToLong(value));
                            }
                        }
                    }
                });
        // errorCodeModel is never null at this point, so ofNullable gives the same non-empty
        // result as Optional.of in the two sibling parsers.
        return Optional.ofNullable(errorCodeModel);
    }

    public static Optional<ErrorCodeModel> parseMessageInformation(byte[] entity) {
        if (entity == null) {
            Logger2.logError(true, notificationLogTag, "parseMessageInformation entity is null.");
            return Optional.empty();
        }
        final ErrorCodeModel errorCodeModel = new ErrorCodeModel();
        ProtocolUtils.parseTlv(entity,
                2,
                new ParseCallbackAdapter() {

                    @Override
                    public void onParsed(byte tag, int length, byte[] value) {
                        // Same error-code rule as the other two parsers: the tag is compared after
                        // clearHighBit, and any other tag leaves the model untouched.
                        if (ProtocolUtils.clearHighBit(tag) == 127) {
                            if (value != null) {
                                errorCodeModel.setErrorCode((int) ProtocolUtils.bytesToLong(value));
                            }
                        }
                    }
                });

        return Optional.of(errorCodeModel);
    }
}
