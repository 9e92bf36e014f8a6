package com.hihonor.uikit.hwrecyclerview.card.preference;

/**
 * 卡片Preference回调接口。
 *
 */
public interface HnPreferenceCardCallBack {
    /**
     * -1 means not set: the card type is inferred from the parent category when it is resolved.
     */
    int CARD_TYPE_UNDEFINED = -1;
    int CARD_TYPE_DEFAULT = 0;

    /**
     * -1 marks a padding with no attribute value.
     */
    int DIVIDER_PADDING_UNSET = -1;
    int GROUP_SPACER_TYPE_NONE = 0;

    /**
     * 获取卡片样式
     *
     * @return 卡片样式
     */
    int getResolvedCardType();

    /**
     * 获取分隔卡片padding
     *
     * @return 分隔卡片padding
     */
    int getDividerPaddingStart();

    /**
     * 获取分隔卡片padding
     *
     * @return 分隔卡片padding
     */
    int getDividerPaddingEnd();

    /**
     * 获取卡片显示样式
     *
     * @return 卡片显示样式
     */
    int getCardStyle();
}
