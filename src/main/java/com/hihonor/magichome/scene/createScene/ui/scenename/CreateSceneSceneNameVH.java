/*
 * Shows the scene-name input card and keeps the shared scene's name in step with what the user
 * types. bind fills the field from the item and creates an EditTextUtil helper. It then attaches
 * an input filter that rejects disallowed characters, and a watcher that caps the name at 36
 * characters and writes accepted text into the SceneDetailDto through updateSceneDetailName. The
 * filter runs before new text reaches the field and the watcher runs after, so an insert is
 * checked for characters first and for length second. The filter array and a watcher are also
 * handed to the helper.
 */
package com.hihonor.magichome.scene.createScene.ui.scenename;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.resource.R;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.scene.databinding.SceneCreateSceneSceneNameVhBinding;
import com.hihonor.magichome.utils.EditTextUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 场景名称卡片
 */
@LVHImpl(layoutIdStr = "scene_create_scene_scene_name_vh")
public class CreateSceneSceneNameVH extends LVH<CreateSceneSceneNameItem> {
    private static final String TAG = "CreateSceneSceneNameVH";

    public final SceneCreateSceneSceneNameVhBinding binding;

    public CreateSceneSceneNameVH(@NonNull View itemView) {
        super(itemView);
        binding = SceneCreateSceneSceneNameVhBinding.bind(itemView);
    }

    @Override
    public void bind(@NonNull CreateSceneSceneNameItem data) {
        super.bind(data);
        String sceneName = data.getSceneName();
        // Binding stops before any listener is attached when there is no layout context, because
        // updateSceneDetailName casts the common params to that type.
        if (!(getCommonParams() instanceof SceneLayoutContext)) {
            return;
        }
        // An empty name leaves the field untouched; a non-empty name is set with the cursor placed
        // at its end.
        if (!TextUtils.isEmpty(sceneName)) {
            binding.sceneNameEdit.setText(sceneName);
            binding.sceneNameEdit.setSelection(sceneName.length());
        }

        // 创建工具类实例
        EditTextUtil editTextUtil = new EditTextUtil();

        // 绑定输入框
        editTextUtil.bindEditText(binding.sceneNameEdit);

        // 添加名称输入过滤器
        InputFilter[] nameFilter = {(source, start, end, dest, dstart, dend) -> filterSceneNameInput(editTextUtil, source, start, end, dest, dstart, dend)};
        // setFilters replaces all filters already on the field with this single one.
        binding.sceneNameEdit.setFilters(nameFilter);
        editTextUtil.setSavedFilters(nameFilter);

        // 添加文本监听器
        binding.sceneNameEdit.addTextChangedListener(createNameWatcher(editTextUtil));
        // The helper receives a new watcher instance, not the one just added to the field.
        editTextUtil.setWatcher(createNameWatcher(editTextUtil));
    }

    /**
     * 创建场景名输入监听器
     *
     * @param editTextUtil 工具类实例
     * @return TextWatcher
     */
    public final TextWatcher createNameWatcher(EditTextUtil editTextUtil) {
        // The watcher acts only in afterTextChanged; the other two callbacks are empty.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The selection is read before any edit, because the trimming step below removes
                // text relative to this cursor position.
                int cursorStart = binding.sceneNameEdit.getSelectionStart();
                int cursorEnd = binding.sceneNameEdit.getSelectionEnd();

                // 使用工具类验证输入
                if (editTextUtil.validateInput(getContext(), s, 36, R.string.over_longest_length)) {
                    if (TextUtils.isEmpty(s.toString())) {
                        updateSceneDetailName(s);
                    }
                    return;
                }

                // Example: typing a character at the end of a 36-character name leaves the cursor
                // at 37. deleteRange is then called with 36 and 37, the span just before the
                // cursor, and the cursor is put back at 36.
                if (s.length() > 36) {
                    // 超过最大长度，删除多余字符
                    if (cursorStart >= 1 && cursorEnd >= 0 && cursorEnd >= cursorStart - 1) {
                        // 使用工具类删除指定范围的字符
                        editTextUtil.deleteRange(s, cursorStart - 1, cursorEnd);
                        binding.sceneNameEdit.requestFocus();
                        binding.sceneNameEdit.setSelection(36);

                        ToastUtil.showToast(getContext(), R.string.over_longest_length);
                    } else {
                        LogUtil.logWarn(TAG, "start < 1 or end < 0 or end < start - 1");
                    }
                    return;
                }

                // Only text of at most 36 characters that the helper did not stop reaches the
                // scene here.
                updateSceneDetailName(s);
            }
        };
    }

    /**
     * 场景名输入过滤器
     *
     * @param editTextUtil 工具类实例
     * @param source       输入源
     * @param start        开始位置
     * @param end          结束位置
     * @param dest         目标文本
     * @param dstart       目标开始位置
     * @param dend         目标结束位置
     * @return 过滤后的字符串，如果为null代表不过滤
     */
    public final CharSequence filterSceneNameInput(EditTextUtil editTextUtil, CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Follows the InputFilter contract: returning null keeps the typed source as is, and
        // returning "" drops it.
        if (!TextUtils.isEmpty(source)) {
            String inputStr = source.toString();

            // 使用工具类过滤
            if (editTextUtil.checkPattern(getContext(), inputStr, "[\\uff5b|{|“|《|<|【|\\[]")) {
                return null;
            }

            // 检查输入是否符合场景名称格式
            if (!inputStr.matches("^[\"\uff0c%\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$")) {
                ToastUtil.showToast(getContext(), R.string.scene_add_msg_character);
                return "";
            }
        }

        // 过滤非法字符
        for (int i = start; i < end; i++) {
            String inputStr = Character.toString(source.charAt(i));
            if (!inputStr.matches("^[\"\uff0c%\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$") &&
                    !" ".equals(Character.toString(source.charAt(i)))) {
                return "";
            }
        }
        return null;
    }

    /**
     * 更新场景名称
     *
     * @param editable 编辑内容
     */
    public final void updateSceneDetailName(Editable editable) {
        // The cast cannot fail for a non-null value here, because bind attaches the watcher only
        // after confirming the common params are a SceneLayoutContext.
        SceneLayoutContext context = (SceneLayoutContext) getCommonParams();
        if (context == null) {
            return;
        }
        SceneDetailDto sceneDetailDto = context.getSceneDetailDto();
        if (sceneDetailDto == null) {
            return;
        }
        // The current field text is copied into the scene's name.
        String sceneName = editable.toString();
        sceneDetailDto.setName(sceneName);
    }
}
