/*
 * Shows one store material's details above its discussion comments, and lets the user share, rate,
 * comment on, watchlist, download or open the material. onCreate reads the store and item that
 * newInstance put in the arguments. onCreateView fills the header, wires every listener and starts
 * loadComments. Each server action posts the material id through ApiRequest and changes the views
 * only from its callbacks. Downloads go through DownloadManager into CC/MaterialStore under public
 * external storage. registerDownloadReceiver saves the material id and path in the "DownloadIDS"
 * preferences so the completion receiver can report the download, and onDestroy unregisters that
 * receiver.
 */
package com.meltavia.classroom.materialstore;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.meltavia.classroom.discussion.CommentListAdapter;
import com.meltavia.classroom.model.Comment;
import com.meltavia.classroom.model.MaterialItem;
import com.meltavia.classroom.model.MaterialStore;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.MaterialUrls;
import com.meltavia.common.NetworkUtils;
import com.meltavia.Utils.AppUtils;
import com.meltavia.common.utils.CircleTransform;
import com.meltavia.common.utils.LoadingDialog;
import com.meltavia.common.utils.MessageUtil;
import com.meltavia.network.ApiListener;
import com.meltavia.network.ApiRequest;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses activity, context, helper and requestQueue inherited from BaseFragment, and expects the
 * host activity to be a FragmentHelperActivity so it can set the title text.
 */
public class MaterialDiscussionFragment extends BaseFragment {
	/**
	 * Kept between onCreateView calls so the same inflated tree, with its bound child views and
	 * adapter list, is reused instead of rebuilt.
	 */
	private View rootView;
	private ListView commentListView;
	private ProgressBar progressBar;

	private ViewGroup headerView;
	private ImageView userImageView;

	private TextView userNameView;
	private TextView averageRatingView;
	private TextView downloadOpenView;

	private TextView watchlistView;
	private TextView indexView;
	private TextView storeNameView;
	private TextView createdOnView;
	private TextView materialNameView;
	private TextView typeView;
	private TextView statusView;
	private TextView downloadCountView;
	private TextView descriptionView;
	private TextView noCommentView;
	private TextView noDiscussionView;

	private SwipeRefreshLayout swipeRefreshLayout;

	private LinearLayout watchlistLayout;
	private LinearLayout downloadOpenLayout;
	private LinearLayout watchlistDownloadLayout;
	private Button postCommentButton;

	private ImageView watchlistIcon;
	private ImageView shareButton;
	private RatingBar ratingBar;

	/**
	 * Scratch object that loadComments replaces with a fresh Comment for each parsed entry before
	 * adding it to the list.
	 */
	private Comment currentComment = new Comment();
	/**
	 * Backs the adapter at first; loadComments swaps in a new list on each success and passes it
	 * on through updateList, and pull-to-refresh clears it.
	 */
	private ArrayList<Comment> comments = new ArrayList<Comment>();
	private CommentListAdapter commentAdapter;

	/**
	 * Empty defaults let the header be filled without crashing on a null object when the fragment
	 * has no arguments; onCreate replaces both when arguments exist.
	 */
	private MaterialStore materialList = new MaterialStore();
	private MaterialItem materialDetail = new MaterialItem();

	/**
	 * Reset to false whenever the rating dialog opens and set true by any change on its bar, so
	 * Submit needs at least one change in that dialog.
	 */
	private boolean ratingGiven = false;
	/**
	 * Mirrors the server's watchlist state; seeded from the material in onCreateView and flipped
	 * only after a toggle response with status 0.
	 */
	private boolean inWatchlist = false;

	/**
	 * The user's own rating: parsed from the material, used to seed both the header bar and the
	 * dialog bar, and updated by every change in the dialog.
	 */
	private float ratingValue = 0;

	/**
	 * Guards onDestroy, because unregisterReceiver throws IllegalArgumentException for a receiver
	 * that was never registered.
	 */
	private boolean downloadReceiverRegistered = false;

