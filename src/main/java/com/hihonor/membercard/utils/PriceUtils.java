/*
 * Turns a numeric price string into display text. When the cached country is "jp" the value is
 * first rounded to a whole number; every price is then grouped in thousands with two decimals
 * using US symbols, and finally the config map decides the currency code, and, when "hasPriceRule"
 * is true, custom separators, an optional space and whether the code goes before or after. The
 * static formatter is shared by every call, and its symbols are reset each time before use.
 */
package com.hihonor.membercard.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.internal.CacheSingle;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 价格格式化
 *
 */
public class PriceUtils {

    /**
     * Groups of three and exactly two decimals: 1234.5 becomes "1,234.50" and 0.5 becomes "0.50".
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");

    /**
     * 格式化价格
     */
    @SuppressLint("NewApi")
    public static String formatPrice(String zpriceField) {

        // 原始格式化，检查是否需要转换
        if (TextUtils.isEmpty(zpriceField)) {
            // Empty or null input gives an empty string, with no currency code added.
            return "";
        }
        boolean isJp = "jp".equals(CacheSingle.getCache().getCountry());
        if (isJp) {
            try {
                // Rounds half up to a whole number before formatting, e.g. "1234.5" becomes
                // "1235", which is later formatted as "1,235.00" and trimmed to "1,235".
                zpriceField = String.valueOf(Math.round(Double.parseDouble(zpriceField)));
            } catch (Exception e) {
                McLogUtils.logDetail(e);
                // Input that does not parse is handed back unchanged and without a currency code.
                return zpriceField;
            }
        }
        try {
            // Fixing the symbols to US guarantees "," and "." in the output, which the separator
            // replacements below depend on.
            decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
            zpriceField = decimalFormat.format(Double.parseDouble(zpriceField));
            if (isJp && zpriceField.endsWith(".00")) {
                // 日版本价格没有小数位
                zpriceField = zpriceField.replace(".00", "");
            }

        } catch (Exception e) {
            McLogUtils.logDetail(e);
            return zpriceField;
        }

        boolean hasPriceRule = Boolean.parseBoolean(
                McSingle.getConfig().getConfigInfo().getOrDefault("hasPriceRule", "false").toString());
        String currencyCode = (String) McSingle.getConfig().getConfigInfo().getOrDefault("currencyCode", "");
        if (!hasPriceRule) {
            // With no price rule the code is appended straight after the number, with no space.
            return zpriceField + currencyCode;
        }
        // 需要转换，格式 可能为：".0,"千位分割符号为，，小数点为.
        String thousandSeparator = (String) McSingle.getConfig().getConfigInfo().getOrDefault("thousandSeparator", "");
        String decimalPoint = (String) McSingle.getConfig().getConfigInfo().getOrDefault("decimalPoint", "");
        boolean isSpace = Boolean.parseBoolean(
                McSingle.getConfig().getConfigInfo().getOrDefault("showSpace", "false").toString());
        boolean isFrontCurrency = Boolean.parseBoolean(
                McSingle.getConfig().getConfigInfo().getOrDefault("putCurrencyFront", "false").toString());
        if (!TextUtils.isEmpty(thousandSeparator)) {
            zpriceField = zpriceField.replace(",", thousandSeparator);
        }
        if (!TextUtils.isEmpty(decimalPoint)) {
            // Reversing lets replaceFirst hit the last dot, which is the decimal point: with
            // separators "." and ",", "1,234.50" becomes "1.234.50" and then "1.234,50".
            StringBuffer temp = new StringBuffer(zpriceField).reverse();
            temp = new StringBuffer(temp.toString().replaceFirst("\\.", decimalPoint)).reverse();
            zpriceField = temp.toString();
        }
        String spaceStr = isSpace ? " " : "";

        if (isFrontCurrency) {
            return currencyCode + spaceStr + zpriceField;

        }
        return zpriceField + spaceStr + currencyCode;
    }

}
