/*
 * An empty final class; it implements no interface and defines no callbacks.
 */
package com.hihonor.kitassistant;

public final class KitAssistantListener {
}
