package com.hihonor.magichome.scene.ui.create;

import com.hihonor.magichome.scene.ability.model.SceneCapabilities;
import com.hihonor.magichome.utils.ListUtil;

import java.util.List;

/**
 * Capability List Model Object, used to store the data displayed on the page.
 *
 */
public class SceneCapabilityListVO {
    public List<SceneCapabilitiesVO> items;

    public List<SceneCapabilitiesVO> getItems() {
        return items;
    }

    /**
     * True indicates that the items are not valid.
     *
     * @return boolean.
     */
    public boolean hasNoValidItems() {
        // True for a null or empty list, and also when every group is invalid, which means the
        // adapter would show nothing.
        return ListUtil.isEmpty(items) || items.stream().allMatch(SceneCapabilitiesVO::isInvalid);
    }


    public void setItems(List<SceneCapabilitiesVO> items) {
        this.items = items;
    }

    /**
     * Scene Capabilities View Object.
     *
     */
    public static final class SceneCapabilitiesVO {
        public SceneCapabilities capabilities;
        public HeaderInfo header;

        public HeaderInfo getHeader() {
            return header;
        }

        public SceneCapabilities getCapabilities() {
            return capabilities;
        }

        public boolean isInvalid() {
            return !isValid();
        }

        /**
         * is valid.
         *
         * @return boolean.
         */
        public boolean isValid() {
            // Assumes capabilities is set; a group without any capabilities would throw here
            // instead of reading as invalid.
            return capabilities.isValid();
        }


        public void setHeader(HeaderInfo header) {
            this.header = header;
        }

        public void setCapabilities(SceneCapabilities capabilities) {
            this.capabilities = capabilities;
        }
    }

    /**
     * Scene Capabilities Header Info.
     *
     */
    public static class HeaderInfo {
        public final int titleResId;
        public final int descriptionResId;

        public HeaderInfo(int titleResId, int descriptionResId) {
            this.titleResId = titleResId;
            this.descriptionResId = descriptionResId;
        }

        public int getDescriptionResId() {
            return descriptionResId;
        }

        public int getTitleResId() {
            return titleResId;
        }

        /**
         * True indicates that the title and description are valid.
         *
         * @return boolean
         */
        public boolean isValid() {
            // Both ids must be positive; a header with only a title counts as invalid and is not
            // shown in the list.
            return titleResId > 0 && descriptionResId > 0;
        }
    }
}
