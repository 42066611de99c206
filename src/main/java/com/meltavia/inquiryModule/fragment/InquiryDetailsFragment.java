/*
 * Shows one inquiry's details and its notes, and offers actions on it: add a note or follow-up,
 * transfer, call and SMS. onCreate reads the inquiry id and the create flag from the arguments.
 * onViewCreated binds the views and requests the details, and onResume requests the notes every
 * time the screen returns, so a note added in the note screen shows up on coming back. The details
 * response is kept in inquiryDetails, which the SMS, more-details and call actions read later.
 * Transfers go popup menu, then confirm dialog, then the inherited transferInquiry; calls pass the
 * CALL_PHONE permission check before the number sheet opens.
 */
package com.meltavia.inquiryModule.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavia.Utils.AppUtils;
import com.meltavia.classroom.materialstore.MaterialImageActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.inquiryModule.activity.AddNoteInInquiryActivity;
import com.meltavia.inquiryModule.activity.InquiryAllFieldsDetailsActivity;
import com.meltavia.inquiryModule.activity.SendSingleSMSFromDetailsActivity;
import com.meltavia.inquiryModule.adapter.NotesListAdapter;
import com.meltavia.model.InquiryDetails;
import com.meltavia.model.InquiryNotesListing;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both the view's click listener and the host of the inquiry actions, with transfer and status
 * labels coming from InquiryUsersFragment.
 */
public class InquiryDetailsFragment extends InquiryUsersFragment implements View.OnClickListener {

