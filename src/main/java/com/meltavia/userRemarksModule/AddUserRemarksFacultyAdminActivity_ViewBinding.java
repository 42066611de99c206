/*
 * Connects the remark-entry activity's view fields to views of its layout and attaches click
 * handling to five of them: four attachment buttons and the add button. All five route to the
 * activity's single onViewClicked, which receives the clicked view and must tell them apart by it.
 * The binder keeps its own references to those five views so that unbind can detach their
 * listeners. unbind nulls every field it set and may run only once. The source view must already
 * contain every id used here, because each lookup is required.
 */
package com.meltavia.userRemarksModule;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavia.announcement.Utils.LockableScrollView;
import com.myclasscampus.meltavia.R;

/**
 * While bound, target points to the activity; a null target means unbind has already run.
 */
public class AddUserRemarksFacultyAdminActivity_ViewBinding implements Unbinder {
    private AddUserRemarksFacultyAdminActivity target;

    /**
     * Raw view kept only so unbind can remove its click listener; the activity's own field holds
     * the same view cast to ImageView and is nulled separately.
     */
    private View viewAddEventAttachmentImage;
    private View viewAddEventAttachmentVideo;
    private View viewAddEventAttachmentDocument;
    private View viewAddEventAttachmentAudio;
    /**
     * Same role for the add button: held so unbind can clear its listener.
     */
    private View viewAddButton;

