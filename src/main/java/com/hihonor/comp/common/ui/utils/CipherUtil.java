/*
 * Rates a password typed into an EditText and shows the rating. The level from
 * CipherString.calLevel indexes parallel three-entry tables of label strings and drawables, so
 * levels must fall in 0 to 2. updateLevel hides the indicator for empty input and cuts input
 * longer than 63 characters before drawing, updateLevelView draws without those checks, and
 * updateLevelForGuide paints a row of bar views. Each temporary CipherString is cleared in a
 * finally block, whether rating succeeds or throws.
 */
package com.hihonor.comp.common.ui.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.security.CipherString;
import com.hihonor.comp.common.lib.security.SensitiveString;
import com.hihonor.comp.common.lib.utils.imageloader.ImageLoader;
import com.hihonor.routerplugin.R;

import java.util.Set;

/**
 * 作用：更新密码强度的工具类
 */
public final class CipherUtil {
    /**
     * updateLevel cuts input beyond this many characters down to its first 63.
     */
    private static final int CIPHER_LENGTH_MAX = 63;

    /** 密码强度文字 */
    private static final int[] TEXTS =
            new int[] {
                    R.string.signal_strength_weak,
                    R.string.signal_strength_medium,
                    R.string.signal_strength_high
            };

    /** 密码强度背景 */
    private static final int[] COLORS =
            new int[] {
                    R.drawable.pwd_poor_shape,
                    R.drawable.pwd_good_shape,
                    R.drawable.pwd_excellent_shape
            };

    /** 引导页密码强度背景 */
    private static final int[][] GUIDE_COLORS =
            new int[][] {
                    new int[] {
                            R.drawable.pwd_lv_1,
                            R.drawable.pwd_lv_bg,
                            R.drawable.pwd_lv_bg
                    },
                    new int[] {
                            R.drawable.pwd_lv_2,
                            R.drawable.pwd_lv_2,
                            R.drawable.pwd_lv_bg
                    },
                    new int[] {
                            R.drawable.pwd_lv_3,
                            R.drawable.pwd_lv_3,
                            R.drawable.pwd_lv_3
                    }
            };

    private static final String TAG = CipherUtil.class.getSimpleName();

    private CipherUtil() {
    }

    /**
     * 作用：计算密码强度
     */
    public static int calCipherLevel(EditText passwordText, Set<String> keywords) {
        if (passwordText == null) {
            // A missing input field counts as level 0, the weakest label.
            return 0;
        }
        CipherString cipherId = new CipherString(passwordText.getText().toString());
        try {
            // The level is evaluated first and the finally then wipes the copied text, even when
            // calLevel throws.
            return cipherId.calLevel(keywords);
        } finally {
            cipherId.clear();
        }
    }

    /**
     * 作用：更新控制密码强度显示的TextView
     */
    private static void doUpdate(EditText valueText, TextView levelView, Set<String> keywords) {
        // Reads the field afresh, so after updateLevel truncates it the level is computed from the
        // shortened text.
        CipherString cipherId = new CipherString(valueText.getText().toString());
        try {
            // 计算强度
            int level = cipherId.calLevel(keywords);
            // The same level picks the matching slot in COLORS and TEXTS, so background and label
            // always agree.
            ImageLoader.setBackGroundResource(levelView, COLORS[level]);
            // 设置强度显示文字
            levelView.setText(App.getAppContext().getString(TEXTS[level]));
        } finally {
            cipherId.clear();
        }
    }

    /**
     * 作用：更新密码强度，超长时截断输入
     *
     * @param valueText 密码输入框
     * @param levelView 密码强度控制TextView
     * @param keywords 敏感词
     */
    public static void updateLevel(
            final EditText valueText, final TextView levelView, Set<String> keywords) {
        if (valueText == null || levelView == null) {
            LogUtil.warn(TAG, "valueText or levelView is null");
            return;
        }

        // This copy serves only the empty and length checks; it is cleared before doUpdate builds
        // its own.
        SensitiveString cipherId = new CipherString(valueText.getText().toString());
        try {
            if (TextUtils.isEmpty(cipherId.getValue())) {
                levelView.setVisibility(View.GONE);
                // The finally still clears the copy on this early return, and the indicator stays
                // hidden.
                return;
            } else if (cipherId.getValue().length() > CIPHER_LENGTH_MAX) {
                // E.g. a 70-character entry is replaced in the field itself by its first 63
                // characters.
                valueText.setText(cipherId.getValue().substring(0, CIPHER_LENGTH_MAX));
            }
        } finally {
            cipherId.clear();
        }

        levelView.setVisibility(View.VISIBLE);
        doUpdate(valueText, levelView, keywords);
    }

    /**
     * 作用：更新引导页的密码强度
     *
     * @param valueText 密码输入框
     * @param levelView 密码强度显示控件
     * @param levelArray 密码强度颜色显示控件
     * @param keywords 敏感词
     */
    public static void updateLevelForGuide(
            EditText valueText, TextView levelView, TextView[] levelArray, Set<String> keywords) {
        // At least three bar views are needed, matching the three columns of each GUIDE_COLORS
        // row; any null view aborts before anything is drawn.
        if (valueText == null || levelView == null || levelArray == null || levelArray.length <= 2) {
            LogUtil.warn(TAG, "updateLevelForGuide ill params");
            return;
        }
        for (TextView textView : levelArray) {
            if (textView == null) {
                LogUtil.warn(TAG, "updateLevelForGuide levelView is null");
                return;
            }
        }
        int level = calCipherLevel(valueText, keywords);
        LogUtil.debug(TAG, "level: ", level);
        levelView.setText(App.getAppContext().getString(TEXTS[level]));
        for (int i = 0; i < levelArray.length; i++) {
            // Bar i takes column i of the level's row; e.g. level 1 paints the first two bars
            // pwd_lv_2 and the third the plain background.
            levelArray[i].setBackgroundResource(GUIDE_COLORS[level][i]);
        }
    }

    /**
     * 作用：更新密码强度显示
     */
    public static void updateLevelView(EditText valueText, TextView levelView, Set<String> keywords) {
        if (valueText == null || levelView == null) {
            LogUtil.warn(TAG, "valueText or levelView is null");
            return;
        }

        // Unlike updateLevel, empty and overlong input is neither hidden nor truncated here.
        doUpdate(valueText, levelView, keywords);
    }
}
