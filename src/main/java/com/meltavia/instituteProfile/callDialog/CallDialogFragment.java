/*
 * Lists the institute's phone numbers in a dialog: onCreateView inflates the layout, splits the
 * phone argument set by the caller into entries, and hands them to InstituteCallListAdapter in a
 * vertical RecyclerView.
 */
package com.meltavia.instituteProfile.callDialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavia.instituteProfile.adapter.InstituteCallListAdapter;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class CallDialogFragment extends DialogFragment {
    RecyclerView phoneNumberList;
    TextView mobileNumberText;
    /**
     * Gets one entry per comma-separated piece; String.split keeps interior empty pieces but drops
     * trailing ones, so 111,,222 gives three entries with an empty middle one, while 111,222,
     * gives two.
     */
    ArrayList<String> phoneNumbers=new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private InstituteCallListAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
        View rootView=inflater.inflate(R.layout.activity_call_dialogue,
                container,false);
        mobileNumberText=(TextView)rootView.findViewById(R.id.txtMobileNumber);
        phoneNumberList=(RecyclerView)rootView.findViewById(R.id.rvPhoneNumList);
        getArguments().getString("phone");
        // the "phone" argument holds comma-separated numbers
        String mobileNumbers[]=getArguments().getString("phone").split(",");
        for (int i=0;i<mobileNumbers.length;i++){
            phoneNumbers.add(mobileNumbers[i]);
        }
        adapter=new InstituteCallListAdapter(phoneNumbers,getActivity());
        layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        phoneNumberList.setLayoutManager(layoutManager);
        phoneNumberList.setAdapter(adapter);
        // The adapter is created over the already filled list, so it has every number when first
        // attached.
        adapter.notifyDataSetChanged();
        return rootView;
    }
}