	/**
	 * Stores both objects as Serializable under the keys "material_list" and "material_detail",
	 * which onCreate reads back by the same names.
	 */
	public static MaterialDiscussionFragment newInstance(MaterialStore materialStore, MaterialItem materialDetail) {
		MaterialDiscussionFragment fragment = new MaterialDiscussionFragment();
		Bundle args = new Bundle();
		args.putSerializable("material_list", materialStore);
		args.putSerializable("material_detail", materialDetail);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, the empty default store and item stay in place.
		if (getArguments() != null) {
			materialList = (MaterialStore) getArguments().getSerializable("material_list");
			materialDetail = (MaterialItem) getArguments().getSerializable("material_detail");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The first call inflates and binds every view. Later calls reuse rootView but first
		// detach it from its old parent, because a view can have only one parent and adding it
		// again would throw.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_discuss_list, container, false);

			commentListView = (ListView) rootView.findViewById(R.id.fragment_discuss_lv_comments);
			progressBar = (ProgressBar) rootView.findViewById(R.id.fragment_discuss_progressbar);
			// Inflated with the list as parent only for layout params, then added as a
			// non-selectable header so taps on it are not list item clicks.
			headerView = (ViewGroup) activity.getLayoutInflater()
					.inflate(R.layout.header_discuss_list, commentListView, false);
			commentListView.addHeaderView(headerView, null, false);


			((FragmentHelperActivity)getActivity()).titleText.setText(getString(R.string.app_name));

			userImageView = (ImageView) rootView.findViewById(R.id.fragment_discuss_list_iv_user_image);
			userNameView = (TextView) rootView.findViewById(R.id.fragment_discuss_list_tv_user_name);
			indexView = (TextView) rootView.findViewById(R.id.fragment_discuss_list_tv_index);
			storeNameView = (TextView) rootView.findViewById(R.id.fragment_discuss_list_tv_store_name);
			createdOnView = (TextView) rootView.findViewById(R.id.fragment_discuss_list_tv_store_created_on);
			noDiscussionView=(TextView)rootView.findViewById(R.id.txtNoDiscussionFound);
			descriptionView = (TextView) rootView.findViewById(R.id.fragment_discuss_list_tv_description);
			noCommentView = (TextView) rootView.findViewById(R.id.fragment_discuss_tv_no_comment_found);
			noCommentView.setText(activity.getResources().getString(R.string.no_discuss_fount));
			materialNameView = (TextView) rootView.findViewById(R.id.fragment_discuss_list_tv_material_name);
			statusView = (TextView) rootView.findViewById(R.id.fragment_discuss_list_tv_status);
			downloadCountView = (TextView) rootView.findViewById(R.id.fragment_discuss_list_tv_download_count);
			typeView = (TextView) rootView.findViewById(R.id.fragment_discuss_list_tv_type);
			averageRatingView = (TextView) rootView.findViewById(R.id.fragment_discuss_list_tv_average_rating);
			downloadOpenView = (TextView) rootView.findViewById(R.id.fragment_discuss_list_tv_download_open);
			watchlistView = (TextView) rootView.findViewById(R.id.fragment_discuss_list_tv_watchlist);

			watchlistLayout = (LinearLayout) rootView.findViewById(R.id.fragment_discuss_list_ll_watchlist);
			downloadOpenLayout = (LinearLayout) rootView.findViewById(R.id.fragment_discuss_list_ll_download_open);
			watchlistDownloadLayout = (LinearLayout) rootView.findViewById(R.id.fragment_discuss_list_ll_watchlist_download);
			watchlistIcon = (ImageView) rootView.findViewById(R.id.fragment_discuss_list_iv_watchlist);
			shareButton = (ImageView) rootView.findViewById(R.id.fragment_discuss_list_iv_share);

			ratingBar = (RatingBar) rootView.findViewById(R.id.fragment_discuss_list_ratingBar);

			postCommentButton = (Button) rootView.findViewById(R.id.fragment_discuss_list_btn_post_comment);

			swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
			swipeRefreshLayout.setColorSchemeResources(R.color.popup_red, R.color.popup_yellowGreen,
					R.color.popup_orange, R.color.popup_sky);
		} else if (rootView != null && rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}

		// Comments are requested on every onCreateView while online, including when rootView is
		// reused; offline, whatever list is already shown stays.
		if (NetworkUtils.isNetworkAvailable(context)) {
			loadComments();
		}

		// A remote avatar is center-cropped to a square of the "thirty" dimension and made
		// circular, with the launcher icon as placeholder and error; without a URL the launcher
		// icon gets the same size and circle.
		String imageUrl = materialDetail.getUserImageUrl();
		if (imageUrl != null && imageUrl.length() > 0) {
			Picasso.with(context).load(imageUrl).centerCrop()
					.resize((int) context.getResources().getDimension(R.dimen.thirty),
							(int) context.getResources().getDimension(R.dimen.thirty)).noFade()
					.transform(new CircleTransform())
					.placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher)
					.into(userImageView);
		} else {
			Picasso.with(context).load(R.mipmap.ic_launcher).noFade()
					.transform(new CircleTransform()).centerCrop()
					.resize((int) context.getResources().getDimension(R.dimen.thirty),
							(int) context.getResources().getDimension(R.dimen.thirty))
					.into(userImageView);

		}

