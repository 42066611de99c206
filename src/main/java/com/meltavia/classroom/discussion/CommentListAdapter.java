/*
 * Fills a ListView with discussion comments, one row per Comment in the list. Each row gets one of
 * two layouts: the mirrored one when the comment's user id matches the signed-in user, compared
 * case-insensitively, and the normal one otherwise. getItemViewType and getView both make this
 * comparison, and the ListView uses it to hand back only recycled rows of the matching layout.
 * Each bind loads the avatar through Picasso as a circle and shows the comment date as a relative
 * time.
 */
package com.meltavia.classroom.discussion;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.classroom.model.Comment;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.common.utils.CircleTransform;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.Date;

public class CommentListAdapter extends BaseAdapter {
	/**
	 * Backs getCount and getView. updateList replaces it and clearComments empties it.
	 */
	private ArrayList<Comment> comments = new ArrayList<Comment>();
	/**
	 * Overwritten by every getView call to hold the comment currently being bound.
	 */
	private Comment comment = new Comment();
	public LayoutInflater inflater;
	private ViewHolder viewHolder;
	private String currentUserId;
	private Activity activity;
	private ArrayList<Comment> filteredComments;

	public CommentListAdapter(Activity activity, ArrayList<Comment> data) {
		this.activity = activity;
		this.comments = data;
		this.filteredComments = new ArrayList<Comment>();
		// Copies the initial contents into a separate list, so later changes to comments do not
		// reach it.
		filteredComments.addAll(comments);

		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void updateList(ArrayList<Comment> newFilterList) {
		// The caller's list is kept by reference, not copied, and notifyDataSetChanged makes the
		// ListView ask for rows again.
		this.comments = newFilterList;
		notifyDataSetChanged();
	}

	private class ViewHolder {

		ImageView userImage;
		LinearLayout likeLayout;
		TextView commentDate;
		TextView commentBy;
		LinearLayout contentLayout;
		TextView commentDesc;
		TextView location;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is used for other users' comments and type 1 for the current user's, so a
		// recycled row always has the layout its comment needs.
		return 2;
	}

	@Override
	public int getItemViewType(int i) {
		String userId = new UserSession(activity).getUserId();
		// For example, a session id "ab12" and a comment user id "AB12" give type 1.
		return userId.equalsIgnoreCase(comments.get(i).getUserId()) ? 1 : 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		View v = convertView;

		comment = comments.get(i);
		UserSession sessionManager = new UserSession(
				activity);
		this.currentUserId = sessionManager.getUserId();
		final String commentId = comment.getUserId();
		// Comments written by the current user use the mirrored layout
		if (convertView == null) {
			// This repeats the getItemViewType test, so a newly inflated row matches the type the
			// ListView expects for position i.
			if (this.currentUserId.equalsIgnoreCase(commentId) == true) {
				v = inflater.inflate(R.layout.custom_discussion_comment_layout_reverse, null);
			} else {
				v = inflater.inflate(R.layout.custom_discussion_comment_layout, null);
			}
			viewHolder = new ViewHolder();

			viewHolder.userImage = (ImageView) v.findViewById(R.id.ivUserImage);

			viewHolder.commentBy = (TextView) v.findViewById(R.id.tvCommentBy);
			viewHolder.commentDate = (TextView) v.findViewById(R.id.tvCommentDate);
			viewHolder.commentDesc = (TextView) v.findViewById(R.id.tvCommentDesc);

			viewHolder.location = (TextView) v.findViewById(R.id.tvLocation);
			viewHolder.contentLayout = (LinearLayout) v.findViewById(R.id.ll_content_layout);
			viewHolder.contentLayout.setVisibility(View.VISIBLE);
			viewHolder.likeLayout = (LinearLayout) v.findViewById(R.id.lnElementDiscussionListItemLikeLinear);

			v.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) v.getTag();
		}


		// The like section is hidden on every bind, whether the row is new or recycled.
		viewHolder.likeLayout.setVisibility(View.GONE);

		String imagePath = comment.getImagePath();
		if (imagePath != null && imagePath.length() > 0) {

			Picasso.with(activity).load(imagePath)
					.centerCrop().resize((int) activity.getResources().getDimension(R.dimen.twentyfive), (int) activity.getResources().getDimension(R.dimen.twentyfive))
					.noFade()
					.transform(new CircleTransform())
					.placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
					.into(viewHolder.userImage);

		} else
		{

			// With no image path, the launcher icon is loaded at the same size, so a recycled row
			// never keeps the previous comment's avatar.
			Picasso.with(activity)
					.load(R.mipmap.ic_launcher).noFade().transform(new CircleTransform())
					.centerCrop().resize((int) activity.getResources().getDimension(R.dimen.twentyfive), (int) activity.getResources().getDimension(R.dimen.twentyfive))
					.into(viewHolder.userImage);
		}


		viewHolder.commentBy.setText(comment.getCommentBy());

		viewHolder.commentDesc.setText(comment.getDescription());
		viewHolder.location.setText(comment.getLocation());

		Date commentDate= NetworkUtils.parseDate(comment.getDate());

		// The parsed time is shown relative to now, for example "5 minutes ago", and false leaves
		// out any preposition.
		String d = DateUtils.getRelativeTimeSpanString(activity,commentDate.getTime(), false).toString();
		viewHolder.commentDate.setText(Html.fromHtml(d));

		return v;

	}

	public void clearComments() {
		// This empties the list object itself, which is the one the caller passed in.
		comments.clear();
		this.notifyDataSetChanged();
	}


}
