/*
 * One popup menu entry: a display name plus an int resource id.
 */
package com.dorbebex.kidswatch.app.common.ui.popup;

import java.io.Serializable;

public class CommonMenuData implements Serializable {
    public String name;
    public int resId;
}
