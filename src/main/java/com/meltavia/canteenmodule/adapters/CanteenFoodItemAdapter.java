/*
 * Lists the foods of one category in one of two layouts chosen by viewMode: 1 gives a text-only
 * row, and any other value gives a card with image, name and price. viewMode is read both when
 * inflating and when the holder looks up its views, so one adapter never mixes the two layouts.
 * Images load through Picasso, with a bundled sandwich drawable as placeholder and fallback. Taps
 * are forwarded to the shared FoodClickListener together with the tapped food.
 */
package com.meltavia.canteenmodule.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.meltavia.canteenmodule.listener.FoodClickListener;
import com.meltavia.model.CanteenMenuListModel;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class CanteenFoodItemAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<CanteenMenuListModel.DataBean.CategoryBean.FoodDataBean> foods;
    private FoodClickListener listener;
    private int viewMode;   // 1 => List, otherwise Grid

    public CanteenFoodItemAdapter(Context context, List<CanteenMenuListModel.DataBean.CategoryBean.FoodDataBean> foods, FoodClickListener listener, int viewMode) {
        this.context = context;
        this.foods = foods;
        this.listener = listener;
        this.viewMode = viewMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFoodItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFoodItem((FoodItemHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return foods == null ? 0 : foods.size();
    }

    public FoodItemHolder createFoodItemHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; the layout depends only on viewMode, so all holders of one adapter
        // share a layout.
        View view = viewMode == 1 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.canteen_adapter_food_list, parent, false) :
                LayoutInflater.from(parent.getContext()).inflate(R.layout.canteen_adapter_food_item, parent, false);

        return new FoodItemHolder(view);
    }

    public void bindFoodItem(FoodItemHolder holder, int position) {

        final CanteenMenuListModel.DataBean.CategoryBean.FoodDataBean food = foods.get(position);

        // Only the fields that the holder filled in for this mode are touched; the other group
        // stays null, so these branches must match the constructor's.
        if (viewMode == 1)
        {
            holder.txtFoodNameFormList.setText(food.getFood_name());
            holder.txtFoodNameFormList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFoodClick(food);
                }
            });
        }
        else {
            holder.foodName.setText(food.getFood_name());
            holder.foodPrice.setText(food.getFood_price());

            // An empty path loads the bundled sandwich image and also shows a toast each time such
            // a row is bound, which includes rebinding while scrolling.
            if (food.getPath().equalsIgnoreCase("")) {
                Picasso.with(context).load(R.drawable.sandwich).placeholder(R.drawable.sandwich).error(R.drawable.sandwich).into(holder.foodImage);
                Toast.makeText(context, "No Image Path", Toast.LENGTH_SHORT).show();
            }
            else
                Picasso.with(context).load(food.getPath()).placeholder(R.drawable.sandwich).error(R.drawable.sandwich).into(holder.foodImage);

            // On a tap the card is raised to elevation 8 on Lollipop and later, where setElevation
            // exists, and nothing here lowers it again. Foods without an image path only show a
            // toast and are not passed to the listener.
            holder.foodImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.foodCard.setElevation(8);
                    }
                    if (food.getPath().equalsIgnoreCase(""))
                        Toast.makeText(context, "No Image Path", Toast.LENGTH_SHORT).show();
                    else
                        listener.onFoodClick(food);
                }
            });
        }
    }

    public class FoodItemHolder extends RecyclerView.ViewHolder {

        TextView foodName, foodPrice;
        ImageView foodImage;
        CardView foodCard;

        @BindView(R.id.txtFoodNameFormList)
        TextView txtFoodNameFormList;

        public FoodItemHolder(View itemView) {
            super(itemView);

            // Views are looked up by id for the current mode only, so the fields for the other
            // layout remain null.
            if (viewMode == 1)
                txtFoodNameFormList = (TextView) itemView.findViewById(R.id.txtFoodNameFormList);
            else {
                foodImage = (ImageView) itemView.findViewById(R.id.imgFood);
                foodName = (TextView) itemView.findViewById(R.id.txtFoodName);
                foodPrice = (TextView) itemView.findViewById(R.id.txtPrice);
                foodCard = (CardView) itemView.findViewById(R.id.cardFoodItem);
            }
        }
    }
}
