/*
 * Turns one source record into a LiteDevice and receives the store's current component as context.
 */
package com.hihonor.magichome.wds.handler;

import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;

public interface IConverter<T> {
    LiteDevice convert(LiteDeviceComponent old, T source);
}
