package com.hihonor.magichome.home.family.view;

/**
 * IDisableCard
 */
public interface IDisableCard {

    /**
     * @return TRUE isDisableCard，无可操作权限
     * */
    boolean isDisableCard();
}
