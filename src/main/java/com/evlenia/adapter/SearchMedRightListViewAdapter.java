/*
 * Adapts a list of ChildrenGoodTypes so each row shows a type name above a non-scrolling grid of
 * that type's child types. Every getView gives the row's grid a fresh SearchMedGridViewAdapter
 * over the child list, plus a click listener bound to that row's type. A grid click checks the
 * login flag from SharedPreferencesUtil. When logged in, it builds a shop, login and type query,
 * encrypts it with DESUtil, appends it to Static.SEARCHMEDPREFIX and opens CollectMedWebActivity
 * with that url and the child's name as title. Otherwise it shows the login_first text and opens
 * LoginActivity.
 */
package com.evlenia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlenia.searchmedentity.ChildrenGoodTypes;
import com.evlenia.secretutil.DESUtil;
import com.evlenia.tongyiyiyao.LoginActivity;
import com.evlenia.tongyiyiyao.R;
import com.evlenia.tongyiyiyao.CollectMedWebActivity;
import com.evlenia.util.AsyncImageLoader;
import com.evlenia.util.CustomizeToast;
import com.evlenia.util.SharedPreferencesUtil;
import com.evlenia.util.Static;
import com.evlenia.wight.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.manager.ScreenManager;

public class SearchMedRightListViewAdapter extends MyBaseAdapter {
	private List<ChildrenGoodTypes> childrenGoodTypes = new ArrayList<ChildrenGoodTypes>();
	private LayoutInflater inflater;
	private Activity activity;
	private AsyncImageLoader asyncImageLoader;
	private ListView listView;
	private SharedPreferencesUtil preferencesUtil;
	private NoScrollGridView noscrollGridView;
	private CustomizeToast customizeToast;

	public SearchMedRightListViewAdapter(Activity activity,
			List<ChildrenGoodTypes> childrenGoodTypes,
			ListView lv_firstListView) {
		super(activity);
		this.listView = lv_firstListView;
		this.childrenGoodTypes = childrenGoodTypes;
		this.inflater = LayoutInflater.from(activity);
		this.asyncImageLoader = new AsyncImageLoader();
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return childrenGoodTypes != null ? childrenGoodTypes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return childrenGoodTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// A new SharedPreferencesUtil is stored in the field on each getView, and every row's
		// click listener reads this field at click time, not at bind time.
		preferencesUtil = new SharedPreferencesUtil(activity);
		ViewHolder viewHolder;
		if (null == convertView) {
			rowView = inflater.inflate(R.layout.lv_item_searchmedright, null);
			viewHolder = new ViewHolder(rowView);
			viewHolder.name = (TextView) rowView.findViewById(R.id.tv_lv_item_searchmedname);
			viewHolder.gridView = (NoScrollGridView) rowView.findViewById(R.id.gv_item_lv_searchmed);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final so the anonymous listener captures this row's type; the listener uses the captured
		// object rather than the row position.
		final ChildrenGoodTypes childrenGoodType = (ChildrenGoodTypes) getItem(position);
		viewHolder.name.setText(childrenGoodType.getTypename());
		// The grid adapter and listener are replaced on every bind because the row view may be
		// recycled from a different type.
		viewHolder.gridView.setAdapter(new SearchMedGridViewAdapter(activity,childrenGoodType.getChildrenGoodTypes(),viewHolder.gridView));
		viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						// Here position is the clicked grid cell, shadowing the row position, and
						// it indexes this row's child type list.
						if(preferencesUtil.getIsLog()){							
							String typeId = "typeId="+childrenGoodType.getChildrenGoodTypes().get(position).getTypeid();
							String shopId = "shopId="+Static.SHOPID;
							String loginId ="loginId="+preferencesUtil.getLogId();
							// For shop S, login L and type T this yields
							// "shopId=S&loginId=L&typeId=T", which is then encrypted as one
							// string.
							String tempParams  = shopId +"&"+loginId+"&" +typeId;
							// If encryption throws, params stays empty and the url becomes just
							// the prefix.
							String params = "";
							try {
								params = DESUtil.desCrypto(tempParams);
							} catch (Exception e) {
								e.printStackTrace();
							}
							String url = Static.SEARCHMEDPREFIX+params;
							
							Intent intent = new Intent();
							intent.setClass(activity, CollectMedWebActivity.class);
							intent.putExtra("url", url);
							intent.putExtra("title", childrenGoodType.getChildrenGoodTypes().get(position).getTypename());
							ScreenManager.getScreenManager().StartPage(activity,
									intent, true);
						}else{
							// Not logged in: shows the login_first message and sends the user to
							// LoginActivity instead of the search page.
							customizeToast = new CustomizeToast(activity);
							CustomizeToast.SetToastShow(activity.getResources().getString(R.string.login_first));
							Intent intetn = new Intent();
							intetn.setClass(activity, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(activity,
									intetn, true);

						}
					}

				});
		return rowView;
	}

	class ViewHolder {
		public TextView name;
		public NoScrollGridView gridView;

		public ViewHolder(View rowView) {
		}
	}
}
