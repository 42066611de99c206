/*
 * Shows replayable vehicle routes in a RecyclerView, one row per route with its name and its
 * vehicle. The adapter owns a private copy of the list it is given, so later changes to the
 * caller's list never reach it. Each bound row gets a click listener that starts
 * RoutePlayBackActivity with the route's vehicle id, vehicle name, vehicle number and route id as
 * extras.
 */
package com.meltavia.transportation;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavia.model.VehicleRouteListing;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

/** The routes that can be replayed; a tap opens RoutePlayBackActivity for the route's vehicle. */
public class RoutePlaybackAdapter extends RecyclerView.Adapter<RoutePlaybackAdapter.RouteHolder> {

    private final ArrayList<VehicleRouteListing.DataBean> routes;
    private final Context context;

    public RoutePlaybackAdapter(ArrayList<VehicleRouteListing.DataBean> routes, Context context) {
        // The caller clears its list right after handing it over, so the adapter keeps a copy.
        this.routes = new ArrayList<>(routes);
        this.context = context;
    }

    @Override
    public RouteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RouteHolder(LayoutInflater.from(context).inflate(R.layout.adapter_route_playback_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RouteHolder holder, int position) {
        final VehicleRouteListing.DataBean route = routes.get(position);
        holder.txtRouteName.setText(route.getRoute_name());
        // Builds text such as "Bus 4 (AB 12)"; a null name or number appears as the word "null"
        // through string concatenation.
        holder.txtRouteVehicle.setText(route.getVehicle_name() + " (" + route.getVehicle_number() + ")");
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, RoutePlayBackActivity.class);
            // Both ids are turned into Strings by prefixing "", so the receiving activity has to
            // read them with getStringExtra; getIntExtra would return its default.
            intent.putExtra("vehicleId", "" + route.getVehicle_id());
            intent.putExtra("vehicleName", route.getVehicle_name());
            intent.putExtra("vehicleNumber", route.getVehicle_number());
            intent.putExtra("routeId", "" + route.getRoute_id());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    /**
     * Looks up the two text views once, when the row is inflated, so binding a recycled row
     * doesn't search the view tree again.
     */
    static class RouteHolder extends RecyclerView.ViewHolder {
        final TextView txtRouteName;
        final TextView txtRouteVehicle;

        RouteHolder(View itemView) {
            super(itemView);
            txtRouteName = itemView.findViewById(R.id.txtRouteName);
            txtRouteVehicle = itemView.findViewById(R.id.txtRouteVehicle);
        }
    }
}
