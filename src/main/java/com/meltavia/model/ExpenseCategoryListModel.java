/*
 * Models a category tree in which each category carries its own subcategories, accounts and
 * institutes, so choosing a category gives the options that go with it without another lookup. The
 * three inner types are plain id and name pairs with read-only getters.
 */
package com.meltavia.model;

import java.util.List;

public class ExpenseCategoryListModel {
    private int status;
    private String msg;
    private List<CategoriesBean> categories;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public static class CategoriesBean {
        /**
         * Category ids are Strings, matching the String category_id on the voucher rows.
         */
        private String id;
        private String name;
        /**
         * These three lists have no initializer, so when the reply gives a category without one of
         * them, that getter returns null.
         */
        private List<SubcategoryBean> subcategory;
        private List<AccountsBean> accounts;
        private List<InstitutesBean> institutes;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubcategoryBean> getSubcategory() {
            return subcategory;
        }

        public List<AccountsBean> getAccounts() {
            return accounts;
        }

        public List<InstitutesBean> getInstitutes() {
            return institutes;
        }

        public static class SubcategoryBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class AccountsBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class InstitutesBean {
            /**
             * Institute ids are ints, while subcategory and account ids are Strings, so code that
             * passes ids on must keep the types apart.
             */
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
}
