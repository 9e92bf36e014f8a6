/*
 * Adapts PropertySubscribeManager.handleSubscribeResult to a BiConsumer. The constructor captures
 * a manager, a flag, a name and two maps, and each accept call forwards them, followed by its own
 * key and value, to that static method.
 */
package com.hihonor.kitassistant;

import com.hihonor.magichome.deviceconnecting.manager.PropertySubscribeManager;

import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public final class PropertySubscribeCallback implements BiConsumer {
    public final PropertySubscribeManager manager;
    public final boolean flag;
    public final String name;
    public final Map firstMap;
    public final Map secondMap;

    public PropertySubscribeCallback(PropertySubscribeManager manager, boolean flag, String name, Map firstMap, Map secondMap) {
        this.manager = manager;
        this.flag = flag;
        this.name = name;
        this.firstMap = firstMap;
        this.secondMap = secondMap;
    }

    /**
     * The key is cast to String and the value to List, so any other type throws ClassCastException
     * before the handler runs; nulls pass both casts unchanged.
     */
    @Override
    public final void accept(Object key, Object values) {
        PropertySubscribeManager.handleSubscribeResult(this.manager, this.flag, this.name, this.firstMap, this.secondMap, (String) key, (List) values);
    }
}
