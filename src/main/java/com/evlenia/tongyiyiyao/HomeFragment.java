/*
 * Builds the home screen. onCreateView finds the views, wires the search box and starts one signed
 * GET for the shop's home data. When a response arrives while the fragment is still attached,
 * setContent gives each banner gallery, grid and list its adapter, and setNews puts a rolling
 * headline view into ll_home_news. Tapping the search box or a headline opens another page through
 * ScreenManager. onResume and onPause report page start and end to MobclickAgent.
 */
package com.evlenia.tongyiyiyao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.evlenia.adapter.BigBannnerListAdapter;
import com.evlenia.adapter.FiveColumnAdapter;
import com.evlenia.adapter.GroupPurchGoodAdapter;
import com.evlenia.adapter.LimitTimeBuyAdapter;
import com.evlenia.adapter.SicknessTwoClomunAdapter;
import com.evlenia.adapter.SmallBannerListAdapter;
import com.evlenia.adapter.TwoColumnAdapter;
import com.evlenia.homentityparse.HomeMessage;
import com.evlenia.homentityparse.HornList;
import com.evlenia.homentityparse.ParseHomeEntity;
import com.evlenia.okhttputil.OkHttpClientManager;
import com.evlenia.util.Static;
import com.evlenia.wight.NewsRollingView;
import com.evlenia.wight.NoScrollGridView;

import java.util.List;

import ll.formwork.manager.ScreenManager;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
	private TextView tv_home_search;
	private Gallery gallery_bigbanner, gallery_smallbanner;
	private LinearLayout ll_home_news;
	private NoScrollGridView gv_home_shortcut, gv_home_hotcommodity, gv_home_sickness, gv_home_limittimebuy;
	private ListView lv_home_grouppurchgood;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		tv_home_search = (TextView) view.findViewById(R.id.tv_home_search);
		gallery_bigbanner = (Gallery) view.findViewById(R.id.gallery_bigbanner);
		gallery_smallbanner = (Gallery) view.findViewById(R.id.gallery_smallbanner);
		ll_home_news = (LinearLayout) view.findViewById(R.id.ll_home_news);
		gv_home_shortcut = (NoScrollGridView) view.findViewById(R.id.gv_home_shortcut);
		gv_home_hotcommodity = (NoScrollGridView) view.findViewById(R.id.gv_home_hotcommodity);
		gv_home_sickness = (NoScrollGridView) view.findViewById(R.id.gv_home_sickness);
		gv_home_limittimebuy = (NoScrollGridView) view.findViewById(R.id.gv_home_limittimebuy);
		lv_home_grouppurchgood = (ListView) view.findViewById(R.id.lv_home_grouppurchgood);
		tv_home_search.setOnClickListener(this);
		// The request starts on every onCreateView, so recreating the view fetches the data again.
		// The reply can arrive after the view is gone, which is why onResponse checks
		// getActivity().
		getResult();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPageEnd in onPause, so each visible span of the page is reported once.
		MobclickAgent.onPageStart("HomeFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeFragment");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_home_search) {
			Intent intent = new Intent(getActivity(), SearchContentActivity.class);
			ScreenManager.getScreenManager().StartPage(getActivity(), intent, true);
		}
	}

	/**
	 * 获取首页数据
	 */
	private void getResult() {
		OkHttpClientManager.getAsyn(Static.URL_HOME + Static.SHOPID, new OkHttpClientManager.ResultCallback<ParseHomeEntity>() {
			@Override
			public void onError(Request request, Exception e) {
				// Failures are only logged. The views stay empty and nothing retries the request.
				Log.d("HomeFragment", "-----请求失败-----------" + e);
			}

			@Override
			public void onResponse(ParseHomeEntity response) {
				// getActivity() is null once the fragment is detached. The adapters are built with
				// the Activity, so a late result is dropped.
				if (response.getData() != null && response.getData().getHomeMess() != null && getActivity() != null) {
					setContent(response.getData().getHomeMess());
				}
			}
		});
	}

	private void setContent(HomeMessage home) {
		Activity activity = getActivity();
		// Each banner is set only for a non-empty list, because loopStart takes the remainder by
		// the size and a size of 0 would throw ArithmeticException.
		if (home.getBigBannerList() != null && !home.getBigBannerList().isEmpty()) {
			gallery_bigbanner.setAdapter(new BigBannnerListAdapter(activity, home.getBigBannerList()));
			gallery_bigbanner.setSelection(loopStart(home.getBigBannerList().size()));
		}
		if (home.getSmallBannerList() != null && !home.getSmallBannerList().isEmpty()) {
			gallery_smallbanner.setAdapter(new SmallBannerListAdapter(activity, home.getSmallBannerList()));
			gallery_smallbanner.setSelection(loopStart(home.getSmallBannerList().size()));
		}
		// The grid and list data is passed without a null check, so each adapter receives whatever
		// the response held, possibly null.
		gv_home_shortcut.setAdapter(new FiveColumnAdapter(activity, home.getShortCutList(), gv_home_shortcut));
		gv_home_hotcommodity.setAdapter(new TwoColumnAdapter(activity, home.getHotCommodityList(), gv_home_hotcommodity));
		gv_home_sickness.setAdapter(new SicknessTwoClomunAdapter(activity, home.getSicknessIconList(), gv_home_sickness));
		gv_home_limittimebuy.setAdapter(new LimitTimeBuyAdapter(activity, home.getPromotionOnTimeList(), gv_home_limittimebuy));
		lv_home_grouppurchgood.setAdapter(new GroupPurchGoodAdapter(activity, home.getGroupPurchGoodList(), lv_home_grouppurchgood));
		setNews(home.getHornList());
	}

	/**
	 * 循环滚动的起点：列表中部、第一张图
	 */
	private int loopStart(int size) {
		// Rounds Integer.MAX_VALUE / 2 = 1073741823 down to a multiple of size, so position % size
		// is 0, the first image. For size 3 the remainder is 0 and the result is 1073741823. For
		// size 4 the remainder is 3 and the result is 1073741820.
		return Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % size;
	}

	/**
	 * 小喇叭：滚动显示标题，点击打开链接
	 */
	private void setNews(final List<HornList> hornList) {
		if (hornList == null || hornList.isEmpty()) {
			return;
		}
		// Removes any earlier rolling view so a repeated load does not stack two of them in the
		// layout.
		ll_home_news.removeAllViews();
		NewsRollingView newsRollingView = new NewsRollingView(getActivity(), "", null, hornList);
		newsRollingView.setOnFlipperClickListener(new NewsRollingView.OnFlipperClickListener() {
			@Override
			public void onFlipperClick(int pos, int userid) {
				HornList horn = hornList.get(pos);
				Intent intent = new Intent(getActivity(), CollectMedWebActivity.class);
				// CollectMedWebActivity receives the link and the title under the extras "url" and
				// "title".
				intent.putExtra("url", horn.getUrl());
				intent.putExtra("title", horn.getTitle());
				ScreenManager.getScreenManager().StartPage(getActivity(), intent, true);
			}
		});
		ll_home_news.addView(newsRollingView);
		// handlerInfo is called on the class, not on newsRollingView, and only after the view has
		// been added to the layout.
		NewsRollingView.handlerInfo();
	}
}
