/*
 * Response handler for setting a contact. It parses the reply's error code and calls
 * listener.onSuccess(100000) only when that code is exactly 100000; any other parsed code is
 * passed to listener.onFailed. The listener field must be assigned before a reply arrives.
 */
package com.hihonor.mbbconnect.serviceapi.addressbook;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.addressbook.AddressBookMbbLayer;

import java.util.Optional;

public class AddressBookApi$2 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(final byte[] value) {
        Optional<ErrorCodeModel> errorCode = AddressBookMbbLayer.parseSetContactPerson(value);
        if (errorCode.isPresent() && 100000 == errorCode.get().getErrorCode()) {
            listener.onSuccess(100000);
        } else {
            listener.onFailed(errorCode.get().getErrorCode());
        }
    }

    protected AddressBookApi$2() {
        super(null);
    }
}
