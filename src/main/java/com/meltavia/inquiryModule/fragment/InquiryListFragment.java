/*
 * Shows one tab of inquiries, for the inquiry type and year given at creation, as a paged list
 * with pull-to-refresh, and runs the actions offered on each row. The view setup resets paging and
 * calls loadInquiries, which sends a Retrofit request for 20 rows of the current page and appends
 * the rows to two lists that the adapter shares. Row events arrive through itemClickListener,
 * which stores selectedPosition; the call sheet, assign dialog, extra-action popup, transfer menu
 * and removal all read that field later. Successful transfers and removals drop the row at that
 * index from both lists. The scroll listener asks for the next page near the end, guarded by
 * loading, hasMore and an empty searchText.
 */
package com.meltavia.inquiryModule.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavia.Utils.AppUtils;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.inquiryModule.callbacks.ItemClickListener;
import com.meltavia.inquiryModule.activity.AddNoteInInquiryActivity;
import com.meltavia.inquiryModule.activity.InquiryDetailsActivity;
import com.meltavia.inquiryModule.activity.SendSMSInInquiryActivity;
import com.meltavia.inquiryModule.adapter.InquiryListAdapter;
import com.meltavia.inquiryModule.adapter.InquiryUserSpinnerAdapter;
import com.meltavia.model.InquiryListModel;
import com.meltavia.model.InquiryUserList;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.webserviceConstant.MyApplication;
import com.meltavia.webview.WebViewIntentFactory;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InquiryListFragment extends InquiryUsersFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


  private static final String TAG2 = "d";
  private SwipeRefreshLayout swipeRefreshLayout;
  private LinearLayoutManager layoutManager;
  private ProgressDialog progressDialog4;
  private InquiryListAdapter inquiryAdapter;

  private RecyclerView recyclerView;
  private TextView noDataText;
  /**
   * Sent to the server as a string on every list request.
   */
  private int yearId;


  private InquiryListModel inquiryListing;

  /**
   * Sent with each list request, and also used by showTransferMenu to hide the transfer target
   * that matches this tab.
   */
  private int inquiryType;
  /**
   * One-based page number. loadMore raises it before a request, a failed request lowers it again,
   * and initViews and onRefresh reset it to 1.
   */
  private int page = 1;
  /**
   * Set to false once a successful response carries an empty page, which stops loadMore; only a
   * reset of the view or a refresh sets it back to true.
   */
  private boolean hasMore = true;
  /**
   * True while a list request is in flight, so scroll events cannot start a second request for the
   * same page.
   */
  private boolean loading = false;
  private Dialog assignDialog;
  private InquiryUserSpinnerAdapter assignUserAdapter;
  /**
   * Taken from the can_create flag of the latest response with status 1. It controls the SMS
   * action and is passed to the details screen.
   */
  private boolean canCreate = false;
  private int firstVisiblePosition = 0;
  /**
   * Index of the row most recently acted on. Every follow-up step reads it from inquiries, so it
   * must be set before those steps run.
   */
  private int selectedPosition = 0;
  /**
   * Kept apart from selectedPosition because the edit action looks up its row in the adapter's
   * filtered list by this index.
   */
  private int extraActionPosition = 0;
  private PopupWindow extraActionPopup;
  /**
   * Each page is appended to both lists with the same rows, and removals take the same index from
   * both, so their indexes stay aligned.
   */
  private ArrayList<InquiryListModel.InquiryBean> inquiries = new ArrayList<>();
  private ArrayList<InquiryListModel.InquiryBean> allInquiries = new ArrayList<>();
  /**
   * loadMore pages only while this is empty.
   */
  private String searchText = "";
  /**
   * Chooses the action by the key string. Any key not listed here only updates selectedPosition.
   */
  ItemClickListener itemClickListener = new ItemClickListener() {
    @Override
    public void ItemClick(int position, String key, View v, int calledFrom) {
      selectedPosition = position;
      switch (key) {
        case "Single Press":
          Intent intent = new Intent(context, InquiryDetailsActivity.class);
          // The inquiry id comes from the adapter's filtered list at this position, not from
          // inquiries.
          intent.putExtra("data", inquiryAdapter.getFilteredInquiries().get(position).getInquiry_id());
          intent.putExtra("canCreate", canCreate);
          startActivity(intent);
          break;
        case "Call":
          // The contact sheet opens at once if CALL_PHONE is already granted; otherwise it opens
          // from onRequestPermissionsResult after the user grants it.
          checkCallPermission();
          break;
        case "Add To Schedule":
          Intent intent1 = new Intent(activity, AddNoteInInquiryActivity.class);
          intent1.putExtra("addFollowUps", "1");
          intent1.putExtra("inquiryId", inquiries.get(position).getInquiry_id());
          startActivity(intent1);
          break;
        case "Send SMS":
          // Opens the SMS screen only when the last response allowed creation. Otherwise a toast
          // tells the user they are not authorised.
          if (canCreate) {
            Intent intent2 = new Intent(activity, SendSMSInInquiryActivity.class);
            // The same bean is passed under both extras, cast to Parcelable.
            intent2.putExtra("audience", (Parcelable) allInquiries.get(position));
            intent2.putExtra("id", (Parcelable) allInquiries.get(position));
            startActivity(intent2);
          } else {
            Toast.makeText(context, context.getString(R.string.notAuthorisedToSendSMS), Toast.LENGTH_SHORT).show();
          }
          break;
        case "Extra Action":
          extraActionPosition = position;
          showExtraActionMenu((ImageView) v);
          break;
        case "Transfer To":
          showTransferMenu(v,position);
          break;
      }
    }
  };

  /**
   * Stores both values in the arguments bundle. onCreate reads them back and expects the bundle to
   * be present, so the fragment should be built through this method.
   */
  public static InquiryListFragment newInstance(int param1, int yearId) {
    InquiryListFragment fragment = new InquiryListFragment();
    Bundle args = new Bundle();
    args.putInt("inquiryType", param1);
    args.putInt("yearId", yearId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A key that is missing from the bundle reads as 0.
    inquiryType = getArguments().getInt("inquiryType");
    yearId = getArguments().getInt("yearId");
    Log.i(TAG2, "onCreate: inquiryType >> " + inquiryType);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment

    View view = inflater.inflate(R.layout.fragment_inquiry_list_tab, container, false);

    initViews(view);

    return view;
  }

  /**
   * Binds the views and builds the adapter over the two shared lists, so any later change to those
   * lists needs a notifyDataSetChanged call to show up.
   */
  private void initViews(View view) {
    recyclerView = view.findViewById(R.id.rvInquiryList);
    swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    noDataText = view.findViewById(R.id.txtNoDataFound);
    noDataText.setVisibility(View.GONE);
    inquiryAdapter = new InquiryListAdapter(context, inquiries, allInquiries, itemClickListener);
    recyclerView = (RecyclerView) view.findViewById(R.id.rvInquiryList);
    layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(inquiryAdapter);
    setupScrollListener();

    // Paging is reset before the first load, so a recreated view starts again at page 1 with empty
    // lists.
    inquiries.clear();
    allInquiries.clear();
    page = 1;
    hasMore = true;
    loadInquiries();
    swipeRefreshLayout.setOnRefreshListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

  }

  /**
   * Returns without a request, and leaves loading false, when there is no network. Only one
   * loading indicator shows: the swipe spinner during a pull refresh, or the progress dialog
   * otherwise.
   */
  private void loadInquiries() {

    if (!UiUtils.isNetworkAvailable(context)) {
      return;
    }

    loading = true;
    if (!swipeRefreshLayout.isRefreshing()) {
      showProgress();
    }

    Log.i(TAG2, "### userid : " + AppUtils.SessionPrefs.getUserIdForRole());
    Log.i(TAG2, "### InstituteId : " + AppUtils.SessionPrefs.getInstituteId());
    Log.i(TAG2, "### DepartmentId : " + AppUtils.SessionPrefs.getSelectedDeptId());
    Log.i(TAG2, "### yearId : " + yearId);
    Log.i(TAG2, "### intInquiryType : " + String.valueOf(inquiryType));
    Log.i(TAG2, "### Create userid : " + AppUtils.SessionPrefs.getUserId());

    // The page size is always "20", and the current page number is sent as a string.
    Call<InquiryListModel> call = ApiHelper.getApiInterface().getInquiryListing(AppUtils.SessionPrefs.getUserIdForRole(),
            AppUtils.SessionPrefs.getInstituteId(),
            AppUtils.SessionPrefs.getSelectedDeptId(),
            "" + yearId, String.valueOf(inquiryType), AppUtils.SessionPrefs.getUserId(),"20",String.valueOf(page));
    call.enqueue(new Callback<InquiryListModel>() {
      @Override
      public void onResponse(Call<InquiryListModel> call, Response<InquiryListModel> response) {

        Log.i(TAG2, "### URL : " + call.request().url());
        loading = false;
        // Clears whichever indicator was started: the swipe spinner if it is refreshing, otherwise
        // the progress dialog.
        if (swipeRefreshLayout.isRefreshing()) {
          swipeRefreshLayout.setRefreshing(false);
        } else {
          hideProgress();
        }

        // A null response or body leaves the lists and views as they were.
        if (response == null) return;
        inquiryListing = response.body();
        if (inquiryListing == null) return;

        if (inquiryListing.getStatus() == 1) {

          // The lists are cleared here only for page 1 and only when rows arrived. An empty page
          // only ends paging. For example, if page 3 comes back empty, hasMore becomes false and
          // loadMore stops asking.
          if (inquiryListing.getInquiry().size() > 0) {
            if (page == 1) {
              inquiries.clear();
              allInquiries.clear();
            }
            inquiries.addAll(inquiryListing.getInquiry());
            allInquiries.addAll(inquiryListing.getInquiry());
            inquiryAdapter.notifyDataSetChanged();
          } else {
            hasMore = false;
          }
          canCreate = inquiryListing.getCan_create() == 1;
          ((InquiryDashboardFragment) getParentFragment()).updateFilterState(canCreate, inquiryListing.getAdd_inquiry_link());
          noDataText.setVisibility(View.GONE);
          recyclerView.setVisibility(View.VISIBLE);
          notifyCounts(inquiryListing.getCounts());
        } else {
          // For any status other than 1, the no-data text replaces the list, but the rows already
          // loaded stay in both lists.
          boolean canCreateInquiry = inquiryListing.getCan_create() == 1;
          ((InquiryDashboardFragment) getParentFragment()).updateFilterState(canCreateInquiry, inquiryListing.getAdd_inquiry_link());
          noDataText.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.GONE);
        }
      }

      @Override
      public void onFailure(Call<InquiryListModel> call, Throwable throwable) {
        AppUtils.handleError(throwable);
        loading = false;
        // The failed page is requested again on the next paging attempt.
        if (page > 1) {
          page--;
        }
        // The list stays visible after a failure, so rows loaded earlier remain on screen.
        noDataText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout.isRefreshing()) {
          swipeRefreshLayout.setRefreshing(false);
        } else {
          hideProgress();
        }
      }
    });
  }

  /**
   * Both branches ask for CALL_PHONE with request code 27. When the permission is already granted,
   * the contact sheet opens at once.
   */
  public void checkCallPermission() {
    Log.e(TAG2, "getCallPermission: ");

    if (ContextCompat.checkSelfPermission(context
            , Manifest.permission.CALL_PHONE)
            != PackageManager.PERMISSION_GRANTED) {

      if (ActivityCompat.shouldShowRequestPermissionRationale
              (getActivity(),
                      Manifest.permission.ACCESS_COARSE_LOCATION)) {
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.CALL_PHONE},
                27);
      } else {
        ActivityCompat.requestPermissions
                (getActivity(),
                        new String[]
                                {Manifest.permission.CALL_PHONE},
                        27);
      }
    } else {
      Log.e(TAG2, "permission already granted");
      showContactSheet();

    }
  }

  /**
   * Uses the CALL action, which starts a call at once and needs CALL_PHONE. It is reached only
   * through the contact sheet, which opens only after that permission is granted.
   */
  private void callNumber(String calledNumber) {
    Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + calledNumber));
    startActivity(intent);
  }

  @Override
  public void onRequestPermissionsResult
          (int requestCode, String[] permissions,
           int[] grantResults) {
    // 27 must stay equal to the request code used in checkCallPermission.
    if (requestCode == 27) {
      // An empty result array, which happens when the request is interrupted, counts as a denial.
      if (grantResults.length > 0
              && grantResults[0]
              == PackageManager.PERMISSION_GRANTED) {
        Log.e(TAG2, "permission granted");
        showContactSheet();

      } else {
        Toast.makeText(getActivity(), "Permission denied!", Toast.LENGTH_SHORT).show();
      }
    }
  }


  /**
   * Uses the user list inherited from the parent class. If that list is empty, it starts a load
   * and returns, so the user has to tap Assign again once the users have loaded.
   */
  private void showAssignDialog() {
    if (inquiryUsers.size() == 0) {
      Toast.makeText(context, "No Users Found", Toast.LENGTH_SHORT).show();
      loadInquiryUsers();
      return;
    }
    assignDialog = new Dialog(context);
    assignDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    assignDialog.setContentView(R.layout.assign_to_dialog);
    assignDialog.setCancelable(true);
    assignDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    assignDialog.show();
    final Spinner assignSpinner = assignDialog.findViewById(R.id.spinnerAssignList);
    Button submitButton = assignDialog.findViewById(R.id.btnSubmit);
    LinearLayout layout = assignDialog.findViewById(R.id.llSpinnerToolbar);
    ImageButton toolbarSpinnerButton = assignDialog.findViewById(R.id.ivToolbarSpinner);
    // The spinner adapter is built once and reused by every later dialog over the same user list.
    if (assignUserAdapter == null) {
      assignUserAdapter = new InquiryUserSpinnerAdapter(inquiryUsers);
    }
    assignSpinner.setAdapter(assignUserAdapter);
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Assigns the inquiry at selectedPosition in inquiries to the user picked in the spinner,
        // then closes the dialog.
        InquiryUserList.InquiryUsersBean selectedUser = (InquiryUserList.InquiryUsersBean) assignSpinner.getSelectedItem();
        assignInquiry(inquiries.get(selectedPosition).getInquiry_id(), selectedUser.getUser_id(), selectedUser.getUser_name());
        assignDialog.dismiss();
      }
    });
    // Tapping the toolbar area or its arrow button opens the spinner's dropdown, the same as
    // tapping the spinner itself.
    layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        assignSpinner.performClick();
      }
    });
    toolbarSpinnerButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        assignSpinner.performClick();
      }
    });
  }

  /**
   * Works as a toggle: when no popup exists or none is showing, a new one drops down under the
   * icon; otherwise the open popup is dismissed. The rows are set up on a freshly inflated view
   * each time, including when the popup is only being closed.
   */
  private void showExtraActionMenu(ImageView view) {

    LayoutInflater inflater = (LayoutInflater)
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflate the custom layout/view
    View customView = inflater.inflate(R.layout.extra_action, null, false);
    if (extraActionPopup == null || !extraActionPopup.isShowing()) {
      // 250 is the popup width in pixels, and the height wraps its content.
      extraActionPopup = new PopupWindow(customView, 250, ViewGroup.LayoutParams.WRAP_CONTENT, false);

      extraActionPopup.setBackgroundDrawable(new BitmapDrawable(MyApplication.getAppContext().getResources(), ""));
      extraActionPopup.setFocusable(true);
      extraActionPopup.setOutsideTouchable(true);
      extraActionPopup.showAsDropDown(view);

    } else {
      extraActionPopup.dismiss();
    }
    TextView txtAssign = customView.findViewById(R.id.txtAssign);
    TextView txtEdit = customView.findViewById(R.id.txtEdit);
    TextView txtRemove = customView.findViewById(R.id.txtRemove);
    TextView txtConfirmAdmission = customView.findViewById(R.id.txtConfirmAdmission);
    LinearLayout linearConfirmAdmissionContainer = customView.findViewById(R.id.linearConfirmAdmissionContainer);

    // Edit shows only when can_edit is 1. Remove and Assign show when their flag is non-zero and
    // the inquiry type is not 6. For example, an inquiry with can_delete 1 and type 6 hides
    // Remove. All four rows share this fragment's onClick.
    if (inquiries.get(selectedPosition).getCan_edit() == 1) {
      txtEdit.setVisibility(View.VISIBLE);
    } else {
      txtEdit.setVisibility(View.GONE);
    }
    if (inquiries.get(selectedPosition).getCan_delete() != 0 && inquiries.get(selectedPosition).getInquiry_type() != 6) {
      txtRemove.setVisibility(View.VISIBLE);
    } else {
      txtRemove.setVisibility(View.GONE);
    }

    if (inquiries.get(selectedPosition).getCan_assign() != 0 && inquiries.get(selectedPosition).getInquiry_type() !=6) {
      txtAssign.setVisibility(View.VISIBLE);
    } else {
      txtAssign.setVisibility(View.GONE);
    }
    txtAssign.setOnClickListener(this);
    txtEdit.setOnClickListener(this);
    txtRemove.setOnClickListener(this);
    txtConfirmAdmission.setOnClickListener(this);
  }

  /**
   * Sets selectedPosition itself, so the transfer targets the row whose menu was opened.
   */
  private void showTransferMenu(View view, int position){
    selectedPosition = position;

    PopupMenu popupMenu = new PopupMenu(context, view);
    popupMenu.getMenuInflater().inflate(R.menu.menu_transfer_action, popupMenu.getMenu());
    // The inquiry's current type is not offered as a transfer target
    if (inquiryType == 1) {
      popupMenu.getMenu().findItem(R.id.action_inquiry).setVisible(false);
    } else if (inquiryType == 2) {
      popupMenu.getMenu().findItem(R.id.action_interested).setVisible(false);
    } else if (inquiryType == 3) {
      popupMenu.getMenu().findItem(R.id.action_confirmation).setVisible(false);
    } else if (inquiryType == 4) {
      popupMenu.getMenu().findItem(R.id.action_rejected).setVisible(false);
    } else if (inquiryType == 5) {
      popupMenu.getMenu().findItem(R.id.action_admissions).setVisible(false);
    }

    popupMenu.setOnMenuItemClickListener(new TransferMenuListener());
    popupMenu.show();
  }

  /**
   * Handles the four rows of the extra-action popup, told apart by view id.
   */
  @Override
  public void onClick(View v) {

    int id = v.getId();

    switch (id){
      case R.id.txtAssign:


          // The dialog opens before the popup is dismissed, and it is given the row at
          // selectedPosition.
          showAssignDialog();
          extraActionPopup.dismiss();


        break;


      case R.id.txtConfirmAdmission:

        // Confirming admission is a transfer to type 6, which goes through the same confirmation
        // dialog as the transfer menu.
        confirmTransfer(6);

        break;
      case R.id.txtEdit:

          extraActionPopup.dismiss();
          // The edit URL is built from the latest listing response and the random number of the
          // filtered row at extraActionPosition. The value 9 is passed through to the factory
          // unchanged.
          WebViewIntentFactory factory = new WebViewIntentFactory();
          factory.buildIntent(context, 9,
                  factory.buildEditInquiryUrl(inquiryListing, inquiryAdapter.getFilteredInquiries().get(extraActionPosition).getRandom_number()));

        break;

      case R.id.txtRemove:

        // Nothing is removed until the user confirms in the dialog.
        confirmRemove();
        extraActionPopup.dismiss();
        break;
    }
  }



  /**
   * Maps the menu items to type codes 1 to 5, the same codes that showTransferMenu compares with
   * inquiryType. Returning false for any other item leaves it to the menu's default handling.
   */
  private class TransferMenuListener implements PopupMenu.OnMenuItemClickListener {
    @Override
    public boolean onMenuItemClick(MenuItem item) {

      switch (item.getItemId()) {
        case R.id.action_inquiry:
          confirmTransfer(1);
          return true;

        case R.id.action_interested:
          confirmTransfer(2);
          return true;

        case R.id.action_confirmation:
          confirmTransfer(3);
          return true;

        case R.id.action_rejected:
          confirmTransfer(4);
          return true;

        case R.id.action_admissions:
          confirmTransfer(5);
          return true;

        default:
          return false;
      }
    }
  }

  /**
   * Without network, it stops the spinner and keeps the rows already shown. Otherwise it empties
   * both lists and restarts at page 1. It sets the spinner to refreshing first, so loadInquiries
   * does not also open the progress dialog.
   */
  @Override
  public void onRefresh() {
    if (!UiUtils.isNetworkAvailable(context)) {
      swipeRefreshLayout.setRefreshing(false);
      return;
    }
    hasMore = true;
    page = 1;
    inquiries.clear();
    allInquiries.clear();
    swipeRefreshLayout.setRefreshing(true);
    loadInquiries();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Builds the question from a string resource, followed by the label that getStatusLabel gives
   * for the type, followed by " ?". The transfer runs only on the positive button.
   */
  private void confirmTransfer(final int type) {
    String message = getString(R.string.transfer_message) + " " + getStatusLabel(type) + " ?";
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(getString(R.string.transfer_to));
    builder.setMessage(message);
    builder.setPositiveButton(getString(R.string.transfer), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        transferInquiry(type);
        dialog.dismiss();
      }
    });
    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    final AlertDialog alert = builder.create();
    alert.show();
  }

  /**
   * The removal runs only if the user confirms. Cancel just closes the dialog.
   */
  private void confirmRemove() {

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(getString(R.string.remove));
    builder.setMessage(getString(R.string.removeInquiryMessage));
    builder.setPositiveButton(getString(R.string.remove), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        removeSelectedInquiry();
        dialog.dismiss();
      }
    });
    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    final AlertDialog alert = builder.create();
    alert.show();
  }

  /**
   * Sends the inquiry id, as a string, of the row at selectedPosition. Only a result code of 1
   * removes the row, taking the same index from both lists. Any other code shows the server
   * message.
   */
  private void removeSelectedInquiry() {
    String random_number = "" + inquiries.get(selectedPosition).getInquiry_id();
    removeInquiry(random_number, new InquiryActionCallback() {
      @Override
      public void onResult(int resultCode, String msg) {
        if (resultCode == 1) {
          inquiries.remove(selectedPosition);
          allInquiries.remove(selectedPosition);
          inquiryAdapter.notifyDataSetChanged();
        } else {
          AppUtils.showMessage(msg);
        }
      }
    });
  }

  /**
   * Passes the id of the row at selectedPosition and the target type to the inherited
   * three-argument version.
   */
  private void transferInquiry(int transfer_type) {
    transferInquiry(inquiries.get(selectedPosition).getInquiry_id(), transfer_type, new InquiryActionCallback() {
      @Override
      public void onResult(int resultCode, String msg) {
        // The row leaves this tab only when resultCode is 1. Any other code shows the message.
        if (resultCode == 1) {
          // The transferred row leaves this tab, which lists only one type.
          inquiries.remove(selectedPosition);
          allInquiries.remove(selectedPosition);
          inquiryAdapter.notifyDataSetChanged();
        } else {
          AppUtils.showMessage(msg);
        }
      }
    });
  }

  // Requests the next page once the last item becomes visible
  private void setupScrollListener() {
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = InquiryListFragment.this.layoutManager;
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // For example, 5 visible rows starting at index 15 with 20 items loaded gives 20 >= 20, so
        // the next page is requested. The check for a position of 0 or more skips the -1 that the
        // layout manager returns when it has no items. This fires on every scroll step, so
        // loadMore's loading guard keeps it to one request.
        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
          loadMore();
        }
        firstVisiblePosition = firstVisibleItemPosition;
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }
    });
  }

  /**
   * Raises page before the request, and onFailure lowers it again if the request fails. Without
   * network, it shows a toast and leaves page unchanged.
   */
  private void loadMore() {
    if (searchText.isEmpty() && !loading) {
      if (NetworkUtils.isNetworkAvailable(activity)) {
        if (hasMore) {
          page++;
          loadInquiries();
        }
      } else {
        Toast.makeText(activity, R.string.msg_no_internet, Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * Creates the dialog only when none exists, and makes it non-cancelable, so it stays up until
   * the response or failure clears it.
   */
  @Override
  public void showProgress() {
    if (progressDialog4 == null) {
      progressDialog4 = new ProgressDialog(context);
      progressDialog4.setMessage(getString(R.string.loading));
      progressDialog4.setCancelable(false);
    }

    progressDialog4.show();
  }

  @Override
  public void hideProgress() {
    // Sets the field to null after dismissing, so the next showProgress builds a new dialog.
    if (progressDialog4 != null) {
      progressDialog4.dismiss();
      progressDialog4 = null;
    }
  }

  /**
   * Lists the student and parent numbers of the row at selectedPosition. A null or empty number
   * counts as missing. For example, a null student number with a non-empty parent number shows
   * only the parent line. When both are missing, the empty text shows instead.
   */
  private void showContactSheet() {
    BottomSheetDialog bottomSheet = new BottomSheetDialog(getActivity());
    View view = getActivity().getLayoutInflater().inflate(R.layout.inquiry_bottom_sheet, null);

    TextView studentText = view.findViewById(R.id.tv_student_no);
    TextView parentText = view.findViewById(R.id.tv_parent_no);
    TextView emptyText = view.findViewById(R.id.tv_empty_view);

    if (inquiries.get(selectedPosition) != null) {

      if ((!((inquiries.get(selectedPosition).getStudent_mobile_no() != null) &&
              (!inquiries.get(selectedPosition).getStudent_mobile_no().equalsIgnoreCase(""))) &&

              (!((inquiries.get(selectedPosition).getParent_mobile_no() != null) &&
                      (!inquiries.get(selectedPosition).getParent_mobile_no().equalsIgnoreCase("")))))) {
        studentText.setVisibility(View.GONE);
        parentText.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
      } else {
        // When only one number is present, the other text view keeps the visibility set in the
        // layout.
        if ((inquiries.get(selectedPosition).getStudent_mobile_no() != null) &&
                (!inquiries.get(selectedPosition).getStudent_mobile_no().equalsIgnoreCase(""))) {
          studentText.setText("Student : " + inquiries.get(selectedPosition).getStudent_mobile_no());
          studentText.setVisibility(View.VISIBLE);
          emptyText.setVisibility(View.GONE);
        }

        if ((inquiries.get(selectedPosition).getParent_mobile_no() != null) &&
                (!inquiries.get(selectedPosition).getParent_mobile_no().equalsIgnoreCase(""))) {
          parentText.setText("Parent : " + inquiries.get(selectedPosition).getParent_mobile_no());
          parentText.setVisibility(View.VISIBLE);
          emptyText.setVisibility(View.GONE);
        }
      }
    } else {
      studentText.setVisibility(View.GONE);
      parentText.setVisibility(View.GONE);
      emptyText.setVisibility(View.VISIBLE);
    }


    // The listeners are attached even when a number is missing. They read the row at
    // selectedPosition when tapped.
    studentText.setOnClickListener(v -> callStudent(v));
    parentText.setOnClickListener(v -> callParent(v));
    bottomSheet.setContentView(view);
    bottomSheet.show();
  }

  /**
   * Calls the student number of the row at selectedPosition at the moment of the tap.
   */
  private void callStudent(View view) {
    callNumber(inquiries.get(selectedPosition).getStudent_mobile_no());
  }

  /**
   * Calls the parent number of the row at selectedPosition at the moment of the tap.
   */
  private void callParent(View view) {
    callNumber(inquiries.get(selectedPosition).getParent_mobile_no());
  }

}
