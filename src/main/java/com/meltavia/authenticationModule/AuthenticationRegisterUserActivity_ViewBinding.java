/*
 * Attaches an AuthenticationRegisterUserActivity to the views of its two-phase registration
 * layout, and detaches it again. The constructor looks up each required view by id and stores it
 * in the matching activity field. Five views get debounced click listeners, and every one of them
 * forwards to the single onViewClicked method. The countrySearchText field gets a TextWatcher that
 * passes each text change to onTextChanged. unbind clears the fields and removes the listeners and
 * the watcher. It may run only once, and only after the constructor has finished.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class AuthenticationRegisterUserActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; nulling it in unbind marks the binding as spent.
   */
  private AuthenticationRegisterUserActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener after the matching activity
   * field is cleared.
   */
  private View viewBtnRegister;

  private View viewTxtLoginHere;

  private View viewBtnRegisterSecondPhase;

  private View viewTxtTermsCondition;

  private View viewTxtPrivacyPolicy;

  /**
   * The same watcher instance must be passed to removeTextChangedListener, so it is kept rather
   * than recreated.
   */
  private TextWatcher countrySearchTextWatcher;

  private View viewCountrySearchText;

  public AuthenticationRegisterUserActivity_ViewBinding(
      final AuthenticationRegisterUserActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view has another type; the
    // string only labels that error.
    target.pageMessageSmall = Utils.findRequiredViewAsType(source, R.id.pageMessageSmall, "field 'pageMessageSmall'", TextView.class);
    target.edtCountry = Utils.findRequiredViewAsType(source, R.id.edtCountry, "field 'edtCountry'", TextInputLayout.class);
    target.edtMobileNumberCountryCode = Utils.findRequiredViewAsType(source, R.id.edtMobileNumberCountryCode, "field 'edtMobileNumberCountryCode'", TextInputLayout.class);
    target.edtMobileNumber = Utils.findRequiredViewAsType(source, R.id.edtMobileNumber, "field 'edtMobileNumber'", TextInputLayout.class);
    // findRequiredView plus castView is used for views that also need a listener, because the raw
    // View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    viewBtnRegister = view;
    // Clicks are debounced, so a quick double tap on the register button does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.progressbarRegister = Utils.findRequiredViewAsType(source, R.id.progressbarRegister, "field 'progressbarRegister'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.txtLoginHere, "field 'txtLoginHere' and method 'onViewClicked'");
    target.txtLoginHere = Utils.castView(view, R.id.txtLoginHere, "field 'txtLoginHere'", TextView.class);
    viewTxtLoginHere = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // viewBlur is bound as a plain View with no cast, so any view type in the layout is accepted.
    target.viewBlur = Utils.findRequiredView(source, R.id.viewBlur, "field 'viewBlur'");
    target.rvCountryList = Utils.findRequiredViewAsType(source, R.id.rvCountryList, "field 'rvCountryList'", RecyclerView.class);
    target.bottomSheetCountryList = Utils.findRequiredViewAsType(source, R.id.bottomSheetCountryList, "field 'bottomSheetCountryList'", CardView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.llRegisterFirstPhaseContainer = Utils.findRequiredViewAsType(source, R.id.llRegisterFirstPhaseContainer, "field 'llRegisterFirstPhaseContainer'", LinearLayout.class);
    target.llParentMobileNumberContainer = Utils.findRequiredViewAsType(source, R.id.llParentMobileNumberContainer, "field 'llParentMobileNumberContainer'", LinearLayout.class);
    target.edtUSerName = Utils.findRequiredViewAsType(source, R.id.edtUSerName, "field 'edtUSerName'", TextInputLayout.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", TextInputLayout.class);
    target.edtCity = Utils.findRequiredViewAsType(source, R.id.edtCity, "field 'edtCity'", TextInputLayout.class);
    target.edtParentName = Utils.findRequiredViewAsType(source, R.id.edtParentName, "field 'edtParentName'", TextInputLayout.class);
    target.edtCountryCode = Utils.findRequiredViewAsType(source, R.id.edtCountryCode, "field 'edtCountryCode'", TextInputLayout.class);
    target.edtParentMobileNumber = Utils.findRequiredViewAsType(source, R.id.edtParentMobileNumber, "field 'edtParentMobileNumber'", TextInputLayout.class);
    target.edtInstituteCode = Utils.findRequiredViewAsType(source, R.id.edtInstituteCode, "field 'edtInstituteCode'", TextInputLayout.class);
    target.txtInstituteCodeMessage = Utils.findRequiredViewAsType(source, R.id.txtInstituteCodeMessage, "field 'txtInstituteCodeMessage'", TextView.class);
    // The second-phase button shares onViewClicked with the first-phase one, so the activity must
    // branch on the clicked view.
    view = Utils.findRequiredView(source, R.id.btnRegisterSecondPhase, "field 'btnRegisterSecondPhase' and method 'onViewClicked'");
    target.btnRegisterSecondPhase = Utils.castView(view, R.id.btnRegisterSecondPhase, "field 'btnRegisterSecondPhase'", Button.class);
    viewBtnRegisterSecondPhase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.progressbarRegisterSecondPhase = Utils.findRequiredViewAsType(source, R.id.progressbarRegisterSecondPhase, "field 'progressbarRegisterSecondPhase'", ProgressBar.class);
    target.termsConditionMessage = Utils.findRequiredViewAsType(source, R.id.termsConditionMessage, "field 'termsConditionMessage'", TextView.class);
    // The terms and privacy texts are clickable and also go through onViewClicked, unlike
    // termsConditionMessage above, which only gets a field.
    view = Utils.findRequiredView(source, R.id.txtTermsCondition, "field 'txtTermsCondition' and method 'onViewClicked'");
    target.txtTermsCondition = Utils.castView(view, R.id.txtTermsCondition, "field 'txtTermsCondition'", TextView.class);
    viewTxtTermsCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPrivacyPolicy, "field 'txtPrivacyPolicy' and method 'onViewClicked'");
    target.txtPrivacyPolicy = Utils.castView(view, R.id.txtPrivacyPolicy, "field 'txtPrivacyPolicy'", TextView.class);
    viewTxtPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llRegisterSecondPhaseContainer = Utils.findRequiredViewAsType(source, R.id.llRegisterSecondPhaseContainer, "field 'llRegisterSecondPhaseContainer'", LinearLayout.class);
    target.llRegisterPageContainer = Utils.findRequiredViewAsType(source, R.id.llRegisterPageContainer, "field 'llRegisterPageContainer'", LinearLayout.class);
    target.scrollViewRegisterSecondPhase = Utils.findRequiredViewAsType(source, R.id.scrollViewRegisterSecondPhase, "field 'scrollViewRegisterSecondPhase'", ScrollView.class);
    // The description names onTextChanged rather than onViewClicked because this view is wired for
    // text changes, not clicks.
    view = Utils.findRequiredView(source, R.id.countrySearchText, "field 'countrySearchText' and method 'onTextChanged'");
    target.countrySearchText = Utils.castView(view, R.id.countrySearchText, "field 'countrySearchText'", EditText.class);
    viewCountrySearchText = view;
    // Only onTextChanged is forwarded, and only the new text s; start, before and count are
    // dropped, and the other two callbacks do nothing.
    countrySearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every edit, so each typed or deleted character calls the activity with the
        // full current text, for example "Ind" and then "In" after a backspace.
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(countrySearchTextWatcher);
    // If any lookup throws, the fields, listeners and watcher set above it stay in place.
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", CardView.class);
  }

  @Override
  public void unbind() {
    AuthenticationRegisterUserActivity target = this.target;
    // A second unbind throws here, before any view reference is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound, so the activity holds no view after
    // unbinding.
    target.pageMessageSmall = null;
    target.edtCountry = null;
    target.edtMobileNumberCountryCode = null;
    target.edtMobileNumber = null;
    target.btnRegister = null;
    target.progressbarRegister = null;
    target.txtLoginHere = null;
    target.viewBlur = null;
    target.rvCountryList = null;
    target.bottomSheetCountryList = null;
    target.coordinatorLayout = null;
    target.llRegisterFirstPhaseContainer = null;
    target.llParentMobileNumberContainer = null;
    target.edtUSerName = null;
    target.edtPassword = null;
    target.edtCity = null;
    target.edtParentName = null;
    target.edtCountryCode = null;
    target.edtParentMobileNumber = null;
    target.edtInstituteCode = null;
    target.txtInstituteCodeMessage = null;
    target.btnRegisterSecondPhase = null;
    target.progressbarRegisterSecondPhase = null;
    target.termsConditionMessage = null;
    target.txtTermsCondition = null;
    target.txtPrivacyPolicy = null;
    target.llRegisterSecondPhaseContainer = null;
    target.llRegisterPageContainer = null;
    target.scrollViewRegisterSecondPhase = null;
    target.countrySearchText = null;
    target.searchBar = null;

    // Each listener captured target, so replacing it with null stops the view from keeping the
    // activity reachable.
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewTxtLoginHere.setOnClickListener(null);
    viewTxtLoginHere = null;
    viewBtnRegisterSecondPhase.setOnClickListener(null);
    viewBtnRegisterSecondPhase = null;
    viewTxtTermsCondition.setOnClickListener(null);
    viewTxtTermsCondition = null;
    viewTxtPrivacyPolicy.setOnClickListener(null);
    viewTxtPrivacyPolicy = null;
    ((TextView) viewCountrySearchText).removeTextChangedListener(countrySearchTextWatcher);
    countrySearchTextWatcher = null;
    // The field is cleared last because the removal above still needs the view reference.
    viewCountrySearchText = null;
  }
}
