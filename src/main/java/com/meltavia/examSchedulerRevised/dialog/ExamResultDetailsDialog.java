/*
 * Shows one student's exam result in a full-screen dialog: header fields, a circular profile
 * picture, and one row per subject with a pass or fail badge. The constructor only stores the
 * student, the exam and the context. onCreate sets the layout, and bindViews then looks up the
 * views, wires the clicks and calls populateViews, so the data is written only after the content
 * view exists. Both clickable texts lead to onClick, which opens the student's profile.
 * CircleTransform is applied by Picasso to the downloaded picture before it is shown.
 */
package com.meltavia.examSchedulerRevised.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.Utils.AppUtils;
import com.meltavia.model.ExamResultAdmin;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

public class ExamResultDetailsDialog extends AppCompatDialog implements View.OnClickListener {

    private static final String TAG = "a";
    private Activity activity;
    private Context context;
    private TextView nameView;
    private TextView grNoView;
    private TextView examNameView;
    private TextView descriptionView;
    private TextView classRoomsView;
    private TextView totalMarksView;
    private TextView obtainedMarksView;
    private TextView percentageView;
    private TextView rankView;
    private TextView viewProfileView;
    private ImageView profileImageView;
    private ExamResultAdmin.DataBean.MarksDataBean.StudentsBean student;
    private TextView rollNoView;
    private ExamResultAdmin.DataBean.ExamDetailsBean exam;
    private LinearLayout subjectsContainer;

