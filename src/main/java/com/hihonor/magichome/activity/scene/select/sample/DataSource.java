package com.hihonor.magichome.activity.scene.select.sample;

/**
 * a data source wrapper that supplies samples to clients
 */
public interface DataSource {
    /**
     * Uses the defaults: length 0, and get returns -1 for any index.
     */
    DataSource EMPTY = new DataSource() {
    };

    default int get(int index) {
        return -1;
    }

    default int length() {
        return 0;
    }
}
