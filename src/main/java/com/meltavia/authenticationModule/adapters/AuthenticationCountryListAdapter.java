/*
 * Lists country records in a RecyclerView and reports taps to a listener given at construction.
 * Each row shows the record's label as the country name and its status, prefixed with a plus sign,
 * as the dialing code. setCountries swaps in a new list and redraws every row, and a null list
 * shows no rows.
 */
package com.meltavia.authenticationModule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.model.LookupRecord;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class AuthenticationCountryListAdapter extends RecyclerView.Adapter<AuthenticationCountryListAdapter.CountryViewHolder> {
    private List<LookupRecord> countries;
    private CountryClickListener listener;
    private Context context;

    public AuthenticationCountryListAdapter(Context context, List<LookupRecord> countries, CountryClickListener listener) {
        this.context = context;
        this.countries = countries;
        this.listener = listener;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_authentication_country_list, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CountryViewHolder holder, final int position) {
        holder.txtCountryName.setText(countries.get(position).getLabel());
        // For example, a record whose status is 91 shows as +91.
        holder.txtCountryCode.setText("+" + countries.get(position).getStatus());
        // The click handler keeps the position from this bind. When the row is tapped, the
        // listener gets that index and the record found there, so the list should not change
        // without a redraw.
        holder.lytParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCountryClicked(position, countries.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before the data arrives.
        return countries == null ? 0 : countries.size();
    }

    public void setCountries(List<LookupRecord> countries) {
        this.countries = countries;
        // notifyDataSetChanged rebinds all visible rows, which also replaces each row's click
        // handler with one that reads the new list.
        notifyDataSetChanged();

    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtCountryName)
        TextView txtCountryName;
        @BindView(R.id.txtCountryCode)
        TextView txtCountryCode;
        @BindView(R.id.lyt_parent)
        LinearLayout lytParent;

        public CountryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface CountryClickListener {
        void onCountryClicked(int position, LookupRecord model);
    }
}
