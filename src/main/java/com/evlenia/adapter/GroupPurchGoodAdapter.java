/*
 * Lists groups of goods, each row showing a group name above a nested list of its goods rendered
 * by HomeListViewAdapter. Tapping a good opens its detail page in CollectMedWebActivity when the
 * stored login flag is set. Otherwise it sends the user to LoginActivity and shows a login prompt
 * toast. The detail URL is built from the shop id, the stored login id and the good id, run
 * through DESUtil.desCrypto, and appended to the product details address. preferencesUtil is a
 * shared field that is replaced on each getView call and read again when a tap happens.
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

import com.evlenia.homentityparse.GoodList;
import com.evlenia.homentityparse.GroupPurchGoodList;
import com.evlenia.secretutil.DESUtil;
import com.evlenia.tongyiyiyao.LoginActivity;
import com.evlenia.tongyiyiyao.R;
import com.evlenia.tongyiyiyao.CollectMedWebActivity;
import com.evlenia.util.AsyncImageLoader;
import com.evlenia.util.CustomizeToast;
import com.evlenia.util.SharedPreferencesUtil;
import com.evlenia.util.Static;

import java.util.List;

import ll.formwork.manager.ScreenManager;

public class GroupPurchGoodAdapter extends MyBaseAdapter {

	List<GroupPurchGoodList> groupPurchGoodList;
	private LayoutInflater inflater;
	private ListView listView;
	private AsyncImageLoader asyncImageLoader;
	private Activity activity;
	private SharedPreferencesUtil preferencesUtil;
	private CustomizeToast customizeToast;

	public GroupPurchGoodAdapter(Activity activity,
			List<GroupPurchGoodList> groupPurchGoodList, ListView lv_firstListView) {
		super(activity);
		this.listView = lv_firstListView;
		this.groupPurchGoodList = groupPurchGoodList;

		inflater = LayoutInflater.from(activity);
		asyncImageLoader = new AsyncImageLoader();
		this.activity = activity;
	}

	public int getCount() {
		return groupPurchGoodList != null ? groupPurchGoodList.size() : 0;
	}

	public Object getItem(int position) {
		return groupPurchGoodList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, final View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;
		if (convertView == null) {
			rowView = inflater.inflate(R.layout.lv_item_grouppurchgood, null);
			viewHolder = new ViewHolder(rowView);

			viewHolder.name = (TextView) rowView.findViewById(R.id.tv_lvname);
			viewHolder.listview = (ListView) rowView
					.findViewById(R.id.lv_item_grouppuchgood);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Final so the click listener below can reach this row's group.
		final GroupPurchGoodList groupPurchGood = (GroupPurchGoodList) getItem(position);
		preferencesUtil = new SharedPreferencesUtil(activity);
		viewHolder.name.setText(groupPurchGood.getPtypename());
		// A fresh inner adapter is made for every bind, so a recycled row shows the goods of its
		// current group.
		viewHolder.listview.setAdapter(new HomeListViewAdapter(activity,
				groupPurchGood.getGoodList(), viewHolder.listview));
		viewHolder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This position is the tapped row of the inner list, shadowing the outer one, and
				// it indexes the same goods list that was given to the inner adapter.
				if (preferencesUtil.getIsLog()) {
					transToGoodWebView(groupPurchGood.getGoodList()
							.get(position).getGoodname(), groupPurchGood
							.getGoodList().get(position).getGoodid());
				} else {
					transToLoginActivity();
					customizeToast = new CustomizeToast(activity);
					CustomizeToast.SetToastShow(activity.getResources()
							.getString(R.string.login_first));
				}
			}
		});
		return rowView;
	}

	private void transToGoodWebView(String titleString, String id) {
		Intent intent = new Intent();
		String ShopID = "shopId=" + Static.SHOPID;
		String userID = "loginId=" + preferencesUtil.getLogId();
		String goodId = "goodId=" + id;
		// Stays empty if encryption throws, leaving the URL as the bare details prefix.
		String url = "";
		try {
			// The plain query, e.g. shopId=S&loginId=L&goodId=G, is encrypted as one string.
			url = DESUtil.desCrypto(ShopID + "&" + userID + "&" + goodId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		url = Static.URL_PRODETAILS + url;// 药品详情
		intent.putExtra("url", url);
		intent.putExtra("title", titleString);
		intent.setClass(activity, CollectMedWebActivity.class);
		ScreenManager.getScreenManager().StartPage(activity, intent, true);
	}

	/**
	 * Used when the login flag is off; the intent carries no extras.
	 */
	private void transToLoginActivity() {
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		ScreenManager.getScreenManager().StartPage(activity, intent, true);
	}

	class ViewHolder {

		public ListView listview;
		public TextView name;

		public ViewHolder(View rowView) {
		}
	}

}
