package com.hihonor.securityengine.keymanager.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a key manager call: 0 for success, the returned strings and how many items were
 * handled.
 */
public class AssetResult {
    private final int mResultCode;

    private final List<String> mResultInfo;

    private final int mCount;

    public AssetResult(int resultCode, List<String> resultInfo, int count) {
        mResultCode = resultCode;
        mResultInfo = resultInfo == null ? new ArrayList<>() : resultInfo;
        mCount = count;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public List<String> getResultInfo() {
        return mResultInfo;
    }

    public int getResultNum() {
        return mCount;
    }
}
