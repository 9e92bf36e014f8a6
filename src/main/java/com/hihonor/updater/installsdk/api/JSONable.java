package com.hihonor.updater.installsdk.api;

import org.json.JSONObject;

/**
 * A model that writes itself to JSON and reads itself back; each side is optional.
 */
public interface JSONable {
    /** The model as JSON; empty unless the model writes itself. */
    default JSONObject writeToJSON() {
        return new JSONObject();
    }

    /** Fills the model from JSON text; ignored unless the model reads itself. */
    default void readFromJSON(String json) {
    }
}
