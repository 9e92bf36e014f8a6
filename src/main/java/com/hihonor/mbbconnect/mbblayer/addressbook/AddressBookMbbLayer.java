/*
 * Decodes two address-book reply payloads into model objects by walking their TLV items with
 * ProtocolUtils.parseTlv, passing 2 as its second argument and filling a fresh model from a
 * callback for each item. Tags are compared after clearHighBit, so a tag with the high bit set
 * lands in the same case as the one without it. Null input yields an empty Optional. Any other
 * input yields a present model, because unknown tags and rejected items are skipped, leaving those
 * fields at the model's starting values.
 */
package com.hihonor.mbbconnect.mbblayer.addressbook;

import app.logging.Logger2;

import com.hihonor.mbbconnect.entity.addressbookservice.AddressBookMaxNumEntity;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.util.Optional;

public class AddressBookMbbLayer {
    public static final String TAG = "AddressBookMbbLayer";

    /**
     * Gives the anonymous callbacks below a way to read the tag for logging.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * 获取联系人和分组的最大数量数传值解析
     *
     * @param data data
     * @return Optional
     */
    public static Optional<AddressBookMaxNumEntity> parseGetAddressBookMaxNum(byte[] data) {
        if (data == null) {
            Logger2.logError(true, TAG, "parseGetAddressBookMaxNum data is null.");
            return Optional.empty();
        }
        AddressBookMaxNumEntity entity = new AddressBookMaxNumEntity();
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                // An empty or null value is logged and skipped, so that limit stays at the
                // entity's starting value instead of being decoded from nothing.
                if (value == null || value.length == 0) {
                    Logger2.logError(true, getTag(), "parseTLV value is wrong.");
                    return;
                }
                switch (ProtocolUtils.clearHighBit(tag)) {
                    case 0x01:
                        // Tag 0x01 carries the contact limit and tag 0x02 the group limit, each
                        // read with bytesToUnsignedByte.
                        entity.setContactMaxNum(ProtocolUtils.bytesToUnsignedByte(value));
                        break;
                    case 0x02:
                        entity.setGroupMaxNum(ProtocolUtils.bytesToUnsignedByte(value));
                        break;
                    default:
                        break;
                }
            }
        });
        return Optional.of(entity);
    }


    /**
     * 向手表设置、修改、删除联系人返回解析
     *
     * @param data data
     * @return Optional
     */
    public static Optional<ErrorCodeModel> parseSetContactPerson(byte[] data) {
        if (data == null) {
            Logger2.logError(true, TAG, "parseSetContactPerson data is null.");
            return Optional.empty();
        }
        // The model is returned even if no 0x7F item appears, so callers then see its starting
        // error code.
        ErrorCodeModel model = new ErrorCodeModel();
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tag, int length, byte[] value) {
                switch (ProtocolUtils.clearHighBit(tag)) {
                    case 0x7F:
                        // Only null is rejected here. An empty value still reaches bytesToLong,
                        // unlike in the maximum-number parser above.
                        if (value != null) {
                            // The long from bytesToLong is cast to int, which keeps only its low
                            // 32 bits.
                            model.setErrorCode((int) ProtocolUtils.bytesToLong(value));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return Optional.of(model);
    }
}
