/*
 * Carries the Android context, configuration params, family id and title used when a
 * more-functions widget navigates.
 */
package com.hihonor.magichome.familyspace.ui.widget.context;

import android.content.Context;

import com.hihonor.magichome.familyspace.ui.card.PtConfigParams;
import com.hihonor.magichome.familyspace.ui.widget.IWidgetContext;

import java.util.Objects;

public class MoreFunctionWidgetContext implements IWidgetContext {
    public Context context;
    public PtConfigParams ptConfig;
    /**
     * The family whose functions the routed page shows.
     */
    public String familyId;
    public String title;

    /**
     * Equality and hashing cover context, title and ptConfig only, so contexts that differ only in
     * familyId compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MoreFunctionWidgetContext that = (MoreFunctionWidgetContext) o;
        return Objects.equals(context, that.context) && Objects.equals(title, that.title) && Objects.equals(ptConfig, that.ptConfig);
    }

    @Override
    public int hashCode() {
        return Objects.hash(context, title, ptConfig);
    }
}
