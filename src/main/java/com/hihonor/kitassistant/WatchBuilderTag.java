package com.hihonor.kitassistant;

/**
 * Only the implicit public no-argument constructor exists; it holds no data.
 */
public final class WatchBuilderTag {
}
