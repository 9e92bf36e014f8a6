/*
 * Maps the default Locale to a language code. Some languages get a region- or script-specific tag,
 * chosen by regex on the full language tag; the rest return the bare language, and unmatched
 * Chinese resolves to zh-CN. The result is cached with the tag it came from and reused while that
 * tag is unchanged.
 */
package com.dorbebex.updater.upsdk.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 语言地区工具类
 */
public class LocaleUtil {
    /**
     * Locale缓存。
     */
    private static volatile String cachedLocaleTag = "";

    /**
     * 语言缓存。
     */
    private static volatile String cachedLanguage = "";

    /**
     * Examples: tag "zh-Hant-HK" with language "zh" matches the second rule and returns "zh-HK".
     * "en-AU" returns "en-US", "es-MX" returns "es-US", and "de-DE" matches no rule and returns
     * "de".
     */
    public static String getAppLanguage() {
        Locale locale = Locale.getDefault();
        String tag = locale.toLanguageTag();
        String app_language = locale.getLanguage();

        // A cache hit needs both the same tag and a non-empty cached language.
        if (tag.equals(cachedLocaleTag) && !TextUtils.isEmpty(cachedLanguage)) {
            return cachedLanguage;
        }

        List<LanguageRule> languageRuleList = new ArrayList<>();

        languageRuleList.add(new LanguageRule("zh", "zh-CN", "zh-Hans-.*"));
        languageRuleList.add(new LanguageRule("zh", "zh-HK", "zh-Hant-HK"));
        languageRuleList.add(new LanguageRule("zh", "zh-TW", "zh-Hant-((?!HK).*)"));

        languageRuleList.add(new LanguageRule("en", "en-GB", "en-GB"));
        languageRuleList.add(new LanguageRule("en", "en-US", "en-((?!GB).*)"));

        languageRuleList.add(new LanguageRule("es", "es-ES", "es-((?!(AG|AR|AW|BS|BB|BZ|BO|BR|KY|CL|CO|"
                + "CR|CU|DO|EC|SV|GF|GD|GP|GT|GY|HT|HN|JM|MQ|MX|MS|AN|NI|PA|PY|PE|PR|LC|SR|TT|UY|VE|VG)).*)"));
        languageRuleList.add(new LanguageRule("es", "es-US",
                "es-(AG|AR|AW|BS|BB|BZ|BO|BR|KY|CL|CO|CR|CU|DO|EC|"
                        + "SV|GF|GD|GP|GT|GY|HT|HN|JM|MQ|MX|MS|AN|NI|PA|PY|PE|PR|LC|SR|TT|UY|VE|VG)"));

        languageRuleList.add(new LanguageRule("fil", "tl", "fil-.*"));
        languageRuleList.add(new LanguageRule("fr", "fr-FR", "fr-.*"));
        languageRuleList.add(new LanguageRule("my", "my-MM", "my-((?!Qaag).*)"));
        languageRuleList.add(new LanguageRule("my", "my-ZG", "my-Qaag-.*"));
        languageRuleList.add(new LanguageRule("pt", "pt-BR", "pt-BR"));
        languageRuleList.add(new LanguageRule("pt", "pt-PT", "pt-((?!BR).*)"));
        // Rules are tried in order, and the first whose language equals Locale.getLanguage() and
        // whose pattern matches wins. Pattern.matches needs the whole tag to match, and the
        // negative lookaheads split regions between paired rules.
        for (LanguageRule languageRule : languageRuleList) {
            if (app_language.equals(languageRule.language) && Pattern.matches(languageRule.pattern, tag)) {
                app_language = languageRule.localeTag;
                break;
            }
        }

        cachedLanguage = app_language;
        cachedLocaleTag = tag;
        // Chinese that no rule matched, such as a tag "zh" with no script, becomes "zh-CN". This
        // mapped value is the one left in the cache.
        app_language = cachedLanguage.equals("zh") ? "zh-CN" : cachedLanguage;
        cachedLanguage = app_language;

        return app_language;
    }

    /**
     * One mapping row: language is compared with the locale's language, pattern with its full tag,
     * and localeTag is returned on a match.
     */
    public static class LanguageRule {
        /**
         * 语言类型。
         */
        public String language;

        /**
         * Locale tag。
         */
        public String localeTag;

        /**
         * 匹配规则。
         */
        public String pattern;

        public LanguageRule(String language, String localeTag, String pattern) {
            this.language = language;
            this.localeTag = localeTag;
            this.pattern = pattern;
        }
    }
}
