/*
 * Checks how FamilyMemberListAdapter maps list positions to view types, and view types to holders.
 * The three beans give a count of 3 and the types 0, 0 and 1. onCreateViewHolder is then called
 * directly with each type, without binding, to check the holder class and that its views were
 * found.
 */
package com.hihonor.magichome.family.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.homemanager.FamilyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The member list of the family member page: members are rows, the entry without a family id is
 * the add-member entry, each inflated from its own layout.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberListAdapterTest {
    /**
     * Sets only the family id and the nickname; every other FamilyBean field keeps its default.
     */
    private static FamilyBean member(String familyId, String nickName) {
        FamilyBean bean = new FamilyBean();
        bean.setFamilyId(familyId);
        bean.setFamilyNickName(nickName);
        return bean;
    }

    @Test
    public void membersAreRowsAndTheEntryWithoutIdIsTheAddEntry() {
        // The last bean has an empty id and a null nickname, and the count still includes it.
        FamilyMemberListAdapter adapter = new FamilyMemberListAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(member("f-1", "Mum"), member("f-2", "Dad"), member("", null)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
        assertEquals(1, adapter.getItemViewType(2));

        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        assertTrue(row instanceof FamilyMemberListAdapter.MemberViewHolder);
        FamilyMemberListAdapter.MemberViewHolder memberRow = (FamilyMemberListAdapter.MemberViewHolder) row;
        // A null title or icon would mean the type-0 layout lacks the member row's views.
        assertTrue(memberRow.title != null && memberRow.icon != null);

        RecyclerView.ViewHolder add = adapter.onCreateViewHolder(parent, 1);
        assertTrue(add instanceof FamilyMemberListAdapter.AddViewHolder);
        assertTrue(((FamilyMemberListAdapter.AddViewHolder) add).addText != null);
    }
}
