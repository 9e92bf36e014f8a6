package com.hihonor.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The kit's segmented radio group: a check reaches the caller's listener; clearing the check does
 * not.
 */
@RunWith(RobolectricTestRunner.class)
public class HnRadioGroupTest {
    @Test
    public void checkReachesListenerAndClearIsIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        HnRadioGroup group = new HnRadioGroup(context);
        HwRadioButton first = new HwRadioButton(context);
        first.setId(View.generateViewId());
        HwRadioButton second = new HwRadioButton(context);
        second.setId(View.generateViewId());
        group.addView(first);
        group.addView(second);
        List<Integer> checked = new ArrayList<>();
        group.setOnCheckedChangeListener((g, id) -> checked.add(id));

        group.check(second.getId());
        group.clearCheck();

        // The platform group may report a check more than once; -1 (cleared) never reaches it.
        assertFalse(checked.isEmpty());
        assertFalse(checked.contains(-1));
        assertEquals(second.getId(), (int) checked.get(checked.size() - 1));
        assertEquals(second.getId(), group.checkedId);
    }
}
