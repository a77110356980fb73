/*
 * Shows a list of course content items decoded from a JSON string in the fragment arguments, and
 * hides the list when it has nothing to show. newInstance packs the JSON and the course and
 * category identifiers into a Bundle. onCreateView reads them back, parses the JSON with Gson into
 * CourseContentList items, and hands the items and identifiers to CourseContentAdapter.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.CourseContentAdapter;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.gatemech.R;
import com.valmerix.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CourseContentFragment extends Fragment {

	/**
	 * Each argument goes into the Bundle under a fixed key that onCreateView reads back, so both
	 * sides must change together. Arguments are kept in a Bundle because it survives the fragment
	 * being recreated, which plain fields would not. courseContent is parsed later as a JSON array
	 * of CourseContentList objects.
	 */
	public static CourseContentFragment newInstance(String courseContent, String courseId,String baseCourseId, String catId,String catName, String hierarchy, int parentBundleId, boolean isInfinity) {
		final Bundle bundle = new Bundle();
		bundle.putString("course_content", courseContent);
		bundle.putString("courseId", courseId);
		bundle.putString("baseCourseId", baseCourseId);
		bundle.putString("catId", catId);
		bundle.putString("catName", catName);
		bundle.putString("hierarchy", hierarchy);
		bundle.putInt("bundleId", parentBundleId);
		bundle.putBoolean("isInfinity", isInfinity);
		CourseContentFragment fragment = new CourseContentFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_document, container, false);
		RecyclerView rvCourseContents = view.findViewById(R.id.rvCourseContents);
		rvCourseContents.setNestedScrollingEnabled(false);
		String courseId =getArguments().getString("courseId", "");
		String baseCourseId =getArguments().getString("baseCourseId", "");
		String subcatId =getArguments().getString("catId", "");
		String subcatName =getArguments().getString("catName", "");
		String hierarchy =getArguments().getString("hierarchy", "");
		boolean isInfinity =getArguments().getBoolean("isInfinity", false);
		// No default is given here, so a missing bundleId reads as 0.
		final int bundleId = getArguments().getInt("bundleId");

		Gson gson = new Gson();
		// This fallback is the JSON for an empty list. Bundle.getString returns it when the key is
		// absent or holds null, so fromJson then yields an empty list.
		String courseContentList = gson.toJson(new ArrayList<>());
		String courseJson = getArguments().getString("course_content", courseContentList);
		// The anonymous TypeToken subclass keeps the generic element type, which erasure would
		// otherwise lose, so Gson builds CourseContentList objects rather than maps.
		Type subCategoryListType = new TypeToken<ArrayList<CourseContentList>>(){}.getType();
		ArrayList<CourseContentList> contentList = gson.fromJson(courseJson, subCategoryListType);

		// Gson returns null for empty input, such as an empty string, so a null result and a
		// zero-length list both collapse the RecyclerView.
		if (contentList == null || contentList.size() == 0) {
			rvCourseContents.setVisibility(View.GONE);
		} else {
			rvCourseContents.setVisibility(View.VISIBLE);

			Logger.log("docTitlesubDoc", ""+hierarchy);
			CourseContentAdapter courseContentAdapter = new CourseContentAdapter(getActivity(), contentList, courseId, baseCourseId, subcatId, subcatName, hierarchy, "SubCourse Document Screen", bundleId, isInfinity);
			rvCourseContents.setLayoutManager(new LinearLayoutManager(getActivity()));
			rvCourseContents.setAdapter(courseContentAdapter);
		}
		return view;
	}
}
