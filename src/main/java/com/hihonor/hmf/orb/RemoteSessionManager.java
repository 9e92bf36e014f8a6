package com.hihonor.hmf.orb;

import java.util.HashMap;
import java.util.Map;

/**
 * The manager for all sessions.
 */
public final class RemoteSessionManager {

    /**
     * Keyed by repository name. It is an unsynchronized HashMap.
     */
    public static Map<String, RemoteSession> sessions = new HashMap<>();

    /**
     * Get the session with special name, creating it if absent.
     *
     * @param repositoryName the name of this session
     * @return an exist session
     */
    public static RemoteSession getOrCreate(String repositoryName) {
        // The check and put are not atomic, so concurrent callers for one name need outside
        // locking.
        if (!sessions.containsKey(repositoryName)) {
            sessions.put(repositoryName, new RemoteSession());
        }

        return RemoteSessionManager.get(repositoryName);
    }

    /**
     * Query an existence session with special name.
     *
     * @param repositoryName the name of this session
     * @return an exist session
     */
    public static RemoteSession get(String repositoryName) {
        return sessions.get(repositoryName);
    }

    /**
     * Remove an existence session with special name.
     *
     * @param repositoryName the name of this session
     */
    public static void remove(String repositoryName) {
        // Removing a session releases all its targets. A name with no session does nothing.
        RemoteSession session = sessions.remove(repositoryName);
        if (session != null) {
            session.releaseAll();
        }
    }
}
