/*
 * Renders a task-group header and lets the user delete that group from the scene being edited.
 * bind reads the shared SceneLayoutContext from the common params. When the scene has more than
 * one sub-scene, it shows a one-based group label and wires the delete icon. Tapping the icon
 * removes the sub-scene at the item's index from the shared SceneDetailDto and marks the context
 * as changed. When there is only a single group, the icon is hidden and its listener is cleared.
 */
package com.hihonor.magichome.scene.createScene.ui.scenegroup;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.scene.databinding.SceneSceneGroupVhBinding;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.List;

@LVHImpl(layoutIdStr = "scene_scene_group_vh")
public class SceneGroupVH extends LVH<SceneGroupItem> {

    private static final String TAG = "SceneGroupVH";

    public SceneSceneGroupVhBinding binding;

    public SceneGroupVH(@NonNull View itemView) {
        super(itemView);
        binding = SceneSceneGroupVhBinding.bind(itemView);
    }

    @Override
    public void bind(@NonNull SceneGroupItem item) {
        super.bind(item);
        Object groupParams = getCommonParams();

        // Without a layout context the method returns before touching any view.
        if (!(groupParams instanceof SceneLayoutContext)) {
            return;
        }

        SceneLayoutContext context = (SceneLayoutContext) groupParams;

        if (context.getSceneDetailDto().getSubSceneList().size() > 1) {
            // The icon is visible only in create mode. In other modes it is INVISIBLE, so it still
            // keeps its space in the layout.
            if (context.getType() != SceneLayoutContext.TYPE.TYPE_CREATE) {
                binding.groupDeleteImage.setVisibility(View.INVISIBLE);
            } else {
                binding.groupDeleteImage.setVisibility(View.VISIBLE);
            }

            // Example: groupIndex 0 is shown as the task-group label followed by " 1".
            int groupIndex = item.getGroupIndex() + 1;
            binding.groupNameText.setText(getContext().getString(R.string.task_group) + " " + groupIndex);
            // The listener captures this item and context, so a tap deletes by the index bound at
            // that moment.
            binding.groupDeleteImage.setOnClickListener(v -> {
                deleteSubScene(context.getSceneDetailDto(), item.getGroupIndex());
                context.setHasChange();
            });
        } else {
            binding.groupDeleteImage.setVisibility(View.INVISIBLE);
            // Clearing the listener stops a recycled holder from deleting a group through an old
            // click handler.
            binding.groupDeleteImage.setOnClickListener(null);
        }
    }

    public final void deleteSubScene(SceneDetailDto sceneDetailDto, int subSceneIndex) {
        // An index at or beyond the list size is ignored. For example, with size 2 and index 2 the
        // method returns with no change.
        if (sceneDetailDto.getSubSceneList().size() <= subSceneIndex) {
            return;
        }
        // 修改子场景信息
        List<SubSceneBO> subSceneBOList = sceneDetailDto.getSubSceneList();
        // remove(int) removes by position, and every later group moves down one index.
        subSceneBOList.remove(subSceneIndex);
        LogUtil.logInfo(TAG, "deleteSceneGroup subSceneSizeList:" +
                sceneDetailDto.getSubSceneList().size());

        // The same list is stored back on the scene after the removal.
        sceneDetailDto.setSubSceneList(subSceneBOList);
    }
}
