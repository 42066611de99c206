/*
 * Drives a screen that creates a new class material or edits an existing one. It collects a title,
 * description, comma-joined keywords, a free or premium flag and, for new materials only, a file
 * picked from camera, gallery, video or document pickers. Arguments read in onCreateView decide
 * edit mode and prefill the form, the source dialog sets the isImage and isVideo flags, and
 * onActivityResult turns the chosen item into filePath. The post button validates the form and
 * calls uploadMaterial, which sends a multipart request to the insert or edit URL built from these
 * shared fields. Keyword suggestions are fetched from the search API as the user types and merged
 * into the list behind the token field's adapter. On a successful upload the response message is
 * shown, the material list listener is told when it is set, and the host activity is finished.
 */
package com.meltavia.classroom.materialstore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltavia.calenderModule.utill.UriPathUtils;
import com.meltavia.classroom.discussion.MaterialListFragment;
import com.meltavia.classroom.model.ContactItem;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.MaterialUrls;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.token.KeywordAdapter;
import com.meltavia.common.view.TokenCompletion;
import com.meltavia.Utils.AppUtils;
import com.meltavia.common.utils.LoadingDialog;
import com.meltavia.common.utils.MediaPicker;
import com.meltavia.common.widget.ContactsCompletionView;
import com.meltavia.network.MultipartUploadRequest;
import com.meltavia.webserviceConstant.ApiUrls;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMaterialFragment extends BaseMaterialFragment {
	private static final String TAG = "e";

	AutoCompleteTextView tagInput;
	LinearLayout selectedTagsLayout;
	ContactItem[] selectedContacts;
	ContactsCompletionView tokenView;
	ArrayAdapter<ContactItem> suggestionAdapter;

	/**
	 * Pixel sizes read from dimension resources in onCreate. tagPadding is the horizontal padding
	 * inside each tag chip and tagMargin is its side margin, both applied in addTagViews.
	 */
	int tagPadding, tagMargin;
	MaterialListFragment materialListener;
	private View rootView;
	TextView fileNameView, headerView;
	EditText titleEdit, descriptionEdit;
	Button postButton;
	RelativeLayout premiumLayout, freeLayout;
	ImageView premiumIcon, freeIcon, typeIcon, uploadIcon;
	MediaPicker mediaPicker;
	/**
	 * Backing list of the suggestion adapter. fetchKeywordSuggestions only appends to it, so
	 * suggestions build up across searches, with no two names equal when case is ignored.
	 */
	ArrayList<ContactItem> tagSuggestions = new ArrayList<ContactItem>();

	/**
	 * Form values. title, description and keywordsCsv are refreshed from the views on each post
	 * click, while filePath is set by onActivityResult and stays empty in edit mode.
	 */
	String title = "", keywordsCsv = "", description = "", filePath = "",
			originalFilePath = "";
	String classId = "", storeId = "", fileType = "", materialId = "";
	/**
	 * isImage and isVideo select the filetype sent for a new upload, and neither set means a
	 * generic file. wasPremium keeps the premium flag as loaded in edit mode so the success
	 * listener can tell whether it changed.
	 */
	boolean isPremium = false, premiumChanged = false, isEditMode = false,
			fromGallery = true, isVideo = false, isImage = false, wasPremium = false;
	int tagIndex = 0;
	private ArrayList<Object> unusedTags = new ArrayList<Object>();

	/**
	 * Keywords passed in for edit mode, shown both as tokens in the token view and as tag chips.
	 */
	ArrayList<String> keywordList = new ArrayList<String>();

	/**
	 * Camera output location, carried across activity recreation through onSaveInstanceState and
	 * onActivityCreated.
	 */
	Uri pendingFileUri;
	/**
	 * Request code shared by both video picker intents and matched in onActivityResult.
	 */
	private int videoRequestCode = 101;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mediaPicker = new MediaPicker(activity);
		tagPadding = (int) getResources().getDimension(R.dimen.fifteen);
		tagMargin = (int) getResources().getDimension(R.dimen.five);
		selectedContacts = new ContactItem[0];
	}

	/**
	 * Arguments are read on every call, before the cached view is reused, so the edit-mode fields
	 * always follow the current bundle. "is_premium" arrives as a string, and only "1" counts as
	 * premium.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (getArguments() != null) {
			classId = getArguments().getString("class_id");
			storeId = getArguments().getString("store_id");
			isEditMode = getArguments().getBoolean("is_edit");
			if (isEditMode) {
				materialId = getArguments().getString("material_id");
				title = getArguments().getString("material_name");
				description = getArguments().getString("description");
				fileType = getArguments().getString("file_type");
				originalFilePath = getArguments().getString("file_path");
				String is_premium = getArguments().getString("is_premium");
				if (is_premium != null && is_premium.equals("1")) {
					isPremium = true;
					wasPremium = true;
				} else {
					isPremium = false;
					wasPremium = false;
				}
				// Derives isImage and isVideo from the stored file type by comparing it with the
				// same string resources that uploadMaterial sends. isImage is also passed to the
				// edit request.
				isImage = fileType.equals(activity.getResources().getString(
						R.string.file_type_image));

				isVideo = fileType.equals(activity.getResources().getString(
						R.string.file_type_video));
				keywordList = getArguments().getStringArrayList("keywords");
			}
		}

		// The inflated view is kept in rootView and reused when the fragment's view is recreated.
		// The else branch first detaches it from its previous parent, because Android will not add
		// a view that already has a parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_add_material,
					container, false);

			tagInput = (AutoCompleteTextView) rootView
					.findViewById(R.id.actv_new_discussion_tags);
			selectedTagsLayout = (LinearLayout) rootView
					.findViewById(R.id.ll_new_discussion_selected_tags);
			headerView = (TextView) rootView
					.findViewById(R.id.fragment_add_edit_material_tv_header);
			fileNameView = (TextView) rootView
					.findViewById(R.id.fragment_add_edit_material_tv_file_name);
			titleEdit = (EditText) rootView
					.findViewById(R.id.fragment_add_edit_material_et_title);
			descriptionEdit = (EditText) rootView
					.findViewById(R.id.fragment_add_edit_material_et_description);
			postButton = (Button) rootView
					.findViewById(R.id.fragment_add_edit_material_btn_post);
			freeLayout = (RelativeLayout) rootView
					.findViewById(R.id.fragment_add_edit_material_rl_free);
			premiumLayout = (RelativeLayout) rootView
					.findViewById(R.id.fragment_add_edit_material_rl_premium);
			freeIcon = (ImageView) rootView
					.findViewById(R.id.fragment_add_edit_material_iv_free);
			premiumIcon = (ImageView) rootView
					.findViewById(R.id.fragment_add_edit_material_iv_premium);
			typeIcon = (ImageView) rootView
					.findViewById(R.id.fragment_add_edit_material_iv_selected_type);
			uploadIcon = (ImageView) rootView
					.findViewById(R.id.fragment_add_edit_material_iv_upload);

			((FragmentHelperActivity) getActivity()).titleText
					.setText(getString(R.string.app_name));
		} else if (rootView != null && rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}

		PrefsHelper.getBoolean("is_member", false);
		// Only the admin flag affects this screen. The premium/free choice is shown to admins, and
		// it is hidden for everyone when classId is the literal "12345".
		boolean isAdmin = PrefsHelper.getBoolean("is_admin", false);
		PrefsHelper.getBoolean("is_premium", false);

		if (!classId.equals("12345")) {
			if (!isAdmin) {
				premiumLayout.setVisibility(View.GONE);
			} else {
				premiumLayout.setVisibility(View.VISIBLE);
			}
		} else {
			premiumLayout.setVisibility(View.GONE);
		}

		// Set adapter for the auto complete fields
		suggestionAdapter = new KeywordAdapter<ContactItem>(context,
				R.layout.person_layout, tagSuggestions) {
			// Inflates person_layout only when no recycled view is passed in, then writes the
			// keyword name into its email text view.
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					LayoutInflater l = (LayoutInflater) getContext()
							.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					convertView = l.inflate(R.layout.person_layout, parent,
							false);
				}

				ContactItem p = getItem(position);
				((TextView) convertView.findViewById(R.id.email)).setText(p
						.getName());

				return convertView;
			}

			// Keeps a suggestion only when its name starts with the typed text, ignoring case.
			// Typing "alg" keeps "Algebra" but not "Linear algebra".
			@Override
			protected boolean keepObject(ContactItem item, String filter) {
				String filterString = filter.toLowerCase();
				String valueText = item.getName().toLowerCase();
				return valueText.startsWith(filterString);
			}
		};

		tokenView = (ContactsCompletionView) rootView
				.findViewById(R.id.searchView);
		tokenView.setAdapter(suggestionAdapter);
		tokenView.setTokenListener(new TokenCompletion.TokenListener() {
			@Override
			public void onTokenAdded(Object token) {
				logTokens();
			}

			@Override
			public void onTokenRemoved(Object token) {
				logTokens();
			}
		});
		tokenView.setTokenClickStyle(TokenCompletion.TokenClickStyle.Select);
		tokenView.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Only the text after the last comma is searched, with its spaces removed, so for
			// "algebra, geo metry" the key is "geometry". A request is sent on every text change
			// while the network is available.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = tokenView.getText().toString().trim();
				if (str.contains(","))
					str = str.substring(str.lastIndexOf(",") + 1);
				String key = str.trim().replaceAll(" ", "");
				if (str.length() > 0 && NetworkUtils.isNetworkAvailable(context))
					fetchKeywordSuggestions(key);
			}
		});

		// In edit mode the form is prefilled, and premiumChanged is set just as a tap on either
		// option would set it. The two icons mirror the loaded isPremium value.
		if (isEditMode) {
			titleEdit.setText(title);
			if (keywordList.size() > 0) {
				for (int i = 0; i < keywordList.size(); i++)
					tokenView.addObject(new ContactItem(keywordList.get(i)));
			}
			descriptionEdit.setText(description);
			premiumChanged = true;
			if (isPremium) {
				premiumIcon
						.setImageResource(R.drawable.ic_selected_premium);
				freeIcon.setImageResource(R.drawable.ic_free);
			} else {
				premiumIcon.setImageResource(R.drawable.ic_premium);
				freeIcon.setImageResource(R.drawable.ic_selected_free);
			}
			headerView.setText(activity.getResources().getString(
					R.string.EDIT_MATERIAL));
			postButton.setText(activity.getResources().getString(
					R.string.EDIT));

			addTagViews(keywordList, selectedTagsLayout);
		}

		// Tapping either option sets isPremium and swaps the two icons so that one appears
		// selected. uploadMaterial sends the flag as "1" or "0".
		premiumLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				premiumChanged = true;
				isPremium = true;
				premiumIcon.setImageResource(R.drawable.ic_selected_premium);
				freeIcon.setImageResource(R.drawable.ic_free);
			}
		});

		freeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				premiumChanged = true;
				isPremium = false;
				premiumIcon.setImageResource(R.drawable.ic_premium);
				freeIcon.setImageResource(R.drawable.ic_selected_free);
			}
		});

		// An existing material's file cannot be replaced, so in edit mode the icon only shows a
		// message instead of opening the source dialog.
		uploadIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEditMode)
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.v_you_can_not_edit_file),
							Toast.LENGTH_SHORT).show();
				else
					showAddSourceDialog();
			}
		});

		// Keywords are rebuilt from the current tokens on every click and joined by commas, so
		// tokens "algebra" and "math" give "algebra,math". Checks run in order: title, then the
		// file for new materials only, then the network. With no network the click does nothing.
		postButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				keywordsCsv = "";
				for (Object obj : tokenView.getObjects()) {
					if (keywordsCsv.equalsIgnoreCase(""))
						keywordsCsv = obj.toString();
					else
						keywordsCsv = keywordsCsv + "," + obj.toString();
				}

				title = titleEdit.getText().toString().trim();
				description = descriptionEdit.getText().toString().trim();
				if (title == null || title.length() == 0) {
					Toast.makeText(activity,
							activity.getResources()
									.getString(R.string.v_please_enter_title),
							Toast.LENGTH_SHORT).show();
				} else if (!isEditMode
						&& (filePath == null || filePath.length() == 0)) {
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.v_please_upload_material),
							Toast.LENGTH_SHORT).show();
				} else if (NetworkUtils.isNetworkAvailable(context)) {
					uploadMaterial();
				}
			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Rebuilds the chip row from scratch and skips null and empty strings. Each chip's tag holds
	 * its position among the chips actually added, so ["a", "", "b"] yields indices 0 and 1, and
	 * tagIndex ends at 2.
	 */
	public void addTagViews(ArrayList<String> stringList,
			LinearLayout parentLayout) {
		parentLayout.removeAllViews();
		tagIndex = 0;
		for (int i = 0; i < stringList.size(); i++) {
			if (stringList.get(i) != null && stringList.get(i).length() > 0) {
				TextView txt = new TextView(activity);
				txt.setPadding(tagPadding, 0, tagPadding, 0);
				txt.setBackgroundResource(R.drawable.tags_darkbrown);
				txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.font_11));
				txt.setText(stringList.get(i));
				txt.setTextColor(getResources().getColor(R.color.white));
				txt.setSingleLine(true);
				txt.setGravity(Gravity.CENTER_VERTICAL);
				// addView uses these params, and right after they are replaced by LinearLayout
				// params with full width and the side margins.
				txt.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources()
								.getDimension(R.dimen.thirty)));

				parentLayout.addView(txt);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								(int) getResources().getDimension(
										R.dimen.thirty)));
				params.setMargins(tagMargin, 0, tagMargin, 0);
				txt.setLayoutParams(params);
				txt.setTag(Integer.valueOf(tagIndex));
				txt.setOnLongClickListener(tagLongClickListener);
				tagIndex++;
			}
		}
	}

	/**
	 * The dialog cannot be cancelled by back or an outside tap, so the user must answer. Yes
	 * removes the chip and lowers tagIndex by one, while No only closes the dialog.
	 */
	public void showRemoveTagDialog(String message, final View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(getResources().getString(R.string.app_name));
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selectedTagsLayout.removeView(view);
						tagIndex--;
					}
				});
		builder.setNegativeButton(getString(R.string.no),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	OnClickListener placeholderClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * Long-pressing a chip asks for confirmation, with the chip text placed between two message
	 * strings. Returning false leaves the long click unconsumed.
	 */
	OnLongClickListener tagLongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			String tagName = (String) ((TextView) v).getText();
			String deleteMsg = getString(R.string.postMaterialDeleteMessage)
					+ " " + tagName + " "
					+ getString(R.string.postMaterialDeleteTag);
			showRemoveTagDialog(deleteMsg, v);
			return false;
		}
	};

	/**
	 * Each source button sets isImage and isVideo before launching its picker, because
	 * uploadMaterial later reads those flags to choose the filetype. Every button closes the
	 * dialog once it has launched.
	 */
	public void showAddSourceDialog() {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_popup_add_material);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		wlp.copyFrom(window.getAttributes());
		// The dialog window is sized to its content instead of the theme's default width.
		wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.setCancelable(true);
		window.setAttributes(wlp);
		Button clickAndUploadButton = (Button) dialog.findViewById(R.id.popup_post_material_btn_click_and_upload);
		Button uploadVideoButton = (Button) dialog.findViewById(R.id.popup_post_material_btn_upload_video);
		Button galleryImageButton = (Button) dialog.findViewById(R.id.popup_post_material_btn_gallery_image);
		Button uploadDocumentButton = (Button) dialog.findViewById(R.id.popup_post_material_btn_upload_document);
		Button cancelButton = (Button) dialog.findViewById(R.id.popup_post_material_btn_cancel);
		ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.popup_progressbar);

		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AppUtils.disableTemporarily(v);
				dialog.dismiss();
			}
		});

		uploadVideoButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AppUtils.disableTemporarily(v);
				isVideo = true;
				isImage = false;
				// Up to API 18 the video is picked with ACTION_GET_CONTENT, and later versions use
				// ACTION_OPEN_DOCUMENT. Both return through videoRequestCode.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("video/*");
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					startActivityForResult(intent, videoRequestCode);
				} else {
					Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("video/*");
					startActivityForResult(intent, videoRequestCode);
				}
				dialog.dismiss();
			}
		});

		clickAndUploadButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AppUtils.disableTemporarily(v);
				// fromGallery is false here and true for the gallery button. The same flag is
				// passed to openImagePicker now and to showPreview once a result arrives.
				fromGallery = false;
				isImage = true;
				isVideo = false;
				mediaPicker.openImagePicker(AddMaterialFragment.this, activity, fromGallery);
				dialog.dismiss();
			}
		});

		galleryImageButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AppUtils.disableTemporarily(v);
				fromGallery = true;
				isImage = true;
				isVideo = false;
				mediaPicker.openImagePicker(AddMaterialFragment.this, activity, fromGallery);
				dialog.dismiss();
			}
		});

		uploadDocumentButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AppUtils.disableTemporarily(v);
				isImage = false;
				isVideo = false;
				openFilePicker();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void openFilePicker() {
		Intent filePiker = new Intent(Intent.ACTION_GET_CONTENT);
		filePiker.setType("application/*");
		filePiker.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			// 15 is the document picker request code
			startActivityForResult(
					Intent.createChooser(filePiker,
							getString(R.string.postMaterialSelectFile)),
					15);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(activity, getString(R.string.postMaterialError),
					Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {

		}

	}

	/**
	 * Shows a loading dialog that both listeners dismiss, then builds form fields from the current
	 * values. Edit mode sends "mat_id" and "mat_desc" with an empty file map. A new material sends
	 * "filetype", "description", the file under "materalfile" and a file name.
	 */
	public void uploadMaterial() {
		helper = new LoadingDialog(activity, getResources()
				.getString(R.string.please_wait));
		helper.show();

		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", userSession.getUserId());
		params.put("class_id", classId);
		params.put("store_id", storeId);
		params.put("title", title);
		params.put("keyword", keywordsCsv);
		MultipartUploadRequest multipartRequest = null;

		if (isPremium)
			params.put("is_premium", "1");
		else
			params.put("is_premium", "0");

		Map<String, File> fileMap = new HashMap<String, File>();
		if (isEditMode) {
			params.put("mat_id", materialId);
			params.put("mat_desc", description);

			multipartRequest = new MultipartUploadRequest(
					MaterialUrls.editMaterialUrl, createErrorListener(),
					createSuccessListener(), fileMap, params, isImage);
		} else {

			if (isImage) {
				params.put("filetype", activity.getResources().getString(
						R.string.file_type_image));
			} else if (isVideo) {
				params.put("filetype", activity.getResources().getString(
						R.string.file_type_video));
			} else {
				params.put("filetype", activity.getResources().getString(
						R.string.file_type_file));
			}
			params.put("description", description);
			fileMap.put("materalfile", new File(filePath));

			// The file name is guessed from filePath and its extension, then its spaces become
			// underscores, so a last segment "My Notes.pdf" is sent as "My_Notes.pdf".
			String file = filePath;
			String fileName = "";
			String extension = MimeTypeMap
					.getFileExtensionFromUrl(filePath);
			fileName = URLUtil.guessFileName(file, null, extension).replaceAll(
					" ", "_");
			params.put("file_name", fileName);

			multipartRequest = new MultipartUploadRequest(
					MaterialUrls.insertNewMaterialUrl, createErrorListener(),
					createSuccessListener(), fileMap, params, isImage);
		}

		requestQueue.add(multipartRequest);
	}

	/**
	 * Reports to materialListener only when it is set. In edit mode the listener is called only if
	 * the premium flag changed, with true when the material turned free and false when it turned
	 * premium. A new upload calls updateMaterialCount with true and the inverse of isPremium. The
	 * activity finishes after a parsed response, but a non-JSON response leaves the screen open
	 * with the loader already dismissed.
	 */
	private Listener<String> createSuccessListener() {
		return new Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (helper.isShowing())
					helper.dismiss();
				try {
					JSONObject obj = new JSONObject(response);
					String msg = obj.optString("msg");
					Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
					if (materialListener instanceof MaterialListFragment) {
						if (materialListener != null) {
							if (isEditMode) {
								if (wasPremium != isPremium) {
									if (isPremium)
										materialListener
												.updatePremiumAndFree(false);
									else
										materialListener
												.updatePremiumAndFree(true);
								}
							} else {
								if (isPremium)
									materialListener.updateMaterialCount(true,
											false);
								else
									materialListener.updateMaterialCount(true,
											true);
							}
						}
					}
					getActivity().finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Errors only close the loading dialog. The form stays filled, so the user can post again.
	 */
	private ErrorListener createErrorListener() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (helper.isShowing())
					helper.dismiss();
			}
		};
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Copies MediaPicker's capture URI into pendingFileUri and into the bundle. pendingFileUri
		// is assigned only here and in onActivityCreated, so the camera branch of onActivityResult
		// reads whichever of the two ran last.
		pendingFileUri = mediaPicker.getCaptureUri();
		outState.putParcelable("file_uri", pendingFileUri);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Restores the capture URI after recreation, when onCreate has built a fresh MediaPicker.
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null)
			pendingFileUri = savedInstanceState.getParcelable("file_uri");
	}

	// Request codes: 100 camera, 10 gallery, 20 document gallery, 15 file picker
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On success, each request code turns the returned item into filePath through its own path
		// lookup. The gallery and document-gallery results also set fromGallery, which showPreview
		// receives further down.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) {
				// The camera result carries no path of its own, so the file location comes from
				// pendingFileUri. When it is null, only the capture error is shown.
				if (pendingFileUri != null && !pendingFileUri.equals("")) {
					fromGallery = false;
					filePath = pendingFileUri.getPath();
				} else {
					Toast.makeText(
							activity,
							getResources()
									.getString(
											R.string.error_fail_to_capture_image),
							Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == 10) {
				Uri uri = data.getData();
				filePath = mediaPicker.getGalleryPath(uri, activity);
				fromGallery = true;
			} else if (requestCode == 20) {
				Uri uri = data.getData();
				// Only the read and write grant bits that came with the result are kept, because
				// takePersistableUriPermission accepts just those flags. This lets the app keep
				// access to the document after this result.
				final int takeFlags = data.getFlags()
						& (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				activity.getContentResolver().takePersistableUriPermission(uri,
						takeFlags);
				filePath = mediaPicker.getDocumentPath(activity, uri);
				fromGallery = true;
			} else if (requestCode == 15) {
				Uri uri = data.getData();
				filePath = NetworkUtils.getPathFromUri(activity, uri);
				// The extension is taken from the part after the last dot, ignoring case, so
				// "report.final.PDF" passes. A name with no dot clears filePath without a message.
				String displayName = getDisplayName(uri).replaceAll(" ", "");
				String fileExtensions[] = displayName.split("\\.");
				if (fileExtensions.length > 1) {
					String extension = fileExtensions[fileExtensions.length - 1].toLowerCase();
					if (extension.equals("doc") || extension.equals("docx")
							|| extension.equals("ppt")
							|| extension.equals("pptx")
							|| extension.equals("pdf")
							|| extension.equals("xls")
							|| extension.equals("rtf")) {
						// An accepted document shows its display name. Its path was already set
						// from NetworkUtils above.
						fileNameView.setText(displayName);
					} else {
						filePath = "";
						Toast.makeText(
								activity,
								activity.getResources()
										.getString(
												R.string.v_you_can_select_only_this_extension),
								Toast.LENGTH_LONG).show();
						fileNameView
								.setText(getString(R.string.postMaterialFileName));
					}

				} else {
					filePath = "";
				}
			} else if (requestCode == videoRequestCode) {
				Uri uri = data.getData();
				// The display name is shown right away. The path helper is then chosen by API
				// level: a resolver query below API 11, UriPathUtils below API 19, and CommonUtil
				// otherwise.
				String displayName = getDisplayName(uri).replaceAll(" ", "");
				fileNameView.setText(displayName);
				String path = null;
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					path = UriPathUtils.getPathFromUriViaResolver(getActivity(),
							uri, false);
				} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					path = UriPathUtils.getPathFromUri(getActivity(), uri, false);
				} else {
					path = CommonUtil.getRealPathFromUri(getActivity(),
							data.getData());
				}
				filePath = path;
			}

			// Picks other than video and the file picker get a preview in the upload icon. Those
			// two show their name in fileNameView instead.
			if (requestCode != videoRequestCode
					&& requestCode != 15) {
				if (filePath != null && filePath.length() > 0)
					mediaPicker.showPreview(uploadIcon, activity, filePath,
							fromGallery, 0);
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			if (requestCode == 15) {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.v_user_cancel_file_selection),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(
						activity,
						getResources().getString(
								R.string.error_user_cancel_image_capture),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Other result codes show an error only for the camera and gallery request codes.
			if (requestCode == 100
					|| requestCode == 10
					|| requestCode == 20) {
				if (requestCode == 15) {
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.v_fail_to_select_file),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							activity,
							getResources().getString(
									R.string.error_fail_to_load_image),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Treats "status" 0 as success and reads "keyword" from each object in "info". A keyword
	 * already present is skipped, ignoring case. The adapter is then notified and set again on the
	 * token view so the dropdown sees the grown list.
	 */
	private void fetchKeywordSuggestions(String searchKeyword) {

		String endPoint = ApiUrls.getSearchUri(searchKeyword)
				.toString();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, endPoint,

				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (NetworkUtils.isNotEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								if (obj.optInt("status") == 0) {

									JSONArray keywordsArray = obj
											.optJSONArray("info");
									if (keywordsArray != null
											&& keywordsArray.length() > 0) {
										for (int i = 0; i < keywordsArray
												.length(); i++) {
											String keyword = keywordsArray
													.optJSONObject(i)
													.optString("keyword");
											boolean matchFound = false;
											for (int j = 0; j < tagSuggestions
													.size(); j++) {
												if (tagSuggestions.get(j).getName()
														.equalsIgnoreCase(
																keyword)) {
													matchFound = true;
													break;
												}
											}
											if (!matchFound)
												tagSuggestions
														.add(new ContactItem(
																keyword));
										}
									}
									if (suggestionAdapter != null) {
										suggestionAdapter
												.notifyDataSetChanged();
										tokenView
												.setAdapter(suggestionAdapter);
									}

								}

							} catch (JSONException e) {
								e.printStackTrace();

							}
						}

					}

				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return new HashMap<String, String>();
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Content-Type", "application/x-www-form-urlencoded");
				return params;
			}
		};

		// A 20-second timeout, no retries and a backoff multiplier of 1.0 mean a slow suggestion
		// request fails instead of repeating while the user keeps typing.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
		// Adding request to request queue
		MyApplication.getInstance().addToRequestQueue(stringRequest,
				"json_news_req");

	}

	private void logTokens() {
		StringBuilder sb = new StringBuilder();
		sb.append("Current tokens:\n");
		for (Object token : tokenView.getObjects()) {
			sb.append(token.toString());
			sb.append("\n");
		}
	}

	/**
	 * For content URIs the provider's DISPLAY_NAME column is used. Otherwise, or when the query
	 * throws or finds no row, the name is the last segment of the URI path, so "/docs/notes.pdf"
	 * gives "notes.pdf".
	 */
	public String getDisplayName(Uri uri) {
		String displayName = null;
		if (uri.getScheme().equals("content")) {
			Cursor returnCursor = context.getContentResolver().query(uri, null,
					null, null, null);
			try {
				if (returnCursor != null && returnCursor.moveToFirst()) {
					int colIndex = returnCursor
							.getColumnIndex(OpenableColumns.DISPLAY_NAME);
					displayName = returnCursor.getString(colIndex);

				}
				try {
					if (returnCursor != null)
						returnCursor.close();
				} catch (Exception e) {
				}
			} catch (Exception e) {
			}
		}
		if (displayName == null) {
			displayName = uri.getPath();
			int cut = displayName.lastIndexOf('/');
			if (cut != -1) {
				displayName = displayName.substring(cut + 1);
			}
		}
		return displayName;
	}
}
