package com.hihonor.hmf.orb;

import com.hihonor.hmf.orb.aidl.AIDLTransport;
import com.hihonor.hmf.orb.exception.ConnectRemoteException;
import com.hihonor.hmf.repository.impl.RepositoryImpl;
import com.hihonor.hmf.services.ApiSet;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A repository should override in remote service.
 */
public class RemoteRepository extends RepositoryImpl implements ConnectionCallbacks {
    /**
     * The remote repository factory to build this repository
     */
    public static final RemoteRepositoryFactory FACTORY = new RemoteRepositoryFactory() {
    };
    /**
     * Must be set before any callback runs, since the callbacks read the service name and api sets
     * from it.
     */
    public RemoteConnector connector;
    /**
     * Must be set before isConnected or any callback, all of which dereference it.
     */
    public AtomicBoolean connected;

    protected RemoteRepository() {
        super(false);
    }

    @Override
    public void onError(ConnectRemoteException error) {
        // A failed connect is handled like a disconnect: the cache entry is removed and the
        // modules are cleared.
        this.onDisconnected();
    }

    /**
     * Is this repository be connected.
     *
     * @return true if connected.
     */
    public boolean isConnected() {
        return connected.get();
    }

    /**
     * Registers a remote module for each api set of the connector.
     */
    public void registerModules() {
        Map<String, ApiSet> apiSets = connector.getApiSets();
        for (Map.Entry<String, ApiSet> entry : apiSets.entrySet()) {
            String name = entry.getKey();
            // One module per api set, each with its own AIDL transport bound to that set name and
            // the shared connector.
            new RemoteModuleProviderWrapper(new AIDLTransport(name, connector)).register(this, name, entry.getValue());
        }
    }

    /**
     * Un-register modules in this repository.
     */
    public void unregisterModules() {
        clear();
    }

    @Override
    public void onConnected() {
        // The repository is cached and its modules registered before the flag turns true, so a
        // caller that sees true finds the modules in place.
        RemoteRepositoryCache.put(connector.getServiceName(), this);
        registerModules();
        connected.set(true);
    }

    @Override
    public void onDisconnected() {
        // Mirrors onConnected: the cache entry and modules go first, then the flag is cleared.
        RemoteRepositoryCache.remove(connector.getServiceName());
        unregisterModules();
        connected.set(false);
    }
}
