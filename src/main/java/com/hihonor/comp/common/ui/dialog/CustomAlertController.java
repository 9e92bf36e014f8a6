/*
 * Builds and runs the content of a dialog window. Callers store a title, message, icon, buttons, a
 * custom view and a style string on the controller, either directly or through AlertParams.apply.
 * They then call installContent, which inflates one of six layouts chosen by the style and fills
 * it in. Setters called after installContent also update the views already on screen. Each button
 * tap goes through one shared click listener, which posts the button's stored listener message and
 * then a dismiss message to the same ButtonHandler. The handler runs the listener and dismisses
 * the dialog unless the keep-open flag is set.
 */
package com.hihonor.comp.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.DensityUtils;
import com.hihonor.comp.common.ui.view.BaseScrollView;
import com.hihonor.routerplugin.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;

/**
 * Holds the dialog's configuration in fields until installContent reads them. The style string in
 * mType decides both which layout is inflated and which setup routine fills it, so setDialogType
 * must be called before installContent.
 */
public class CustomAlertController {
    /**
     * CustomAlertController的TAG
     */
    private static final String TAG = CustomAlertController.class.getSimpleName();

    /**
     * 升级样式dialog
     */
    public static final String UPGRADE_STYLE = "upgrade_style";

    /**
     * ray样式dialog
     */
    public static final String RAY_STYLE = "ray";

    /**
     * 简约样式dialog
     */
    public static final String CONCISE_STYLE = "concise_screen";

    /**
     * 全面屏样式dialog
     */
    public static final String FULL_SCREEN_STYLE = "full_screen";

    /**
     * 只显示文本样式dialog
     */
    public static final String CONTENT_ONLY = "content_only";

    /**
     * 无效颜色
     */
    private static final int INVALID_COLOR = -1;

    /**
     * 无效icon
     */
    private static final int DEFAULT_ICON_ID = -1;

    /**
     * 精简页面上下的间距 单位：dp
     */
    private static final int CONCISE_PADDING_DP = 16;

    /**
     * 屏幕宽度的一半
     */
    private static final double SCREEN_WIDTH_HALF = 0.5;

    /**
     * 无效值
     */
    private static final int INVALID_VALUE = -1;

    /**
     * 填充父容器
     */
    private static final int MATCH_PARENT = -1;

    /**
     * Created once from the constructor's context and used only by getDialogView to inflate the
     * chosen layout without a parent.
     */
    private final LayoutInflater mInflater;

    /**
     * 照片弹窗接口.
     */
    public interface TouchImageOnClickListener {
        /**
         * 放大照片
         */
        void zoomImage();
    }

    /**
     * Dialog context
     */
    protected final Context mContext;

    /**
     * Dialog interface
     */
    private final DialogInterface mDialogInterface;

    /**
     * Dialog window
     */
    private final Window mWindow;

    /**
     * set title
     */
    private CharSequence mTitle;

    /**
     * title panel
     */
    private LinearLayout mTopPanel;

    /**
     * set message
     */
    private CharSequence mMessage;

    /**
     * 对齐方式
     */
    private int mAlignWay = Gravity.START;

    /**
     * set view
     */
    private View mView;

    /**
     * if set mView , this param is valid
     */
    private int mViewSpacingLeft;

    /**
     * if set mView , this param is valid
     */
    private int mViewSpacingTop;

    /**
     * if set mView , this param is valid
     */
    private int mViewSpacingRight;

    /**
     * if set mView , this param is valid
     */
    private int mViewSpacingBottom;

    /**
     * if set mView , this param is valid
     */
    private boolean mIsViewSpacingSpecified = false;

    /**
     * dialog type
     */
    private String mType;

    /**
     * dialog icon resource id
     */
    private int mIconId = 0;

    /**
     * get title view
     */
    private TextView mTitleView;

    /**
     * get message view
     */
    private TextView mMessageView;

    /**
     * ScrollView
     */
    private BaseScrollView mScrollView;

    /**
     * button ok
     */
    private HwButton mButtonPositive;

    /**
     * button ok text
     */
    private CharSequence mButtonPositiveText;

    /**
     * set button1 using setButton()
     */
    private Message mButtonPositiveMessage;

    /**
     * Negative button text
     */
    private CharSequence mButtonNegativeText;

    /**
     * set button2 using setButton()
     */
    private Message mButtonNegativeMessage;

    /**
     * negative button
     */
    private HwButton mButtonNegative;

    /**
     * set positive button text color
     */
    private int mButtonPositiveTextColor = INVALID_COLOR;

