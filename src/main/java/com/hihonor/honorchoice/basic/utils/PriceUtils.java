/*
 * Formats and compares price values for display. It strikes through old prices, trims trailing
 * fraction zeros, sizes a leading currency sign apart from the digits, and treats a few fixed
 * strings as zero. formatPrice and trimTrailingZeros share the same backward scan, but formatPrice
 * first wraps the number in a string resource. None of the helpers keep state.
 */
package com.hihonor.honorchoice.basic.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;

public class PriceUtils {
    public static SpannableString strikethroughPrice(String originalPriceStr) {
        if (com.hihonor.hshop.basic.utils.StringUtilEx.INSTANCE.isBlank(originalPriceStr)) {
            return new SpannableString("");
        }
        SpannableString sp = new SpannableString(originalPriceStr);
        // The strike span covers the whole string, from 0 to its length.
        sp.setSpan(new StrikethroughSpan(), 0, originalPriceStr.length(), 33);
        return sp;
    }

    public static boolean isEqualPrice(double priceOne, double priceTwo) {
        // new BigDecimal(double) keeps the exact binary value, and compareTo ignores scale. So
        // this is true exactly when the two doubles are numerically equal, with 0.0 and -0.0
        // counting as equal. A NaN or infinite argument makes the constructor throw
        // NumberFormatException.
        BigDecimal bigDecimal1 = new BigDecimal(priceOne);
        BigDecimal bigDecimal2 = new BigDecimal(priceTwo);
        return bigDecimal1.compareTo(bigDecimal2) == 0;
    }

    public static String formatPrice(Context context, String priceStr) {
        if (TextUtils.isEmpty(priceStr)) {
            return priceStr;
        }
        // The resource format receives priceStr as its only argument. Trimming is applied to the
        // formatted result, not to the raw price.
        String result = String.format(context.getResources().getString(com.hihonor.honorchoice.R.string.choice_basic_tv_price), new Object[]{priceStr});
        if (!result.contains(".")) {
            return result;
        }
        // Drop trailing zeros of the fraction, and the dot if nothing remains after it
        int i = result.length() - 1;
        // Walks back from the end over '0' characters. At the first other digit, i moves forward
        // one place, so that digit is kept. Example: "12.50" stops at '5' and returns "12.5".
        // "12.00" reaches the '.' itself, and substring(0, i) drops it, giving "12". "12.5" keeps
        // its full length.
        while (i >= 0 && result.charAt(i) != '.') {
            if (result.charAt(i) != '0') {
                i++;
                break;
            }
            i--;
        }
        return result.substring(0, i);
    }

    /**
     * Works like formatPrice's trimming but on the raw string with no resource lookup. "3.10"
     * gives "3.1", and "3.0" gives "3".
     */
    public static String trimTrailingZeros(String priceStr) {
        if (TextUtils.isEmpty(priceStr)) {
            return priceStr;
        }
        if (!priceStr.contains(".")) {
            return priceStr;
        }
        int i = priceStr.length() - 1;
        while (i >= 0 && priceStr.charAt(i) != '.') {
            if (priceStr.charAt(i) != '0') {
                i++;
                break;
            }
            i--;
        }
        return priceStr.substring(0, i);
    }

    public static final int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static boolean isFloatEqual(float num1, float num2) {
        // Uses a fixed absolute tolerance of 1e-5, so it does not scale with the size of the
        // numbers.
        return Math.abs(num1 - num2) < 1.0E-5;
    }

    public static boolean isZeroPrice(String price) {
        // Matches only these exact spellings. "0.000", " 0" or "-0" count as non-zero.
        return TextUtils.isEmpty(price) || price.equals("0") || price.equals("0.0") || price.equals("0.00");
    }

    public static void setPriceText(Context context, TextView priceTextView, String price, int prefixSize, int otherSize) {
        // The sizes are in dip, since the second AbsoluteSizeSpan argument is true. The first span
        // always covers the first character, so the ¥ is expected to lead the string.
        if (!TextUtils.isEmpty(price) && price.contains("¥")) {
            SpannableString ss1 = new SpannableString(price);
            AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(prefixSize, true);
            ss1.setSpan(ass1, 0, 1, 33);
            AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(otherSize, true);
            ss1.setSpan(ass2, 1, ss1.length(), 33);
            // The red color is set only on this branch. In the plain-text branch the view keeps
            // whatever color it already had.
            priceTextView.setTextColor(getColor(context, com.hihonor.honorchoice.R.color.choice_basic_price_red));
            priceTextView.setText(ss1);
        } else {
            priceTextView.setText(price);
        }
    }
}
