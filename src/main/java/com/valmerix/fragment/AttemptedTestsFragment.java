package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The tests a user attempted. Issues 7 and 9 write this list, whose version replaces this one; the
 * profile only adds it as its Tests tab (newInstance(userId, false)) and scrolls recyclerView.
 */
public class AttemptedTestsFragment extends Fragment {

    public RecyclerView recyclerView;

    public static AttemptedTestsFragment newInstance(String userId, boolean fromOtherProfile) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putBoolean("isFromOtherProfile", fromOtherProfile);
        AttemptedTestsFragment fragment = new AttemptedTestsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        return recyclerView;
    }
}
