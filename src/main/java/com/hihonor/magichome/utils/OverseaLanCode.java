/*
 * Lists supported overseas locales as pairs of a bare language code and a full locale code,
 * exposed as public final fields.
 */
package com.hihonor.magichome.utils;

public enum OverseaLanCode {
    /**
     * These two full codes use an underscore while the rest use a hyphen, so any match on
     * completeLanCode must use the exact separator.
     */
    UG_CN("ug", "ug_cn"),
    BO_CN("bo", "bo_cn"),

    EN_GB("en", "en_gb"),
    RU_RU("ru", "ru-ru"),
    AR_EG("ar", "ar-eg"),
    CS_CZ("cs", "cs-cz"),
    TR_TR("tr", "tr-tr"),
    FR_FR("fr", "fr-fr"),
    KK_KZ("kk", "kk-kz"),
    MS_MY("ms", "ms-my"),
    ES_US("es", "es-us"),
    /**
     * Several constants share a language code (en, es, pt), so lowLanCode alone does not pick one
     * constant; completeLanCode differs for every entry.
     */
    ES_ES("es", "es-es"),
    RO_RO("ro", "ro-ro"),
    PT_PT("pt", "pt-pt"),
    PT_BR("pt", "pt-br"),
    LT_LT("lt", "lt-lt"),
    FI_FI("fi", "fi-fi"),
    ET_EE("et", "et-ee"),
    DA_DK("da", "da-dk"),
    DE_DE("de", "de-de"),
    SR_RS("sr", "sr-rs"),
    SL_SI("sl", "sl-si"),
    BS_BA("bs", "bs-ba"),
    NL_NL("nl", "nl-nl"),
    LV_LV("lv", "lv-lv"),
    EN_US("en", "en-us"),
    EL_GR("el", "el-gr"),
    PL_PL("pl", "pl-pl"),
    IT_IT("it", "it-it"),
    HU_HU("hu", "hu-hu"),
    BG_BG("bg", "bg-bg"),
    HR_HR("hr", "hr-hr"),
    NB_NO("nb", "nb-no"),
    SV_SE("sv", "sv-se"),
    SK_SK("sk", "sk-sk"),
    IN_ID("in", "in-id"),
    TH_TH("th", "th-th"),
    UZ_UZ("uz", "uz-uz"),
    NE_NP("ne", "ne-np"),
    BE_BY("be", "be-by"),
    AZ_AZ("az", "az-az"),
    MN_MN("mn", "mn-mn"),
    KA_GE("ka", "ka-ge"),
    LO_LA("lo", "lo-la"),
    VI_VN("vi", "vi-vn"),
    KM_KH("km", "km-kh"),
    MY_MM("my", "my-mm"),
    UK_UA("uk", "uk-ua"),
    JA_JP("ja", "ja-jp"),
    IW_IL("iw", "iw-il");

    public final String lowLanCode;
    public final String completeLanCode;

    OverseaLanCode(String lowLanCode, String completeLanCode) {
        this.lowLanCode = lowLanCode;
        this.completeLanCode = completeLanCode;
    }

}
