package com.hihonor.crowdtestsdk;

import static org.junit.Assert.assertNotNull;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.personal.about.PersonalInstructionActivity;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullableListView_ry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The instruction (help) screen opens and shows its refreshable list. */
@RunWith(RobolectricTestRunner.class)
public class InstructionScreenTest {
    @Test
    public void opensWithItsList() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        PersonalInstructionActivity activity = Robolectric.buildActivity(PersonalInstructionActivity.class).setup().get();
        PullableListView_ry list = activity.findViewById(R.id.instruction_all_issue_list_view);
        assertNotNull(list);
    }
}
