package com.dorbebex.kidswatch.app.business.manage.helprcvmsg.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.helprcvmsg.bean.MsgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The detail page of a message the watch received for the family: under the title bar it shows
 * the sender's number (from the JSON msgData), the time and the text; a message whose msgData is
 * not JSON leaves all three empty.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpRcvMsgDetailActivityTest {
    private static HelpRcvMsgDetailActivity open(MsgBean msg) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpRcvMsgDetailActivity.class);
        intent.putExtra("msg", msg);
        return Robolectric.buildActivity(HelpRcvMsgDetailActivity.class, intent).setup().get();
    }

    private static String text(HelpRcvMsgDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNumberTimeAndText() {
        MsgBean msg = new MsgBean();
        msg.msgData = "{\"phone\":\"13800000000\"}";
        msg.content = "I am at school";
        msg.msgTime = System.currentTimeMillis() / 1000L;

        HelpRcvMsgDetailActivity activity = open(msg);

        assertEquals("13800000000", text(activity, R.id.msg_number_tv));
        assertEquals("I am at school", text(activity, R.id.msg_content_tv));
        assertEquals(5, text(activity, R.id.msg_time_tv).length());
    }

    @Test
    public void malformedMessageLeavesViewsEmpty() {
        MsgBean msg = new MsgBean();
        msg.msgData = "not json";
        msg.content = "ignored";

        HelpRcvMsgDetailActivity activity = open(msg);

        assertEquals("", text(activity, R.id.msg_number_tv));
        assertEquals("", text(activity, R.id.msg_content_tv));
    }
}
