/*
 * Checks the country list on the register and login screens. The list is fetched and stored
 * through DatabaseUtils. The first country and its dial code are chosen, and the list adapter is
 * filtered by the search text. On a fresh install, with nothing stored, the login picker must
 * still list the fetched countries.
 */
package com.meltavia.auth;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.authenticationModule.AuthenticationLoginActivity;
import com.meltavia.authenticationModule.AuthenticationRegisterUserActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J16: the country list, fetched from the server, cached and filtered by name. */
@RunWith(RobolectricTestRunner.class)
public class CountryListTest extends AuthTestBase {

  @Test
  public void fetchedListIsCachedSelectedAndFiltered() throws Exception {
    final AuthenticationRegisterUserActivity a = Robolectric.buildActivity(AuthenticationRegisterUserActivity.class).setup().get();
    // The country field fills only after the fetch answers.
    waitFor("country list", () -> !text(a, R.id.edtCountry).isEmpty());
    // All three fetched countries were stored locally.
    assertEquals(3, new DatabaseUtils().getCountries().size());
    // the device locale (US) is not in the list: the first country is chosen
    assertEquals("India", text(a, R.id.edtCountry));
    // The dial code carries a trailing space.
    assertEquals("+91 ", text(a, R.id.edtMobileNumberCountryCode));

    RecyclerView list = a.findViewById(R.id.rvCountryList);
    assertEquals(3, list.getAdapter().getItemCount());
    ((EditText) a.findViewById(R.id.countrySearchText)).setText("unit");
    assertEquals(2, list.getAdapter().getItemCount());
    ((EditText) a.findViewById(R.id.countrySearchText)).setText("");
    assertEquals(3, list.getAdapter().getItemCount());
  }

  @Test
  public void loginPickerListsTheCountriesFetchedOnAFreshInstall() throws Exception {
    new DatabaseUtils().clearAll(); // a fresh install: no country stored yet
    // With nothing stored, the login screen must fetch the list itself.
    final AuthenticationLoginActivity a = Robolectric.buildActivity(AuthenticationLoginActivity.class).setup().get();
    waitFor("country list", () -> !text(a, R.id.edtCountry).isEmpty());
    // Clicking the country field opens the picker, whose list must hold all three countries.
    click(((TextInputLayout) a.findViewById(R.id.edtCountry)).getEditText());
    assertEquals(3, ((RecyclerView) a.findViewById(R.id.rvCountryList)).getAdapter().getItemCount());
  }
}
