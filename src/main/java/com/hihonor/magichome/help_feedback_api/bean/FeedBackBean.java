/*
 * Carries fourteen string fields with a getter and setter for each, covering paging, locale and
 * region codes, channel, brand, product category, knowledge id, score, sort and secret type. Every
 * field starts null, and there is no constructor beyond the default one. No setter validates or
 * converts its input. Numeric-looking values such as page size and score are kept as strings.
 */
package com.hihonor.magichome.help_feedback_api.bean;

import androidx.annotation.Keep;

@Keep
public class FeedBackBean {
    private String brands;
    private String channel;
    private String countriesCode;
    /**
     * curPage is held as a string, so a caller must parse it before using it in arithmetic.
     */
    private String curPage;
    private String knowledgeId;
    private String languageCode;
    private String offeringCode;
    /**
     * pageSize is also a string. For example, "20" must be converted before it can be compared
     * with a count.
     */
    private String pageSize;
    private String productCategoryCode;
    private String regionCode;
    /**
     * score is stored as given, with no range check or numeric parsing.
     */
    private String score;
    private String secretType;
    private String siteCode;
    /**
     * sortType is stored as given, with no check against a fixed set of values.
     */
    private String sortType;

    public String getBrands() {
        return brands;
    }

    public String getChannel() {
        return channel;
    }

    public String getCountriesCode() {
        return countriesCode;
    }

    public String getCurPage() {
        return curPage;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getOfferingCode() {
        return offeringCode;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getProductCategoryCode() {
        return productCategoryCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getScore() {
        return score;
    }

    public String getSecretType() {
        return secretType;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getSortType() {
        return sortType;
    }

    public void setBrands(String brands) {
        this.brands = brands;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCountriesCode(String countriesCode) {
        this.countriesCode = countriesCode;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setOfferingCode(String offeringCode) {
        this.offeringCode = offeringCode;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setProductCategoryCode(String productCategoryCode) {
        this.productCategoryCode = productCategoryCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSecretType(String secretType) {
        this.secretType = secretType;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
