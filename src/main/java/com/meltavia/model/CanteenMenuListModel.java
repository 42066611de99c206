/*
 * Read-only holder for a canteen menu reply, nested three levels deep. The reply has a list of
 * dates and a list of time slots; each time slot lists categories, and each category lists food
 * items with a name, price, description and path. Readers walk data, then getCategory(), then
 * getFood_data(). Any level left unfilled is null rather than empty.
 */
package com.meltavia.model;

import java.util.List;

public class CanteenMenuListModel {
    private int status;
    private String msg;
    /**
     * dateArray is a separate flat list of Strings; nothing in this class links its entries to the
     * time slots in data.
     */
    private List<String> dateArray;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getDateArray() {
        return dateArray;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String timeslot_name;
        private List<CategoryBean> category;

        public String getTimeslot_name() {
            return timeslot_name;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        public static class CategoryBean {
            private String category_name;
            private List<FoodDataBean> food_data;

            public String getCategory_name() {
                return category_name;
            }

            public List<FoodDataBean> getFood_data() {
                return food_data;
            }

            public static class FoodDataBean {
                private String food_name;
                /**
                 * The price is held as a String, so it must be parsed before any sum or
                 * comparison.
                 */
                private String food_price;
                private String food_description;
                private String path;

                public String getFood_name() {
                    return food_name;
                }

                public String getFood_price() {
                    return food_price;
                }

                public String getFood_description() {
                    return food_description;
                }

                public String getPath() {
                    return path;
                }
            }
        }
    }
}
