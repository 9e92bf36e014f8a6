/*
 * Static map from service name to connected RemoteRepository; RemoteRepository.onConnected fills
 * it and onDisconnected removes the entry.
 */
package com.hihonor.hmf.orb;

import java.util.HashMap;
import java.util.Map;

public class RemoteRepositoryCache {
    public static Map<String, RemoteRepository> repositories = new HashMap<>();

    public static void put(String serviceName, RemoteRepository repository) {
        // Null names are ignored; a repeated name replaces the earlier repository.
        if (serviceName != null) {
            repositories.put(serviceName, repository);
        }
    }

    public static RemoteRepository remove(String serviceName) {
        return repositories.remove(serviceName);
    }

}
