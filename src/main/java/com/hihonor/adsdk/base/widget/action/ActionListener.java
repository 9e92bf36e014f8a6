/*
 * Receives the view where an ad action fired and its action code.
 */
package com.hihonor.adsdk.base.widget.action;

import android.view.View;

public interface ActionListener {

    void onAction(View targetView, int actions);
}
