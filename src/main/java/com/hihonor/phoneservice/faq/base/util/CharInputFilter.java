/*
 * Input filter that rejects a whole inserted edit when it contains any character matched by a
 * regex, by default one of & < > " ' ( ).
 */
package com.hihonor.phoneservice.faq.base.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CharInputFilter
 */
public class CharInputFilter implements InputFilter {
    public Pattern pattern;

    public CharInputFilter() {
        this("[&<>\"'()]");
    }

    public CharInputFilter(String regex) {
        pattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Matches the entire source rather than only start..end; returning null keeps the input
        // unchanged.
        Matcher matcher = pattern.matcher(source);
        if (matcher.find()) {
            return "";
        }
        return null;
    }
}
