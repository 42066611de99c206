/*
 * Shows a list of cities where tapping a name ends the hosting activity with that city as its
 * result. The context passed in must be that activity, since the tap handler casts it to Activity.
 */
package com.meltavia.otherclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavia.model.CityListModel;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class CitySelectAdapter extends BaseAdapter {
    Context context;
    List<CityListModel.DataBean> cities;
    private LayoutInflater inflater = null;
    private String tag = "CitySelectAdapter";

    public CitySelectAdapter(Context c, List<CityListModel.DataBean> cityListModels) {
        cities = cityListModels;
        context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return cities.size();
    }

    public Object getItem(int position) {
        return cities.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        final View view = inflater.inflate(R.layout.element_select_city, null);
        TextView selectCity = (TextView) view.findViewById(R.id.tvElementSelectCityName);
        selectCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result carries the city under the extras city_name and city_id with
                // RESULT_OK, and finish delivers it to the activity that started this one.
                Intent i = new Intent();
                i.putExtra("city_name", cities.get(position).getName());
                i.putExtra("city_id", cities.get(position).getId());
                ((Activity)context).setResult(Activity.RESULT_OK, i);
                ((Activity)context).finish();
            }

        });
        selectCity.setText(cities.get(position).getName());
        return view;
    }
}
