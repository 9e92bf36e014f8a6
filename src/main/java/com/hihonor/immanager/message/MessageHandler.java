/*
 * Base class for message consumers. The message classes passed to the constructor become its
 * categories, which the message center reads when registering it. Subclasses implement
 * onHandleMessage, which the center calls with each matching message.
 */
package com.hihonor.immanager.message;

import com.hihonor.immanager.ImException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * MessageHandler
 */
public abstract class MessageHandler {
    private final Set<Class<? extends Message>> categories = new HashSet<>();

    @SafeVarargs
    public MessageHandler(Class<? extends Message>... eventCategories) {
        if (eventCategories != null) {
            // A null array leaves the handler with no categories. Duplicate classes collapse into
            // one entry.
            categories.addAll(Arrays.asList(eventCategories));
        }
    }

    public Set<Class<? extends Message>> getCategories() {
        return categories;
    }

    /**
     * handle message
     *
     * @param message message
     * @throws ImException Exception
     */
    public abstract void onHandleMessage(Message message) throws ImException;
}
