/*
 * Response handler that parses the address-book maximum-number reply and passes the entity to
 * listener.onSuccess. An unparseable reply, signalled by an empty Optional, goes to
 * listener.onFailed with code 1001. The public listener field must be set before onSuccess runs,
 * because it is used without a null check.
 */
package com.hihonor.mbbconnect.serviceapi.addressbook;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.addressbookservice.AddressBookMaxNumEntity;
import com.hihonor.mbbconnect.mbblayer.addressbook.AddressBookMbbLayer;

import java.util.Optional;

public class AddressBookApi$1 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(final byte[] value) {
        Optional<AddressBookMaxNumEntity> addressBookMaxNumOptional =
                AddressBookMbbLayer.parseGetAddressBookMaxNum(value);
        if (addressBookMaxNumOptional.isPresent()) {
            listener.onSuccess(addressBookMaxNumOptional.get());
        } else {
            listener.onFailed(1001);
        }
    }

    protected AddressBookApi$1() {
        super(null);
    }
}
