/*
 * Abstract base for custom scene list items that Jackson can deserialise polymorphically. The
 * "viewType" JSON property selects the concrete DTO, and each subclass fills itself from a
 * SubSceneBO through fillSceneData. It also tracks UI state such as changed data, activity jumps
 * and the selected action index. The nested Params holds the click and play callbacks plus an
 * action index for item views.
 */
package com.hihonor.magichome.scene.template.base;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.template.noticeaction.NoticeActionDto;
import com.hihonor.magichome.scene.template.ringmode.RingModeConditionDto;
import com.hihonor.magichome.scene.template.timecondition.TimeConditionDto;
import com.hihonor.magichome.scene.template.volumeaction.VolumeActionDto;
import com.melmerix.lrvadapter.LItemData;

/**
 * The JSON property "viewType" names the subtype. Input whose name is not listed in JsonSubTypes
 * falls to defaultImpl.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "viewType",
        defaultImpl = CustomSceneInfoDto.class)
@JsonSubTypes({
        // For example, {"viewType":"volumeAction"} deserialises as VolumeActionDto, and
        // "ringModeCondition" maps to RingModeConditionDto.
        @JsonSubTypes.Type(value = TimeConditionDto.class, name = "timeCondition"),
        @JsonSubTypes.Type(value = NoticeActionDto.class, name = "noticeAction"),
        @JsonSubTypes.Type(value = VolumeActionDto.class, name = "volumeAction"),
        @JsonSubTypes.Type(value = RingModeConditionDto.class, name = "ringModeCondition")
})
public abstract class CustomSceneInfoDto extends LItemData {
    public static final int NOTICE_ACTION_INDEX = 0;
    public static final int PLAY_LOCAL_AUDIO_INDEX = 1;
    // Shares its name with the Jackson type property; it can also be set directly through
    // setViewType.
    private String viewType;
    private boolean isDataChanged;
    private boolean jumpActivity;
    // Starts at -1, outside the 0 and 1 index constants, until setSelectActionIndex is called.
    private int selectActionIndex = -1;

    public CustomSceneInfoDto() {
    }

    // Each concrete subtype copies the fields it shows from the given sub-scene into itself.
    public abstract void fillSceneData(SubSceneBO subSceneBO);

    public int getSelectActionIndex() {
        return selectActionIndex;
    }

    public String getViewType() {
        return viewType;
    }

    public boolean isDataChanged() {
        return isDataChanged;
    }

    public boolean isJumpActivity() {
        return jumpActivity;
    }

    public void setDataChanged(boolean dataChanged) {
        isDataChanged = dataChanged;
    }

    public void setJumpActivity(boolean jumpActivity) {
        this.jumpActivity = jumpActivity;
    }

    public void setSelectActionIndex(int selectActionIndex) {
        this.selectActionIndex = selectActionIndex;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    // Bundle handed to item views: the item-click and play-state callbacks plus an action index
    // that also defaults to -1.
    public static class Params {
        public OnItemClick itemClickListener;
        public OnPlayListener playListener;

        public int actionIndex = -1;

        public Params() {
        }

        public OnItemClick getItemClickListener() {
            return itemClickListener;
        }

        public OnPlayListener getPlayListener() {
            return playListener;
        }

        public void setItemClickListener(OnItemClick itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setOnPlayListener(OnPlayListener playListener) {
            this.playListener = playListener;
        }

        public interface OnItemClick {
            void onItemClick(CustomSceneInfoDto itemData);
        }

        public interface OnPlayListener {
            /**
             * Receives the position whose play state changed.
             */
            void onPlayStateChanged(int position);
        }
    }
}
