/*
 * Declares an empty final class; despite its name it stores no settings.
 */
package com.hihonor.kitassistant;

public final class KitAssistantConfig {
}