		indexView.setText(materialList.getIndex());
		storeNameView.setText(materialList.getStoreName());
		createdOnView.setText(materialList.getCreatedOn());

		userNameView.setText(materialDetail.getUserName());
		userNameView.setText(materialDetail.getUserName());
		typeView.setText(materialDetail.getFileType());
		materialNameView.setText(materialDetail.getMaterialName());
		if (materialDetail.getDescription() != null && materialDetail.getDescription().length() > 0) {
			descriptionView.setText(materialDetail.getDescription());
		} else {
			descriptionView.setText(" - ");
		}
		// The downloaded flag chooses the OPEN label on a blue background or DOWNLOAD on grey;
		// updateDownloadCount switches to the OPEN state after a completed download.
		if (materialDetail.isDownloaded()) {
			downloadOpenView.setText(context.getResources().getString(R.string.OPEN));
			watchlistDownloadLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_blue_transparent));

		} else {
			downloadOpenView.setText(context.getResources().getString(R.string.DOWNLOAD));
			watchlistDownloadLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_light_gray));

		}

		inWatchlist = materialDetail.isInWatchlist();
		if (!inWatchlist) {
			watchlistIcon.setImageResource(R.drawable.ic_watchlist_drawer);
		} else
			watchlistIcon.setImageResource(R.drawable.ic_watchlist_added);


		// The subject is the material name, a share phrase and the app name; the body adds a store
		// link built from this app's package name.
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String shareSubject=materialDetail.getMaterialName()+" "+getString(R.string.discussionShare1)+" "+ context.getResources().getString(R.string.app_name);
				String shareBody = shareSubject + "\n " + getString(R.string.discussionShare2)+" https://play.google.com/store/apps/details?id="+context.getPackageName();
				shareMaterial(shareSubject, shareBody);
			}
		});

		// A status of "1" shows the premium label; any other value shows free.
		if (materialDetail.getStatus().equals("1")) {
			statusView.setText(context.getResources().getString(R.string.status_premium));
		} else {
			statusView.setText(context.getResources().getString(R.string.status_free));
		}
		downloadCountView.setText(materialDetail.getDownloadCount());



		// An absent or empty rating leaves ratingValue at 0; a value such as "3.5" shows three and
		// a half stars.
		if (materialDetail.getUserRating() != null && materialDetail.getUserRating().length() > 0) {
			ratingValue = Float.parseFloat(materialDetail.getUserRating());
		}
		// For an average of "4.2" from "17" people, the text reads the average label followed by
		// "4.2 (17)".
		averageRatingView.setText(getString(R.string.discussionShareAverage)+" "+materialDetail.getAverageRating()+" ("+materialDetail.getRateByPeople()+")");

		materialDetail.getAverageRating();


		ratingBar.setRating(ratingValue);
		// Opens the rating dialog when the finger lifts. Returning false leaves the touch to the
		// bar's own handling as well.
		ratingBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					showRatingDialog();
				}
				return false;
			}
		});

		// Rebuilt on every onCreateView around the current comments list, so a reused view gets a
		// fresh adapter.
		commentAdapter = new CommentListAdapter(activity, comments);
		commentListView.setAdapter(commentAdapter);

		postCommentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPostCommentDialog();
			}
		});

		// When online, the dialog wording depends on inWatchlist, and only the positive button
		// calls toggleWatchlist; offline, the tap does nothing.
		watchlistLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (NetworkUtils.isNetworkAvailable(context)) {
					CommonUtil.logAnalyticsEvent("Add to watchlist activity in store");
					String title;
					String message;
					String positiveText;
					String negativeText;
					if (!inWatchlist) {
						title = getString(R.string.discussionAddToWatchTitle);
						message = getString(R.string.discussionAddToWatchMessage);
						positiveText = getString(R.string.discussionAdd);
						negativeText = getString(R.string.CANCEL);
					} else {
						title = getString(R.string.discussionDiscardFromTitle);
						message = getString(R.string.discussionDiscardFromMessage);
						positiveText = getString(R.string.discard_upper);
						negativeText = getString(R.string.CANCEL);
					}
					new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							toggleWatchlist();
							dialog.dismiss();
						}
					}).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}
			}
		});

		// Only an access status of "1" allows opening or downloading; anything else, including
		// null, shows the premium toast.
		downloadOpenLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtil.logAnalyticsEvent("download material from library");
                if(materialDetail.getAccessStatus()!=null && materialDetail.getAccessStatus().equals("1")){
                    String url = materialDetail.getFileUrl();
                    File file;
                    // A downloaded material is opened from local storage if the file is still
                    // there; otherwise the download is offered again for an http or https URL.
                    if (materialDetail.isDownloaded()) {
                        // The local name is guessed from the URL as when downloading, e.g.
                        // ".../files/notes.pdf" gives "CC/MaterialStore/notes.pdf" in the public
                        // external directory.
                        file = Environment.getExternalStoragePublicDirectory("CC/MaterialStore/" + URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url)));
                        String mimetype;
                        if (materialDetail.getFileType().equals(context.getResources().getString(R.string.file_type_image))) {
                            mimetype = "image/*";
                        } else {
                            mimetype = "*/*";
                            String substring = url.substring(url.lastIndexOf('/') + 1);
                            if (substring.contains(".")) {
                                try {
                                    String[] part = substring.split("\\.");
                                    if (part.length > 0) {
                                        // Taken after the last dot, so "unit.2.pptx" yields
                                        // "pptx".
                                        String extension = substring.substring(substring.lastIndexOf('.') + 1);
                                        if (extension.equals("doc")) {
                                            mimetype = "application/msword";
                                        } else if (extension.equals("docx")) {
                                            mimetype = "application/msword";
                                        } else if (extension.equals("ppt")) {
                                            mimetype = "application/vnd.ms-powerpoint";
                                        } else if (extension.equals("pptx")) {
                                            mimetype = "application/vnd.ms-powerpoint";
                                        } else if (extension.equals("pdf")) {
                                            mimetype = "application/pdf";
                                        } else if (extension.equals("xls")) {
                                            mimetype = "application/vnd.ms-excel";
                                        } else if (extension.equals("rtf")) {
                                            mimetype = "application/rtf";
                                        } else {
                                            mimetype = "application/*";
                                        }

                                    } else
                                        mimetype = "application/*";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context,
                                            context.getResources().getString(R.string.v_file_not_properly_downloaded),
                                            Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(context,
                                        context.getResources().getString(R.string.v_file_not_properly_downloaded),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        // If no installed app handles the URI and type, startActivity throws, and
                        // the catch turns that into a toast.
                        if (file.exists()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.fromFile(file);
                            intent.setDataAndType(uri, mimetype);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                context.startActivity(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(context, getString(R.string.discussionNoApplicationFoundMessage), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (url.contains("http://") || url.contains("https://") || url.contains("HTTP://") || url.contains("HTTPS://")) {
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    showDownloadConfirmation(url, materialDetail.getMaterialId());
                                }
                            } else {
                                Toast.makeText(context,
                                        "Invalid File URL",
                                        Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {
                        // A URL that is not http or https shows the invalid-URL toast; a valid one
                        // asks for confirmation only when a network is available.
                        if (!(url.contains("http://") || url.contains("https://") || url.contains("HTTP://") || url.contains("HTTPS://"))) {
                            Toast.makeText(context, getString(R.string.invalidFileUrl), Toast.LENGTH_SHORT).show();
                        } else {
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                showDownloadConfirmation(url, materialDetail.getMaterialId());
                            }
                        }
                    }
                }else{
                    Toast.makeText(context,
                            context.getResources().getString(R.string.v_premium_material),
                            Toast.LENGTH_SHORT).show();
                }
			}
		});


		// Clears both the adapter's data and the field list before reloading, so stale comments do
		// not remain visible while the request runs.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (commentAdapter != null) {
					commentAdapter.clearComments();
				}
				comments.clear();
				if (NetworkUtils.isNetworkAvailable(context))
					loadComments();
			}
		});
		return rootView;
	}


	@Override
	public void onDestroy() {
		if (downloadReceiverRegistered) {
			activity.unregisterReceiver(downloadReceiver);
			downloadReceiverRegistered = false;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	public void shareMaterial(String subject, String shareBody) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.app_name)));
	}

	/**
	 * Posts mat_id and, on success, rebuilds the list from the response's "info" array, one
	 * Comment per object.
	 */
	public void loadComments() {
		// request method 1 is POST
		ApiRequest apiRequest = new ApiRequest(
				Request.Method.POST, MaterialUrls.showDiscussionMaterialUrl);
		apiRequest.setListener(new ApiListener() {
			@Override
			public void onSuccess(JSONObject response) {
				// The loading dialog is created in getParams and dismissed here only if it is
				// still showing.
				if (helper.isShowing())
					helper.dismiss();

				// A new list on each success keeps comments from an earlier load from piling up
				// with the new ones.
				comments = new ArrayList<Comment>();
				JSONArray jsonArray = response.optJSONArray("info");
				// A missing or empty "info" leaves comments empty. The no-discussion message is then
				// shown below, and the list stays visible so the material header remains.
				if (jsonArray != null && jsonArray.length() > 0) {
					noCommentView.setVisibility(View.GONE);
					for (int index = 0; index < jsonArray.length(); index++) {
						JSONObject jsonObject = jsonArray.optJSONObject(index);

						currentComment = new Comment();
						// optString returns an empty string for a missing key, so an absent field
						// becomes "" rather than failing the parse.
						currentComment.setUserId(jsonObject.optString("user_id"));
						currentComment.setProfilePic(jsonObject.optString("profile_pic"));
						currentComment.setPostedOn(jsonObject.optString("PostedOn"));
						currentComment.setPostedBy(jsonObject.optString("posted_by"));
						currentComment.setMessage(jsonObject.optString("message"));
						currentComment.setUserCity(jsonObject.optString("user_city"));

						comments.add(currentComment);
					}
					// The adapter is normally already set by onCreateView, so the usual path hands
					// it the new list through updateList.
					if (commentAdapter == null) {
						commentAdapter = new CommentListAdapter(activity, comments);
						commentListView.setAdapter(commentAdapter);
					} else {
						commentAdapter.updateList(comments);
					}
				} else {
					noCommentView.setVisibility(View.VISIBLE);
				}
				// The list stays visible in both branches because its header holds the material
				// details.
				if (comments.isEmpty()) {
					noDiscussionView.setVisibility(View.VISIBLE);
					commentListView.setVisibility(View.VISIBLE);
				} else {
					noDiscussionView.setVisibility(View.GONE);
					commentListView.setVisibility(View.VISIBLE);
				}
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("mat_id", materialDetail.getMaterialId());
				// Shows a loading dialog stored in helper, which both callbacks dismiss.
				helper = new LoadingDialog(activity, getResources().getString(R.string.please_wait));
				helper.show();
				return params;
			}

			@Override
			public void onError(String message) {
				if (helper.isShowing())
					helper.dismiss();
				Toast.makeText(activity,
						message,
						Toast.LENGTH_SHORT
				).show();
				// On failure, comments already loaded stay on screen, and the no-comment text
				// appears only if the list is empty.
				if (comments.size() > 0) {
					noCommentView.setVisibility(View.GONE);
				} else {
					noCommentView.setVisibility(View.VISIBLE);
				}
				swipeRefreshLayout.setRefreshing(false);
			}
		});
		apiRequest.addToQueue(requestQueue);
	}

	/**
	 * Not cancelable, so the dialog closes only through Cancel or a post that returns status 0.
	 */
	public void showPostCommentDialog() {

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_popup_post_comment);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		// Copies the dialog window's current attributes and changes only width and height to wrap
		// content.
		layoutParams.copyFrom(dialog.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.setCancelable(false);
		dialog.getWindow().setAttributes(layoutParams);

		LinearLayout dialogLayout = (LinearLayout) dialog.findViewById(R.id.popup_ll_main);
		Button postButton = (Button) dialog.findViewById(R.id.popup_post_comment_btn_post_comment);
		Button cancelButton = (Button) dialog.findViewById(R.id.popup_post_comment_btn_cancel);
		final EditText commentEditText = (EditText) dialog.findViewById(R.id.popup_post_comment_et_comment);
		final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.popup_progressbar);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.disableTemporarily(v);
				dialog.dismiss();
			}
		});

		postButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.disableTemporarily(v);
				// Trimmed first, so text made only of spaces counts as empty and shows the
				// please-enter toast.
				String comment = commentEditText.getText().toString().trim();
				if (comment == null || comment.length() == 0) {
					Toast.makeText(context,
							context.getResources().getString(R.string.v_please_enter_comment),
							Toast.LENGTH_SHORT).show();
				} else {
					if (MessageUtil.checkConnection(context, true)) {
						postComment(comment, progressBar, dialog);
					}
				}
			}
		});

		dialog.show();
	}

	/**
	 * Posts user_id, mat_id and message. Status 0 closes the dialog, shows the server's msg and
	 * reloads the comments; any other status only hides the progress and leaves the dialog open.
	 */
	public void postComment(final String comment, final ProgressBar progressBar, final Dialog dialog) {
		ApiRequest apiRequest = new ApiRequest(Request.Method.POST, MaterialUrls.materialDiscussionAddUrl);
		apiRequest.setListener(new ApiListener() {
			@Override
			public void onSuccess(JSONObject response) {
				progressBar.setVisibility(View.GONE);
				if (response.optInt("status") == 0) {
					dialog.dismiss();
					String message = response.optString("msg");
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					if (commentAdapter != null) {
						commentAdapter.clearComments();
					}
					if (MessageUtil.checkConnection(activity, true)) {
						loadComments();
					}

				}
			}

			@Override
			public Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("user_id", BaseFragment.userSession.getUserId());
				params.put("mat_id", materialDetail.getMaterialId());
				params.put("message", comment);
				// The progress is shown when the parameters are built and hidden in both
				// callbacks.
				progressBar.setVisibility(View.VISIBLE);
				return params;
			}

			@Override
			public void onError(String message) {
				progressBar.setVisibility(View.GONE);
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
		apiRequest.addToQueue(requestQueue);
	}

	/**
	 * Cancelable dialog whose bar starts at the user's current rating.
	 */
	public void showRatingDialog() {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_popup_give_rating);

		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialog.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.setCancelable(true);
		dialog.getWindow().setAttributes(layoutParams);

		// Reset here, and the bar is seeded before its change listener is attached, so the seeding
		// does not count as a new rating.
		ratingGiven = false;
		Button submitButton = (Button) dialog.findViewById(R.id.popup_give_rating_btn_submit);
		Button cancelButton = (Button) dialog.findViewById(R.id.popup_give_rating_btn_cancel);
		final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.popup_give_rating_ratingBar);
		final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.popup_progressbar);
		ratingBar.setRating(ratingValue);
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				ratingGiven = true;
				// Cancel does not restore the earlier value, so the next dialog opens at the last
				// chosen rating.
				ratingValue = rating;
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.disableTemporarily(v);
				dialog.dismiss();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.disableTemporarily(v);
				if (!ratingGiven) {
					Toast.makeText(activity,
							getResources().getString(R.string.v_please_give_rating),
							Toast.LENGTH_SHORT).show();

				} else {
					if (MessageUtil.checkConnection(activity, true)) {
						submitRating(ratingValue, progressBar, dialog);
					}

				}
			}
		});

		dialog.show();
	}

	/**
	 * Sends the rating as text, so 4.0f is posted as "4.0".
	 */
	public void submitRating(final float rating, final ProgressBar progressBar, final Dialog dialog) {
		ApiRequest apiRequest = new ApiRequest(Request.Method.POST, MaterialUrls.addRatingUrl);
		apiRequest.setListener(new ApiListener() {
			@Override
			public void onSuccess(JSONObject response) {
				progressBar.setVisibility(View.GONE);
				if (response.optInt("status") == 0) {
					dialog.dismiss();
					// ratingBar here is the header's field, not the dialog's local bar, so the
					// header shows the submitted value.
					ratingBar.setRating(rating);
					String message = response.optString("msg");
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					materialDetail.setUserRating("" + rating);
					// new_rate is shown as the new average; the rater count is replaced only when
					// the response has a non-empty rate_by_people.
					String rate = response.optString("new_rate");
					if (response.optString("rate_by_people") != null && response.optString("rate_by_people").length() > 0) {
						materialDetail.setRateByPeople(response.optString("rate_by_people"));
					}
					averageRatingView.setText(getString(R.string.discussionShareAverage) + " " + rate + " (" + materialDetail.getRateByPeople() + ")");
				} else {
					Toast.makeText(activity,
							activity.getResources().getString(R.string.v_error_give_rating),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("user_id", BaseFragment.userSession.getUserId());
				params.put("mat_id", materialDetail.getMaterialId());
				params.put("rating", "" + rating);
				progressBar.setVisibility(View.VISIBLE);
				return params;
			}

			@Override
			public void onError(String message) {
				progressBar.setVisibility(View.GONE);
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
		apiRequest.addToQueue(requestQueue);
	}

	/**
	 * The endpoint is chosen by the current state: remove when in the watchlist, add otherwise.
	 */
	public void toggleWatchlist() {
		String url;
		if (inWatchlist) {
			url = MaterialUrls.removeFromWatchlistUrl;
		} else {
			url = MaterialUrls.addToWatchlistUrl;
		}

		ApiRequest apiRequest = new ApiRequest(Request.Method.POST, url);
		apiRequest.setListener(new ApiListener() {
			@Override
			public void onSuccess(JSONObject response) {
				if (response.optInt("status") == 0) {
					String info = response.optString("info");
					Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
					// The icon is set from the old state before the flag flips; for example,
					// removing sets the plain icon and then inWatchlist becomes false.
					if (inWatchlist) {
						watchlistIcon.setImageResource(R.drawable.ic_watchlist_drawer);
					} else {
						watchlistIcon.setImageResource(R.drawable.ic_watchlist_added);
					}
					inWatchlist = !inWatchlist;
				} else {
					if (inWatchlist) {
						Toast.makeText(activity,
								activity.getResources().getString(R.string.v_error_removing_watch_list),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity,
								activity.getResources().getString(R.string.v_error_adding_watch_list),
								Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("user_id", BaseFragment.userSession.getUserId());
				params.put("mat_id", materialDetail.getMaterialId());
				return params;
			}

			@Override
			public void onError(String message) {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
		apiRequest.addToQueue(requestQueue);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Not cancelable, so the user has to choose Download or Cancel.
	 */
	public void showDownloadConfirmation(final String url, final String materialId) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_popup_confirmation);

		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialog.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.setCancelable(false);
		dialog.getWindow().setAttributes(layoutParams);

		Button downloadButton = (Button) dialog.findViewById(R.id.popup_confirmation_btn_download);
		Button cancelButton = (Button) dialog.findViewById(R.id.popup_confirmation_btn_cancel);
		final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.popup_progressbar);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.disableTemporarily(v);
				dialog.dismiss();
			}
		});
		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.disableTemporarily(v);
				String downloadUrl = url;
				String filePath = "";
				if (downloadUrl != null && downloadUrl.length() > 0) {
					// Keeps the URL's last segment under CC/MaterialStore, for example
					// ".../files/notes.pdf" gives "CC/MaterialStore/notes.pdf"; an empty URL
					// leaves filePath as "".
					filePath = downloadUrl.substring(url.lastIndexOf('/') + 1, url.length());
					filePath = "CC/MaterialStore/" + filePath;
				}
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
				request.setTitle("StudyDesk");
				request.setDescription("File is being Downloaded...");
				// The notice stays shown while downloading and after completion.
				request.allowScanningByMediaScanner();
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

				// The saved name comes from URLUtil.guessFileName, as does the existence check when
				// opening; filePath uses the plain substring.
				request.setDestinationInExternalPublicDir("/CC/MaterialStore", URLUtil.guessFileName(downloadUrl, null, MimeTypeMap.getFileExtensionFromUrl(downloadUrl)));
				// The id that enqueue returns is not kept; the receiver uses the values saved in
				// preferences instead.
				DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
				downloadManager.enqueue(request);
				// The preferences hold only one id and path, so each new download replaces the
				// values saved for the previous one.
				registerDownloadReceiver(materialId, filePath);
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * Posts mat_id. On status 0 it reads download_count from the first object in "info", marks the
	 * material downloaded and switches the header to the OPEN state.
	 */
	public void updateDownloadCount(final String materialId) {
		ApiRequest apiRequest = new ApiRequest(Request.Method.POST, MaterialUrls.downloadCountUrl);
		apiRequest.setListener(new ApiListener() {
			@Override
			public void onSuccess(JSONObject response) {
				// Skips the view updates when the fragment is no longer added to an activity.
				if (isAdded()) {
					progressBar.setVisibility(View.GONE);
					if (response.optInt("status") == 0) {
						JSONArray jsonArray = response.optJSONArray("info");

						JSONObject jsonObject = jsonArray.optJSONObject(0);

						String downloadCount = jsonObject.optString("download_count");
						materialDetail.setDownloadCount(downloadCount);
						materialDetail.setDownloaded(true);
						downloadCountView.setText(materialDetail.getDownloadCount());
						downloadOpenView.setText(activity.getResources().getString(R.string.OPEN));
						watchlistDownloadLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_blue_transparent));
					}
				}
			}

			@Override
			public Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("mat_id", materialId);
				// Uses the fragment's own progress bar, not a dialog's, since no dialog is open
				// while the download runs.
				progressBar.setVisibility(View.VISIBLE);
				return params;
			}

			@Override
			public void onError(String message) {
				progressBar.setVisibility(View.GONE);
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
		apiRequest.addToQueue(requestQueue);
	}

	/**
	 * On a completion broadcast it reads the saved id and path, and only when the path is
	 * non-empty reports the download through updateDownloadCount.
	 */
	BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Missing keys fall back to empty strings, so without a saved path nothing is
			// reported.
			SharedPreferences sharedPreferences = activity.getSharedPreferences("DownloadIDS", Context.MODE_PRIVATE);
			String savedId = sharedPreferences.getString("savedId", "");
			String fileUrl = sharedPreferences.getString("filePath", "");

			if (fileUrl != null && fileUrl.length() > 0) {
				if (MessageUtil.checkConnection(activity, true)) {
					updateDownloadCount(savedId);
				}
				File file = new File(fileUrl);
			}

		}
	};

	/**
	 * commit writes the id and path synchronously before the receiver is registered, so they are
	 * already stored when a completion broadcast arrives.
	 */
	public void registerDownloadReceiver(String materialId, String fileUrl) {
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		SharedPreferences.Editor editor = activity.getSharedPreferences("DownloadIDS", Context.MODE_PRIVATE).edit();
		editor.putString("savedId", materialId);
		editor.putString("filePath", fileUrl);
		editor.commit();
		activity.registerReceiver(downloadReceiver, filter);
		downloadReceiverRegistered = true;
	}

}
