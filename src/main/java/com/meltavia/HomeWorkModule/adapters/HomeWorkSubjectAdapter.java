/*
 * Shows one card per homework subject in a RecyclerView, where the user can type a description,
 * attach files and save, or only read them. Each card's description is written back into its
 * DataBean in dataList as the user types. The save click, the attach click and taps in the
 * attachment list pass that bean to the caller's OnHomeworkSaveListener or
 * OnAttachmentActionListener. A nested HomworkAttachmentAdpter lists the card's media in a
 * two-column grid. editMode is fixed at construction: 1 makes every card editable, and any other
 * value makes them read-only.
 */
package com.meltavia.HomeWorkModule.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.model.HomeWorkSubjectCardModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkSubjectAdapter extends RecyclerView.Adapter {

    /**
     * Shared by all cards and overwritten just before each attachment callback: 1 from the attach
     * icon, editMode from a tap in the attachment grid.
     */
    int attachmentType = 1; // 1 - for add attachment
    private Context context;
    private OnAttachmentActionListener attachmentListener;
    private OnHomeworkSaveListener saveListener;

    public interface OnHomeworkSaveListener {
        void onHomeworkSave(HomeWorkSubjectCardModel.DataBean model);
    }

    /**
     * The caller's own list is kept, so description edits written into these beans are visible to
     * the caller.
     */
    private List<HomeWorkSubjectCardModel.DataBean> dataList;
    private int startMode = 0;

    private int selectedPosition = -1;
    private boolean showEditor = true;
    int editMode;
    /**
     * Passed unchanged to every nested attachment adapter.
     */
    List<String> fileNames;

    public interface OnAttachmentActionListener {
        void onAttachmentAction(HomeWorkSubjectCardModel.DataBean model, int attachmentType, int position);
    }

    /**
     * onClickAction is stored as startMode; editMode and both listeners are read later by
     * bindCardHolder and its click handlers.
     */
    public HomeWorkSubjectAdapter(Context context, int editMode, List<HomeWorkSubjectCardModel.DataBean> dataList, List<String> fileNames, int onClickAction, OnAttachmentActionListener attachmentAction, OnHomeworkSaveListener saveListener) {
        this.context = context;
        this.dataList = dataList;
        this.startMode = onClickAction;
        this.attachmentListener = attachmentAction;
        this.saveListener = saveListener;
        this.editMode = editMode;
        this.fileNames = fileNames;
    }

    public class SubjectCardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtSubjectName)
        TextView txtSubjectName;
        @BindView(R.id.rvAttechmentName)
        RecyclerView rvAttechmentName;
        @BindView(R.id.card_HomeWork)
        CardView cardHomeWork;
        @BindView(R.id.edtHWDescription)
        AppCompatEditText edtHWDescription;
        @BindView(R.id.imgAttechment)
        ImageView imgAttechment;
        @BindView(R.id.imgEdit)
        ImageView imgEdit;
        @BindView(R.id.imgDone)
        ImageView imgDone;
        @BindView(R.id.txtHomeworkSave)
        TextView txtHomeworkSave;
        @BindView(R.id.txtGivenByData)
        TextView txtGivenByData;
        @BindView(R.id.linearGivenByContainer)
        LinearLayout linearGivenByContainer;
        @BindView(R.id.linearMediaContainer)
        LinearLayout linearMediaContainer;
        TextWatcher descriptionWatcher;

        public SubjectCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Roles "4" and "3" see the given-by row, and every other role has it hidden. The
            // check runs once per holder, at creation, and getRole must not return null.
            if (AppUtils.SessionPrefs.getRole().equalsIgnoreCase("4") || AppUtils.SessionPrefs.getRole().equalsIgnoreCase("3")){
                linearGivenByContainer.setVisibility(View.VISIBLE);
            }else{
                linearGivenByContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    public SubjectCardHolder createCardHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, because RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_homework, parent, false);
        return new SubjectCardHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SubjectCardHolder instances.
        bindCardHolder((SubjectCardHolder) holder, position);
    }

    public void bindCardHolder(final SubjectCardHolder holder, final int position) {
        final HomeWorkSubjectCardModel.DataBean cardModel = dataList.get(position);
        holder.txtSubjectName.setText(cardModel.getSubject_name());
        holder.edtHWDescription.setText(cardModel.getDescription());
        // An empty given-by name is shown as "-"; the getter must not return null here.
        if (cardModel.getHomework_given_by().equalsIgnoreCase("")){
            holder.txtGivenByData.setText("-");
        }else{
            holder.txtGivenByData.setText(cardModel.getHomework_given_by());
        }
        // A limit of 200 installs a LengthFilter that stops input at 200 characters. A limit of 0
        // means no cap, and the empty filter array also removes any cap left by the card this
        // recycled holder showed before.
        if (dataList.get(position).getDescription_limit() != 0) {
            holder.edtHWDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(dataList.get(position).getDescription_limit())});
        } else {
            holder.edtHWDescription.setFilters(new InputFilter[0]);
        }
        // Holders are reused for other positions, so the watcher from the previous bind is removed
        // first; otherwise each keystroke would also run every older watcher.
        if (holder.descriptionWatcher != null) {
            holder.edtHWDescription.removeTextChangedListener(holder.descriptionWatcher);
        }
        holder.descriptionWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read when the text changes rather than captured at bind time, so
                // the edit lands in the bean the holder shows now. If the holder has no adapter
                // position, the edit is dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    dataList.get(adapterPosition).setDescription(s.toString());
                }
            }
        };
        holder.edtHWDescription.addTextChangedListener(holder.descriptionWatcher);
        holder.txtHomeworkSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is copied again before checking it. An empty description with 0 media
                // gives the combined toast, while an empty description with, for example, 2 files
                // gives the description toast. A description is therefore always required before
                // saveListener is called.
                dataList.get(position).setDescription(holder.edtHWDescription.getEditableText().toString());
                if (dataList.get(position).getDescription().length() == 0 && dataList.get(position).getMedia().size() == 0) {
                    Toast.makeText(context, "Please add homework description or media files", Toast.LENGTH_SHORT).show();
                } else if (dataList.get(position).getDescription().length() == 0) {
                    Toast.makeText(context, "Please add homework description.", Toast.LENGTH_SHORT).show();
                } else {
                    saveListener.onHomeworkSave(dataList.get(position));
                }
            }
        });
        holder.imgAttechment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The attach icon always reports type 1 together with the tapped card and its
                // position.
                attachmentType = 1;
                attachmentListener.onAttachmentAction(dataList.get(position), attachmentType, position);
            }
        });
        holder.imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.edtHWDescription.setEnabled(true);
                holder.edtHWDescription.requestFocus();

            }
        });

        // The nested adapter gets its own copy of the media list, so later changes to the bean's
        // media appear only when the card is bound again.
        List<HomeWorkSubjectCardModel.DataBean.MediaBean> mediaLis = new ArrayList<>();
        mediaLis.addAll(cardModel.getMedia());
        if (cardModel.getMedia().size() == 0) {
            holder.linearMediaContainer.setVisibility(View.GONE);
        } else {
            holder.linearMediaContainer.setVisibility(View.VISIBLE);
        }
        // Two columns: three files, for example, fill one full row and half of a second.
        holder.rvAttechmentName.setLayoutManager(new GridLayoutManager(context, 2));
        Log.d("", "==onBindViewHolder ---- : " + mediaLis.size() + " --==--" + fileNames.size());
        // A new attachment adapter is built on every bind, so the grid shows the media of the card
        // now bound, not of the holder's earlier card.
        HomworkAttachmentAdpter homw_adpter = new HomworkAttachmentAdpter(context, mediaLis,fileNames, new HomworkAttachmentAdpter.OnAttachmentClickListener() {
            @Override
            public void onItemClick() {
                // Any tap in the grid reports editMode as the attachment type: 1 in edit mode, and
                // the other mode value otherwise.
                attachmentType = editMode;
                attachmentListener.onAttachmentAction(dataList.get(position), attachmentType, position);
            }
        });
        holder.rvAttechmentName.setAdapter(homw_adpter);
        // Every visibility and enabled flag is set in both branches, because a recycled holder may
        // still carry the state of the other mode.
        if (editMode == 1) {
            holder.rvAttechmentName.setVisibility(View.VISIBLE);
            holder.imgEdit.setVisibility(View.VISIBLE);
            holder.imgAttechment.setVisibility(View.VISIBLE);
            holder.edtHWDescription.setEnabled(true);
            holder.txtHomeworkSave.setVisibility(View.VISIBLE);
        } else {
            holder.rvAttechmentName.setVisibility(View.VISIBLE);
            holder.imgEdit.setVisibility(View.GONE);
            holder.txtHomeworkSave.setVisibility(View.GONE);
            holder.imgAttechment.setVisibility(View.GONE);
            holder.edtHWDescription.setEnabled(false);
            // Read-only cards with neither a description nor media show the noHomeWorkFound hint.
            // Other cards clear the hint, since a hint from an earlier bind would otherwise
            // remain.
            if (dataList.get(position).getDescription().length() == 0 && dataList.get(position).getMedia().size() == 0) {
                holder.edtHWDescription.setHint(context.getString(R.string.noHomeWorkFound));
            } else {
                holder.edtHWDescription.setHint(null);
            }

        }
    }

    @Override
    public int getItemCount() {
        // One card per bean; dataList must not be null.
        return dataList.size();
    }
}
