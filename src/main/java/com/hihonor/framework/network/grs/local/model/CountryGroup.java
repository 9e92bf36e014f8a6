/*
 * Holds one country group from the local route configuration: its id, display name, description
 * and the set of country strings it covers, all public fields that can also be filled through
 * setters.
 */
package com.hihonor.framework.network.grs.local.model;

import java.util.Set;

/**
 * Multinational mapping configuration.
 */

public class CountryGroup {
    /**
     * Group countries.
     */
    public Set<String> countries;
    /**
     * Description of Countries.
     */
    public String description;
    /**
     * Group ID.
     */
    public String id;
    /**
     * Displays the name of the group.
     */
    public String name;

    /**
     * Returns the stored set itself, not a copy, so changes made by the caller show here; it stays
     * null until setCountries is called.
     */
    public Set<String> getCountries() {
        return countries;
    }

    public String getId() {
        return id;
    }

    public void setCountries(Set<String> countries) {
        this.countries = countries;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CountryGroup{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", countries="
            + countries + ", description='" + description + '\'' + '}';
    }
}
