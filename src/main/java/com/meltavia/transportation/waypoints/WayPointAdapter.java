/*
 * Lists a route's waypoints, each row with a radio button that is checked when the waypoint's
 * notify flag is the string "1". A tap on the row or on its radio button goes to the
 * OnWayPointClickListener given at construction, with the waypoint id as a string and its name.
 * The adapter never changes the check state itself. It keeps the caller's list object, so the
 * caller must call a notify method after changing that list.
 */
package com.meltavia.transportation.waypoints;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltavia.model.VehicleRouteInfo;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

/** The stops of a route; the one to be notified at is checked, and a tap offers a stop for it. */
public class WayPointAdapter extends RecyclerView.Adapter<WayPointAdapter.WayPointHolder> {

    public interface OnWayPointClickListener {
        void onWayPointClick(String wayPointId, String wayPointName);
    }

    private final Context context;
    private final ArrayList<VehicleRouteInfo.DataBean.WaypointsListBean> waypoints;
    /**
     * Must be non-null, since the click lambda calls it without a check.
     */
    private final OnWayPointClickListener listener;

    public WayPointAdapter(Context context, ArrayList<VehicleRouteInfo.DataBean.WaypointsListBean> waypoints, OnWayPointClickListener listener) {
        this.context = context;
        this.waypoints = waypoints;
        this.listener = listener;
    }

    @Override
    public WayPointHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WayPointHolder(LayoutInflater.from(context).inflate(R.layout.adapter_waypoint_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WayPointHolder holder, int position) {
        final VehicleRouteInfo.DataBean.WaypointsListBean waypoint = waypoints.get(position);
        holder.txtWayPointName.setText(waypoint.getWaypoint_name());
        // Set on every bind, so a recycled holder never keeps the previous row's checked state.
        holder.rbNotifyWayPoint.setChecked("1".equals(waypoint.getIs_notify_waypoint_id()));
        // One listener serves both views, because the radio button handles its own clicks and a
        // tap on it would otherwise never reach the row's listener.
        View.OnClickListener click = v -> listener.onWayPointClick(String.valueOf(waypoint.getWaypoint_id()), waypoint.getWaypoint_name());
        holder.itemView.setOnClickListener(click);
        holder.rbNotifyWayPoint.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return waypoints.size();
    }

    static class WayPointHolder extends RecyclerView.ViewHolder {
        final TextView txtWayPointName;
        final RadioButton rbNotifyWayPoint;

        WayPointHolder(View itemView) {
            super(itemView);
            txtWayPointName = itemView.findViewById(R.id.txtWayPointName);
            rbNotifyWayPoint = itemView.findViewById(R.id.rbNotifyWayPoint);
        }
    }
}
