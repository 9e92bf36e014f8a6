package com.hihonor.magichome.activity.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The scene-control action page sets its layout through DataBindingUtil: the app's merged mapper
 * finds the binding by the layout's root tag, and the included item cards get theirs too.
 */
@RunWith(RobolectricTestRunner.class)
public class AddActionSceneActivityTest {

    @Test
    public void opensWithItsBinding() {
        AddActionSceneActivity activity = Robolectric.buildActivity(AddActionSceneActivity.class).setup().get();
        assertNotNull(activity.binding);
        assertSame(activity.binding, DataBindingUtil.findBinding(activity.binding.getRoot()));
        assertNotNull(activity.binding.runScene);
        assertEquals(View.GONE, activity.binding.runScene.subTitleText.getVisibility());
        assertEquals(View.GONE, activity.binding.enableScene.subTitleText.getVisibility());
    }
}
