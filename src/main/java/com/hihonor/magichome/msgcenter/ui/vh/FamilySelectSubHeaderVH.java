/*
 * Renders a sub-header whose spinner lets the user pick a family, and reports the choice. bind
 * fills the spinner from the component's family list, with an optional leading all-families entry.
 * It also records the default choice on the source item and installs a listener that ignores the
 * first callback after binding. Later selections go through handleItemSelected, which maps the
 * spinner position back to a family, stores it in the source item's selectFamily, and calls
 * onSelectFamily or onSelectAllFamily.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.databinding.VhSubHeaderFamilySelectBinding;
import com.hihonor.magichome.msgcenter.domain.bean.UserFamily;
import com.hihonor.magichome.msgcenter.domain.bean.UserFamilyComponent;
import com.hihonor.magichome.utils.KExt;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_sub_header_family_select")
public class FamilySelectSubHeaderVH extends LVH<FamilySelectSubHeaderVH.ItemViewData>
{



    /**
     * Bound once in the constructor and reused on every bind of this holder.
     */
    public final VhSubHeaderFamilySelectBinding binding;

    /**
     * Last spinner position the listener saw; null means the next callback is the spinner's
     * initial report rather than a user choice.
     */
    public Integer selectedPosition;

    public FamilySelectSubHeaderVH(@NotNull View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);

        // With no family list, nothing is rebound, so the spinner keeps whatever adapter and
        // listener it already had.
        if (data.component.familyList == null) {
            return;
        }


        // Runs before the adapter is set, so the source item holds the default choice even if the
        // user never touches the spinner.
        initSelectedFamily(data);

        // 构建家庭下拉列表
        String[] typeArray = buildFamilyNames(data);

        ArrayAdapter<String> arrayDropAdapter = new ArrayAdapter<>(getContext(), R.layout.hwspinner_item);
        arrayDropAdapter.addAll(typeArray);
        arrayDropAdapter.setDropDownViewResource(R.layout.hwspinner_dropdown_item);
        binding.hwsubheaderSpinnerLeft.setAdapter(arrayDropAdapter);
        // Reset after the new adapter is set, so that the first onItemSelected only records the
        // position and sends no callback.
        selectedPosition = null;

        binding.hwsubheaderSpinnerLeft.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemSelectedEnter(view, position);
                // A callback counts as a user choice only when a position was already recorded and
                // the new one differs; picking the same entry again does nothing.
                if (selectedPosition != null && selectedPosition != position) {
                    // 选择家庭
                    selectedPosition = position;
                    handleItemSelected(data, position);
                }
                else
                {
                    //只是初始化 并不是点击选择
                    selectedPosition = position;
                }
                NBSActionInstrumentation.onItemSelectedExit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    
    /**
     * Names come out in spinner order: the all-families label first when isSupportAllFamily is
     * set, then one name per family in list order. familyList must be non-null.
     */
    public final String[] buildFamilyNames(ItemViewData data) {
        List<String> typeList = new ArrayList<>();

        if (data.isSupportAllFamily) {
            typeList.add(getContext().getString(R.string.all_family));
        }

        data.component.familyList.forEach(family -> {
            addFamilyName(typeList, family);
        });
        String[] typeArray = typeList.toArray(new String[0]);
        return typeArray;
    }


    public final void initSelectedFamily(ItemViewData data) {
        // The default matches entry 0 of the spinner. It is all families, stored as null, when
        // that entry exists or there are no families; otherwise it is the first family.
        if (data.isSupportAllFamily || data.component.familyList.size() == 0) {
            KExt.ifPresent((ItemViewData) getSourceItemData(), item -> {
                item.selectFamily = null;
            });
        } else {
            UserFamily userFamily = data.component.familyList.get(0);
            KExt.ifPresent((ItemViewData) getSourceItemData(), item -> {
                item.selectFamily = userFamily;
            });
        }
    }

    public final void addFamilyName(List<String> typeList, UserFamily family) {
        // 角色为 1 时显示共享前缀
        if (1 == family.role) {
            // The share prefix string is used as a format pattern, with homeName as its argument.
            typeList.add(String.format(getContext().getString(R.string.home_share_prefix), family.homeName));
        } else {
            typeList.add(family.homeName);
        }
    }

    /**
     * Maps a spinner position back to a family. With the all entry, position 0 means all families
     * and position n means familyList index n-1: families [A, B] give names [all, A, B], so
     * position 2 selects B. Without that entry, the position is the index itself.
     */
    public final void handleItemSelected(ItemViewData data, int position) {
        if (!data.isSupportAllFamily) {
            UserFamily selectFamily = data.component.familyList.get(position);

            KExt.ifPresent((ItemViewData) getSourceItemData(), item -> {
                item.selectFamily = selectFamily;
            });

            data.onSelectFamily.accept(selectFamily);
            return;
        }

        if (position == 0) {
            KExt.ifPresent((ItemViewData) getSourceItemData(), item -> {
                item.selectFamily = null;
            });

            data.onSelectAllFamily.accept(data.component);
            return;
        }

        UserFamily selectFamily = data.component.familyList.get(position - 1);

        KExt.ifPresent((ItemViewData) getSourceItemData(), item -> {
            item.selectFamily = selectFamily;
        });

        data.onSelectFamily.accept(selectFamily);
    }


    @Unique
    public static class ItemViewData extends SimpleLItemData {

        public UserFamilyComponent component;

        /**
         * Current choice, written on the source item; null stands for all families, or no family
         * when the list is empty.
         */
        public UserFamily selectFamily;

        public Consumer<UserFamily> onSelectFamily;

        public Consumer<UserFamilyComponent> onSelectAllFamily;

        /**
         * Adds a leading all-families spinner entry, which shifts every family's spinner position
         * up by one.
         */
        public boolean isSupportAllFamily;
    }

}
