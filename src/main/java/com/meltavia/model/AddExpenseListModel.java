package com.meltavia.model;

/**
 * One entry of the expense pick lists: a category, a sub-category or a bank account name.
 */
public class AddExpenseListModel {
    private String expenseCategory;
    private String expenseSubCategory;
    private String bankName;

    public String getExpenseCategory() {
        return expenseCategory;
    }

    public String getExpenseSubCategory() {
        return expenseSubCategory;
    }

    public String getBankName() {
        return bankName;
    }
}
