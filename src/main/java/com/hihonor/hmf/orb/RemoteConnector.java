package com.hihonor.hmf.orb;

import com.hihonor.hmf.services.ApiSet;

import java.util.Map;

/**
 * To connect a specified remote service, you need a connector to assist connecting.
 */
public interface RemoteConnector {
    /**
     * To connect a remote service.
     *
     * @param callbacks notify results
     */
    void connect(ConnectionCallbacks callbacks);

    /**
     * Get information of remote service's api definitions.
     *
     * @return <API_SET_NAME, API_SET> set but one part of the service.
     */
    Map<String, ApiSet> getApiSets();

    /**
     * Get service name.
     *
     * @return service name
     */
    String getServiceName();
}
