/*
 * Lists students from a Realm result set as cards showing photo, name and city, and opens
 * AttendanceAnalysisActivity for the tapped student. onCreateViewHolder and onBindViewHolder
 * delegate to inflateHolder and bindStudent. setStudents swaps the result set and refreshes every
 * row.
 */
package com.meltavia.calenderModule.adapter;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavia.model.OfflineAudienceResponse;
import com.meltavia.calenderModule.attendance.AttendanceAnalysisActivity;
import com.meltavia.calenderModule.utill.CircleImageView1;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import io.realm.RealmResults;

public class StudentSelectAdapter extends RecyclerView.Adapter<StudentSelectAdapter.StudentViewHolder> {

	private android.support.v7.app.AppCompatActivity activity;

	private RealmResults<OfflineAudienceResponse> students;

	/**
	 * Constructor
	 * 
	 * @param mAct
	 *            Activity context
	 * @param rrs
	 *            Students to show
	 */
	public StudentSelectAdapter(android.support.v7.app.AppCompatActivity mAct, RealmResults<OfflineAudienceResponse> rrs) {
		activity = mAct;
		students = rrs;
	}

	/**
	 * Inflate view for each item
	 * 
	 * @param parent
	 *            ViewGroup parent
	 * @param viewType
	 *            int viewType
	 * @return StudentViewHolder object
	 */
	public StudentViewHolder inflateHolder(ViewGroup parent, int viewType) {
		View root = LayoutInflater.from(activity).inflate(R.layout.element_student_select, parent, false);
		return new StudentViewHolder(root);
	}

	/**
	 * Bind data to the view for each student
	 * 
	 * @param holder
	 *            StudentViewHolder for the same
	 * @param position
	 *            Position of student from result set
	 */
	public void bindStudent(StudentViewHolder holder, final int position) {
		String url = students.get(position).getPhotoUrl();
		// A blank address, after trimming, shows the default user image. A failed load falls back
		// to the same image.
		if (!url.trim().equalsIgnoreCase("")) {
			Picasso.with(activity).load(url).error(R.drawable.user).into(holder.photoView);
		} else {
			holder.photoView.setImageResource(R.drawable.user);
		}
		String name = students.get(position).getName();
		// A name that is blank after trimming shows "N.A." instead of an empty field.
		if (name.trim().equalsIgnoreCase("")) {
			holder.nameView.setText("N.A.");
		} else {
			holder.nameView.setText(name);
		}
		holder.cityView.setText(students.get(position).getCity());

		// The listener looks up the student by the bound position when the card is clicked. It
		// passes that student's id with the Admin flag set to true.
		holder.cardView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent showStudentAnalysis = new Intent(activity, AttendanceAnalysisActivity.class);
				showStudentAnalysis.putExtra("studentId", students.get(position).getStudentId());
				showStudentAnalysis.putExtra("Admin", true);
				activity.startActivity(showStudentAnalysis);
			}
		});
	}

	@Override
	public void onBindViewHolder(StudentViewHolder holder, int position) {
		bindStudent(holder, position);
	}

	@Override
	public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateHolder(parent, viewType);
	}

	public class StudentViewHolder extends RecyclerView.ViewHolder {

		private TextView nameView, cityView;

		private CircleImageView1 photoView;

		private CardView cardView;

		/**
		 * Finds the child views once per holder so bindStudent can reuse them.
		 */
		public StudentViewHolder(View v) {
			super(v);
			this.cityView = (TextView) v.findViewById(R.id.tvStudentCity);
			this.nameView = (TextView) v.findViewById(R.id.tvStudentName);
			this.photoView = (CircleImageView1) v.findViewById(R.id.cvStudentPic);
			this.cardView = (CardView) v.findViewById(R.id.studentCard);
		}
	}

	@Override
	public int getItemCount() {
		// The count comes straight from the current result set, which setStudents replaces.
		return students.size();
	}

	/**
	 * @param mStudents
	 *            Students to be set as the new values
	 */
	public void setStudents(RealmResults<OfflineAudienceResponse> mStudents) {
		// Replaces the result set that getItemCount and bindStudent read, then redraws all rows.
		this.students = mStudents;
		notifyDataSetChanged();
	}
}
