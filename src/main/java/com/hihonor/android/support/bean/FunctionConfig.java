/*
 * Serializable configuration read by Gson: app identity strings, country and product category
 * codes, a version, the list of Function entries, two NewSuggestionConfig blocks and a knowledge
 * server URL. The public string constants give names and keys for other code to use, and the class
 * itself does not read them. Besides its setters, the class changes its own state only through
 * addFunction.
 */
package com.hihonor.android.support.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FunctionConfig implements Serializable {

    public static final String DEVICE_PROBLEM_CATEGORY = "device_category";

    public static final String APP_PROBLEM_CATEGORY = "app_category";

    public static final String NEW_SUGGESTION = "customize_page";

    public static final String HOT_ASK = "hot_ask";

    public static final String LOG = "log";

    public static final String TOOL_BAR = "tool_bar";

    public static final String ONLINE_SERVICE = "online_service";

    public static final String COUNTRY_CODE = "countryCode";

    public static final String VERSION = "version";

    public static final String PROJECT_CATEGORY_CODE = "kbCode";

    public static final String CHANNEL = "kbChannel";

    public static final String SEARCH = "search";

    public static final String FEEDBACK = "feedback";

    /**
     * A boxed Integer zero, offered as a fallback because the version field is an Integer that
     * stays null when the JSON has no version.
     */
    public static final Integer DEFAULT_VERSION = 0;

    @SerializedName("appCode")
    private String appCode;

    @SerializedName("appKey")
    private String appKey;

    @SerializedName("channel")
    private String channel;

    /**
     * The JSON keys here use snake_case (country_code, product_category_code,
     * knowledge_server_url), while the Java fields use camelCase, so renaming a field does not
     * change the wire format but renaming a key does.
     */
    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("product_category_code")
    private String productCategoryCode;

    /**
     * A missing "version" key leaves this null, because Gson assigns only the keys that are
     * present, so callers comparing versions must handle null.
     */
    @SerializedName("version")
    private Integer version;

    @SerializedName("functions")
    private List<Function> functions;

    private String newSuggestionConfigUpdateTime;

    /**
     * 问题库(快问快答)配置。
     */
    private NewSuggestionConfig questionConfig;

    /**
     * 建议库配置。
     */
    private NewSuggestionConfig suggestionConfig;

    @SerializedName("knowledge_server_url")
    private String knowledgeServerUrl;

    /**
     * Creates the list on first use, so a config built with no "functions" key can still take
     * entries. Duplicates are not checked, and each call appends.
     */
    public void addFunction(Function function) {
        if (functions == null) {
            functions = new ArrayList<>();
        }
        functions.add(function);
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Returns the stored list itself, which may be null, so changes a caller makes to it also
     * change this config.
     */
    public List<Function> getFunctions() {
        return functions;
    }

    public String getKnowledgeServerUrl() {
        return knowledgeServerUrl;
    }

    public String getNewSuggestionConfigUpdateTime() {
        return newSuggestionConfigUpdateTime;
    }

    public String getProductCategoryCode() {
        return productCategoryCode;
    }

    public NewSuggestionConfig getQuestionConfig() {
        return questionConfig;
    }

    public NewSuggestionConfig getSuggestionConfig() {
        return suggestionConfig;
    }

    public Integer getVersion() {
        return version;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Keeps the caller's list by reference, so a later addFunction call appends to that same list,
     * and passing null makes the next addFunction start a new list.
     */
    public void setFunctions(List<Function> functions) {
        this.functions = functions;
    }

    public void setKnowledgeServerUrl(String knowledgeServerUrl) {
        this.knowledgeServerUrl = knowledgeServerUrl;
    }

    public void setNewSuggestionConfigUpdateTime(String newSuggestionConfigUpdateTime) {
        this.newSuggestionConfigUpdateTime = newSuggestionConfigUpdateTime;
    }

    public void setProductCategoryCode(String productCategoryCode) {
        this.productCategoryCode = productCategoryCode;
    }

    public void setQuestionConfig(NewSuggestionConfig questionConfig) {
        this.questionConfig = questionConfig;
    }

    public void setSuggestionConfig(NewSuggestionConfig suggestionConfig) {
        this.suggestionConfig = suggestionConfig;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
