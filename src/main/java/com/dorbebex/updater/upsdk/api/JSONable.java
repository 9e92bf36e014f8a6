package com.dorbebex.updater.upsdk.api;

import org.json.JSONObject;

/**
 * A model that is written to and read from JSON text when it crosses to the updater.
 */
public interface JSONable {
    JSONObject writeToJSON();

    void readFromJSON(String json);
}
