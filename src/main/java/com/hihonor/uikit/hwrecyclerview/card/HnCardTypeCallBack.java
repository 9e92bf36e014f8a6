package com.hihonor.uikit.hwrecyclerview.card;

/**
 * This class is the interface used to obtain adapter information.
 *
 */
public interface HnCardTypeCallBack {

    /**
     * Get cardType
     *
     * @param position item position
     * @return cardType
     */
    int getCardType(int position);

    /**
     * Whether card effect is enable or not.
     *
     * @return true - card is enable, false - card is disable
     */
    boolean isCardEffectEnable();

    /**
     * Whether it is need to set the button color as if the HUAWEI_DYNAMIC_ICON_COLOR and
     * HUAWEI_ICON_COLOR under Dark interface style.
     * If it is true, play the default animation. Or it is false, keep the original drawable,
     * doesn't play the animation.
     *
     * @return true - need set interface style color, false - do not need set.
     */
    boolean isNeedSetInterfaceColor();

    /**
     * Get the padding start of card background
     *
     * @param position the position of card item
     * @return the padding start of card background
     */
    int getCardPaddingStart(int position);

    /**
     * Get the padding end of card background
     *
     * @param position the position of card item
     * @return the padding end of card background
     */
    int getCardPaddingEnd(int position);

    /**
     * Get the padding start of divider.
     *
     * @param position the position of divide
     * @return the padding start od divider
     */
    int getDividerPaddingStart(int position);

    /**
     * Get the padding end of divider.
     *
     * @param position the position of divide
     * @return the padding end of divider
     */
    int getDividerPaddingEnd(int position);


    /**
     * whether do card effect animation by decoration or not.
     *
     * @return true - do card effect animation by decoration, false - do card effect
     * animation not by decoration.
     */
    boolean isApplyCardEffectByDecoration();

    /**
     * Get the offset distance from the start of recyclerview of start side of CardItem.
     *
     * @return offset
     */
    int getInsetStartOffset();

    /**
     * Get the offset distance from the end of recyclerview of end side of CardItem.
     *
     * @return offset
     */
    int getInsetEndOffset();
}
