/*
 * A Gson target for the lists of remark categories and remark types, each entry an id and name
 * pair. The two bean classes have identical fields but stay separate types.
 */
package com.meltavia.model;

import java.util.List;

public class UserRemarkTypeCategoryModel {
    private int status;
    private String msg;
    /**
     * Either list is null if its key is absent from the JSON.
     */
    private List<CategoriesBean> categories;
    private List<TypesBean> types;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public static class CategoriesBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class TypesBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
