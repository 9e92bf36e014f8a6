package com.dorbebex.kidswatch.app.core.activity;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.hihonor.magichome.utils.SysUtil;

/**
 * Base of the watch module's activities: helpers its pages share.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Activity getActivity() {
        return this;
    }

    public boolean isPad() {
        return SysUtil.detectPadMode(this);
    }

    /**
     * Dark status-bar icons and text when {@code darkFont} (for light page backgrounds), light
     * ones otherwise.
     */
    public void setFontSystemBar(boolean darkFont) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
