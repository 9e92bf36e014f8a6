package com.hihonor.magichome.multimedia.thirdpartfilemanager.core.bean;

import androidx.annotation.Keep;

/**
 * A form field or header of a file upload: its name and value.
 */
@Keep
public class ParamInfo {
    private String paramName;

    private String paramValue;

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }
}
