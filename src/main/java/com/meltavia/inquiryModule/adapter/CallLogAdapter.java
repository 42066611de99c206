package com.meltavia.inquiryModule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavia.Utils.AppUtils;
import com.meltavia.model.CallLogs;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

/**
 * This class provides a template for call logs in inquiry module.
 **/
@SuppressWarnings("unused")
public class CallLogAdapter extends RecyclerView.Adapter {

	private static final String TAG = "b";
	private ArrayList<CallLogs> callLogs;
	private OnCallLogClickListener listener;

	/**
	 * Gives the count of entries in call logs.
	 **/
	@Override
	public int getItemCount() {
		// The list is used as passed, so a null list throws here rather than giving zero rows.
		return callLogs.size();
	}

	/**
	 * Initializes the class.
	 **/
	public CallLogAdapter(ArrayList<CallLogs> callLogs, OnCallLogClickListener
			listener) {
		// The list is kept by reference, so changes the caller makes to it appear after the
		// adapter is notified.
		this.callLogs = callLogs;
		this.listener = listener;
	}

	/**
	 * Creates the view for row of recycler view.
	 **/
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
			callLogs) {
		// The int argument is the view type, despite its name. Every row uses the same layout
		// whatever its value.
		return createCallLogViewHolder(parent, callLogs);
	}

	/**
	 * Initializes the component.
	 **/
	public CallLogViewHolder createCallLogViewHolder(ViewGroup parent, int viewType) {

		// attachToRoot is false because RecyclerView adds the row itself. Passing parent still
		// gives the row its layout params.
		View itemView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout
				.single_call_logs_item_row, parent, false);
		return new CallLogViewHolder(itemView);
	}

	/**
	 * Binds the value to the component.
	 **/
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindCallLog((CallLogViewHolder) holder, position);
	}

	/**
	 * Binds the value to the component. It is a sub method of the onBindviewHolder() method.
	 **/
	public void bindCallLog(CallLogViewHolder holder, final int position) {

		holder.callerName.setText(callLogs.get(position).getCallerName());
		holder.callerDateTime.setText(callLogs.get(position).getCallDate());
		holder.callerNumber.setText(callLogs.get(position).getPhoneNumber());
		holder.callDuration.setText(AppUtils.formatDuration(callLogs.get(position)
				.getCallDuration()));
		// The label is cleared first, so with a null or unrecognised type a recycled holder does
		// not keep the text from the row it showed before.
		holder.callType.setText("");
		if (callLogs.get(position).getCallType() != null) {
			// Case is ignored, so "incoming" and "INCOMING" both match.
			if (callLogs.get(position).getCallType().equalsIgnoreCase("INCOMING")) {
				holder.callType.setText("Incoming");
			} else if (callLogs.get(position).getCallType().equalsIgnoreCase("OUTGOING")) {
				holder.callType.setText("Outgoing");
			} else if (callLogs.get(position).getCallType().equalsIgnoreCase("MISSED")) {
				holder.callType.setText("Missed Call");
			}
		}
		// The click reports the item at the position captured when this row was bound.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				listener.onCallLogClick(callLogs.get(position));
			}
		});
	}

	/**
	 * Click listener for call logs recycler view.
	 **/
	public interface OnCallLogClickListener {
		void onCallLogClick(CallLogs callLog);
	}

	/**
	 * Holder for call logs.
	 **/
	public class CallLogViewHolder extends RecyclerView.ViewHolder {
		TextView callerName, callerNumber, callerDateTime, callDuration, callType;
		ImageView createInquiryImage;

		public CallLogViewHolder(View itemView) {
			super(itemView);
			callerName = (TextView) itemView.findViewById(R.id.txtCallerName);
			callerNumber = (TextView) itemView.findViewById(R.id.txtCallerNumber);
			callerDateTime = (TextView) itemView.findViewById(R.id.txtCallerDateAndTime);
			callDuration = (TextView) itemView.findViewById(R.id.txtCallDuration);
			createInquiryImage = (ImageView) itemView.findViewById(R.id.imgCreateInquiry);
			callType = (TextView) itemView.findViewById(R.id.txtCallType);
		}
	}
}
