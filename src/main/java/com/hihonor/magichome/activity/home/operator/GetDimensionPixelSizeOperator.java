/*
 * Converts a named dimension resource into whole pixels and returns the value as JSON. The
 * request's name, type and package are resolved to a resource id through the application context's
 * Resources. getDimensionPixelSize then converts the value for the current display, and the result
 * is wrapped in a GetDimensionResponse and serialized with GsonUtil.
 */
package com.hihonor.magichome.activity.home.operator;

import android.content.res.Resources;

import com.hihonor.magichome.activity.home.operator.bean.request.GetDimensionRequest;
import com.hihonor.magichome.activity.home.operator.bean.response.GetDimensionResponse;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * GetDimensionPixelSizeOperator
 */
public class GetDimensionPixelSizeOperator {

    private static final String TAG = "GetDimensionPixelSizeOperator";

    /**
     * getDimensionPixelSize.
     *
     * @param request resource name, type and package
     * @return json of GetDimensionResponse
     */
    public String getDimensionPixelSize(GetDimensionRequest request) throws Exception {
        // A null request fails with a plain Exception before any resource lookup.
        if(request == null){
            throw new Exception("param is null");
        }

        int dimensionPixelSize = getDimensionPixelSizeInternal(request);
        LogUtil.logInfoFormatted(TAG, true, "dimensionPixelSize is {}",
                String.valueOf(dimensionPixelSize));

        GetDimensionResponse response = new GetDimensionResponse();
        response.setDimenValue(dimensionPixelSize);
        return GsonUtil.toJson(response);
    }

    private int getDimensionPixelSizeInternal(GetDimensionRequest request) {
        Resources resources = HonorApplicationUtil.getContext().getResources();

        // getIdentifier returns 0 when no resource matches; getDimensionPixelSize then throws
        // Resources.NotFoundException, which reaches the caller through the throws clause.
        int identifier = resources.getIdentifier(request.getName(), request.getDefType(),
                request.getDefPackage());
        LogUtil.logInfoFormatted(TAG, true,
                "name is {}, defType is {}, defPackage is {}, identifier is {}",
                request.getName(), request.getDefType(), request.getDefPackage(),
                String.valueOf(identifier));

        // Converts to pixels for the display density, for example 4dp at density 2.0 gives 8.
        return resources.getDimensionPixelSize(identifier);
    }


 }
