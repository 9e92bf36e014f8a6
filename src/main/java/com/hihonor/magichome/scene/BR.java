/*
 * Constant integer ids for data-binding variables: _all holds 0 and the other names run from 1 to
 * 19 in alphabetical order without gaps.
 */
package com.hihonor.magichome.scene;

/**
 * Ids of the scene layouts' binding variables and bindable properties, in the order of
 * DataBinderMapperImpl.InnerBrLookup.
 */
public class BR {
    /**
     * 0 is reserved for _all, which data binding uses to mean that every bindable property changed
     * at once.
     */
    public static final int _all = 0;
    public static final int actions = 1;
    public static final int adapter = 2;
    public static final int canClick = 3;
    public static final int capabilityTip = 4;
    public static final int checked = 5;
    public static final int dateDay = 6;
    public static final int dateWeek = 7;
    public static final int day = 8;
    public static final int dialog = 9;
    public static final int hasExpand = 10;
    public static final int manualBean = 11;
    public static final int sceneId = 12;
    public static final int sceneName = 13;
    public static final int shortcut = 14;
    public static final int status = 15;
    public static final int subSceneId = 16;
    public static final int subTitleText = 17;
    public static final int titleText = 18;
    /**
     * Highest id in use; the next variable would take 20 if added at the end of the order.
     */
    public static final int viewModel = 19;
}
