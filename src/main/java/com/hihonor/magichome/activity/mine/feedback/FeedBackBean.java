/*
 * A mutable data holder with fourteen string fields covering brand, channel, country, language,
 * region and site codes, a knowledge id, product category and offering codes, a score, sort and
 * secret types, and paging through curPage and pageSize. Each field has a plain getter and setter
 * with no validation, so null or empty values pass through unchanged.
 */
package com.hihonor.magichome.activity.mine.feedback;

import androidx.annotation.Keep;

@Keep
public class FeedBackBean {
    public String brands;
    public String channel;
    public String countriesCode;
    public String curPage;
    public String knowledgeId;
    public String languageCode;
    public String offeringCode;
    /**
     * Paging values are held as strings, so any numeric use needs the caller to convert them
     * first, e.g. parsing pageSize "20" into the number 20.
     */
    public String pageSize;
    public String productCategoryCode;
    public String regionCode;
    public String score;
    public String secretType;
    public String siteCode;
    public String sortType;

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