    /**
     * set negative button text color
     */
    private int mButtonNegativeTextColor = INVALID_COLOR;

    /**
     * set image
     */
    private ImageView mIconView;

    /**
     * set image drawable
     */
    private Drawable mIcon;

    /**
     * click button not close the dialog
     */
    private boolean mIsClickButOpenDialog = false;

    /**
     * Static, so one listener is shared by every controller instance and stays set until replaced.
     * Only the ray-style icon click reads it, and a null value makes that click do nothing.
     */
    private static TouchImageOnClickListener mListenr = null;

    /**
     * 按钮点击处理，除非设置了点击不关闭，否则关闭dialog
     */
    private final View.OnClickListener mButtonHandler = new View.OnClickListener() {
        @Override
        // Regard: + for NBS App Agent
        public void onClick(View view) {
            // The enter and exit calls bracket the whole click body so the instrumentation sees a
            // matched pair.
            NBSActionInstrumentation.onClickEventEnter(view);
            // Stays null when the tapped button has no stored message, for example when setButton
            // was never called for it; the dismiss step below still runs in that case.
            Message message = null;
            if (view == mButtonPositive && mButtonPositiveMessage != null) {
                // Sends a copy rather than the stored template, because sendToTarget hands the
                // message back for recycling; the template must survive to be copied again on the
                // next tap.
                message = Message.obtain(mButtonPositiveMessage);
            }
            if (view == mButtonNegative && mButtonNegativeMessage != null) {
                message = Message.obtain(mButtonNegativeMessage);
            }
            if (message != null) {
                message.sendToTarget();
            }
            // Posted after the listener message to the same handler, so the listener runs before
            // the dismiss. arg1 carries the keep-open flag (1 keeps the dialog, 0 dismisses it)
            // and obj carries the dialog to dismiss.
            mHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG,
                    (mIsClickButOpenDialog ? 1 : 0), -1, mDialogInterface).sendToTarget();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 自定义AlertController的构造方法
     *
     * @param context   上下文
     * @param di        DialogInterface
     * @param window    window
     * @throws NullPointerException 空指针异常
     */
    public CustomAlertController(@NonNull Context context, DialogInterface di,
            @NonNull Window window) throws NullPointerException {
        // The inflater and the handler are both bound here; the handler is a plain Handler
        // subclass built on the calling thread, so the controller must be constructed on a thread
        // with a Looper.
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDialogInterface = di;
        mWindow = window;
        // The handler keeps only a weak reference to the dialog for listener callbacks; dismiss
        // messages carry the dialog in obj instead.
        mHandler = new ButtonHandler(di);
    }

    /**
     * Depth-first search for any text editor in the tree. It checks the view itself, then walks
     * children from the last index down to 0, and returns true at the first match. A plain
     * non-group view that is not an editor gives false.
     */
    private static boolean canTextInput(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        int childCount = group.getChildCount();
        while (childCount > 0) {
            childCount--;
            if (canTextInput(group.getChildAt(childCount))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the style string to a layout: ray, full screen, upgrade, concise and content-only each
     * have their own layout, and null or any other string falls back to the default layout.
     */
    private View getDialogView() {
        View dialogView;
        if (TextUtils.equals(mType, RAY_STYLE)) {
            dialogView = mInflater.inflate(R.layout.guide_alert_dialog_ray_hilink, null);
            ImageView imgRayDialog = dialogView.findViewById(R.id.icon_ray_ray);
            // Only the ray layout wires a click on its image, forwarding to the static zoom
            // listener.
            imgRayDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                // Regard: + for NBS App Agent
                public void onClick(View listener) {
                    NBSActionInstrumentation.onClickEventEnter(listener);
                    if (null != mListenr) {
                        mListenr.zoomImage();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (TextUtils.equals(mType, FULL_SCREEN_STYLE)) {
            dialogView = mInflater.inflate(R.layout.guide_alert_dialog_hilink_full_screen, null);
        } else if (TextUtils.equals(mType, UPGRADE_STYLE)) {
            dialogView = mInflater.inflate(R.layout.guide_upgrade_style, null);
        } else if (TextUtils.equals(mType, CONCISE_STYLE)) {
            dialogView = mInflater.inflate(R.layout.guide_mbb_layout_dialog_concise_magic9, null);
        } else if (TextUtils.equals(mType, CONTENT_ONLY)) {
            dialogView = mInflater.inflate(R.layout.guide_mbb_layout_alert_dialog_hilink_only_content, null);
        } else {
            dialogView = mInflater.inflate(R.layout.guide_alert_dialog_hilink, null);
        }
        return dialogView;
    }

    /**
     * 设置放大照片弹窗的回调
     *
     * @param listener 设置放大照片弹窗的回调
     */
    public static void setOnTouchImageListener(TouchImageOnClickListener listener) {
        // Replaces the shared listener for all controllers; passing null disables the ray image
        // zoom.
        mListenr = listener;
    }

    /**
     * isFull suppresses the default blue text color, as does the concise style. A color set by the
     * caller is a color resource id resolved through ContextCompat and wins in every style.
     * Example: with no custom color, default style and isFull false, both buttons turn blue; in
     * concise style they keep the layout's color.
     */
    private void setPositiveNegativeButton(boolean isFull) {
        mButtonPositive = mWindow.findViewById(R.id.button_ok);
        if (mButtonPositiveTextColor != INVALID_COLOR) {
            mButtonPositive.setTextColor(
                    ContextCompat.getColor(mContext, mButtonPositiveTextColor));
        } else if (!TextUtils.equals(mType, CONCISE_STYLE) && !isFull){
            mButtonPositive.setTextColor(
                    ContextCompat.getColor(mContext, R.color.mbb_color_basic_blue));
        }
        // An empty or null text hides the button and attaches no click listener, so a hidden
        // button can never trigger the shared handler.
        if (TextUtils.isEmpty(mButtonPositiveText)) {
            mButtonPositive.setVisibility(View.GONE);
        } else {
            mButtonPositive.setVisibility(View.VISIBLE);
            mButtonPositive.setText(mButtonPositiveText);
            mButtonPositive.setOnClickListener(mButtonHandler);
        }
        // The negative button follows the same rules as the positive one, looked up by its own id
        // in the installed window.
        mButtonNegative = mWindow.findViewById(R.id.button_cancle);
        if (mButtonNegativeTextColor != INVALID_COLOR) {
            mButtonNegative.setTextColor(
                    ContextCompat.getColor(mContext,
                            mButtonNegativeTextColor));
        } else if (!TextUtils.equals(mType, CONCISE_STYLE) && !isFull) {
            mButtonNegative.setTextColor(
                    ContextCompat.getColor(mContext,
                            R.color.mbb_color_basic_blue));
        }
        if (TextUtils.isEmpty(mButtonNegativeText)) {
            mButtonNegative.setVisibility(View.GONE);
        } else {
            mButtonNegative.setVisibility(View.VISIBLE);
            mButtonNegative.setText(mButtonNegativeText);
            mButtonNegative.setOnClickListener(mButtonHandler);
        }
    }

    /**
     * The layout must contain the scroll view, since it is used without a null check, while a
     * missing message view only ends the method early. With an empty message the message view is
     * detached from the scroll view and the whole content panel is hidden.
     */
    private void setupContent(final LinearLayout contentPanel) {
        mScrollView = mWindow.findViewById(R.id.scrollView);
        // Kept unfocusable so key events reach it through onKeyDown and onKeyUp rather than
        // through focus.
        mScrollView.setFocusable(false);

        mMessageView = mWindow.findViewById(R.id.message);
        if (mMessageView == null) {
            return;
        }
        if (!TextUtils.isEmpty(mMessage)) {
            mMessageView.setVisibility(View.VISIBLE);
            // The alignment set by setMessageGravity before installContent is applied here; later
            // calls update the view directly.
            mMessageView.setGravity(mAlignWay);
            mMessageView.setText(mMessage);
        } else {
            mMessageView.setVisibility(View.GONE);
            mScrollView.removeView(mMessageView);
            contentPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Used for both the full-screen and upgrade styles. It skips the title setup and passes isFull
     * as true, so buttons keep the layout's text colors unless a custom color was set.
     */
    private void setupFullScreenView() {
        LinearLayout contentPanel = mWindow.findViewById(R.id.contentPanel);
        setupContent(contentPanel);
        setPositiveNegativeButton(true);
        View topSpacer = mWindow.findViewById(R.id.button_space);
        // The spacer between the buttons shows only when both have text. Example: positive "OK"
        // with an empty negative hides the spacer but leaves the bottom panel visible.
        if (TextUtils.isEmpty(mButtonNegativeText) || TextUtils.isEmpty(mButtonPositiveText)) {
            topSpacer.setVisibility(View.GONE);
        } else {
            topSpacer.setVisibility(View.VISIBLE);
        }
        View bottomPanel = mWindow.findViewById(R.id.bottomPanel);
        // The bottom panel is hidden only when both button texts are empty.
        if (TextUtils.isEmpty(mButtonNegativeText) && TextUtils.isEmpty(mButtonPositiveText)) {
            bottomPanel.setVisibility(View.GONE);
        } else {
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The content-only layout must contain a message view, as it is used without a null check. If
     * the message is empty the view keeps the visibility the layout gives it.
     */
    private void setupOnlyContentView() {
        mMessageView = mWindow.findViewById(R.id.message);
        if (!TextUtils.isEmpty(mMessage)) {
            mMessageView.setVisibility(View.VISIBLE);
            mMessageView.setText(mMessage);
        }
        // The line count is only known after layout, so gravity is decided in the first global
        // layout pass: more than one line is start-aligned and a single line is centered.
        mMessageView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mMessageView.getLineCount() > 1) {
                            mMessageView.setGravity(Gravity.START);
                        } else {
                            mMessageView.setGravity(Gravity.CENTER);
                        }
                        // Removing the listener makes the gravity decision run only once; without
                        // this, every later layout pass would set the gravity again.
                        mMessageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        // Buttons in this style use the non-full coloring, so they default to blue unless a custom
        // color was set.
        setPositiveNegativeButton(false);
    }

    /**
     * The title area is hidden only when both the title and the positive button text are empty; a
     * positive button alone keeps the title area, even with empty title text.
     */
    private void setupTitle(final LinearLayout topPanel) {
        boolean hasTitle = true;

        if (TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mButtonPositiveText)) {
            hasTitle = false;
        }
        mIconView = mWindow.findViewById(R.id.icon);
        if (hasTitle) {
            mTitleView = mWindow.findViewById(R.id.alertTitle);
            mTitleView.setText(mTitle);
            // Icon precedence: a positive resource id first, then a drawable, then id 0, which
            // hides the icon and moves its padding onto the title. Example: a drawable with the
            // default mIconId of 0 shows the drawable; with no drawable, id 0 hides the icon view.
            if (mIconId > 0) {
                mIconView.setImageResource(mIconId);
            } else if (mIcon != null) {
                mIconView.setImageDrawable(mIcon);
            } else if (mIconId == 0) {
                mTitleView.setPadding(mIconView.getPaddingLeft(),
                        mIconView.getPaddingTop(),
                        mIconView.getPaddingRight(),
                        mIconView.getPaddingBottom());
                mIconView.setVisibility(View.GONE);
            } else {
                // Reached only with a negative id and no drawable; the icon view is left as the
                // layout defines it.
                LogUtil.warn(TAG, "setupTitle else case.");
            }
        } else {
            // Hides the title template, the icon and the whole top panel together so no empty
            // header space remains.
            mWindow.findViewById(R.id.title_template).setVisibility(View.GONE);
            mIconView.setVisibility(View.GONE);
            topPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Setup for the default and concise styles: content first, then title, then buttons, then the
     * custom view. The button step must run before the spacer and panel checks below, which rely
     * on the same stored texts.
     */
    private void setupView() {
        LinearLayout contentPanel = mWindow.findViewById(R.id.contentPanel);
        setupContent(contentPanel);
        if (!TextUtils.equals(mType, FULL_SCREEN_STYLE)) {
            mTopPanel = mWindow.findViewById(R.id.topPanel);
            // mTopPanel is assigned only here, so setTitleMessage has no effect for the other
            // styles or before installContent.
            setupTitle(mTopPanel);
        }
        setPositiveNegativeButton(false);

        View topSpacer = mWindow.findViewById(R.id.button_space);
        if (TextUtils.isEmpty(mButtonNegativeText) || TextUtils.isEmpty(mButtonPositiveText)) {
            topSpacer.setVisibility(View.GONE);
        } else {
            topSpacer.setVisibility(View.VISIBLE);
        }

        View buttonPanel = mWindow.findViewById(R.id.bottomPanel);
        if (TextUtils.isEmpty(mButtonNegativeText) && TextUtils.isEmpty(mButtonPositiveText)) {
            buttonPanel.setVisibility(View.GONE);
        } else {
            buttonPanel.setVisibility(View.VISIBLE);
        }

        // The custom view fills the custom frame in both directions. Padding is applied only when
        // the five-argument setView was used; otherwise the frame keeps the layout's padding.
        // Without a custom view the whole custom panel is hidden.
        if (mView != null) {
            FrameLayout customPanel = mWindow.findViewById(R.id.custom);
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

            customPanel.addView(mView, params);
            if (mIsViewSpacingSpecified) {
                customPanel.setPadding(mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom);
            }
        } else {
            mWindow.findViewById(R.id.customPanel).setVisibility(View.GONE);
        }

    }

    /**
     * 获取弹窗message的内容
     *
     * @return String
     */
    public String getMessage() {

        // Reads the text from the view rather than mMessage, so it returns an empty string until
        // installContent has found a message view.
        if (mMessageView != null) {
            return mMessageView.getText().toString();
        }
        return "";
    }

    /**
     * 获取message的TextView
     *
     * @return TextView
     */
    public TextView getMessageView() {
        // Null until a setup routine has looked the view up; the ray style never looks it up.
        return mMessageView;
    }

    /**
     * 获取底部左侧按钮
     *
     * @return HwButton
     */
    public HwButton getNegativeButton() {
        // The ray style assigns this from its own button id, so it is non-null there, while the
        // positive button stays null in that style.
        return mButtonNegative;
    }

    /**
     * 获取底部右侧按钮
     *
     * @return HwButton
     */
    public HwButton getPositiveButton() {
        return mButtonPositive;
    }

    /**
     * 安装内容
     */
    public void installContent() {
        // The layout is chosen first, from mType as it stands now; changing the type afterwards
        // has no effect on this window.
        View dialogView = getDialogView();
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        // The input-method flag is set unless a custom view contains a text editor, so a dialog
        // without a text field does not need to interact with the soft keyboard.
        if (mView == null || !canTextInput(mView)) {
            mWindow.setFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        mWindow.setContentView(dialogView);
        DensityUtils.setDialogAttributes(mWindow, mContext);
        // The ray style fills only its own title and negative button; it has no message view, no
        // positive button and no scroll view, so key forwarding returns false for it.
        if (TextUtils.equals(mType, RAY_STYLE)) {
            if (!TextUtils.isEmpty(mTitle)) {
                TextView text = mWindow.findViewById(R.id.alertTitle_ray);
                text.setText(mTitle);
            }
            mButtonNegative = mWindow.findViewById(R.id.button_cancle_ray);
            if (TextUtils.isEmpty(mButtonNegativeText)) {
                mButtonNegative.setVisibility(View.GONE);
            } else {
                mButtonNegative.setVisibility(View.VISIBLE);
                mButtonNegative.setText(mButtonNegativeText);
                mButtonNegative.setOnClickListener(mButtonHandler);
            }
        } else if (TextUtils.equals(mType, FULL_SCREEN_STYLE)
                || TextUtils.equals(mType, UPGRADE_STYLE)) {
            // Full-screen and upgrade both route here, although each inflated its own layout in
            // getDialogView.
            setupFullScreenView();
        } else if (TextUtils.equals(mType, CONTENT_ONLY)) {
            setupOnlyContentView();
        } else {
            // Default and concise styles both route here; the only difference between them inside
            // is the button coloring.
            setupView();
        }
    }

    /**
     * 将按键按下事件交给ScrollView处理
     *
     * @param keyCode   keyCode
     * @param event     event
     * @return boolean
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode is unused; the event alone is passed on. Before installContent, or in the ray
        // style, the scroll view is null and the result is false.
        return mScrollView != null && mScrollView.executeKeyEvent(event);
    }

    /**
     * 将按键抬起事件交给ScrollView处理
     *
     * @param keyCode   keyCode
     * @param event     event
     * @return boolean
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mScrollView != null && mScrollView.executeKeyEvent(event);
    }

    /**
     * 设置按钮
     *
     * @param whichButton           whichButton
     * @param text                  buttonText
     * @param listener              OnClickListener
     */
    public void setButton(int whichButton, CharSequence text,
                          DialogInterface.OnClickListener listener) {
        // The message is targeted at mHandler with what set to the button constant and obj set to
        // the listener, which may be null. Any value other than BUTTON_POSITIVE, including
        // BUTTON_NEUTRAL, fills the negative slot.
        Message msg = mHandler.obtainMessage(whichButton, listener);
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            mButtonPositiveText = text;
            mButtonPositiveMessage = msg;
        } else {
            mButtonNegativeText = text;
            mButtonNegativeMessage = msg;
        }
    }

    /**
     * set negative button text color
     *
     * @param textColor 负向按钮的颜色
     */
    public void setButtonNegativeTextColor(int textColor) {
        // Takes a color resource id, not a color value; the default of -1 means the style's
        // default coloring is used.
        mButtonNegativeTextColor = textColor;
    }

    /**
     * set positive button text color
     *
     * @param textColor 正向按钮的颜色。
     */
    public void setButtonPositiveTextColor(int textColor) {
        mButtonPositiveTextColor = textColor;
    }

    /**
     * if need click the button and not cancel the dialog set the var
     *
     * @param clickButOpenDialog 点击按钮但不取消对话框
     */
    public void setClickButOpenDialog(boolean clickButOpenDialog) {
        // Read on every click to build the dismiss message, so changing it after installContent
        // takes effect on the next tap.
        mIsClickButOpenDialog = clickButOpenDialog;
    }

    /**
     * 弹窗type控制
     *
     * @param type 弹窗类型
     */
    public void setDialogType(String type) {
        // Must be set before installContent, which reads it to choose both the layout and the
        // setup routine.
        mType = type;
    }

    /**
     * set message
     *
     * @param message message
     */
    public void setMessage(CharSequence message) {
        // Safe to call before or after installContent: the value is stored for setup and also
        // pushed to the message view if it already exists. It does not change visibility, so a
        // message view hidden for an empty message stays hidden.
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(mMessage);
        }
    }

    /**
     * 设置message的对齐方式
     *
     * @param alignWay way
     */
    public void setMessageGravity(int alignWay) {
        // The stored value is used by setupContent; the content-only style overrides gravity by
        // line count.
        mAlignWay = alignWay;
        if (mMessageView != null) {
            mMessageView.setGravity(alignWay);
        }
    }

    /**
     * set title
     *
     * @param title title
     */
    public void setTitle(CharSequence title) {
        // Updates the live title only in styles that ran setupTitle; the ray title view is set
        // once in installContent and not tracked.
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * 设置dialog icon
     *
     * @param id id
     */
    public void setIcon(int id) {
        // A positive id shows the resource and 0 hides the icon view; a negative id is stored and
        // logged. Before installContent only the stored id matters, and setupTitle applies the
        // same rules.
        mIconId = id;
        if (mIconView != null) {
            if (mIconId > 0) {
                mIconView.setImageResource(mIconId);
            } else if (id == 0) {
                mIconView.setVisibility(View.GONE);
            } else {
                LogUtil.warn(TAG, "setIcon else case.");
            }
        }
    }

    /**
     * 设置dialog Icon Drawable
     *
     * @param icon icon
     */
    public void setIcon(Drawable icon) {
        // A null drawable is stored but never pushed to the view, so it cannot clear an icon
        // already shown.
        mIcon = icon;
        if (mIconView != null && icon != null) {
            mIconView.setImageDrawable(icon);
        }
    }

    /**
     * set custom Panel
     *
     * @param v custom view
     */
    public void setView(View v) {
        // Clears the spacing flag so spacing from an earlier five-argument call is not applied to
        // this view.
        mView = v;
        mIsViewSpacingSpecified = false;
    }

    /**
     * 设置dialog view
     *
     * @param view   view
     * @param left   leftSpacing
     * @param top    topSpacing
     * @param right  rightSpacing
     * @param bottom bottomSpacing
     */
    public void setView(View view, int left, int top, int right, int bottom) {
        // The four values are raw pixel paddings handed to the custom frame's setPadding in
        // setupView.
        mView = view;
        mIsViewSpacingSpecified = true;
        mViewSpacingLeft = left;
        mViewSpacingTop = top;
        mViewSpacingRight = right;
        mViewSpacingBottom = bottom;
    }

    /**
     * Set whether the title panel of the dialog is displayed or not.
     *
     * @param isShow 标题栏的可见性，View.GONE 或 View.VISIBLE
     */
    public void setTitleMessage(int isShow) {
        // Only GONE and VISIBLE are accepted; other values such as INVISIBLE are logged and
        // ignored. Before setupView has run, mTopPanel is null and the call does nothing.
        if (mTopPanel != null) {
            if (isShow == View.GONE) {
                mTopPanel.setVisibility(View.GONE);
            } else if (isShow == View.VISIBLE) {
                mTopPanel.setVisibility(View.VISIBLE);
            } else {
                LogUtil.warn(TAG, "setTitleMessage else case.");
            }
        }
    }

    /**
     * @Description: AlertParams
     */
    public static class AlertParams {

        /**
         * Context
         */
        private final Context mContext;

        /**
         * title
         */
        private CharSequence mTitle;

        /**
         * AlertIcon Drawable
         */
        private Drawable mIcon;

        /**
         * AlertIcon Res  -1 意味着 无效图片
         */
        private int mIconId = -1;

        /**
         * message
         */
        private CharSequence mMessage;

        /**
         * Positive button text
         */
        private CharSequence mPositiveButtonText;

        /**
         * Negative button text
         */
        private CharSequence mNegativeButtonText;

        /**
         * detailView
         */
        private View mView;

        /**
         * type
         */
        private String mType;

        /**
         * AlertDialog cancelable
         */
        private boolean mIsCancelable;

        /**
         * Positive button listener
         */
        private DialogInterface.OnClickListener mPositiveButtonListener;

        /**
         * Negative button listener
         */
        private DialogInterface.OnClickListener mNegativeButtonListener;

        /**
         * keyListener
         */
        private DialogInterface.OnKeyListener mOnKeyListener;

        /**
         * it is invalid when the mView is null
         */
        private boolean mIsGetSpacingSpecifiedView = false;

        /**
         * it is valid when the mIsGetSpacingSpecifiedView is true
         */
        private int mViewSpacingLeft;
        /**
         * it is valid when the mIsGetSpacingSpecifiedView is true
         */
        private int mViewSpacingTop;
        /**
         * it is valid when the mIsGetSpacingSpecifiedView is true
         */
        private int mViewSpacingRight;
        /**
         * it is valid when the mIsGetSpacingSpecifiedView is true
         */
        private int mViewSpacingBottom;

        /**
         * AlertParams构造器
         *
         * @param context context
         */
        public AlertParams(Context context) {
            // Cancelable defaults to true; the icon id starts at -1 so apply skips it unless a
            // caller sets 0 or more.
            mContext = context;
            mIsCancelable = true;
        }

        /**
         * @Description: apply
         *
         * @param controller
         */
        public void apply(CustomAlertController controller) {
            // Copies only the values that were set: null texts, a null view, a null type and a
            // negative icon id are skipped, so the controller's own defaults stay in place. Call
            // this before installContent, since the type chooses the layout.
            if (controller == null) {
                return;
            }
            if (mTitle != null) {
                controller.setTitle(mTitle);
            }

            if (mIcon != null) {
                controller.setIcon(mIcon);
            }

            // Applied after the drawable, so an id of 0 or more is also stored. Example: drawable
            // set and id 0 makes setupTitle show the drawable, while a positive id shows the
            // resource instead.
            if (mIconId >= 0) {
                controller.setIcon(mIconId);
            }

            if (mMessage != null) {
                controller.setMessage(mMessage);
            }

            // A listener without button text is never registered, because setButton is called only
            // when the text is non-null.
            if (mPositiveButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText,
                        mPositiveButtonListener);
            }

            if (mNegativeButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText,
                        mNegativeButtonListener);
            }

            // Spacing values are passed on only when the spacing flag is set and a view exists;
            // otherwise the plain setView clears the controller's spacing flag.
            if (mView != null) {
                if (mIsGetSpacingSpecifiedView) {
                    controller.setView(mView, mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom);
                } else {
                    controller.setView(mView);
                }
            }

            // Cancelable and the key listener are not forwarded here; they are available only
            // through their getters.
            if (mType != null) {
                controller.setDialogType(mType);
            }
        }

        /**
         * @Description: get Context
         *
         * @return Context
         */
        public Context getContext() {
            return mContext;
        }

        /**
         * @Description: Dialog isCancelable
         *
         * @return boolean
         */
        public boolean isCancelable() {
            // True unless setCancelable(false) was called, per the constructor default.
            return mIsCancelable;
        }

        /**
         *
         * @Description: set isCancelable
         *
         * @param isCancelable
         */
        public void setCancelable(boolean isCancelable) {
            mIsCancelable = isCancelable;
        }

        /**
         * @Description: set icon Drawable
         *
         * @param icon Drawable
         */
        public void setIcon(Drawable icon) {
            mIcon = icon;
        }

        /**
         * @Description: icon id
         *
         * @param iconId
         */
        public void setIconId(int iconId) {
            mIconId = iconId;
        }

        /**
         * @Description: setTitle
         *
         * @param title CharSequence
         */
        public void setTitle(CharSequence title) {
            mTitle = title;
        }

        /**
         * @Description: set mMessage
         *
         * @param message CharSequence
         */
        public void setMessage(CharSequence message) {
            mMessage = message;
        }

        /**
         * @Description: set PositiveButtonText
         *
         * @param positiveButtonText CharSequence
         */
        public void setPositiveButtonText(CharSequence positiveButtonText) {
            mPositiveButtonText = positiveButtonText;
        }

        /**
         * @Description: set NegativeButtonText
         *
         * @param negativeButtonText CharSequence
         */
        public void setNegativeButtonText(CharSequence negativeButtonText) {
            mNegativeButtonText = negativeButtonText;
        }

        /**
         * @Description: set View
         *
         * @param view View
         */
        public void setView(View view) {
            mView = view;
        }

        /**
         * set Dialog type
         *
         * @param type
         */
        public void setType(String type) {
            mType = type;
        }

        /**
         * @Description: setPositiveButtonListener
         *
         * @param positiveButtonListener
         */
        public void setPositiveButtonListener(DialogInterface.OnClickListener positiveButtonListener) {
            mPositiveButtonListener = positiveButtonListener;
        }

        /**
         * @Description: setNegativeButtonListener
         *
         * @param negativeButtonListener
         */
        public void setNegativeButtonListener(DialogInterface.OnClickListener negativeButtonListener) {
            mNegativeButtonListener = negativeButtonListener;
        }

        /**
         * @Description: setOnKeyListener
         *
         * @param onKeyListener
         */
        public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            mOnKeyListener = onKeyListener;
        }

        /**
         * @Description: get OnKeyListener
         *
         * @return OnKeyListener
         */
        public DialogInterface.OnKeyListener getOnKeyListener() {
            // Null unless setOnKeyListener was called; apply never reads it.
            return mOnKeyListener;
        }

        /**
         * Must be true for the four spacing values below to reach the controller, and only then
         * when a view is also set.
         */
        public void setIsGetSpacingSpecifiedView(boolean isGetSpacingSpecifiedView) {
            mIsGetSpacingSpecifiedView = isGetSpacingSpecifiedView;
        }

        public void setViewSpacingLeft(int left) {
            mViewSpacingLeft = left;
        }

        public void setViewSpacingTop(int top) {
            mViewSpacingTop = top;
        }

        public void setViewSpacingRight(int right) {
            mViewSpacingRight = right;
        }

        public void setViewSpacingBottom(int bottom) {
            mViewSpacingBottom = bottom;
        }
    }

    /**
     * 处理按钮的点击
     */
    @NBSInstrumented
    public static final class ButtonHandler extends Handler {

        /**
         * MSG_DISMISS_DIALOG
         */
        private static final int MSG_DISMISS_DIALOG = 1;

        /**
         * Weak reference to given {@link DialogInterface}.
         */
        private final WeakReference<DialogInterface> mDialog;
        /**
         * Set in the constructor and kept for the instrumentation; transient keeps it out of Java
         * serialization.
         */
        public transient NBSRunnableInspect nbsHandler;

        /**
         * Uses the no-argument Handler constructor, so messages run on the Looper of the thread
         * that builds the controller.
         */
        public ButtonHandler(DialogInterface mDialogInterface) {
            super();
            nbsHandler = new NBSRunnableInspect();
            // Only the listener path reads this reference; get may return null, and that null is
            // then passed to the listener as the dialog.
            mDialog = new WeakReference<>(mDialogInterface);
        }

        @Override
        public void handleMessage(Message msg) {
            Object obj = null;
            // Every exit path, including the early return for a null message, calls sufRunMethod
            // so each pre call is matched.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (msg == null) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            obj = msg.obj;
            int msgType = msg.what;
            switch (msgType) {
                // The button constants are -1, -2 and -3, so they never collide with
                // MSG_DISMISS_DIALOG, which is 1. A null listener in obj fails the instanceof
                // check and the click is ignored.
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    if (obj instanceof DialogInterface.OnClickListener) {
                        ((DialogInterface.OnClickListener) obj).onClick(mDialog.get(), msg.what);
                    }

                    break;
                case MSG_DISMISS_DIALOG:
                    // arg1 of 0 means the keep-open flag was off. The dialog comes from obj, not
                    // the weak reference, so dismissal does not depend on that reference still
                    // holding.
                    if (msg.arg1 == 0 && obj instanceof DialogInterface) {
                        try {
                            ((DialogInterface)obj).dismiss();
                        } catch (IllegalArgumentException | WindowManager.BadTokenException ex) {
                            LogUtil.warn(TAG, "handleMessage() Exception");
                        }
                    }
                    break;
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Assigned once in the constructor; it both creates the button messages in setButton and
     * receives the dismiss messages from the click listener, so all of them run in posting order
     * on one thread.
     */
    private final Handler mHandler;

}
