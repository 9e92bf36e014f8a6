package com.hihonor.hm.networkkit.strategy;

import androidx.annotation.NonNull;

/**
 * A strategy of the network kit, known by its name (the key its pre and post configurations are
 * registered under).
 */
public interface IStrategy {
    @NonNull
    String getName();
}
