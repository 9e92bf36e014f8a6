package com.hihonor.hmf.orb;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A session for remote invokation.
 *
 * Use to persist proxy singletons
 */
public class RemoteSession {
    public HashMap<Long, RemoteTarget> targets = new HashMap<>();
    /**
     * One counter for all sessions and IndexedObject, so ids stay distinct across sessions until
     * the int wraps.
     */
    public static final AtomicInteger idCounter = new AtomicInteger(0);

    /**
     * Generate next id.
     *
     * @return nextId
     */
    public static long nextId() {
        // The first id is 1, and the int result is widened to long.
        return idCounter.incrementAndGet();
    }

    /**
     * Put indexed object into this session.
     *
     * @param indexed the indexed object
     * @return id of the indexed object
     */
    public long put(IndexedObject<? extends RemoteTarget> indexed) {
        // Stored under the id fixed when the IndexedObject was created, and that id is returned.
        targets.put(indexed.getId(), indexed.getValue());
        return indexed.getId();
    }

    /**
     * Add a target to this session.
     *
     * @param target target
     * @return id of the target
     */
    public long add(RemoteTarget target) {
        long id = nextId();
        targets.put(id, target);
        return id;
    }

    /**
     * Query a target by id.
     *
     * @param id the id of target
     * @return the target to query
     */
    public RemoteTarget getTarget(Long id) {
        return targets.get(id);
    }

    /**
     * Release all targets in this session.
     */
    public void releaseAll() {
        // Targets are released but stay in the map.
        for (Releasable releasable : targets.values()) {
            releasable.release();
        }
    }

}
