/*
 * Base activity that sets up window chrome for every screen extending it. Creation makes the
 * status bar transparent, installs the subclass view, picks the orientation from a Flutter config
 * flag and then configures an ImmersionBar with the background color. Each resume re-applies the
 * status bar mode from the dark-mode check. Subclasses only supply getContentView.
 */
package com.hihonor.hshop.basic.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.gyf.barlibrary.ImmersionBar
import com.hihonor.hshop.basic.R
import com.hihonor.hshop.basic.config.HShopBasicConfig
import com.hihonor.hshop.basic.utils.HShopUtil
import com.hihonor.secure.android.common.activity.SafeAppCompatActivity

abstract class MallBaseActivity : SafeAppCompatActivity() {
    var immersionBar: ImmersionBar? = null
    /**
     * Called once from onCreate, and its result becomes the content view.
     */
    abstract fun getContentView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        HShopUtil.setTransparentStatusBar(this)
        super.onCreate(savedInstanceState)
        setContentView(getContentView())
        if (HShopBasicConfig.isFlutterEnabled()) {
            HShopUtil.setAutoOrientation(this)
        } else {
            HShopUtil.setOrientationByDevice(this)
        }
        // Runs after setContentView so that the v_top lookup can find the subclass view.
        initImmersionBar()
    }

    override fun onDestroy() {
        immersionBar?.o()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume; in dark mode the flag passed is false and a black status bar is
        // also applied.
        if (HShopUtil.isDarkMode(this)) {
            HShopUtil.setStatusBarDarkMode(this, false)
            HShopUtil.setBlackStatusBar(this);
        } else {
            HShopUtil.setStatusBarDarkMode(this, true)
        }
    }

    fun initImmersionBar() {
        val color = R.color.mall_basic_honor_background
        immersionBar = ImmersionBar.f0(this).M(color)
        // Null when the layout has no v_top, in which case that step is skipped.
        val topView = findViewById<View>(R.id.v_top)
        if (topView != null) {
            immersionBar!!.c0(topView)
        }
        // Dark status bar content only outside night mode
        immersionBar!!.a0(!isNightMode())
            .J(false)
            .L(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            .M(color)
            .E()
    }

    /**
     * 当前是否为夜间模式
     *
     * @return true 夜间
     */
    open fun isNightMode(): Boolean {
        // Only UI_MODE_NIGHT_YES after masking yields true; undefined or unknown values yield
        // false.
        return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true                 // 夜间模式
            Configuration.UI_MODE_NIGHT_NO -> false                 // 非夜间模式
            Configuration.UI_MODE_NIGHT_UNDEFINED -> false          // 未定义
            else -> false
        }
    }
}
