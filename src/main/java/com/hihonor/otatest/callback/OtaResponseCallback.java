package com.hihonor.otatest.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Ota response callback interface
 */
public interface OtaResponseCallback {

    /**
     * On response
     *
     * @param call call object
     * @param response response object
     * @throws IOException exception
     */
    void onResponse(Call call, Response response) throws IOException;

    /**
     * On failure
     *
     * @param call call object
     * @param fail exception message
     */
    void onFailure(Call call, IOException fail);
}
