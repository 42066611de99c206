package com.meltavia.model;

/**
 * Gson list of cities (id and name) shown by otherclass.CitySelectAdapter.
 */
public class CityListModel {
    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
