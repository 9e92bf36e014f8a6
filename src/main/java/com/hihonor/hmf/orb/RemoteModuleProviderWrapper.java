/*
 * Provider wrapper that turns each api set into a RemoteModule bound to one RemoteInvoker.
 * RemoteRepository.registerModules creates one wrapper per api set with an AIDLTransport and calls
 * register. DummyModule only satisfies the parent constructor, while createModule is overridden to
 * build the remote module.
 */
package com.hihonor.hmf.orb;

import com.hihonor.hmf.annotation.ModuleExport;
import com.hihonor.hmf.services.ApiSet;
import com.hihonor.hmf.services.Module;
import com.hihonor.hmf.services.ModuleProvider;
import com.hihonor.hmf.services.ModuleProviderWrapper;

/**
 * Wrap provider, for remote connection to make a module.
 */
class RemoteModuleProviderWrapper extends ModuleProviderWrapper {
    public RemoteInvoker invoker;

    public RemoteModuleProviderWrapper(RemoteInvoker invoker) {
        super(new DummyModule(), ModuleExport.Type.REMOTE.getValue());
        this.invoker = invoker;
    }

    @Override
    public Module createModule(String name, ApiSet apiSet) {
        return new RemoteModule(name, apiSet, invoker);
    }

    /**
     * Placeholder provider handed to ModuleProviderWrapper.
     */
    public static class DummyModule extends ModuleProvider {
        private DummyModule() {
        }
    }
}
