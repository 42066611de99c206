package com.meltavia.model;

import java.util.List;

/**
 * Country list, the same reply CountrySelectActivity reads ("countries", "name", "shortcode").
 * Callers turn it back into JSON and store it through DatabaseUtils as LookupListRecord/LookupRecord
 * (code = id, label = name, description = shortcode, status = phonecode).
 */
public class AuthenticationCountryListModel {
    private int status;
    private List<CountriesBean> countries;

    public int getStatus() {
        return status;
    }

    public static class CountriesBean {
        private String id;
        private String name;
        private String shortcode;
        private String phonecode;
    }
}