   private Context context;
   private String logTag = InquiryDetailsFragment.class.getSimpleName();
   private FloatingActionButton addNoteButton;
   private TextView createdBy, dateCreated, showMoreDetails;
   private TextView studentName, studentNumber;
   private TextView assignedTo, noNotesFound;
   private RecyclerView notesList;
   private NotesListAdapter notesAdapter;
   private ProgressBar progressBar;
   /**
    * Null until a details response with a body arrives; it is stored even when its status is not
    * 1.
    */
   private InquiryDetails inquiryDetails;
   /**
    * The same list instance is handed to NotesListAdapter, so loadNotes refills it in place rather
    * than replacing it, letting the adapter see the new rows.
    */
   private ArrayList<InquiryNotesListing.InquiryNotesBean> inquiryNotes = new ArrayList<>();
   private int inquiryId;
   private Activity activity;
   private ImageView transferImage, callImage, addFollowupsImage, sendSmsImage;
   private LinearLayout dynamicDataParent, confirmAdmissionContainer;
   /**
    * Gates only the SMS action; when the argument is missing, getBoolean yields false and SMS is
    * refused.
    */
   private boolean canCreate;

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // getArguments() must be set by whoever creates this fragment; a missing "data" key makes
      // getInt return 0, which is then sent as the inquiry id.
      inquiryId = getArguments().getInt("data");
      canCreate = getArguments().getBoolean("canCreate");
   }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_inquiry_details, container, false);
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      bindViews(view);
   }

   private void bindViews(View view) {
      // Both fields hold the host activity, captured here because onClick and the request
      // callbacks use them after view creation.
      activity = getActivity();
      context = getActivity();
      dynamicDataParent = view.findViewById(R.id.linearDynamicDataParent);
      confirmAdmissionContainer = view.findViewById(R.id.linearConfirmAdmissionContainer);
      addNoteButton = view.findViewById(R.id.fabAddNote);
      createdBy = view.findViewById(R.id.txtCreatedBy);
      dateCreated = view.findViewById(R.id.txtDateCreated);
      studentName = view.findViewById(R.id.txtStudentName);
      studentNumber = view.findViewById(R.id.txtStudentNumber);
      assignedTo = view.findViewById(R.id.txtAssignedTo);
      noNotesFound = view.findViewById(R.id.txtNoNotesFound);
      showMoreDetails = view.findViewById(R.id.txtShowMoreDetails);
      // OR-ing with the current flags adds underlining without dropping flags the TextView already
      // has.
      showMoreDetails.setPaintFlags(showMoreDetails.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

      notesList = view.findViewById(R.id.rvNotesList);
      notesList.setLayoutManager(new LinearLayoutManager(context));
      // Shares the inquiryNotes list with the adapter; see the field comment.
      notesAdapter = new NotesListAdapter(context, inquiryNotes);
      notesList.setAdapter(notesAdapter);

      transferImage = view.findViewById(R.id.imgInquiryTransfer);
      callImage = view.findViewById(R.id.imgInquiryCall);
      addFollowupsImage = view.findViewById(R.id.imgInquiryAddFollowups);
      sendSmsImage = view.findViewById(R.id.imgInquirySendSms);

      progressBar = view.findViewById(R.id.progressBar);
      // Must come after progressBar and notesList are bound, because setLoading touches both.
      setLoading(true);
      addNoteButton.setOnClickListener(this);
      transferImage.setOnClickListener(this);
      callImage.setOnClickListener(this);
      addFollowupsImage.setOnClickListener(this);
      sendSmsImage.setOnClickListener(this);
      showMoreDetails.setOnClickListener(this);
      // Runs last because the request and its callback need context and every view bound above.
      loadInquiryDetails();
   }

   @Override
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.fabAddNote:
         // follow-ups are added as notes
         case R.id.imgInquiryAddFollowups:
            Intent intent = new Intent(activity, AddNoteInInquiryActivity.class);
            intent.putExtra("inquiryId", inquiryId);
            startActivity(intent);
            break;
         case R.id.imgInquiryTransfer:
            showTransferMenu(transferImage);
            break;
         case R.id.imgInquiryCall:
            checkCallPermission();
            break;
         case R.id.imgInquirySendSms:
            // A user without create rights gets a toast instead of the SMS screen.
            if (canCreate) {
               // Until the details have arrived there is nothing to send to.
               if (inquiryDetails == null || inquiryDetails.getData() == null)
                  break;
               Intent intent1 = new Intent(activity, SendSingleSMSFromDetailsActivity.class);
               intent1.putExtra("sendSms", inquiryDetails);
               // The random number is sent alongside the whole details object, read from its data
               // part.
               intent1.putExtra("randomNo", inquiryDetails.getData().getRandom_number());
               startActivity(intent1);
            } else {
               Toast.makeText(context, context.getString(R.string.notAuthorisedToSendSMS), Toast.LENGTH_SHORT).show();
            }
            break;
         case R.id.txtShowMoreDetails:
            Intent intent2 = new Intent(activity, InquiryAllFieldsDetailsActivity.class);
            // Hands the whole details response to the all-fields screen, whatever
            // loadInquiryDetails has stored so far.
            intent2.putExtra("inquiryDetails", inquiryDetails);
            startActivity(intent2);
            break;
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // On first show this runs after onViewCreated, so opening the screen fires both the details
      // and the notes requests; later resumes, such as returning from the add-note screen, reload
      // the notes only.
      loadNotes();
   }

   /**
    * Toggles between spinner and list; callers may hide the list again afterwards, as loadNotes
    * does when there are no notes.
    */
   private void setLoading(boolean loading) {
      if (loading) {
         progressBar.setVisibility(View.VISIBLE);
         notesList.setVisibility(View.GONE);
      } else {
         progressBar.setVisibility(View.GONE);
         notesList.setVisibility(View.VISIBLE);
      }
   }

   private void loadNotes() {
      // Offline, no request is made and the visibility of the spinner and the list is left as it
      // is.
      if (!UiUtils.isNetworkAvailable(context)) {
         return;
      }
      setLoading(true);
      String userId = AppUtils.SessionPrefs.getUserId();
      String instituteId = AppUtils.SessionPrefs.getInstituteId();
      String departmentId = AppUtils.SessionPrefs.getSelectedDeptId();
      String yearId = AppUtils.SessionPrefs.getSelectedYearId();
      // The session's user, institute, selected department and year scope the request, with the
      // inquiry id sent as text.
      ApiHelper.getApiService().getInquiryNoteDetails(userId, instituteId, departmentId, yearId, String.valueOf(inquiryId)).enqueue(new Callback<InquiryNotesListing>() {
         @Override
         public void onResponse(Call<InquiryNotesListing> call, Response<InquiryNotesListing> response) {
            // Showing the list first and then deciding below means the empty and failed cases end
            // with the list hidden again and the no-notes text shown.
            setLoading(false);
            if (response == null)
               return;

            InquiryNotesListing notesListing = response.body();
            if (notesListing == null)
               return;

            // Status 1 means success; the notes are replaced only when at least one arrives. With
            // three notes shown earlier and zero now, the adapter still holds the three but the
            // list is hidden behind the no-notes text.
            if (notesListing.getStatus() == 1) {
               if (notesListing.getInquiry_notes().size() > 0) {
                  inquiryNotes.clear();
                  inquiryNotes.addAll(notesListing.getInquiry_notes());
                  notesAdapter.notifyDataSetChanged();
                  notesList.setVisibility(View.VISIBLE);
                  noNotesFound.setVisibility(View.GONE);
               } else {
                  notesList.setVisibility(View.GONE);
                  noNotesFound.setVisibility(View.VISIBLE);
               }
            } else {
               notesList.setVisibility(View.GONE);
               noNotesFound.setVisibility(View.VISIBLE);
            }
         }

         @Override
         public void onFailure(Call<InquiryNotesListing> call, Throwable t) {
            setLoading(false);
            AppUtils.handleError(t);
         }
      });
   }

   private void loadInquiryDetails() {
      if (!UiUtils.isNetworkAvailable(context)) {
         return;
      }
      // showProgress and hideProgress come from the parent fragment.
      showProgress();
      String userId = AppUtils.SessionPrefs.getUserId();
      String instituteId = AppUtils.SessionPrefs.getInstituteId();
      String departmentId = AppUtils.SessionPrefs.getSelectedDeptId();
      String yearId = AppUtils.SessionPrefs.getSelectedYearId();
      ApiHelper.getApiService().getInquiryDetails(userId, instituteId, departmentId, yearId, String.valueOf(inquiryId)).enqueue(new Callback<InquiryDetails>() {
         @Override
         public void onResponse(Call<InquiryDetails> call, Response<InquiryDetails> response) {
            // A screen left before the answer came has nothing to show it in.
            if (!isAdded())
               return;
            hideProgress();
            if (response == null)
               return;

            // Stored before the status check, so a non-1 response still becomes the object the
            // other actions read.
            inquiryDetails = response.body();
            if (inquiryDetails == null)
               return;

            if (inquiryDetails.getStatus() == 1) {
               populateDetails(inquiryDetails.getData());
            } else {
               // The server's own message is shown when the status is not 1, and the fields stay
               // empty.
               Toast.makeText(activity, inquiryDetails.getMsg(), Toast.LENGTH_SHORT).show();
            }
         }

         @Override
         public void onFailure(Call<InquiryDetails> call, Throwable t) {
            if (isAdded())
               hideProgress();
            AppUtils.handleError(t);
         }
      });
   }

   /**
    * Fills the fixed header fields, then rebuilds one key/value row per entry in the inquiry's
    * detail list.
    */
   private void populateDetails(InquiryDetails.DataBean data) {
      dateCreated.setText(data.getCreated_at());
      createdBy.setText(data.getCreated_by_name());
      studentName.setText(data.getStudent_name());
      studentNumber.setText(data.getStudent_number());
      assignedTo.setText("Assigned To : " + data.getAssigned_to());

      // Inquiry type 6 hides the transfer button and shows the confirm-admission block; every
      // other type does the reverse.
      if (data.getInquiry_type() == 6) {
         transferImage.setVisibility(View.GONE);
         confirmAdmissionContainer.setVisibility(View.VISIBLE);
      } else {
         transferImage.setVisibility(View.VISIBLE);
         confirmAdmissionContainer.setVisibility(View.GONE);
      }

      // Clearing first keeps a second load from stacking duplicate rows under the old ones.
      dynamicDataParent.removeAllViews();
      for (int i = 0; i < data.getInquiry_detail().size(); i++) {
         LinearLayout linearRow = new LinearLayout(context);
         linearRow.setOrientation(LinearLayout.HORIZONTAL);
         // One params object is shared by the key and value views; each gets weight 1.0, so the
         // row is split evenly between label and value.
         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
         layoutParams.setMargins(0, 5, 0, 5);

         TextView key = new TextView(context);
         key.setTextSize(18f);
         key.setPadding(0, 10, 0, 10);
         key.setTextColor(getResources().getColor(R.color.primaryDark));
         key.setText(data.getInquiry_detail().get(i).getField_name());
         key.setLayoutParams(layoutParams);
         AppUtils.applyCustomFont(key);

         TextView value = new TextView(context);
         value.setPadding(0, 10, 0, 10);
         value.setTextSize(18f);
         value.setLayoutParams(layoutParams);
         AppUtils.applyCustomFont(value);

         // Field types 5 and 6 hold a file path rather than display text, so the value becomes a
         // tappable "view" link.
         if (data.getInquiry_detail().get(i).getField_type() == 5 || data.getInquiry_detail().get(i).getField_type() == 6) {
            final String filePath = data.getInquiry_detail().get(i).getField_value();
            // The file name is guessed from the path, for example the last path segment of a URL,
            // and is reused for both opening and downloading.
            final String fileName = URLUtil.guessFileName(filePath, null, null);
            // A non-empty path shows an underlined link; an empty one shows " - ".
            if (filePath.length() > 0) {
               value.setText(getString(R.string.view));
               value.setTextColor(getResources().getColor(R.color.primaryDark));
               value.setPaintFlags(value.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
               value.setText(" - ");
            }
            // The loop index is copied into a final local so the anonymous listener can read it
            // when the row is tapped.
            final int pos = i;
            value.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // Type 5 opens the image viewer with the path and name; type 6 builds a local
                  // path in the download folder and lets AppUtils open or fetch the file.
                  if (data.getInquiry_detail().get(pos).getField_type() == 5) {
                     Intent intent = new Intent(activity, MaterialImageActivity.class);
                     intent.putExtra("filePath", filePath);
                     intent.putExtra("fileName", fileName);
                     startActivity(intent);
                  } else {
                     // The local target is the download directory joined directly with the guessed
                     // file name.
                     String filePathImage = CommonUtil.getDownloadPath(context) + fileName;
                     AppUtils.openOrDownloadFile(filePath, fileName, filePathImage);
                  }
               }
            });
         } else {
            value.setText(data.getInquiry_detail().get(i).getField_value());
         }
         linearRow.addView(key);
         linearRow.addView(value);
         dynamicDataParent.addView(linearRow);
      }
   }

   /**
    * Anchors the transfer menu to the tapped view, and routes item taps through
    * TransferMenuClickListener.
    */
   private void showTransferMenu(View v) {
      PopupMenu popup = new PopupMenu(context, v);
      MenuInflater inflater = popup.getMenuInflater();
      inflater.inflate(R.menu.menu_transfer_action, popup.getMenu());
      popup.setOnMenuItemClickListener(new TransferMenuClickListener());
      popup.show();
   }

   private void showTransferDialog(final int statusCode) {
      // The prompt is the transfer text followed by the label the parent fragment gives for the
      // target status, ending in a question mark.
      String msg = getString(R.string.transfer_message) + " " + getStatusLabel(statusCode) + " ?";
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(getString(R.string.transfer_to));
      builder.setMessage(msg);
      builder.setPositiveButton(getString(R.string.transfer), new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int i) {
            // The transfer is started before the dialog closes; the dialog does not wait for the
            // request.
            transferInquiry(statusCode);
            dialogInterface.dismiss();
         }
      });
      builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
         }
      });

      builder.create().show();
   }

   /**
    * Sends this screen's inquiry id with the chosen status; the result callback ignores its
    * values, so nothing on this screen is refreshed after a transfer.
    */
   private void transferInquiry(int statusCode) {
      transferInquiry(inquiryId, statusCode, new InquiryActionCallback() {
         @Override
         public void onResult(int responseStatus, String responseMessage) {
            // no need to do anything
         }
      });
   }

   /**
    * Maps each transfer menu item to the status code passed on: confirmation 3, interested 2,
    * rejected 4, admissions 5. Returning true marks the tap as handled; any other item returns
    * false.
    */
   private class TransferMenuClickListener implements PopupMenu.OnMenuItemClickListener {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
         switch (item.getItemId()) {
            case R.id.action_confirmation:
               showTransferDialog(3);
               return true;
            case R.id.action_interested:
               showTransferDialog(2);
               return true;
            case R.id.action_rejected:
               showTransferDialog(4);
               return true;
            case R.id.action_admissions:
               showTransferDialog(5);
               return true;
            default:
               return false;
         }
      }
   }


   /**
    * With CALL_PHONE already granted the number sheet opens at once; otherwise permission is
    * requested with code 29 and the sheet waits for onRequestPermissionsResult.
    */
   public void checkCallPermission() {
      Log.e(logTag, "getCallPermission: ");
      if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
         if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 29);
         } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 29);
         }
      }
      else {
         Log.e(logTag, "permission already granted");
         showCallSheet();
      }


   }

   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      // 29 must match the request code passed to requestPermissions in checkCallPermission.
      if (requestCode == 29) {
         // An empty grant array, as Android delivers for an interrupted request, counts as denied,
         // like an explicit refusal.
         if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e(logTag, "permission granted");
            showCallSheet();
         } else {
            Toast.makeText(getActivity(), "Permission denied!", Toast.LENGTH_SHORT).show();
         }
      }
   }

   /**
    * Builds a bottom sheet listing the student and parent numbers; a number counts only when it is
    * non-null and not empty, and the empty text shows when neither does or when the details have
    * not arrived.
    */
   private void showCallSheet() {
      BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
      View sheetView = getActivity().getLayoutInflater().inflate(R.layout.inquiry_bottom_sheet, null);
      TextView studentNoText = sheetView.findViewById(R.id.tv_student_no);
      TextView parentNoText = sheetView.findViewById(R.id.tv_parent_no);
      TextView emptyText = sheetView.findViewById(R.id.tv_empty_view);

      if (inquiryDetails != null && inquiryDetails.getData() != null) {
         // The outer check decides between the empty text and the number rows; each row below then
         // turns on only for its own number.
         if ((inquiryDetails.getData().getStudent_number() != null && !inquiryDetails.getData().getStudent_number().equalsIgnoreCase(""))
                 ||
                 (inquiryDetails.getData().getParent_number() != null && !inquiryDetails.getData().getParent_number().equalsIgnoreCase(""))) {

            if (inquiryDetails.getData().getStudent_number() != null && !inquiryDetails.getData().getStudent_number().equalsIgnoreCase("")) {
               studentNoText.setText("Student : " + inquiryDetails.getData().getStudent_number());
               studentNoText.setVisibility(View.VISIBLE);
               emptyText.setVisibility(View.GONE);
            }

            if (inquiryDetails.getData().getParent_number() != null && !inquiryDetails.getData().getParent_number().equalsIgnoreCase("")) {
               parentNoText.setText("Parent : " + inquiryDetails.getData().getParent_number());
               parentNoText.setVisibility(View.VISIBLE);
               emptyText.setVisibility(View.GONE);
            }
         } else {
            studentNoText.setVisibility(View.GONE);
            parentNoText.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
         }
      } else {
         studentNoText.setVisibility(View.GONE);
         parentNoText.setVisibility(View.GONE);
         emptyText.setVisibility(View.VISIBLE);
      }
      // Taps dial the chosen number; a row is visible only when its number passed the checks
      // above, which needs inquiryDetails to be set.
      studentNoText.setOnClickListener(v -> callStudent(v));
      parentNoText.setOnClickListener(v -> callParent(v));
      dialog.setContentView(sheetView);
      dialog.show();
   }

   private void callStudent(View v) {
      // Reads the number again from inquiryDetails at tap time rather than from the text shown in
      // the sheet.
      dialNumber(inquiryDetails.getData().getStudent_number());
   }

   private void callParent(View v) {
      dialNumber(inquiryDetails.getData().getParent_number());
   }

   private void dialNumber(String number) {
      // ACTION_CALL places the call directly and needs CALL_PHONE, which is why this is reached
      // only through the permission check in checkCallPermission.
      Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
      startActivity(dialIntent);
   }
}
