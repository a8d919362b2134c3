/*
 * Settings tab fragment that inflates its layout and wires the arena entry to start ArenaActivity;
 * nothing comes back from that activity to this fragment.
 */
package com.prilaren.clashroyalesynthesis.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilaren.clashroyalesynthesis.ArenaActivity;
import com.prilaren.clashroyalesynthesis.R;

/**
 * Settings tab. Its only entry opens the arena list, where the chosen arena is set.
 */
public class FragmentSetting extends Fragment {

    public FragmentSetting() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting, container, false);
        v.findViewById(R.id.setting_arena).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent's context is the hosting activity from getActivity, and the start
                // goes through the fragment's host, which is where ArenaActivityTest reads the
                // started intent.
                startActivity(new Intent(getActivity(), ArenaActivity.class));
            }
        });
        return v;
    }
}
