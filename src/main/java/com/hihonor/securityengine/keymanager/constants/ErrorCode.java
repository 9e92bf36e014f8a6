/*
 * Keeps one shared failure AssetResult built from -1, the immutable Collections.emptyList() and 0,
 * so each use returns the same instance.
 */
package com.hihonor.securityengine.keymanager.constants;

import com.hihonor.securityengine.keymanager.entity.AssetResult;

import java.util.Collections;

/**
 * Error results of the key manager.
 */
public final class ErrorCode {
    public static final AssetResult ERROR_ASSET_RESULT = new AssetResult(-1, Collections.emptyList(), 0);

    private ErrorCode() {
    }
}
