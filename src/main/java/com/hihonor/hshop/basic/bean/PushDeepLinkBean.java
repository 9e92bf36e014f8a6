package com.hihonor.hshop.basic.bean;

import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.StringUtilEx;

import java.util.List;

/**
 * The type Push deep link bean.
 */
public class PushDeepLinkBean {

    /**
     * 智能客服搜索的关键字key
     */
    public static final String KEY_SMART_SERVICE_SEARCH_WORD = "searchWord";

    /**
     * anygate搜索的关键字key
     */
    public static final String KEY_ANYGATE_SEARCH_WORD = "searchOriginalMsg";

    /**
     * field cid
     */
    public static final String KEY_CID = "cid";

    /**
     * field cSku
     */
    public static final String KEY_CSKU = "csku";

    /**
     * field nwi
     */
    public static final String KEY_NWI = "nwi";

    /**
     * field wi
     */
    public static final String KEY_WI = "wi";

    /**
     * field nid
     */
    public static final String KEY_NID = "nid";

    /**
     * field NWI
     */
    public static final String KEY_NWI_UPCASE = "NWI";

    /**
     * field NID
     */
    public static final String KEY_NID_UPCASSE = "NID";

    /**
     * field orderId
     */
    public static final String KEY_ORDER_ID = "orderId";

    /**
     * field categoryId
     */
    public static final String KEY_CATEGORY_ID = "categoryId";

    /**
     * field prdId
     */
    public static final String KEY_PRD_ID = "prdId";

    public static final String JUMP_TYPE = "jumpType";

    public static final String JUMP_ID = "jumpId";

    public static final String JUMP_URL = "url";

    public static final String KEY_IS_PRE_LOGIN = "isPreLogin";

    /**
     * The type.
     */
    private int type;

    /**
     * The Params.
     */
    private List<PushDeepLinkParams> params;

    /**
     * The Id.
     */
    private int id;

    /**
     * The Url.
     */
    private String url;

    private boolean isPreLogin;

    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * Gets params.
     *
     * @return the params
     */
    public List<PushDeepLinkParams> getParams() {
        return params;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * Gets url.
     *
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Gets value.
     *
     * @param key the key
     * @return the value
     */
    public String getValue(String key) {
        // Key matching is exact and case-sensitive, so KEY_NWI and KEY_NWI_UPCASE find different
        // entries. A null or empty params list, or a blank key, skips the search.
        if (CollectionUtilEx.isNotEmpty(params) && StringUtilEx.INSTANCE.isNotBlank(key)) {
            // The first param whose key matches wins. Later duplicates of the same key are never
            // returned.
            for (PushDeepLinkParams param : params) {
                if (key.equals(param.getKey())) {
                    return param.getValue();
                }
            }
        }

        // Null means no match, but a matching param whose value is null also returns null. Callers
        // cannot tell these two cases apart.
        return null;
    }

    /**
     * @return the isPreLogin
     */
    public boolean isPreLogin() {
        return isPreLogin;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Sets params.
     *
     * @param params the params
     */
    public void setParams(List<PushDeepLinkParams> params) {
        this.params = params;
    }

    /**
     * @param isPreLogin the isPreLogin to set
     */
    public void setPreLogin(boolean isPreLogin) {
        this.isPreLogin = isPreLogin;
    }

    /**
     * Sets type.
     *
     * @param type the type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets url.
     *
     * @param url the url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The type Push deep link params.
     */
    public static class PushDeepLinkParams {

        /**
         * The Key.
         */
        private String key;

        /**
         * The Value.
         */
        private String value;

        /**
         * Gets key.
         *
         * @return the key
         */
        public String getKey() {
            return key;
        }

        /**
         * Gets value.
         *
         * @return the value
         */
        public String getValue() {
            return value;
        }

        /**
         * Sets key.
         *
         * @param key the key
         */
        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Sets value.
         *
         * @param value the value
         */
        public void setValue(String value) {
            this.value = value;
        }

    }
}
