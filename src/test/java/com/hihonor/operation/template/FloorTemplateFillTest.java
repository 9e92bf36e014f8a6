package com.hihonor.operation.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.operation.R;
import com.hihonor.operation.template.model.CardBean;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.template.operation.LVHHelper;
import com.hihonor.operation.template.templateone.model.FloorInfoLItemData1;
import com.hihonor.operation.template.templateone.view.FloorTemplateOne;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An operation floor as the operation view adds it: the floor's data class picks its template
 * through the holder creator found by name, and the template fills one card per content.
 */
@RunWith(RobolectricTestRunner.class)
public class FloorTemplateFillTest {

    private static CardTemplateInfoBean card(String title, int reads, String wi) {
        CardTemplateInfoBean template = new CardTemplateInfoBean();
        template.setTitle(title);
        template.setReadCount(reads);
        template.setWi(wi);
        template.setContentId("c-" + title);
        CardBean picture = new CardBean();
        picture.setCardUrl("file:///android_asset/none.png");
        template.setCardInfoDtoList(Collections.singletonList(picture));
        return template;
    }

    @Test
    public void waterfallFloorFillsOneCardPerContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);

        FloorInfoBean floor = new FloorInfoBean();
        floor.setFloorId("floor-1");
        floor.setRecommendedCornerMarkShow(1);
        List<CardTemplateInfoBean> cards = new ArrayList<>();
        cards.add(card("Lighting", 1200, "wi-1"));
        cards.add(card("Curtains", 3, ""));
        floor.setCardTemplateInfoBeanList(cards);
        FloorInfoLItemData1 data = new FloorInfoLItemData1();
        data.setBean(floor);

        View floorView = LVHHelper.getInstance().createView(parent, data);
        parent.addView(floorView, new ViewGroup.LayoutParams(1080, ViewGroup.LayoutParams.WRAP_CONTENT));
        assertTrue(floorView instanceof FloorTemplateOne);

        RecyclerView list = ((FloorTemplateOne) floorView).cardRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        assertEquals(2, list.getAdapter().getItemCount());

        View first = list.getChildAt(0);
        assertEquals("Lighting", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1.2K", ((TextView) first.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_commend).getVisibility());
        // the card carries its report key: the wi, or the content id when the floor gives none
        assertEquals("wi-1", first.getTag());
        assertEquals("c-Curtains_WI_ISNULL", list.getChildAt(1).getTag());
    }
}
