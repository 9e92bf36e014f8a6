// Stand-in for the device framework's hihonor.android.widget.HwSafeInsetsShareable (a framework
// extension interface, not served by any registry): a view that shares its safe insets (notch,
// rounded corners) with the views added to it.
package hihonor.android.widget;

import android.view.View;

public interface HwSafeInsetsShareable {
    void addSharedView(View view, int applyType);
}
