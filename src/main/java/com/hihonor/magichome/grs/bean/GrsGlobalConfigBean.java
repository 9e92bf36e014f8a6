/*
 * Gson model of a preset route config asset: applications hold custom services, each with country
 * groups and per-group servings, beside a top-level list of country groups. @SerializedName pins
 * each JSON key, and @Keep stops shrinking from renaming or removing the classes and fields that
 * reflection-based parsing needs.
 */
package com.hihonor.magichome.grs.bean;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class GrsGlobalConfigBean {

    /**
     * Searched by name against AppName.value; only the first matching entry is used.
     */
    @SerializedName("applications")
    public List<Applications> applications;
    @SerializedName("countryOrAreaGroups")
    public List<CountryOrAreaGroups> countryOrAreaGroups;
    @SerializedName("services")
    public List<?> services;

    @Keep
    public static class Applications {
        @SerializedName("name")
        public String name;

        @SerializedName("services")
        public List<String> services;

        /**
         * Searched for the route service and for an optional support-countries service.
         */
        @SerializedName("customservices")
        public List<Customservices> customservices;

        @SerializedName("cacheControl")
        public Integer cacheControl;

        @Keep
        public static class Customservices {
            @SerializedName("name")
            public String name;

            @SerializedName("routeBy")
            public String routeBy;

            /**
             * Each listed country is mapped to this group's id in the built config.
             */
            @SerializedName("countryOrAreaGroups")
            public List<CountryOrAreaGroups> countryOrAreaGroups;

            @SerializedName("servings")
            public List<Servings> servings;

            @Keep
            public static class CountryOrAreaGroups {
                @SerializedName("id")
                public String id;

                @SerializedName("name")
                public String name;

                @SerializedName("description")
                public String description;

                @SerializedName("countriesOrAreas")
                public List<String> countriesOrAreas;
            }

            @Keep
            public static class Servings {
                /**
                 * Left as a raw JSON object so it can be re-serialized and merged into an address
                 * message or parsed for a support-country list.
                 */
                @SerializedName("addresses")
                public JsonObject addresses;
                /**
                 * Group id under which this serving's addresses are stored.
                 */
                @SerializedName("countryOrAreaGroup")
                public String countryOrAreaGroup;
            }
        }
    }


    /**
     * Same shape as the nested group type, but read from the config root.
     */
    @Keep
    public static class CountryOrAreaGroups {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("description")
        public String description;

        @SerializedName("countriesOrAreas")
        public List<String> countriesOrAreas;
    }


}
