package com.hihonor.magichome.base.listener;

import android.os.Bundle;

/**
 * The listener about result
 */
public interface ResultListener {
    /**
     * on success
     *
     * @param result result
     */
    void onSuccess(Bundle result);

    /**
     * on failure
     *
     * @param result result
     */
    void onFailure(Bundle result);
}
