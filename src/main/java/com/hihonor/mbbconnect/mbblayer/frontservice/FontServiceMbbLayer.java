/*
 * Decodes font service TLV responses into model objects. Each parser creates an empty model and
 * passes the byte array to ProtocolUtils.parseTlv with 2 as the second argument. An anonymous
 * callback then receives each entry's type, length and value and fills the fields it recognises.
 * Entries with a tag or length that does not match are skipped, so the returned model keeps its
 * defaults.
 */
package com.hihonor.mbbconnect.mbblayer.frontservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.entity.fontservice.DeviceLanguage;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.nio.charset.StandardCharsets;

public class FontServiceMbbLayer {

    public static ErrorCodeModel parseErrorCode(byte[] data) {
        ErrorCodeModel errorCode = new ErrorCodeModel();
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte type, int length, byte[] value) {
                // Only a 4-byte value under tag 0x7F becomes the error code; a value of any other
                // length leaves the code unset.
                if(type == 0x7F
                        && length == 4){
                    int code = ProtocolUtils.bytesToInt(value[0], value[1], value[2], value[3]);
                    errorCode.setErrorCode(code);
                }
            }
        });
        return errorCode;
    }

    public static DeviceLanguage parseDeviceLanguage(byte[] data) {
        DeviceLanguage language = new DeviceLanguage();
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte type, int length, byte[] value) {
                switch (type){
                    case 0x01:
                        if(length != 0){
                            language.setCurrentLanguage(new String(value, StandardCharsets.UTF_8));
                        }
                        break;
                    case 0x02:
                        // The language id must be exactly one byte. Tag 0x03 hands its whole value
                        // to DeviceLanguage, which decodes it.
                        if(length == 1){
                            language.setLanguageId(ProtocolUtils.toUnsignedInt(value[0]));
                        }
                        break;
                    case 0x03:
                        if(length != 0){
                            language.parseLanguages(value);
                        }
                        break;
                }
            }
        });
        return language;
    }

    public static ErrorCodeModel parseErrorCodeAlias(byte[] data) {
        return parseErrorCode(data);

    }
}
