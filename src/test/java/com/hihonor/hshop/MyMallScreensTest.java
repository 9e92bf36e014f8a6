/*
 * Checks the mall's own screens under Robolectric. MyMallMainActivity shows two sub tabs, with the
 * choice mall selected first. Its first fragment, the choice mall, lists four modules, hides the
 * member list and shows one privacy entry. Tapping the first module starts MallWebActivity with an
 * extra_url. A MyMallFragment made with newInstance(1, "store") lists three modules, one member
 * entry and three privacy entries. In MyChoiceManActivity, the cart entry opens MallWebActivity on
 * EnvConstants.qxCartUrl, and the back icon finishes the activity.
 */
package com.hihonor.hshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.EnvConstants;
import com.hihonor.hshop.mymall.MyChoiceManActivity;
import com.hihonor.hshop.mymall.MyMallFragment;
import com.hihonor.hshop.mymall.MyMallMainActivity;
import com.hihonor.hshop.mymall.R;
import com.hihonor.hshop.mymall.ui.activity.MallWebActivity;
import com.hihonor.uikit.phone.hwsubtab.widget.HwSubTabWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The mall's own pages: the two-tab mall page (choice mall first, then the store) with its module
 * lists, and the choice mall's page; each entry opens its page in the mall's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMallScreensTest {
    @Before
    public void setUp() {
        // a device always has an Android id; the shop's reports read it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
            Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Initialised after the Android id is stored, so the shop's reports can read it.
        HShopBasicConfig.Companion.init(RuntimeEnvironment.getApplication(), false, true);
    }

    /**
     * Gives a RecyclerView a real layout pass, 720 wide and at most 2000 high. Without it the list
     * has no child views, and getChildAt(0) below would return null. The adapter counts do not
     * depend on the layout.
     */
    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 2000);
        return list;
    }

    @Test
    public void mallPageShowsBothMallsAndTheirEntriesOpenWebPages() {
        MyMallMainActivity activity = Robolectric.buildActivity(MyMallMainActivity.class).setup().get();
        // Lets work posted during setup, such as tab and fragment setup, run before the tabs are
        // inspected.
        ShadowLooper.idleMainLooper();
        HwSubTabWidget tabs = activity.findViewById(R.id.honor_mall_tab);
        assertEquals(2, tabs.getSubTabCount());
        assertEquals(activity.getString(R.string.mall_choice_mall), tabs.getSelectedSubTab().getText().toString());

        // Index 0 of the activity's fragments is the choice mall tab.
        MyMallFragment choice = (MyMallFragment) activity.getSupportFragmentManager().getFragments().get(0);
        View root = choice.requireView();
        // the choice mall: cart, orders, address, coupons; no member list; one privacy entry
        RecyclerView modules = list(root, R.id.module_list);
        assertEquals(4, modules.getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.member_list).getVisibility());
        assertEquals(1, list(root, R.id.privacy_list).getAdapter().getItemCount());

        // The first module item opens its page; Robolectric records the start instead of launching
        // it.
        modules.getChildAt(0).performClick();
        // getNextStartedActivity returns, and removes, the intent the click recorded.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MallWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("extra_url"));
    }

    @Test
    public void storeTabListsMemberAndThreePrivacyEntries() {
        MyMallFragment store = MyMallFragment.newInstance(1, "store");
        MyMallMainActivity activity = Robolectric.buildActivity(MyMallMainActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        View root = store.requireView();
        assertEquals(3, list(root, R.id.module_list).getAdapter().getItemCount());
        // Unlike the choice mall, the store tab shows its member list.
        assertEquals(View.VISIBLE, root.findViewById(R.id.member_list).getVisibility());
        assertEquals(1, list(root, R.id.member_list).getAdapter().getItemCount());
        assertEquals(3, list(root, R.id.privacy_list).getAdapter().getItemCount());
    }

    @Test
    public void choicePageEntriesOpenTheirPagesAndBackCloses() {
        MyChoiceManActivity activity = Robolectric.buildActivity(MyChoiceManActivity.class).setup().get();
        activity.findViewById(R.id.cart_item_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MallWebActivity.class.getName(), next.getComponent().getClassName());
        // The cart entry passes the configured cart URL unchanged as extra_url.
        assertEquals(EnvConstants.qxCartUrl, next.getStringExtra("extra_url"));

        activity.findViewById(R.id.back_icon).performClick();
        // The back icon finishes the choice page rather than going back within it.
        assertTrue(activity.isFinishing());
    }
}
