/*
 * Singleton that queries the service registry for all IDataSourceHandler implementations, either
 * to check that each has delivered its first data or to pick one by type.
 */
package com.hihonor.magichome.wds.handler;

import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.Optional;
import java.util.Set;

public enum LiteDeviceDSHandlerCenter {
    INST;

    /**
     * @return 代表所有服务的数据都上报了
     */
    public boolean allDataIsFirstReady() {
        Set<IDataSourceHandler> services = ServiceImplManager.inst().getServices(IDataSourceHandler.PATH);
        // With no registered handlers there is nothing to wait for, so the result is true.
        if (services == null || services.isEmpty()) {
            return true;
        }
        for (IDataSourceHandler s : services) {
            if (!s.isFirstDataReady()) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T> IDataSourceHandler<T> get(@IDevsDataSourceType int type) {
        Optional<IDataSourceHandler> optional = ServiceImplManager
                .inst()
                .<IDataSourceHandler>getServices(IDataSourceHandler.PATH)
                .stream()
                .filter(ds -> type == ds.getType())
                .findAny();
        IDataSourceHandler<T> handler = optional.orElse(null);
        // Callers never receive null. An unmatched type yields a new no-op
        // DefaultDataSourceHandler.
        return null == handler ? new DefaultDataSourceHandler<>() : handler;
    }
}
