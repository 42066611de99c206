/*
 * Lists languages in a RecyclerView and marks one of them as selected with a check icon. The
 * selection is a single row index held in the adapter. Callers move it with setSelectedPosition,
 * read it back with getSelectedPosition, and fetch the model with getLanguage.
 */
package com.meltavia.otherclass;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavia.model.LanguageModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.LanguageViewHolder> {

    private ArrayList<LanguageModel> languages;
    /**
     * This is only an index and is not checked against the list, so a value past the end leaves no
     * row checked.
     */
    private int selectedPosition;

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView nameView;
        public AppCompatTextView originNameView;
        public AppCompatImageView checkIcon;

        public LanguageViewHolder(View view) {
            super(view);
            nameView = (AppCompatTextView) view.findViewById(R.id.tvNameRowLang);
            originNameView = (AppCompatTextView) view.findViewById(R.id.tvOriginNameRowLang);
            checkIcon = (AppCompatImageView) view.findViewById(R.id.ivSelectRowLang);
        }
    }

    public LanguageListAdapter(ArrayList<LanguageModel> languages) {
        this.languages = languages;
        // Starts at 0, so the first language shows as checked until another is chosen.
        selectedPosition = 0;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_language_item, parent, false);

        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        LanguageModel model = languages.get(position);
        holder.nameView.setText(model.getName());
        holder.originNameView.setText(model.getOriginName());

        // INVISIBLE keeps the icon's space, so rows line up whether or not they are checked.
        if (selectedPosition == position)
            holder.checkIcon.setVisibility(View.VISIBLE);
        else
            holder.checkIcon.setVisibility(View.INVISIBLE);
    }

    public LanguageModel getLanguage(int position) {
        return languages.get(position);
    }

    public void setSelectedPosition(int position) {
        // notifyDataSetChanged rebinds every row, so the old row loses its check and the new one
        // gains it.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }
}
