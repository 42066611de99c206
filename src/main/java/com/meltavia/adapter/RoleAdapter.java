/*
 * ListView adapter that shows roles as rows with a name and a checkbox, for choosing several
 * roles. Chosen subrole ids are kept as strings in selectedSubroles. Tapping a row's name toggles
 * its id and refreshes the list, and getView checks a box when its id is present. getSelectedRoles
 * hands out that same list.
 */
package com.meltavia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltavia.model.RoleList;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class RoleAdapter extends BaseAdapter {

    private static final String TAG = "b";
    private LayoutInflater inflater;
    private ArrayList<RoleList.DataBean> roles;
    /**
     * Each subrole id appears at most once, because one is added only when absent.
     */
    private ArrayList<String> selectedSubroles = new ArrayList<>();

    public RoleAdapter(Context context, ArrayList<RoleList.DataBean> roles)
    {
        this.roles = roles;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return roles.size();
    }

    @Override
    public Object getItem(int position) {
        return roles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows are reused without a holder, so the two views are looked up again on
            // each call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.element_select_class, parent, false);
            }

            TextView textView = convertView.findViewById(R.id.tvElementFacultyName);
            CheckBox checkBox = convertView.findViewById(R.id.cbElementClassName);

            // Both views are made visible on every bind, whatever their visibility in the layout.
            textView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);

            if(selectedSubroles.contains(String.valueOf(roles.get(position).getSubrole_id())))
            {
                checkBox.setChecked(true);
            }
            else
            {
                checkBox.setChecked(false);
            }

            textView.setText(roles.get(position).getName());
            // Only the name has a listener, so selection changes go through toggleRole. The
            // checkbox's shown state is reset from selectedSubroles on every bind.
            textView.setOnClickListener(v->{
                toggleRole(position, v);
            });


        return convertView;
    }

    private void toggleRole(int position, View v)
    {
        if(selectedSubroles.contains(String.valueOf(roles.get(position).getSubrole_id())))
        {
            // A String argument selects remove(Object), so the matching id is removed by value,
            // not by index.
            selectedSubroles.remove(String.valueOf(roles.get(position).getSubrole_id()));
        }
        else
        {
            selectedSubroles.add(String.valueOf(roles.get(position).getSubrole_id()));
        }

        notifyDataSetChanged();

        Log.i(TAG, "getView: arrayList Roles >> " + selectedSubroles);
    }

    public ArrayList<String> getSelectedRoles()
    {
        // Returns the adapter's own list, so the caller sees later toggles, and changes made by
        // the caller alter which boxes are checked.
        return selectedSubroles;
    }
}
