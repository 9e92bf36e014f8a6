/*
 * Holds one service of the local route configuration: its name, a routeBy string, the servings
 * keyed by serving name and the list of country groups, which start as empty collections and are
 * filled through addServing and setCountryGroups.
 */
package com.hihonor.framework.network.grs.local.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Service entry with its servings and country groups.
 */

public class Service {
    /**
     * List of multinational mappings.
     */
    public List<CountryGroup> countryGroups = new ArrayList<CountryGroup>(16);
    /**
     * Service name.
     */
    public String name;
    /**
     * Route basis.
     */
    public String routeBy;
    /**
     * Service map.
     */
    public Map<String, Serving> servings = new HashMap<String, Serving>(16);

    /**
     * Stores the serving under its name in a HashMap, replacing any earlier serving of that name;
     * a null name is accepted as a key.
     */
    public void addServing(String servingName, Serving serving) {
        servings.put(servingName, serving);
    }

    public List<CountryGroup> getCountryGroups() {
        return countryGroups;
    }

    public String getRouteBy() {
        return routeBy;
    }

    /**
     * Returns null when no serving has that name.
     */
    public Serving getServing(String servingName) {
        return servings.get(servingName);
    }

    public void setCountryGroups(List<CountryGroup> countryGroups) {
        this.countryGroups = countryGroups;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRouteBy(String routeBy) {
        this.routeBy = routeBy;
    }

    @Override
    public String toString() {
        return "Service{" + "name='" + name + '\'' + ", routeBy='" + routeBy + '\'' + ", servings="
            + servings + ", countryGroups=" + countryGroups + '}';
    }
}
