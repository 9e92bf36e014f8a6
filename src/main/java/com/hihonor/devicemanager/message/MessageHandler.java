/*
 * Base for message handlers: the classes passed to the constructor become the categories
 * MessageCenter registers the handler under, and onHandleMessage receives each matching message.
 */
package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.DeviceException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class MessageHandler {

    private final Set<Class<? extends Message>> categories;

    @SafeVarargs
    public MessageHandler(Class<? extends Message>... classes) {
        this.categories = new HashSet<>();
        // A null varargs array gives an empty set, so the handler registers for nothing.
        if (classes != null) {
            this.categories.addAll(Arrays.asList(classes));
        }
    }

    public abstract void onHandleMessage(Message message) throws DeviceException;

    /**
     * Returns the live set, so changing it between register and unregister changes which classes
     * unregister removes the handler from.
     */
    public Set<Class<? extends Message>> getCategories() {
        return this.categories;
    }
}
