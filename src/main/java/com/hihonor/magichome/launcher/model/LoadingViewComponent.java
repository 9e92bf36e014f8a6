/*
 * Data for a loading indicator: a numeric state, the text shown with it, and its visibility.
 */
package com.hihonor.magichome.launcher.model;

/** loading组件数据类型 */
public class LoadingViewComponent {
    public String text;
    public boolean visible;
    public int state;

    public LoadingViewComponent(int state, String text, boolean visible) {
        this.state = state;
        this.text = text;
        this.visible = visible;
    }
}
