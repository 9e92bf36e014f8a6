package com.hihonor.uikit.hwrecyclerview.card;

/**
 * This is the callback used for getting ItemType and GrouptType
 *
 */
public interface HnGroupTypeCallback {

    /**
     * To get different types of views.
     *
     * @param groupId Group ID
     * @return Item view type
     *
     */
    default int getGroupType(int groupId) {
        // Default used by every group id; HnCardPreferenceGroupAdapter passes a position here when
        // the preference is not a card.
        return 0;
    }

    /**
     * To get different types of views.
     *
     * @param position Adapter position
     * @return Item view type
     *
     */
    default int getGroupTypeByPosition(int position) {
        // Default ignores getGroupType. HnAbsCardAdapter overrides it to map position to group id,
        // then to group type.
        return 0;
    }
}
