package com.hihonor.magichome.msgcenter;

import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.ISupplier;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.Set;

/**
 * The message suppliers and receivers that the modules register with the service manager, under
 * the groups MSG_CENTER_SUPPLIER_SERVICE and MSG_CENTER_RECEIVER_SERVICE.
 */
public class Register {
    public static final String SUPPLIER_GROUP = "MSG_CENTER_SUPPLIER_SERVICE";
    public static final String RECEIVER_GROUP = "MSG_CENTER_RECEIVER_SERVICE";

    public Set<ISupplier> getSuppliers() {
        return ServiceImplManager.inst().getServices(SUPPLIER_GROUP);
    }

    public Set<IReceiver> getReceivers() {
        return ServiceImplManager.inst().getServices(RECEIVER_GROUP);
    }
}
