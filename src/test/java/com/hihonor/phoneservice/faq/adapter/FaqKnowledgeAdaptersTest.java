/*
 * Each test parses one answer with eight pinned entries, two unpinned ones and one with no flag.
 * Both adapters receive the same entries and each keeps its own part of them. Rows are then
 * inflated into a FrameLayout parent to check their text and divider.
 */
package com.hihonor.phoneservice.faq.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hihonor.phoneservice.faq.R;
import com.hihonor.phoneservice.faq.common.webapi.response.FaqKnowledgeList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The FAQ knowledge lists: the hot list shows the pinned articles (at most six), the other list
 * the rest; the last row has no divider.
 */
@RunWith(RobolectricTestRunner.class)
public class FaqKnowledgeAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call parses a new list, so the two adapters never hold the same list object.
     */
    private static FaqKnowledgeList answer() {
        StringBuilder json = new StringBuilder("{\"knowledgeList\":[");
        for (int i = 0; i < 8; i++) {
            // The trailing comma is valid because more entries always follow the loop.
            json.append("{\"knowledgeTitle\":\"pinned ").append(i).append("\",\"isTop\":\"Y\"},");
        }
        json.append("{\"knowledgeTitle\":\"other 0\",\"isTop\":\"N\"},");
        // The entry with no isTop is counted by neither adapter.
        json.append("{\"knowledgeTitle\":\"no flag\"},");
        json.append("{\"knowledgeTitle\":\"other 1\",\"isTop\":\"N\"}]}");
        return new Gson().fromJson(json.toString(), FaqKnowledgeList.class);
    }

    @Test
    public void hotListShowsAtMostSixPinnedAndOtherListTheRest() {
        FaqHotAdapter hot = new FaqHotAdapter(context);
        hot.setData(answer().getKnowledgeList());
        // hotList keeps all eight pinned entries, while getCount caps what is shown at six.
        assertEquals(8, hot.hotList.size());
        assertEquals(6, hot.getCount());

        FaqOtherAdapter other = new FaqOtherAdapter(context);
        other.setData(answer().getKnowledgeList());
        // Only the two entries marked "N" are counted.
        assertEquals(2, other.getCount());

        FrameLayout parent = new FrameLayout(context);
        // Position 1 is the last of the two rows, so its divider, hot_item_img, is hidden.
        View last = other.getView(1, null, parent);
        assertEquals("other 1", ((TextView) last.findViewById(R.id.hot_tv)).getText().toString());
        assertEquals(View.GONE, last.findViewById(R.id.hot_item_img).getVisibility());
        View first = hot.getView(0, null, parent);
        // The first hot row is not the last row, so its divider stays visible.
        assertEquals(View.VISIBLE, first.findViewById(R.id.hot_item_img).getVisibility());
    }
}