    public ExamResultDetailsDialog(Context context, ExamResultAdmin.DataBean.MarksDataBean.StudentsBean student,
            ExamResultAdmin.DataBean.ExamDetailsBean exam) {
        super(context);
        this.context = context;
        // The context must be an Activity or this cast throws ClassCastException; the Activity is
        // later handed to Picasso as its context.
        this.activity = (Activity) context;
        this.student = student;
        this.exam = exam;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this line has to stay above
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_exam_result_details);
        // The size is set after setContentView so the dialog window fills the screen in both
        // directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bindViews();
    }

    private void bindViews() {
        nameView = findViewById(R.id.txtExamDetailsStudentName);
        grNoView = findViewById(R.id.txtGrNumber);
        examNameView = findViewById(R.id.txtExamName);
        descriptionView = findViewById(R.id.txtExamDescription);
        classRoomsView = findViewById(R.id.txtClassRooms);
        totalMarksView = findViewById(R.id.txtTotalMarks);
        obtainedMarksView = findViewById(R.id.txtObtainedMarks);
        percentageView = findViewById(R.id.txtPercentage);
        rankView = findViewById(R.id.txtRankNumber);
        viewProfileView = findViewById(R.id.txtViewProfile);
        rollNoView = findViewById(R.id.txtRollNo);
        // OR-ing the flag adds the underline and keeps the paint flags the text already has.
        viewProfileView.setPaintFlags(viewProfileView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        profileImageView = findViewById(R.id.imgStudentProfilePicture);
        // The name and the profile link share this listener, and onClick does the same thing
        // whichever of them was tapped.
        nameView.setOnClickListener(this);
        viewProfileView.setOnClickListener(this);
        subjectsContainer = findViewById(R.id.linearStudentMarksParent);
//set data to views

        populateViews();

    }

    private void populateViews() {
        nameView.setText(student.getName());
        // The label and the number are joined with no separator here, while the roll number on the
        // next line gets a space.
        grNoView.setText(context.getResources().getString(R.string.gr_no_) + student.getGr_no());
        totalMarksView.setText(student.getTotal_marks());
        obtainedMarksView.setText(student.getObtained_marks());
        percentageView.setText(student.getPercentage() + "%");
        rankView.setText(student.getRank());
        rollNoView.setText(context.getResources().getString(R.string.roll_no) + " " + student.getRoll_no());
        examNameView.setText(exam.getName());
        descriptionView.setText(exam.getDescription());
        // Classrooms are joined with a bare comma, so ["A","B"] shows as "A,B".
        classRoomsView.setText(TextUtils.join(",", student.getClassroom()));
        // Picasso loads the picture asynchronously and applies CircleTransform before placing the
        // result in the image view.
        Picasso.with(activity)
                .load(student.getProfile_pic())
                .transform(new CircleTransform())
                .into(profileImageView);

        // Each subject appends a new row to subjectsContainer, and nothing clears the container
        // first, so rows build up if this loop runs more than once.
        for (int i = 0; i < student.getSubjects().size(); i++) {
            ExamResultAdmin.DataBean.MarksDataBean.StudentsBean s = student;
            ExamResultAdmin.DataBean.MarksDataBean.StudentsBean.SubjectsBeanX bean = s.getSubjects().get(i);
            // The row is inflated with no parent, so the root's XML layout params are not applied
            // and must be set by hand below.
            View inflate = LayoutInflater.from(context).inflate(R.layout.single_exm_result_subjectwise_mark, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so this 5 is a raw pixel gap above each row and does not
            // scale with screen density.
            layoutParams.setMargins(0, 5, 0, 0);
            inflate.setLayoutParams(layoutParams);
            TextView subjectNameView = inflate.findViewById(R.id.txtSubjectName);
            TextView typesView = inflate.findViewById(R.id.txtTypes);
            TextView subjectTotalView = inflate.findViewById(R.id.txtTotalMarks);
            TextView subjectObtainedView = inflate.findViewById(R.id.txtObtainedMarks);
            TextView subjectPassingView = inflate.findViewById(R.id.txtPassingMarks);
            subjectNameView.setText(bean.getName());
            subjectTotalView.setText(bean.getTotal_marks());
            subjectObtainedView.setText(bean.getObtained_marks());
            subjectPassingView.setText(bean.getPassing_marks());

            // Obtained marks are checked as text first, ignoring case: "absent" gets a Fail badge
            // and "na" hides the badge. Any other value must parse as a number, or parseDouble
            // throws NumberFormatException.
            if (bean.getObtained_marks().equalsIgnoreCase("absent") || bean.getObtained_marks().equalsIgnoreCase("na")) {
                if (bean.getObtained_marks().equalsIgnoreCase("absent")) {
                    typesView.setText(context.getString(R.string.fail));
                    typesView.setTextColor(context.getResources().getColor(R.color.white));
                    ((GradientDrawable) typesView.getBackground()).setColor(ContextCompat.getColor(context, R.color.red1));
                } else {
                    // For "na" the badge is hidden, so the red colour set next has no visible
                    // effect.
                    typesView.setVisibility(View.GONE);
                    ((GradientDrawable) typesView.getBackground()).setColor(ContextCompat.getColor(context, R.color.red1));
                }
            } else if (Double.parseDouble(bean.getObtained_marks()) < Double.parseDouble(bean.getPassing_marks())) {
                // With obtained "32.5" and passing "35", 32.5 < 35 gives Fail. With "35" and "35",
                // the test is false, so equal marks count as a pass. The badge background must be
                // a GradientDrawable, or the cast throws.
                typesView.setText(context.getString(R.string.fail));
                ((GradientDrawable) typesView.getBackground()).setColor(ContextCompat.getColor(context, R.color.red1));
            } else {
                typesView.setText(context.getString(R.string.pass));
                ((GradientDrawable) typesView.getBackground()).setColor(ContextCompat.getColor(context, R.color.green_dark));

            }
            subjectsContainer.addView(inflate);
        }
    }

    @Override
    public void onClick(View view) {

        // The click target is ignored and the student's user id and name are always used.
        AppUtils.openUserProfileIfAllowed(student.getUser_id(), student.getName());
    }

    /**
     * A Picasso transformation that crops the centre square of the bitmap and paints it as a
     * circle, leaving the corners transparent.
     */
    public class CircleTransform implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            // For a 200x300 image, size is 200, x is 0 and y is 50, so the middle 200x200 square
            // is kept.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the source itself when the crop covers all of it. The source
            // is recycled only when a new bitmap was made, as Picasso expects when a
            // transformation returns a different bitmap.
            if (squaredBitmap != source) {
                source.recycle();
            }

            // The new bitmap starts fully transparent, so only the circle drawn below becomes
            // visible.
            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // With size 200, r is 100.0, so the circle is centred at (100,100) and touches all
            // four edges.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The square copy is no longer needed once it has been painted into the output bitmap.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso adds this key to its cache key, so every result of this transform shares the
            // same suffix.
            return "circle";
        }
    }
}
