package com.meltavia.tests;

import static com.meltavia.tests.TestsTesting.text;
import static com.meltavia.tests.TestsTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.meltavia.classroom.ClassRoomDetaiilActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/** The class library tab lists the class's stores; its admin creates one (a name is required); its search sends what was typed. */
@RunWith(RobolectricTestRunner.class)
public class MaterialStoreTest {

  @Test
  public void theClassAdminListsAndCreatesStores() {
    Backend.reset(null);
    TestsTesting.signIn("2", "102", "2");
    ClassRoomDetaiilActivity detail = TestsTesting.openLibrary();
    View root = detail.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Maths notes") != null, 20));

    View create = root.findViewById(R.id.fragment_material_store_iv_create_store);
    assertEquals(View.VISIBLE, create.getVisibility());
    create.performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.popup_create_store_btn_create).performClick();
    assertEquals("Please enter store name", ShadowToast.getTextOfLatestToast());

    ((EditText) dialog.findViewById(R.id.popup_create_store_et_store_name)).setText("Physics notes");
    until(() -> false, 1);
    dialog.findViewById(R.id.popup_create_store_btn_create).performClick();
    assertTrue(until(() -> text(root, "Physics notes") != null, 20));
    assertTrue(Backend.table("material_stores").contains("Physics notes"));
  }

  @Test
  public void aMemberSearchesTheClassMaterialsForWhatWasTyped() {
    Backend.reset(null);
    TestsTesting.signIn("3", "103", "3");
    Set<Object> unanswered = TestsTesting.unanswered();
    ClassRoomDetaiilActivity detail = TestsTesting.openLibrary();
    View root = detail.getWindow().getDecorView();
    // the tab loads its stores in onCreateView and again in onResume: a store list answered after the search would replace its result
    assertTrue(until(() -> text(root, "Maths notes") != null && unanswered.isEmpty(), 20));

    EditText search = ((View) root.findViewById(R.id.fragment_material_store_iv_create_store).getParent()).findViewById(R.id.et_search);
    search.setText("olympiad");
    search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
    assertTrue(until(() -> text(root, "Olympiad problems") != null, 20));
    assertNull(text(root, "Tables 1 to 10"));
  }

  @Test
  public void aMemberOpensAStoreAndSeesItsMaterials() {
    Backend.reset(null);
    TestsTesting.signIn("3", "103", "3");
    ClassRoomDetaiilActivity detail = TestsTesting.openLibrary();
    View root = detail.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Maths notes") != null, 20));

    // the store's row opens the store's materials
    ((View) TestsTesting.ancestor(text(root, "Maths notes"), R.id.llContentCardLayout).getParent()).performClick();
    Intent store = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
    assertEquals(com.meltavia.classroom.materialstore.FragmentHelperActivity.class.getName(), store.getComponent().getClassName());
    View materials = Robolectric.buildActivity(com.meltavia.classroom.materialstore.FragmentHelperActivity.class, store)
        .setup().get().getWindow().getDecorView();
    assertTrue(until(() -> text(materials, "Tables 1 to 10") != null, 20));
  }
}
