package com.hihonor.hmf.orb;

/**
 * Indexed object
 */
public class IndexedObject<T> {
    public T value;

    /**
     * Taken from the RemoteSession counter at construction. RemoteSession.add draws from the same
     * counter, so their ids do not repeat each other.
     */
    public long id = RemoteSession.nextId();

    /**
     * Create an indexed object
     *
     * @param value the object.
     */
    public IndexedObject(T value) {
        this.value = value;
    }

    /**
     * Get value of this object.
     *
     * @return the object.
     */
    public T getValue() {
        return value;
    }

    /**
     * Get the id of this object.
     *
     * @return the id.
     */
    public long getId() {
        return id;
    }
}
