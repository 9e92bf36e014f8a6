/*
 * Creates one SceneAddSceneCapabilityVH through its item creator and binds the same holder twice
 * with changed item fields, reading the text and button height after each bind. The strings come
 * from the shared resource module's R, and the dimensions from this module's R.
 */
package com.hihonor.magichome.scene.createScene.ui.addscene;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.hihonor.magichome.scene.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The create-scene page's "add" rows: the row is inflated by its creator and shows the add
 * condition, add action or continue text, at full height while its list is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneAddSceneCapabilityVHTest {
    @Test
    public void theAddRowShowsWhatItAddsAndShrinksOnceTheListHasEntries() {
        Context context = RuntimeEnvironment.getApplication();
        SceneAddSceneCapabilityVH holder = (SceneAddSceneCapabilityVH)
                new SceneAddSceneCapabilityItem_vh_creator().create(new FrameLayout(context));
        SceneAddSceneCapabilityItem item = new SceneAddSceneCapabilityItem();
        item.setType("event");
        // Type event with one sub-scene and no capability count gives the add-condition text and
        // the dp_80 height.
        item.setSubSceneSize(1);
        holder.bind(item);
        assertEquals(context.getString(com.hihonor.magichome.resource.R.string.scene_add_condition),
                holder.binding.addDescText.getText().toString());
        // Heights are compared in pixels through getDimensionPixelSize, matching the value set on
        // the layout params.
        assertEquals(context.getResources().getDimensionPixelSize(R.dimen.dp_80),
                holder.binding.addButton.getLayoutParams().height);

        item.setType("action");
        // Rebinding with type action and two capabilities must overwrite both the text and the
        // height of the reused holder, giving the continue text and dp_56.
        item.setCapabilityCount(2);
        holder.bind(item);
        assertEquals(context.getString(com.hihonor.magichome.resource.R.string.scene_add_continue),
                holder.binding.addDescText.getText().toString());
        assertEquals(context.getResources().getDimensionPixelSize(R.dimen.dp_56),
                holder.binding.addButton.getLayoutParams().height);
    }
}
