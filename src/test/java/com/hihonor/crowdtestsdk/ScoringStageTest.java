/*
 * Binds a ScoringView to a stage of type "106" with order 2 and checks what it reports. With no
 * rating, check fails and gives the grade prompt as its tip. After a rating is set, check passes,
 * the label shows the whole-star count with the score suffix, and the result carries it as JSON
 * with the stage order.
 */
package com.hihonor.crowdtestsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.result.CheckEntity;
import com.hihonor.crowdtestsdk.task.state.stage106.ScoringView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The scoring stage asks for a grade until one is given, then reports it as whole stars. */
@RunWith(RobolectricTestRunner.class)
public class ScoringStageTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContext.setContext(context);
    }

    @Test
    public void scoringStageReportsTheGradeGiven() {
        ScoringView view = new ScoringView(context);
        TaskContentEntity stage = new TaskContentEntity();
        stage.setStageTaskOrder(2);
        stage.setStageTaskType("106");
        view.bind(stage);

        CheckEntity unrated = view.check(new ArrayList<>());
        assertFalse(unrated.isCheck());
        assertEquals(context.getString(R.string.task_please_grade), unrated.getTip());

        // 3.5 shows how a half star is handled: the label and the JSON both carry 3, so the
        // fraction is cut off rather than rounded up to 4.
        view.mRatingBarRy.setRating(3.5f);
        assertTrue(view.check(new ArrayList<>()).isCheck());
        assertEquals("3" + context.getString(R.string.score), view.mNumTv.getText().toString());
        assertEquals("{\"score\":3}", view.getResult().getResult());
        // The order set on the stage entity before bind comes back unchanged in the result.
        assertEquals(2, view.getResult().getStageTaskOrder());
    }
}
