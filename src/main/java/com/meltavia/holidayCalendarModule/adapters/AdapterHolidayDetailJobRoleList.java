package com.meltavia.holidayCalendarModule.adapters;

import android.content.Context;
import android.view.View;

import com.meltavia.model.HolidayDataModel;

import java.util.List;

/**
 * Read-only chips of the roles a holiday or week-off applies to, on its detail sheet.
 */
public class AdapterHolidayDetailJobRoleList extends GenericItemAdapter<HolidayDataModel.DataBean.UserRoleBean> {

    public AdapterHolidayDetailJobRoleList(Context context, List<HolidayDataModel.DataBean.UserRoleBean> roles) {
        super(context, roles, (holder, role, position) -> {
            holder.nameText.setText(role.getRole_name());
            if (holder.selectedView != null) holder.selectedView.setVisibility(View.GONE);
        });
    }
}
