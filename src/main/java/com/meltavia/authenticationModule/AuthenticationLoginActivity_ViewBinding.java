/*
 * Binds the login screen's views into AuthenticationLoginActivity fields and wires their
 * listeners, and unbind undoes both. The constructor looks up each view by id under the given
 * root. Four clickable text views and buttons send taps to the activity's onViewClicked, passing
 * the tapped view so one handler can tell them apart. The country search field sends each text
 * change to onTextChanged. The views that get listeners are kept in fields so that unbind can
 * detach them. unbind may run only once, because it clears target first and a second call throws.
 */
package com.meltavia.authenticationModule;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class AuthenticationLoginActivity_ViewBinding implements Unbinder {
  private AuthenticationLoginActivity target;

  /**
   * viewSource, viewSource1, viewSource2 and viewSource3 hold the views given click listeners, in
   * the order they are bound: forgot password, login, bottom-sheet apply and join now.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  /**
   * Holds the watcher object itself, because removeTextChangedListener in unbind must get the same
   * instance that was added. viewSource5 is the field it was added to.
   */
  private TextWatcher viewSource4;

  private View viewSource5;

  public AuthenticationLoginActivity_ViewBinding(AuthenticationLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not the given
    // class. The quoted text names the field in that exception's message.
    target.pageMessage = Utils.findRequiredViewAsType(source, R.id.pageMessage, "field 'pageMessage'", TextView.class);
    View view;
    // The lookup and the cast are split so the same View can both fill the field and receive the
    // listener below. The message names both the field and the handler method that need the view.
    view = Utils.findRequiredView(source, R.id.txtForgotPassword, "field 'txtForgotPassword' and method 'onViewClicked'");
    target.txtForgotPassword = Utils.castView(view, R.id.txtForgotPassword, "field 'txtForgotPassword'", TextView.class);
    viewSource = view;
    // Butter Knife's debouncing listener drops a click that comes while an earlier one is still
    // being let through, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.progressbarLogin = Utils.findRequiredViewAsType(source, R.id.progressbarLogin, "field 'progressbarLogin'", ProgressBar.class);
    target.txtBottomSheetTitle = Utils.findRequiredViewAsType(source, R.id.txtBottomSheetTitle, "field 'txtBottomSheetTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtBottomSheetApply, "field 'txtBottomSheetApply' and method 'onViewClicked'");
    target.txtBottomSheetApply = Utils.castView(view, R.id.txtBottomSheetApply, "field 'txtBottomSheetApply'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etSearchElements = Utils.findRequiredViewAsType(source, R.id.etSearchElements, "field 'etSearchElements'", EditText.class);
    target.recycleViewElementListing = Utils.findRequiredViewAsType(source, R.id.recycleViewElementListing, "field 'recycleViewElementListing'", RecyclerView.class);
    target.linearListingContainer = Utils.findRequiredViewAsType(source, R.id.linearListingContainer, "field 'linearListingContainer'", LinearLayout.class);
    target.llLoginPageContainer = Utils.findRequiredViewAsType(source, R.id.llLoginPageContainer, "field 'llLoginPageContainer'", LinearLayout.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", CardView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.txtJoinNow, "field 'txtJoinNow' and method 'onViewClicked'");
    target.txtJoinNow = Utils.castView(view, R.id.txtJoinNow, "field 'txtJoinNow'", TextView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvCountryList = Utils.findRequiredViewAsType(source, R.id.rvCountryList, "field 'rvCountryList'", RecyclerView.class);
    target.bottomSheetCountryList = Utils.findRequiredViewAsType(source, R.id.bottomSheetCountryList, "field 'bottomSheetCountryList'", CardView.class);
    target.edtCountry = Utils.findRequiredViewAsType(source, R.id.edtCountry, "field 'edtCountry'", TextInputLayout.class);
    target.edtMobileNumber = Utils.findRequiredViewAsType(source, R.id.edtMobileNumber, "field 'edtMobileNumber'", TextInputLayout.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", TextInputLayout.class);
    target.edtMobileNumberCountryCode = Utils.findRequiredViewAsType(source, R.id.edtMobileNumberCountryCode, "field 'edtMobileNumberCountryCode'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.countrySearchText, "field 'countrySearchText' and method 'onTextChanged'");
    target.countrySearchText = Utils.castView(view, R.id.countrySearchText, "field 'countrySearchText'", EditText.class);
    viewSource5 = view;
    // Only onTextChanged forwards anything. The activity gets the current text but not the start,
    // before or count positions, and the before/after callbacks do nothing.
    viewSource4 = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSource4);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", CardView.class);
  }

  @Override
  public void unbind() {
    AuthenticationLoginActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here rather than touching
    // views that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind hits the check above.
    this.target = null;

    target.pageMessage = null;
    target.txtForgotPassword = null;
    target.btnLogin = null;
    target.progressbarLogin = null;
    target.txtBottomSheetTitle = null;
    target.txtBottomSheetApply = null;
    target.etSearchElements = null;
    target.recycleViewElementListing = null;
    target.linearListingContainer = null;
    target.llLoginPageContainer = null;
    target.bottomSheet = null;
    target.coordinatorLayout = null;
    target.txtJoinNow = null;
    target.rvCountryList = null;
    target.bottomSheetCountryList = null;
    target.edtCountry = null;
    target.edtMobileNumber = null;
    target.edtPassword = null;
    target.edtMobileNumberCountryCode = null;
    target.countrySearchText = null;
    target.searchBar = null;

    // Detaching the listeners matters because each anonymous listener holds target, so the views
    // would otherwise keep calling into an activity that has been unbound.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    ((TextView) viewSource5).removeTextChangedListener(viewSource4);
    viewSource4 = null;
    viewSource5 = null;
  }
}
