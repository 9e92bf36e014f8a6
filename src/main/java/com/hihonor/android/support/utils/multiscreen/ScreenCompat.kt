/*
 * Works out a responsive grid for Android screens: the window width in dp picks a grid size of 4,
 * 8 or 12, and that size then sets the column counts, margins, gutters and widths in pixels.
 * Screen size comes from the WindowManager, using current window bounds on R and later and real
 * display metrics before that, and falls back to Resources display metrics when that gives no
 * width. A lazily captured Application stands in for a null context when system services are
 * looked up, and init fills it from asActivity and getGridStyle. Activity helpers read
 * multi-window, picture-in-picture and cutout state, and colon-separated strings can hold one
 * value per grid size.
 */
package com.hihonor.android.support.utils.multiscreen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.hihonor.android.support.utils.device.ScreenUtil
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object ScreenCompat {
	/**
	 * Grid sizes returned by getGridSize and matched by getColumnSpan, calcParam and getMargin.
	 */
	const val SMALL = 4
	const val MEDIUM = 8
	const val LARGE = 12

	/**
	 * Width thresholds in dp; SCREEN_DEFAULT is also used as both width and height when density is
	 * zero.
	 */
	const val SCREEN_DEFAULT = 360
	const val SCREEN_MEDIUM = 600
	const val SCREEN_LARGE = 840

	//侧边距
	const val MARGIN_LARGE = 24
	const val MARGIN_MEDIUM = 24

	//边距
	const val MARGIN_SMALL = 16
	const val GRID_SIZE = 3
	const val GUTTER = 12

	const val COLUMN_SMALL = SMALL
	const val COLUMN_MEDIUM = 6
	const val COLUMN_LARGE = 8

	/**
	 * Marks an unset slot in parseIntParam arrays and is the default for calcParam's array
	 * overload.
	 */
	const val RESOURCES = -1
	const val COLON = ":"
	/**
	 * Volatile, so a thread that skips the lock in init still sees a value written by another
	 * thread.
	 */
	@Volatile private var application: Application? = null

	/**
	 * get application.
	 */
	@JvmStatic
	fun app() = application

    @JvmStatic
    @JvmOverloads
	fun init(context: Context) {
		// Double-checked locking, so only the first successful call stores the Application. If
		// applicationContext is not an Application, the field stays null and later calls try
		// again.
		if (application == null) {
			synchronized(this) {
				if (application == null) {
					context.applicationContext?.let {
						if (it is Application) application = it
					}
				}

			}
		}
	}

	/**
	 * get activity from context wrapper.
	 */
    @JvmStatic
    fun asActivity(context: Context?): Activity? {
		context?.let { init(it) }
		// Only one wrapper level is unwrapped; a wrapper around another wrapper gives null.
		return when (context) {
			is Activity -> context
			is ContextWrapper -> context.baseContext as? Activity
			else -> null
		}
	}

	/**
	 * get window manager.
	 */
    @JvmStatic
    fun getWindowManager(context: Context?) = (context?: application)?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

	/**
	 * get display manager.
	 */
    @JvmStatic
    fun getDisplayManager(context: Context?) = (context?: application)?.getSystemService(
		Context.DISPLAY_SERVICE
	) as? DisplayManager

	/**
	 * get is in multi window mode.
	 * @see asActivity
	 */
    @JvmStatic
    fun isInMultiWindowMode(context: Context?) = asActivity(context)?.isInMultiWindowMode ?: false

	/**
	 * get is in picture in picture mode.
	 * @see asActivity
	 */
    @JvmStatic
    fun isInPictureInPictureMode(context: Context?) = asActivity(context)?.isInPictureInPictureMode ?: false

	/**
	 * get is is freeform window
	 */
    @JvmStatic
    fun isFreeformWindow(context: Context?) = isWindowingModeContains(context, "hwMultiwindow-freeform", "hnMultiwindow-freeform")

	/**
	 * get is is magic window
	 */
    @JvmStatic
    fun isMagicWindow(context: Context?) = isWindowingModeContains(context, "hw-magic-window", "hn-magic-window")

	/**
	 * get is is primary window
	 */
    @JvmStatic
    fun isPrimaryWindow(context: Context?) = isWindowingModeContains(context, "hwMultiwindow-primary", "hnMultiwindow-primary")

	/**
	 * check whether is windowing mode.
	 * @param input actually the strings match to confirm window mode.
	 */
    @JvmStatic
    fun isWindowingModeContains(context: Context?, vararg input: String): Boolean {
		context?.let {
			return it.resources.configuration.toString().let { configuration ->
				var match = false
				// Case-insensitive match against the whole Configuration string; true if any input
				// appears, false for no inputs.
				input.forEach { text ->
					match = match or configuration.contains(text, true)
				}
				match
			}
		}

		return false

	}

	/**
	 * An empty Rect (width 0) when resources or metrics are null.
	 */
	private fun getScreenByDisplay(resources: Resources?) = resources
		?.displayMetrics?.run { Rect(0, 0, widthPixels, heightPixels) }
		?: Rect()

	@Suppress("DEPRECATION")
	private fun getScreenByWindowManager(context: Context?) = getWindowManager(context)
		?.run { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On R and later this is the current window's bounds, so in split screen it is the
            // window size, not the display size.
            currentWindowMetrics
                .bounds
        } else {
            // The size of the Display reported through getRealMetrics(DisplayMetrics)
            // includes screen decorations region such as status bar, navigation bar or display cutout,
            // etc.
            val metrics = DisplayMetrics()
            defaultDisplay.getRealMetrics(metrics)
            Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
        }
        }
		?: Rect()

	@Suppress("DEPRECATION")
	@JvmStatic
    @JvmOverloads
    fun getCutout(context: Context?, isCutout: Boolean = isCutout(context)): Int {
		var cutout = 0
		asActivity(context)?.run {
			// A cutout is measured only when the activity lays out into the cutout and is not in
			// multi-window mode.
			if (!isInMultiWindowMode(context) && isCutout) {
				val windows = WindowInsetsCompat(ViewCompat.getRootWindowInsets(window.decorView))
				val displayCutout = windows.displayCutout
				// Largest of the four safe insets, e.g. top 80 and the rest 0 gives 80.
				if (displayCutout != null) cutout = maxOf(
					displayCutout.safeInsetTop,
					displayCutout.safeInsetBottom,
					displayCutout.safeInsetLeft,
					displayCutout.safeInsetRight
				)
				// When no safe inset is found on Q and later, the system window insets are used as
				// max(|top - bottom|, top), e.g. top 72 and bottom 126 gives max(54, 72) = 72.
				if (cutout <= 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					val rootWindows = windows.toWindowInsets()
					rootWindows?.systemWindowInsets?.let {cutout = Math.max(Math.abs(it.top - it.bottom), it.top)}
				}
			}
		}

		return cutout
	}

	@JvmStatic
	@JvmOverloads
	fun getPixel(context: Context?, dip: Int): Int {
		// Null context means density 0, so the result is 0 px.
		return getPixel(context?.resources, dip)
	}

	@JvmStatic
	@JvmOverloads
	fun getGridStyle(context: Context?, resources: Resources? = context?.resources): GridStyle {
		context?.let { init(it) }
		// Zero density without resources makes both dp values SCREEN_DEFAULT below, which gives
		// SMALL.
		val density = resources?.displayMetrics?.density ?: 0.0F
		var screen = getScreenByWindowManager(context)
		if (screen.width() <= 0) {
			screen = getScreenByDisplay(resources)
		}
		// Pixels to dp, e.g. 1080 px at density 3.0 is 360 dp and gives SMALL, while 1800 px at
		// 2.625 is 685 dp and gives MEDIUM.
		val width = if (density > 0) (screen.width() / density).toInt() else SCREEN_DEFAULT
		val height = if (density > 0) (screen.height() / density).toInt() else SCREEN_DEFAULT
		// Below 600 dp gives SMALL, below 840 dp gives MEDIUM, otherwise LARGE.
		val gridSize =
			if (width < SCREEN_MEDIUM) SMALL else if (width < SCREEN_LARGE) MEDIUM else LARGE
		val style = GridStyle(gridSize)

		// Pixel and dp sizes are passed together.
		style.setWidth(screen.width(), width)
		style.setHeight(screen.height(), height)
		style.setMargin(getMargin(resources, gridSize))
		style.setGutter(getGutter(resources))
		return style
	}

	/**
	 * get pixel.
	 */
	@JvmStatic
	fun getPixel(context: Context, dip: Float): Int {
		return getPixel(context.resources, dip)
	}

	/**
	 * get pixel.
	 */
	@JvmStatic
	fun getPixel(res: Resources?, dip: Int) = (dip * (res?.displayMetrics?.density ?: 0.0F) + 0.5).toInt()

	/**
	 * get pixel.
	 */
	@JvmStatic
	fun getPixel(res: Resources, dip: Float): Int {
		// Adds 0.5 before truncating so the result rounds to nearest, e.g. 12 dp at density 2.625
		// is 31.5 + 0.5, which gives 32.
		return (dip * res.displayMetrics.density + 0.5).toInt()
	}

	/**
	 * initialize margin.
	 */
	@JvmStatic
	@JvmOverloads
	fun initMargin(context: Context, view: View) {
		// Throws if the view's layoutParams are not MarginLayoutParams.
		val params = view.layoutParams as ViewGroup.MarginLayoutParams
		if (ScreenUtil.isPhone()){
			// Phones in the MEDIUM grid get a fixed 36 dp through ScreenUtil instead of the 24 dp
			// grid margin.
			if (getGridSize(context) == MEDIUM) {
				params.marginStart = ScreenUtil.dip2px(36F)
				params.marginEnd = ScreenUtil.dip2px(36F)
			} else {
				params.marginStart = getMargin(context)
				params.marginEnd = getMargin(context)
			}
		} else{
			params.marginStart = getMargin(context)
			params.marginEnd = getMargin(context)
		}
		// Assigning the params back makes the view use the new margins.
		view.layoutParams = params
	}

	/**
	 * get grid size.
	 */
	@JvmStatic
	@JvmOverloads
	fun getGridSize(context: Context?, resources: Resources? = context?.resources): Int {
		// Rebuilds the full GridStyle, including the window metrics query, on every call; nothing
		// is cached.
		return getGridStyle(context, resources).getSize()
	}

	/**
	 * get column span.
	 */
	@JvmStatic
	fun getColumnSpan(context: Context): Int = run {
		// 4, 6 or 8 columns for SMALL, MEDIUM and LARGE.
		when (getGridSize(context)) {
			MEDIUM -> COLUMN_MEDIUM
			LARGE -> COLUMN_LARGE
			else -> COLUMN_SMALL
		}
	}

	/**
	* get margin.
	*/
	@JvmStatic
	fun getMargin(context: Context?): Int {
		// 24 dp for MEDIUM and LARGE and 16 dp for SMALL, converted to pixels.
		return getMargin(context, getGridSize(context))
	}

	/**
	* get margin.
	*/
	@JvmStatic
	fun getMargin(context: Context?, gridSize: Int) = getMargin(context?.resources, gridSize)

	/**
	 * get margin.
	 */
	@JvmStatic
	fun getMargin(resources: Resources?, gridSize: Int) =
		getPixel(resources, if (gridSize == MEDIUM || gridSize == LARGE) MARGIN_LARGE else MARGIN_SMALL)

	/**
	 * get gutter.
	 */
	@JvmStatic
	fun getGutter(context: Context?) = getGutter(context?.resources)

	/**
	 * get gutter.
	 */
	@JvmStatic
	fun getGutter(res: Resources?) = getPixel(res, GUTTER)

	/**
	* calculate column width.
	*/
	@JvmStatic
	@JvmOverloads
	fun calcColumnWidth(
		context: Context,
		margin: Int = getMargin(context),
		gutter: Int = getGutter(context)
	) =
		((getScreenWidth(context) - margin * 2 - (getGridSize(context) - 1) * gutter) * 1.0 / getGridSize(context)).toFloat()

	/**
	* calculate view width, note the gutter to be considered.
	*/
	@JvmStatic
	@JvmOverloads
	fun calcViewWidth(
		context: Context,
		columnSpan: Int = getColumnSpan(context),
		margin: Int = getMargin(context),
		gutter: Int = getGutter(context)
	): Float{
        // Spanned columns plus the gutters between them. At 1080 px and density 3 with no cutout,
        // the margin is 48 and the gutter 36, so a 4-column width is (1080 - 96 - 3*36) / 4 = 219,
        // and a span of 4 gives 876 + 108 = 984.
        return columnSpan * calcColumnWidth(context, margin, gutter) +
                (columnSpan - 1).coerceAtLeast(0) * gutter
    }

	/**
	 * calculate parameters.
	 * @param small for small sizes.
	 * @param medium for middle sizes.
	 * @param large for big sizes.
	 */
	@JvmStatic
	@JvmOverloads
	fun <T> calcParam(
		context: Context,
		small: T,
		medium: T = small,
		large: T = medium
	): T {
		// Defaults cascade, so medium falls back to small and large falls back to medium.
		return when (getGridSize(context)) {
			MEDIUM -> medium
			LARGE -> large
			else -> small
		}
	}

	/**
	 * parse string to int param.
	 * @param param for parse.
	 */
	@JvmStatic
	fun parseIntParam(param: String): IntArray {
		// All three slots start at RESOURCES, and parts that fail toInt are skipped by
		// runCatching. "4:6" gives [4,6,6], "8" gives [8,8,8], and "x:6" gives [-1,6,6].
		val params = IntArray(3)
		(0 until 3).forEach { params[it] = RESOURCES }
		var valid = 0
		// Blank strings return all three slots as RESOURCES.
		if (param.isNotEmpty() && param.isNotBlank()) {
			param.split(COLON).forEachIndexed { index, part ->
				if (index < 3 && part.isNotEmpty()) {
					runCatching {
						params[index] = part.toInt()
						valid++
					}
				}
			}

			(valid until 3).forEach {
				// Filling starts at the count of parsed parts, not their positions, and copies
				// each unset slot from the one before, so a single value cascades forward.
				if (it > 0 && params[it] == RESOURCES) {
					params[it] = params[it - 1]
				}
			}
		}
		return params
	}

	/**
	 * apply array config.
	 * @param array resources config.
	 * @param small for small sizes.
	 * @param medium for middle sizes.
	 * @param large for big sizes.
	 */
	@JvmStatic
	@JvmOverloads
	fun applyArrayConfig(array: IntArray, small: Int, medium: Int = small, large: Int = medium) {
		// Arrays shorter than 3 are left unchanged.
		if (array.size >= 3) {
			array[0] = small
			array[1] = medium
			array[2] = large
		}
	}

	/**
	 * get parameters.
	 */
	@JvmStatic
	@JvmOverloads
	fun calcParam(context: Context, array: IntArray, default: Int = RESOURCES): Int =
		calcParam(
			context,
			if (array.size > 0) array[0] else default,
			if (array.size > 1) array[1] else default,
			if (array.size > 2) array[2] else default
		)

	/**
	 * get screen width.
	 * @param context is used to pixel resources.
	 * @param isCutout is used to whether this screened is cutout.
	 */
	@JvmStatic
	@JvmOverloads
	fun getScreenWidth(context: Context?, isCutout: Boolean = isCutout(context)): Int {
		val isMultiMode = isInMultiWindowMode(context)
		val screen = getScreenByWindowManager(context)
		var width = screen.width()
		// Only in landscape, outside multi-window mode, and when the activity does not lay out
		// into the cutout is the visible cutout taken from the width.
		if (!isCutout
			&& !isMultiMode
			&& screen.width() > screen.height()) {
			asActivity(context)?.window?.decorView?.run {
				val cutoutCompat = WindowInsetsCompat(ViewCompat.getRootWindowInsets(this))
				val displayCutout =
					if (cutoutCompat.isVisible(WindowInsetsCompat.Type.displayCutout())) {
						cutoutCompat.displayCutout
					} else null
				if (displayCutout != null) {
					// Largest safe inset, e.g. a 2400 px width with a 100 px inset gives 2300.
					val cutout = maxOf(
						displayCutout.safeInsetTop,
						displayCutout.safeInsetBottom,
						displayCutout.safeInsetLeft,
						displayCutout.safeInsetRight
					)
					width -= cutout
				}
			}
		}
		// A width of zero or less, including one left after the subtraction, falls back to the
		// display metrics.
		return if (width  <= 0) getScreenByDisplay(context?.resources).width() else width

	}

	/**
	 * get screen height.
	 * @param context is used to pixel resources.
	 * @param isCutout is used to whether this screened is cutout.
	 */
	@JvmStatic
	@JvmOverloads
	fun getScreenHeight(context: Context?, isCutout: Boolean = isCutout(context)): Int {
		// Phones in the MEDIUM grid (8) use the heightPixels from the display metrics.
		return if (ScreenUtil.isPhone() && getGridSize(context) == 8){
			getScreenHeightForVisibleArea(context)
		}else{
			val height = getScreenByWindowManager(context).height()
			if (height <= 0) {
				getScreenByDisplay(context?.resources).height()
			} else {
				height
			}
		}
	}

	@JvmStatic
	@JvmOverloads
	fun getScreenHeightForVisibleArea(context: Context?): Int{
		val dm = context?.resources?.displayMetrics
		if (dm != null) {
			return dm.heightPixels
		}
		// With a null context, getGridSize sees density 0 and resolves to SMALL, so
		// getScreenHeight takes the WindowManager branch instead of calling back here.
		return getScreenHeight(context)
	}


	/**
	 * get is cutout.
	 * @param context is used to access the activity window to get is cutout.
	 */
    @JvmStatic
    fun isCutout(context: Context?): Boolean = asActivity(context)?.run {
        (window.attributes.layoutInDisplayCutoutMode.run {
            // True for any cutout mode other than DEFAULT and NEVER; false when no activity is
            // found.
            this != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
                    && this != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        })
    } ?: false
}
