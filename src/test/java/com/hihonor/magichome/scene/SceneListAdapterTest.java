/*
 * Feeds one SceneDivideLineItem to a fresh LAdapter and makes the adapter's create and bind calls
 * for it in the order a RecyclerView would: item count, view type, holder creation, then binding.
 */
package com.hihonor.magichome.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.hihonor.magichome.scene.createScene.ui.scenedivideline.SceneDivideLineItem;
import com.hihonor.magichome.scene.createScene.ui.scenedivideline.SceneDivideLineVH;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.UpdateDataMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The scene lists' adapter: a row's holder comes from the creator named after its data class,
 * inflates the row's layout and is bound to the row.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneListAdapterTest {
    @Test
    public void createsAndBindsTheHolderOfADividerRow() {
        LAdapter adapter = new LAdapter();
        SceneDivideLineItem item = new SceneDivideLineItem();
        List<LItemData> rows = Arrays.asList(item);
        adapter.updateData(rows, UpdateDataMode.FullUpdate);
        assertEquals(1, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The view type is read for position 0 and passed back, as a RecyclerView does.
        LVH<LItemData> holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        // Casting to Object first lets instanceof compile against the holder's generic type.
        assertTrue((Object) holder instanceof SceneDivideLineVH);
        // The holder keeps a reference to the adapter that created it.
        assertSame(adapter, holder.getLAdapter());

        adapter.onBindViewHolder(holder, 0);
        // After binding, the holder has the same data the adapter returns for position 0.
        assertEquals(adapter.getItemData(0), holder.getItemData());
    }
}
