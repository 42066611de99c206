/*
 * Shows one row per food category, with the category name and a nested two-column grid of that
 * category's foods. Each grid is driven by a CanteenFoodItemAdapter. The click listener and view
 * mode passed in are handed on unchanged to every nested adapter, so taps on any food reach the
 * same FoodClickListener. Holders get their views through ButterKnife in their constructor.
 */
package com.meltavia.canteenmodule.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.canteenmodule.listener.FoodClickListener;
import com.meltavia.model.CanteenMenuListModel;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class CanteenCategoryAdapter extends RecyclerView.Adapter
{
    private Context context;
    private List<CanteenMenuListModel.DataBean.CategoryBean> categories;
    private FoodClickListener foodListener;
    private int viewMode;   // 1 => List, otherwise Grid

    public CanteenCategoryAdapter(Context context, List<CanteenMenuListModel.DataBean.CategoryBean> categories, FoodClickListener foodListener, int viewMode)
    {
        this.context = context;
        this.categories = categories;
        this.foodListener = foodListener;
        this.viewMode = viewMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createCategoryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindCategory((CategoryHolder) holder, position);
    }

    @Override
    public int getItemCount()
    {
        // A null list is treated as empty, so the RecyclerView shows nothing instead of failing.
        return categories == null ? 0 : categories.size();
    }

    public CategoryHolder createCategoryHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.canteen_adapter_food, parent, false);
        return new CategoryHolder(view);
    }

    public void bindCategory(CategoryHolder holder, int position)
    {
        CanteenMenuListModel.DataBean.CategoryBean category = categories.get(position);
        holder.txtCategoty.setText(category.getCategory_name());
        // A fresh layout manager and adapter are set on every bind because holders are recycled
        // across categories and the previous row's adapter must be replaced. The grid always has
        // two columns whatever viewMode is; viewMode only changes the item layout inside
        // CanteenFoodItemAdapter.
        holder.rvCanteenFoodList.setLayoutManager(new GridLayoutManager(context, 2));

        CanteenFoodItemAdapter canteenFoodItemAdapter = new CanteenFoodItemAdapter(context, category.getFood_data(), foodListener, viewMode);
        holder.rvCanteenFoodList.setAdapter(canteenFoodItemAdapter);
        // Nested scrolling is turned off so the inner grid does not scroll by itself and the outer
        // list handles all scrolling.
        holder.rvCanteenFoodList.setNestedScrollingEnabled(false);
    }

    public class CategoryHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.txtCategoty)
        TextView txtCategoty;

        @BindView(R.id.rvCanteenFoodList)
        RecyclerView rvCanteenFoodList;

        public CategoryHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
