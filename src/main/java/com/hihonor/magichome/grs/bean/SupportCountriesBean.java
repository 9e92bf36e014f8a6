/*
 * Holds a supported-country list together with a load status.
 */
package com.hihonor.magichome.grs.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class SupportCountriesBean {
    public List<String> countries;
    public GetGrsConfigStatus status;

    /**
     * Starts with an empty mutable list and INIT status.
     */
    public SupportCountriesBean() {
        this.countries = new ArrayList<>();
        this.status = GetGrsConfigStatus.INIT;
    }

    /**
     * Stores the given list reference as is, without copying.
     */
    public SupportCountriesBean(List<String> countries, GetGrsConfigStatus status) {
        this.countries = countries;
        this.status = status;
    }
}
