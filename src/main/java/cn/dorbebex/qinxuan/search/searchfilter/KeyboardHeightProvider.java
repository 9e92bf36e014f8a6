/*
 * A PopupWindow whose content is a bare View; each global layout pass on that view reads the
 * window's visible display frame and hands its bottom edge, with the current orientation, to the
 * optional observer. The last nonzero value is kept separately for portrait and landscape.
 */
package cn.dorbebex.qinxuan.search.searchfilter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.hihonor.hshop.basic.utils.LogUtil;

public class KeyboardHeightProvider extends PopupWindow
{
    private static final String TAG = "KeyboardHeightProvider";
    public Activity activity;
    public View rootView;
    public int portraitHeight;
    public int landscapeHeight;
    /** 键盘观察者，非必须 */
    public KeyboardHeightObserver observer;
    public KeyboardHeightProvider(Activity activity)
    {
        super(activity);
        this.activity = activity;
        rootView = new View(activity);
        setContentView(rootView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // rootView is a public field, so the listener skips the work if it has been set to
                // null.
                if (rootView != null)
                {
                    handleGlobalLayout();
                }
            }
        });
    }

    /**
     * 获取屏幕方向
     *
     * @return 屏幕方向
     */
    public final int getOrientation()
    {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * 处理键盘高度变化等界面变化事件
     */
    public final void handleGlobalLayout()
    {
        Point screenSize = new Point();
        // The screen size is gathered only for the log line below and does not affect the reported
        // value.
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        LogUtil.log(TAG, "handleOnGlobalLayout 内容区域宽高:" +
                screenSize.x + " " + screenSize.y);
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int orientation = getOrientation();
        // 键盘的高度
        int keyboardHeight = rect.bottom;
        // Zero is passed on without overwriting either stored height, so the last nonzero value
        // per orientation is kept.
        if (keyboardHeight == 0)
        {
            notifyKeyboardHeightChanged(0, orientation);
        }
        else
        {
            if (orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                // E.g. in portrait with a frame bottom of 1500, portraitHeight becomes 1500 and
                // the observer gets (1500, ORIENTATION_PORTRAIT); any non-portrait orientation
                // goes to landscapeHeight.
                this.portraitHeight = keyboardHeight;
                notifyKeyboardHeightChanged(portraitHeight, orientation);
            }
            else
            {
                this.landscapeHeight = keyboardHeight;
                notifyKeyboardHeightChanged(landscapeHeight, orientation);
            }
        }
    }

    public final void notifyKeyboardHeightChanged(int height, int orientation)
    {
        LogUtil.log(TAG, "notifyKeyboardHeightChanged height:" + height + " observer:" + observer);
        // With no observer set, the change is only logged.
        if (observer != null)
        {
            observer.onKeyboardHeightChanged(height, orientation);
        }
    }
}