    /**
     * Every lookup below is required. A missing id or an incompatible view class throws
     * IllegalStateException with the quoted description, so the layout and these field types must
     * change together.
     */
    public AddUserRemarksFacultyAdminActivity_ViewBinding(AddUserRemarksFacultyAdminActivity target, View source) {
        this.target = target;

        // The class argument must match the view class in the layout or one of its superclasses.
        // For example, edtTitle must be an AppCompatEditText, while edtSearchUser only needs to be
        // an EditText.
        target.imgFilterList = Utils.findRequiredViewAsType(source, R.id.imgFilterList, "field 'imgFilterList'", ImageButton.class);
        target.txtUser = Utils.findRequiredViewAsType(source, R.id.txtUser, "field 'txtUser'", TextView.class);
        target.txtSelectedFilterType = Utils.findRequiredViewAsType(source, R.id.txtSelectedFilterType, "field 'txtSelectedFilterType'", TextView.class);
        target.edtSearchUser = Utils.findRequiredViewAsType(source, R.id.edtSearchUser, "field 'edtSearchUser'", EditText.class);
        target.btToggleSelectedUserList = Utils.findRequiredViewAsType(source, R.id.btToggleSelectedUserList, "field 'btToggleSelectedUserList'", ImageView.class);
        target.rvSelectedUser = Utils.findRequiredViewAsType(source, R.id.rvSelectedUser, "field 'rvSelectedUser'", RecyclerView.class);
        target.lytExpandListSelectedUser = Utils.findRequiredViewAsType(source, R.id.lytExpandListSelectedUser, "field 'lytExpandListSelectedUser'", LinearLayout.class);
        target.llPopupRef = Utils.findRequiredViewAsType(source, R.id.llPopupRef, "field 'llPopupRef'", LinearLayout.class);
        target.cardSearchUser = Utils.findRequiredViewAsType(source, R.id.cardSearchUser, "field 'cardSearchUser'", CardView.class);
        target.nestedScrollViewSearchUser = Utils.findRequiredViewAsType(source, R.id.nestedScrollViewSearchUser, "field 'nestedScrollViewSearchUser'", NestedScrollView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'edtTitle'", AppCompatEditText.class);
        target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", CardView.class);
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
        target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edtDescription, "field 'edtDescription'", AppCompatEditText.class);
        target.cardDescription = Utils.findRequiredViewAsType(source, R.id.cardDescription, "field 'cardDescription'", CardView.class);
        target.txtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
        target.btToggleTypeList = Utils.findRequiredViewAsType(source, R.id.btToggleTypeList, "field 'btToggleTypeList'", ImageView.class);
        target.rvType = Utils.findRequiredViewAsType(source, R.id.rvType, "field 'rvType'", RecyclerView.class);
        target.lytExpandTypeList = Utils.findRequiredViewAsType(source, R.id.lytExpandTypeList, "field 'lytExpandTypeList'", LinearLayout.class);
        target.cardType = Utils.findRequiredViewAsType(source, R.id.cardType, "field 'cardType'", CardView.class);
        target.nsvType = Utils.findRequiredViewAsType(source, R.id.nsvType, "field 'nsvType'", NestedScrollView.class);
        target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
        target.txtWordCount = Utils.findRequiredViewAsType(source, R.id.txtWordCount, "field 'txtWordCount'", TextView.class);
        target.btToggleCategoryList = Utils.findRequiredViewAsType(source, R.id.btToggleCategoryList, "field 'btToggleCategoryList'", ImageView.class);
        target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", RecyclerView.class);
        target.lytExpandCategoryList = Utils.findRequiredViewAsType(source, R.id.lytExpandCategoryList, "field 'lytExpandCategoryList'", LinearLayout.class);
        target.cardCategory = Utils.findRequiredViewAsType(source, R.id.cardCategory, "field 'cardCategory'", CardView.class);
        target.nsvCategory = Utils.findRequiredViewAsType(source, R.id.nsvCategory, "field 'nsvCategory'", NestedScrollView.class);

        // Lookup and cast are split here, unlike the plain fields, because the untyped View is
        // needed both for the listener and for the reference kept for unbind. The description
        // names both the field and the method, so an error message points at the click binding
        // too.
        View view = Utils.findRequiredView(source, R.id.btnAddEventAttachmentImage, "field 'btnAddEventAttachmentImage' and method 'onViewClicked'");
        target.btnAddEventAttachmentImage = Utils.castView(view, R.id.btnAddEventAttachmentImage, "field 'btnAddEventAttachmentImage'", ImageView.class);
        viewAddEventAttachmentImage = view;
        // DebouncingOnClickListener ignores further clicks until the previous click has been
        // processed, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target here is the constructor parameter captured by the anonymous class, not
                // this.target. The listener therefore keeps calling the activity after unbind
                // clears the field, which is why unbind also removes the listener.
                target.onViewClicked(v);
            }
        });

        // The local view variable is reused for each clickable lookup. Each view is saved to its
        // own field before the reassignment, otherwise unbind could no longer reach the earlier
        // buttons.
        view = Utils.findRequiredView(source, R.id.btnAddEventAttachmentVideo, "field 'btnAddEventAttachmentVideo' and method 'onViewClicked'");
        target.btnAddEventAttachmentVideo = Utils.castView(view, R.id.btnAddEventAttachmentVideo, "field 'btnAddEventAttachmentVideo'", ImageView.class);
        viewAddEventAttachmentVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnAddEventAttachmentDocument, "field 'btnAddEventAttachmentDocument' and method 'onViewClicked'");
        target.btnAddEventAttachmentDocument = Utils.castView(view, R.id.btnAddEventAttachmentDocument, "field 'btnAddEventAttachmentDocument'", ImageView.class);
        viewAddEventAttachmentDocument = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnAddEventAttachmentAudio, "field 'btnAddEventAttachmentAudio' and method 'onViewClicked'");
        // Same pattern as the image button; only the id, field and stored reference differ, and
        // the handler is still the shared onViewClicked.
        target.btnAddEventAttachmentAudio = Utils.castView(view, R.id.btnAddEventAttachmentAudio, "field 'btnAddEventAttachmentAudio'", ImageView.class);
        viewAddEventAttachmentAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Plain lookups resume; imgFromDateCalIcon and the views after it get no listener from
        // this binder.
        target.imgFromDateCalIcon = Utils.findRequiredViewAsType(source, R.id.imgFromDateCalIcon, "field 'imgFromDateCalIcon'", ImageView.class);
        target.llAddEventAttachmentMaterial = Utils.findRequiredViewAsType(source, R.id.llAddEventAttachmentMaterial, "field 'llAddEventAttachmentMaterial'", LinearLayout.class);
        target.lvAddEventList = Utils.findRequiredViewAsType(source, R.id.lvAddEventList, "field 'lvAddEventList'", RecyclerView.class);
        target.rbPublic = Utils.findRequiredViewAsType(source, R.id.rbPublic, "field 'rbPublic'", AppCompatRadioButton.class);
        target.rbPrivate = Utils.findRequiredViewAsType(source, R.id.rbPrivate, "field 'rbPrivate'", AppCompatRadioButton.class);
        target.rgRemarkPublishType = Utils.findRequiredViewAsType(source, R.id.rgRemarkPublishType, "field 'rgRemarkPublishType'", RadioGroup.class);
        target.cbSendNotification = Utils.findRequiredViewAsType(source, R.id.cbSendNotification, "field 'cbSendNotification'", CheckBox.class);

        // The add button follows the attachment-button pattern but is cast to Button, so the
        // layout view must be a Button or a subclass of it.
        view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onViewClicked'");
        target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
        viewAddButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The layout must use LockableScrollView itself here; a plain ScrollView with this id
        // would fail the type check.
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", LockableScrollView.class);
        target.progressbarAdd = Utils.findRequiredViewAsType(source, R.id.progressbarAdd, "field 'progressbarAdd'", ProgressBar.class);
        target.cbAddAsInstituteAchivment = Utils.findRequiredViewAsType(source, R.id.cbAddAsInstituteAchivment, "field 'cbAddAsInstituteAchivment'", CheckBox.class);
        target.edtRemarkDate = Utils.findRequiredViewAsType(source, R.id.edtRemarkDate, "field 'edtRemarkDate'", AppCompatEditText.class);
        target.remarkDateCard = Utils.findRequiredViewAsType(source, R.id.remarkDateCard, "field 'remarkDateCard'", CardView.class);
    }

    @Override
    public void unbind() {
        // The field is read into a local first, so the null check and all the clearing below act
        // on the same reference even though this.target is nulled right after.
        AddUserRemarksFacultyAdminActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views. Any activity code that runs
        // after unbind sees null in these fields.
        target.imgFilterList = null;
        target.txtUser = null;
        target.txtSelectedFilterType = null;
        target.edtSearchUser = null;
        target.btToggleSelectedUserList = null;
        target.rvSelectedUser = null;
        target.lytExpandListSelectedUser = null;
        target.llPopupRef = null;
        target.cardSearchUser = null;
        target.nestedScrollViewSearchUser = null;
        target.progressBar = null;
        target.txtTitle = null;
        target.edtTitle = null;
        target.cardTitle = null;
        target.txtDescription = null;
        target.edtDescription = null;
        target.cardDescription = null;
        target.txtType = null;
        target.btToggleTypeList = null;
        target.rvType = null;
        target.lytExpandTypeList = null;
        target.cardType = null;
        target.nsvType = null;
        target.txtCategory = null;
        target.txtWordCount = null;
        target.btToggleCategoryList = null;
        target.rvCategory = null;
        target.lytExpandCategoryList = null;
        target.cardCategory = null;
        target.nsvCategory = null;
        target.btnAddEventAttachmentImage = null;
        target.btnAddEventAttachmentVideo = null;
        target.btnAddEventAttachmentDocument = null;
        target.btnAddEventAttachmentAudio = null;
        target.imgFromDateCalIcon = null;
        target.llAddEventAttachmentMaterial = null;
        target.lvAddEventList = null;
        target.rbPublic = null;
        target.rbPrivate = null;
        target.rgRemarkPublishType = null;
        target.cbSendNotification = null;
        target.btnAdd = null;
        target.scrollview = null;
        target.progressbarAdd = null;
        target.cbAddAsInstituteAchivment = null;
        target.edtRemarkDate = null;
        target.remarkDateCard = null;

        // The listeners must be removed here, because each one captured the activity and would
        // otherwise keep invoking onViewClicked after unbind. Each reference is nulled only after
        // its listener has been removed.
        viewAddEventAttachmentImage.setOnClickListener(null);
        viewAddEventAttachmentImage = null;
        viewAddEventAttachmentVideo.setOnClickListener(null);
        viewAddEventAttachmentVideo = null;
        viewAddEventAttachmentDocument.setOnClickListener(null);
        viewAddEventAttachmentDocument = null;
        viewAddEventAttachmentAudio.setOnClickListener(null);
        viewAddEventAttachmentAudio = null;
        viewAddButton.setOnClickListener(null);
        viewAddButton = null;
    }
}
