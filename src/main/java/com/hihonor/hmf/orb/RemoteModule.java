/*
 * Module that also carries the RemoteInvoker for its service and its own new ObjectCache;
 * RemoteModuleProviderWrapper.createModule builds one for each registered api set.
 */
package com.hihonor.hmf.orb;

import com.hihonor.hmf.services.ApiSet;
import com.hihonor.hmf.services.Module;
import com.hihonor.hmf.services.internal.ObjectCache;

class RemoteModule extends Module {
    public RemoteInvoker invoker;
    public ObjectCache objectCache;

    public RemoteModule(String name, ApiSet apiSet, RemoteInvoker invoker) {
        super(name, apiSet);
        this.invoker = invoker;
        this.objectCache = new ObjectCache();
    }
}
