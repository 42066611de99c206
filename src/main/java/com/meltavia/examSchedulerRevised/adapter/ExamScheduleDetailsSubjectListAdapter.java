/*
 * Shows each subject of one exam as a RecyclerView row with its name, total and passing marks,
 * time and date. Each row also has a marks button whose label, look and tap action depend on the
 * session role, whether the subject's marks are filled, whether the user may fill them, and the
 * exam's status. RecyclerView's onCreateViewHolder and onBindViewHolder pass straight to
 * createSubjectViewHolder and bindSubject. The subject list and exam data come from the
 * constructor and are read on every bind. An allowed tap starts ExamScheduleFillMarksActivity with
 * the subject, the exam name and the exam id.
 */
package com.meltavia.examSchedulerRevised.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.examSchedulerRevised.activity.ExamScheduleFillMarksActivity;
import com.meltavia.model.ExamSchedulerDataFromExamIdModel;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class ExamScheduleDetailsSubjectListAdapter extends RecyclerView.Adapter {

    /**
     * Exam-wide data: its status helps choose the button branch, and its name and id go into the
     * fill-marks intent.
     */
    private ExamSchedulerDataFromExamIdModel.DataBean examData;
    private Activity activity;
    /**
     * Backs the rows one to one; getItemCount returns its size, so it must be non-null before the
     * adapter is attached.
     */
    private List<ExamSchedulerDataFromExamIdModel.DataBean.SubjectBean> subjects;


    public ExamScheduleDetailsSubjectListAdapter(Activity activity, List<ExamSchedulerDataFromExamIdModel.DataBean.SubjectBean> subjects, ExamSchedulerDataFromExamIdModel.DataBean examData) {
        this.activity = activity;
        this.subjects = subjects;
        this.examData = examData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSubjectViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSubject((SubjectViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }



    public SubjectViewHolder createSubjectViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row gets the right layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_exam_schedule_exam_details, parent, false);

        return new SubjectViewHolder(v);

    }
    public void bindSubject(SubjectViewHolder holder, int position)
    {
        holder.txtSubjectName.setText(subjects.get(position).getName());
        // Filled branch: taken when this subject's marks are filled or the exam status is 1,
        // whatever the other value is. For example, a subject with is_marks_filled 0 in an exam
        // with status 1 still shows the filled label.
        if(subjects.get(position).getIs_marks_filled()==1 || examData.getStatus()==1) {


            // roles "4" and "3" never see the fill-marks action
            if(AppUtils.SessionPrefs.getRole().equalsIgnoreCase("4") ||AppUtils.SessionPrefs.getRole().equalsIgnoreCase("3")){
                holder.txtFillMarks.setVisibility(View.GONE);
            }else {
                // Filled rows get elevation 0 so the button looks flat, while the not-filled path
                // uses 4. setElevation exists only from API 21, hence the version check.
                holder.txtFillMarks.setText(activity.getResources().getString(R.string.filled));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.txtFillMarks.setElevation(0);
                }

                // Only can_fill_marks 1 opens the marks screen; any other value gets a listener
                // that shows a toast, so the button reacts to taps either way.
                if (subjects.get(position).getCan_fill_marks() == 1) {
                    holder.txtFillMarks.setVisibility(View.VISIBLE);
                    holder.txtFillMarks.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, ExamScheduleFillMarksActivity.class);
                            // The subject is cast to Parcelable for the extra, so the tap throws
                            // ClassCastException if SubjectBean does not implement it. The
                            // position used is the one captured at this bind.
                            intent.putExtra("EXAMSCHEDULE_SUBJECTBEAN", (Parcelable) subjects.get(position));
                            intent.putExtra("EXAMSCHEDULE_EXAM_NAME", examData.getName());
                            intent.putExtra("EXAMSCHEDULE_EXAM_ID", examData.getExam_id());
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    holder.txtFillMarks.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(activity, "You are not authorized to fill marks to this subject.Please contact your admin.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } else {


            if(AppUtils.SessionPrefs.getRole().equalsIgnoreCase("4") ||AppUtils.SessionPrefs.getRole().equalsIgnoreCase("3")){
                holder.txtFillMarks.setVisibility(View.GONE);
            }else {
                // Not-filled branch: the label starts as notfilled and is replaced by fill_marks
                // below only when the user may fill marks and the status is not 0.
                holder.txtFillMarks.setText(activity.getResources().getString(R.string.notfilled));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.txtFillMarks.setElevation(4);
                }
                // Three outcomes: can_fill_marks 1 with a non-zero status opens the marks screen.
                // A non-zero status without that permission shows the toast. Status 0 removes any
                // listener, which matters because a recycled row may still carry one from an
                // earlier bind.
                if (subjects.get(position).getCan_fill_marks() == 1 && examData.getStatus() != 0) {
                    holder.txtFillMarks.setText(activity.getResources().getString(R.string.fill_marks));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.txtFillMarks.setElevation(4);
                    }
                    if (subjects.get(position).getCan_fill_marks() == 1) {
                        holder.txtFillMarks.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, ExamScheduleFillMarksActivity.class);
                                intent.putExtra("EXAMSCHEDULE_SUBJECTBEAN", (Parcelable) subjects.get(position));
                                intent.putExtra("EXAMSCHEDULE_EXAM_NAME", examData.getName());
                                intent.putExtra("EXAMSCHEDULE_EXAM_ID", examData.getExam_id());
                                activity.startActivity(intent);
                            }
                        });
                    }
                } else if (examData.getStatus() != 0) {
                    holder.txtFillMarks.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(activity, "You are not authorized to fill marks to this subject.Please contact your admin.", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    holder.txtFillMarks.setOnClickListener(null);
                }
            }

        }

        holder.txtTotalMarks.setText(String.valueOf(subjects.get(position).getTotal_marks()));
        holder.txtPassingMarks.setText(String.valueOf(subjects.get(position).getRequired_marks()));

        // exam time is "<time> <mode>"
        String[] time=subjects.get(position).getExam_time().split("\\s+");

        // Needs at least two whitespace-separated tokens. For example, "10:30 AM" gives "10:30"
        // and "AM", while a value with no whitespace throws ArrayIndexOutOfBoundsException at
        // time[1].
        String Time=time[0];
        String WhichTime=time[1];

        holder.txtTime.setText(Time);
        holder.txtTimeMode.setText(WhichTime);

        // exam date is "<day> <month> <year>"
        String[] date=subjects.get(position).getExam_date().split("\\s+");

        // The first token goes to txtDate, and the second and third, joined by one space, go to
        // txtMonthYear. Tokens past the third are ignored, and fewer than three throw
        // ArrayIndexOutOfBoundsException.
        String Date=date[0];
        String Month=date[1];
        String Year=date[2];

        holder.txtDate.setText(Date);
        holder.txtMonthYear.setText(Month+" "+Year);




    }

    public class SubjectViewHolder extends  RecyclerView.ViewHolder{


        @BindView(R.id.txtSubjectName)
        TextView txtSubjectName;
        @BindView(R.id.txtFillMarks)
        TextView txtFillMarks;
        @BindView(R.id.txtTotalMarks)
        TextView txtTotalMarks;
        @BindView(R.id.txtTotal)
        TextView txtTotal;
        @BindView(R.id.txtPassingMarks)
        TextView txtPassingMarks;
        @BindView(R.id.txtPassing)
        TextView txtPassing;
        @BindView(R.id.dummyLine)
        LinearLayout dummyLine;
        @BindView(R.id.txtTime)
        TextView txtTime;
        @BindView(R.id.txtTimeMode)
        TextView txtTimeMode;
        @BindView(R.id.txtDate)
        TextView txtDate;
        @BindView(R.id.txtMonthYear)
        TextView txtMonthYear;
        @BindView(R.id.examListDataContaineCard)
        CardView examListDataContaineCard;

        public SubjectViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



}
