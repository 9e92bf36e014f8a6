/*
 * Receives a height value with the screen orientation it was measured in.
 */
package cn.dorbebex.qinxuan.search.searchfilter;

/**
 * 键盘回调事件接口类，检测键盘弹起或者收起
 */
public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged(int height, int orientation);
}
