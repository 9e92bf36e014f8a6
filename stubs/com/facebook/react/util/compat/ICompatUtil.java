// Stand-in for the device-compat hook of the React Native build the app was made with (not part of
// react-android on Maven Central): the app's implementation fixes display metrics and dialog
// placement on tablets and logs RN errors.
package com.facebook.react.util.compat;

import android.app.Dialog;
import android.content.Context;

public interface ICompatUtil {
    /** Logs an error of the RN runtime. */
    void a(String tag, String msg);

    /** Places a dialog of the RN runtime. */
    void b(Dialog dialog);

    /** Adjusts the display metrics that RN uses; true when it set them. */
    boolean c(Context context);
}
