// Stand-in for the spinner-style constants of the SmartRefreshLayout library (not on Maven Central).
// The app's headers and footers only answer "d": they move along with the content.
package com.scwang.smartrefresh.layout.constant;

public final class SpinnerStyle {
    /** The header or footer is moved together with the content while pulled. */
    public static final SpinnerStyle d = new SpinnerStyle(true);

    public final boolean translateWithContent;

    private SpinnerStyle(boolean translateWithContent) {
        this.translateWithContent = translateWithContent;
    }
}
