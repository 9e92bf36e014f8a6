package com.hihonor.magichome.wds.handler;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Types of the sources of the lite devices shown on the widgets; each IDataSourceHandler answers
 * one of them from getType(). 0 is the default handler that holds nothing.
 */
@IntDef({IDevsDataSourceType.DEFAULT, IDevsDataSourceType.PERSONAL, IDevsDataSourceType.MIDDLE,
        IDevsDataSourceType.FAMILY, IDevsDataSourceType.INFRARED})
@Retention(RetentionPolicy.SOURCE)
public @interface IDevsDataSourceType {
    int DEFAULT = 0;

    /**
     * The user's own devices.
     */
    int PERSONAL = 1;

    int MIDDLE = 2;

    /**
     * Devices of the family members.
     */
    int FAMILY = 3;

    int INFRARED = 6;
}
