/*
 * Fills a list of exam schedule cards with the title, description, classes, creation time, a
 * flexbox row of subject chips, and a status badge. The badge's text, colour and click target
 * depend on the exam's status code and on the session role. Tapping a card opens
 * ExamScheduleDetailsListActivity with the exam. Tapping the badge or the status button passes the
 * exam, its status and its position to the status listener. The three-dot options open a popup
 * whose items are filtered by the exam's action flags, and the chosen item goes back to the menu
 * listener as an action code.
 */
package com.meltavia.examSchedulerRevised.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.examSchedulerRevised.Utils.FButton;
import com.meltavia.examSchedulerRevised.activity.ExamScheduleDetailsListActivity;
import com.meltavia.examSchedulerRevised.listener.OnExamMenuActionListener;
import com.meltavia.examSchedulerRevised.listener.OnExamStatusClickListener;
import com.meltavia.model.ExamScheduleExamListModel;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class ExamScheduleListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ExamScheduleExamListModel.DataBean> examList;
    private OnExamMenuActionListener menuListener;
    private OnExamStatusClickListener statusListener;
    private int mode;
    /**
     * Action code last sent to the menu listener: 1 for edit, 0 for delete exam, 2 for delete
     * result. It is overwritten before every use.
     */
    int actionType = 1;
    /**
     * Set to 1 in the card click handler before it is put in the intent, so the IS_CARD_CLICK
     * extra sent from here is 1.
     */
    private int cardClicked = 0;


    public ExamScheduleListAdapter(Context context, List<ExamScheduleExamListModel.DataBean> examList, OnExamMenuActionListener menuListener, OnExamStatusClickListener statusListener, int mode) {
        this.context = context;
        this.examList = examList;
        this.menuListener = menuListener;
        this.statusListener = statusListener;
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder.
        bindExamItem((ExamListViewHolder) holder, position);
    }

    public ExamListViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_exam_list, parent, false);
        return new ExamListViewHolder(view);
    }

    public void bindExamItem(final ExamListViewHolder holder, int position) {
        final ExamScheduleExamListModel.DataBean dataBean = examList.get(position);

        // The options trigger is hidden only when can_delete, can_edit_exam and can_delete_result
        // are all 0. showPopupMenu hides each item whose flag is 0, so this check stops an empty
        // popup from being opened.
        if (examList.get(position).getAction().getCan_delete() == 0 && examList.get(position).getAction().getCan_edit_exam() == 0 && examList.get(position).getAction().getCan_delete_result() == 0) {
            holder.textViewOptions.setVisibility(View.GONE);
        } else {
            holder.textViewOptions.setVisibility(View.VISIBLE);
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardClicked = 1;
                Intent intent = new Intent(context, ExamScheduleDetailsListActivity.class);
                // The DataBean is cast to Parcelable for the extra, so the model class must
                // implement it or the click throws ClassCastException.
                intent.putExtra("ExamScheduleExamList_DATABEAN", (Parcelable) examList.get(position));
                intent.putExtra("IS_CARD_CLICK", cardClicked);
                context.startActivity(intent);

            }
        });
        // Holders are reused, so the card visibility, badge visibility, button text and button
        // listener are reset first. Otherwise a row would keep a hidden badge or a live click
        // handler from the exam it showed before.
        holder.examListDataContaineCard.setVisibility(View.VISIBLE);
        holder.txtTypes.setVisibility(View.VISIBLE);
        holder.btnType.setText("Status");
        holder.btnType.setOnClickListener(null);
        // Only statuses 0 and 1 give btnType a click handler. Statuses 2, 4 and 5 take clicks only
        // through txtTypes, and any other status hides the badge.
        switch (dataBean.getStatus()) {
            case 0:
                // For session roles 4 and 3, an exam in status 0 has its whole card hidden. Other
                // roles see it with a publish-now badge.
                if (AppUtils.SessionPrefs.getRole().equalsIgnoreCase("4") || AppUtils.SessionPrefs.getRole().equalsIgnoreCase("3")) {
                    holder.examListDataContaineCard.setVisibility(View.GONE);
                } else {
                    holder.examListDataContaineCard.setVisibility(View.VISIBLE);
                }
                // The badge is hidden when publishing is not allowed, but btnType still gets its
                // text and click handler below.
                if (dataBean.getAction().getCan_publish_exam() == 0) {
                    holder.txtTypes.setVisibility(View.GONE);
                }
                holder.txtTypes.setText(context.getResources().getString(R.string.publish_now));
                // Background tint and elevation are applied only from API level 21, so on older
                // devices only viewResult's colour changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.txtTypes.setBackgroundTintList(context.getResources().getColorStateList(R.color.fbutton_color_sun_flower));
                }
                holder.btnType.setText(context.getResources().getString(R.string.publish_now));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.btnType.setBackgroundTintList(context.getResources().getColorStateList(R.color.fbutton_color_sun_flower));
                }
                holder.viewResult.setBackgroundColor(context.getResources().getColor(R.color.fbutton_color_sun_flower));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.txtTypes.setElevation(8);
                }
                holder.txtTypes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The exam is read at the position captured when the row was bound, so the
                        // list must be rebound after any change that moves items.
                        statusListener.onStatusClick(examList.get(position), dataBean.getStatus(), position);
                    }
                });
                holder.btnType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        statusListener.onStatusClick(examList.get(position), dataBean.getStatus(), position);
                    }
                });
                break;
            case 1:
                holder.txtTypes.setText(context.getResources().getString(R.string.see_result));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.txtTypes.setBackgroundTintList(context.getResources().getColorStateList(R.color.teal_400));
                }
                holder.viewResult.setBackgroundColor(context.getResources().getColor(R.color.teal_400));
                holder.txtTypes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        statusListener.onStatusClick(examList.get(position), dataBean.getStatus(), position);
                    }
                });
                holder.btnType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        statusListener.onStatusClick(examList.get(position), dataBean.getStatus(), position);
                    }
                });
                break;
            case 2:
                // Roles 4 and 3 get an exam-published label, and other roles get a fill-marks
                // label. Both call the status listener with status 2, so any difference in
                // handling lies in the listener.
                if (AppUtils.SessionPrefs.getRole().equalsIgnoreCase("4") || AppUtils.SessionPrefs.getRole().equalsIgnoreCase("3")) {
                    holder.txtTypes.setText(context.getResources().getString(R.string.exam_published));
                    holder.viewResult.setBackgroundColor(context.getResources().getColor(R.color.fbutton_color_carrot));
                    holder.txtTypes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            statusListener.onStatusClick(examList.get(position), dataBean.getStatus(), position);
                        }
                    });
                } else {
                    holder.txtTypes.setText(context.getResources().getString(R.string.fill_marks));
                    holder.viewResult.setBackgroundColor(context.getResources().getColor(R.color.fbutton_color_carrot));
                    holder.txtTypes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            statusListener.onStatusClick(examList.get(position), dataBean.getStatus(), position);
                        }
                    });
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.txtTypes.setBackgroundTintList(context.getResources().getColorStateList(R.color.fbutton_color_carrot));
                }
                break;

            case 4:
                if (AppUtils.SessionPrefs.getRole().equalsIgnoreCase("4") || AppUtils.SessionPrefs.getRole().equalsIgnoreCase("3")) {
                    holder.txtTypes.setText(context.getResources().getString(R.string.exam_published));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.txtTypes.setBackgroundTintList(context.getResources().getColorStateList(R.color.fbutton_color_carrot));
                    }
                    holder.viewResult.setBackgroundColor(context.getResources().getColor(R.color.fbutton_color_carrot));
                    holder.txtTypes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            statusListener.onStatusClick(examList.get(position), dataBean.getStatus(), position);
                        }
                    });
                } else {
                    // For other roles, status 4 shows a submit-result badge in cyan.
                    holder.txtTypes.setText(context.getResources().getString(R.string.submit_result));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.txtTypes.setBackgroundTintList(context.getResources().getColorStateList(R.color.cyan_400));
                    }
                    holder.viewResult.setBackgroundColor(context.getResources().getColor(R.color.cyan_400));
                    holder.txtTypes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            statusListener.onStatusClick(examList.get(position), dataBean.getStatus(), position);
                            // The need_to_fill_all_subject toast is shown after the listener call,
                            // on every tap.
                            Toast.makeText(context, context.getResources().getString(R.string.need_to_fill_all_subject), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                break;

            case 5:
                if (AppUtils.SessionPrefs.getRole().equalsIgnoreCase("4") || AppUtils.SessionPrefs.getRole().equalsIgnoreCase("3")) {
                    holder.txtTypes.setText(context.getResources().getString(R.string.exam_published));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.txtTypes.setBackgroundTintList(context.getResources().getColorStateList(R.color.fbutton_color_carrot));
                    }
                    holder.viewResult.setBackgroundColor(context.getResources().getColor(R.color.fbutton_color_carrot));
                    holder.txtTypes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            statusListener.onStatusClick(examList.get(position), dataBean.getStatus(), position);
                        }
                    });
                } else {
                    // For other roles, status 5 shows a declare-result badge in green, raised with
                    // elevation.
                    holder.txtTypes.setText(context.getResources().getString(R.string.declare_result));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.txtTypes.setBackgroundTintList(context.getResources().getColorStateList(R.color.green_700));
                    }
                    holder.viewResult.setBackgroundColor(context.getResources().getColor(R.color.green_700));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.txtTypes.setElevation(8);
                    }
                    holder.txtTypes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            statusListener.onStatusClick(examList.get(position), dataBean.getStatus(), position);
                        }
                    });
                }

                break;

            // Any status not handled above, including 3, hides the badge. The grey colour still
            // sets the accent strip.
            default:
                holder.txtTypes.setVisibility(View.GONE);
                holder.txtTypes.setText("No Status");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.txtTypes.setBackgroundTintList(context.getResources().getColorStateList(R.color.grey_400));
                }
                holder.viewResult.setBackgroundColor(context.getResources().getColor(R.color.grey_400));
        }

        holder.txtExamTitle.setText(dataBean.getName());
        holder.txtExamDetails.setText(dataBean.getDescription());
        holder.textViewOptions
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopupMenu(holder.textViewOptions, dataBean, position);
                    }
                });


        // Strips the square brackets from the collection's text form, so a list printed as [6A,
        // 6B] becomes 6A, 6B.
        String className = dataBean.getClassrooms().toString().replace("[", "").replace("]", "");
        holder.txtClassList.setText(context.getResources().getString(R.string.class_) + " " + className);
        // Splits on runs of whitespace and reads the first two pieces, so created_at must contain
        // a date and a time separated by whitespace. Index 1 is read without a length check.
        String createdAt[] = dataBean.getCreated_at().split("\\s+");
        String date = createdAt[0];
        String time = createdAt[1];
        holder.txtCreatedAt.setText("\u2022 " + context.getResources().getString(R.string.created_on) + " " + date + " " + time);

        // The subject names become the chips in the row's flexbox list.
        setRecyclerViewAdapter(holder.rvSubjectList, examList.get(position).getSubject_names());


    }

    /**
     * Gives the row's subject list a new FlexboxLayoutManager and a new
     * ExamScheduleListSubjectAdapter on every bind, so a reused row shows only the current exam's
     * subjects.
     */
    private void setRecyclerViewAdapter(RecyclerView recyclerViewFlexbox, List list) {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setJustifyContent(0);
        recyclerViewFlexbox.setLayoutManager(flexboxLayoutManager);
        ExamScheduleListSubjectAdapter examScheduleListSubjectAdapter = new ExamScheduleListSubjectAdapter(context, list);
        recyclerViewFlexbox.setAdapter(examScheduleListSubjectAdapter);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return (examList == null) ? 0 : examList.size();
    }

    public class ExamListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewResult)
        LinearLayout viewResult;

        @BindView(R.id.txtTypes)
        TextView txtTypes;

        @BindView(R.id.textViewOptions)
        TextView textViewOptions;

        @BindView(R.id.txtExamTitle)
        TextView txtExamTitle;

        @BindView(R.id.txtExamDetails)
        TextView txtExamDetails;

        @BindView(R.id.txtClassList)
        TextView txtClassList;

        @BindView(R.id.txtCreatedAt)
        TextView txtCreatedAt;

        @BindView(R.id.dummyLine)
        LinearLayout dummyLine;


        @BindView(R.id.rvClassList)
        RecyclerView rvClassList;

        @BindView(R.id.rvSubjectList)
        RecyclerView rvSubjectList;

        @BindView(R.id.examListDataContaineCard)
        CardView examListDataContaineCard;

        @BindView(R.id.btnType)
        FButton btnType;

        @BindView(R.id.container)
        FrameLayout container;

        /**
         * The row's root view, kept for the whole-card click listener.
         */
        View view;

        public ExamListViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields. It must run before any bind step touches them.
            ButterKnife.bind(this, itemView);
            this.view = itemView;
        }
    }

    /**
     * Builds the options popup for one exam, hides each item whose action flag is 0, and reports
     * the picked item to the menu listener with the exam, its position and an action code.
     */
    public void showPopupMenu(View view, final ExamScheduleExamListModel.DataBean dataBean, final int position) {
        // inflate menu
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_exam_schedule_exam_action, popup.getMenu());
        if (dataBean.getAction().getCan_edit_exam() == 0)
            popup.getMenu().findItem(R.id.edit).setVisible(false);
        if (dataBean.getAction().getCan_delete() == 0)
            popup.getMenu().findItem(R.id.delete_exam).setVisible(false);
        if (dataBean.getAction().getCan_delete_result() == 0)
            popup.getMenu().findItem(R.id.delete_result).setVisible(false);
        popup.show();

        // The handler is attached after show(). Clicks arrive later on the UI thread, so it is in
        // place before any item can be picked.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.edit:
                        actionType = 1;
                        menuListener.onMenuAction(dataBean, position, actionType);
                        popup.dismiss();
                        return true;
                    case R.id.delete_exam:
                        actionType = 0;
                        menuListener.onMenuAction(dataBean, position, actionType);
                        popup.dismiss();
                        return true;
                    case R.id.delete_result:
                        actionType = 2;
                        menuListener.onMenuAction(dataBean, position, actionType);
                        popup.dismiss();
                    // delete_result has no return of its own and reaches the shared return true
                    // below, so every item click is reported as handled.
                    default:
                }
                return true;
            }
        });
    }
}
