/*
 * Shows a two-pane category browser: top-level categories on the left and the children of the
 * selected one on the right. onCreateView wires the left list's clicks and starts a signed GET.
 * The response replaces goodTypes, builds leftAdapter and shows the first category's children. A
 * tap marks that row in leftAdapter and rebuilds the right adapter for the same position, so
 * goodTypes and the left rows share one index.
 */
package com.evlenia.tongyiyiyao;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.evlenia.adapter.SearchMedLeftListViewAdapter;
import com.evlenia.adapter.SearchMedRightListViewAdapter;
import com.evlenia.okhttputil.OkHttpClientManager;
import com.evlenia.searchmedentity.ChildrenGoodTypes;
import com.evlenia.searchmedentity.ParseSearchMedEntity;
import com.evlenia.util.Static;

import java.util.ArrayList;
import java.util.List;

/**
 * 找药：左侧一级分类，右侧所选分类的二级分类及其药品类别
 */
public class SearchMedFragment extends BaseFragment {
	private ListView lv_searchmed_left, lv_searchmed_right;
	private SearchMedLeftListViewAdapter leftAdapter;
	/**
	 * Starts empty so the field is never null before a response. It is replaced, not cleared, when
	 * data arrives.
	 */
	private List<ChildrenGoodTypes> goodTypes = new ArrayList<ChildrenGoodTypes>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_searchmed, container, false);
		lv_searchmed_left = (ListView) view.findViewById(R.id.lv_searchmed_left);
		lv_searchmed_right = (ListView) view.findViewById(R.id.lv_searchmed_right);
		lv_searchmed_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Rows exist only after onResponse has set the adapter, so leftAdapter is already
				// assigned when a tap reaches this line.
				leftAdapter.changeSelected(position);
				showRight(position);
			}
		});
		getResult();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchMedFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchMedFragment");
	}

	private void getResult() {
		OkHttpClientManager.getAsyn(Static.URL_GOODTYPE + Static.SHOPID, new OkHttpClientManager.ResultCallback<ParseSearchMedEntity>() {
			@Override
			public void onError(Request request, Exception e) {
				Log.d("SearchMedFragment", "-----请求失败-----------" + e);
			}

			@Override
			public void onResponse(ParseSearchMedEntity response) {
				if (response.getData() == null || response.getData().getGoodTypeList() == null || getActivity() == null) {
					return;
				}
				// Copies the parsed GoodTypeList items into a new list typed by their supertype,
				// so later changes to goodTypes do not touch the parsed data.
				goodTypes = new ArrayList<ChildrenGoodTypes>(response.getData().getGoodTypeList());
				leftAdapter = new SearchMedLeftListViewAdapter(getActivity(), goodTypes, lv_searchmed_left);
				lv_searchmed_left.setAdapter(leftAdapter);
				// The first category's children are shown at once. With no categories the right
				// list keeps whatever it showed before.
				if (!goodTypes.isEmpty()) {
					showRight(0);
				}
			}
		});
	}

	private void showRight(int position) {
		// position must be a valid index into goodTypes. The child list is passed as is and may be
		// null.
		lv_searchmed_right.setAdapter(new SearchMedRightListViewAdapter(getActivity(),
				goodTypes.get(position).getChildrenGoodTypes(), lv_searchmed_right));
	}
}
