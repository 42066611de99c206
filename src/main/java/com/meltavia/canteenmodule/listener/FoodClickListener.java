/*
 * Receives the food item the user tapped in the canteen menu.
 */
package com.meltavia.canteenmodule.listener;

import com.meltavia.model.CanteenMenuListModel;

public interface FoodClickListener
{
    public void onFoodClick(CanteenMenuListModel.DataBean.CategoryBean.FoodDataBean foodData);
}
