/*
 * Opens three crowd-test activities with Robolectric and checks what each shows or starts. The
 * manual test writes one InstructionItem through HttpInstructionAccess's local store before the
 * activity is built, so the adapter is filled from that store. It then taps the row and reads the
 * Intent the activity started. The ranking test passes the project name as an extra and reads it
 * back from the title bar. The preview test taps the photo and expects the activity to finish.
 */
package com.hihonor.crowdtestsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.personal.about.InstructionShowActivity;
import com.hihonor.crowdtestsdk.personal.about.PersonalInstructionActivity;
import com.hihonor.crowdtestsdk.personal.bean.InstructionItem;
import com.hihonor.crowdtestsdk.personal.net.HttpInstructionAccess;
import com.hihonor.crowdtestsdk.ranking.RankingShowActivity;
import com.hihonor.crowdtestsdk.task.ui.activity.PreviewActivity;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullableListView_ry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The crowd-test screens: the user manuals stored from the server, the project ranking, the photo preview. */
@RunWith(RobolectricTestRunner.class)
public class InstructionScreenTest {
    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void instructionScreenListsTheStoredManualsAndOpensTheOneTapped() {
        InstructionItem manual = new InstructionItem();
        manual.setInstructionId(7);
        manual.setInstructionTheme("How to report a bug");
        manual.setInstructionContent("Shake the phone.");
        // Written before the activity is built, because the adapter is filled from this store when
        // the activity is set up.
        HttpInstructionAccess.writeInstructionListToLocal(Collections.singletonList(manual));

        PersonalInstructionActivity activity = Robolectric.buildActivity(PersonalInstructionActivity.class).setup().get();
        PullableListView_ry list = activity.findViewById(R.id.instruction_all_issue_list_view);
        // The single stored manual is the adapter's only entry, at position 0.
        assertEquals(1, activity.adapter.getCount());
        assertEquals("How to report a bug", ((InstructionItem) activity.adapter.getItem(0)).getInstructionTheme());

        // Fires the list's item-click listener for position 0, the one stored manual; the null
        // view and the id are not used by the assertions.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstructionShowActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped item travels as a Parcelable extra, and its content arriving intact shows the
        // whole item is passed along.
        InstructionItem shown = opened.getParcelableExtra("instructionItem");
        assertEquals("Shake the phone.", shown.getInstructionContent());
    }

    @Test
    public void projectRankingScreenShowsTheProjectAsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingShowActivity.class)
                .putExtra("projectName", "Beta");
        RankingShowActivity activity = Robolectric.buildActivity(RankingShowActivity.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.view_pager_content));
        TextView title = activity.mTitleBarLayout.titleTv;
        // The title shown must equal the "projectName" extra the activity was started with.
        assertEquals("Beta", title.getText().toString());
    }

    @Test
    public void previewClosesOnATapOnThePhoto() {
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        // Under Robolectric, SystemClock.sleep advances the fake clock by 5 s instead of blocking,
        // so anything the preview schedules on that clock is due before the tap.
        SystemClock.sleep(5000);
        activity.findViewById(R.id.photo_view).performClick();
        assertTrue(activity.isFinishing());
    }
}
