/*
 * Shows the goods found for the keyword passed in the "Search" extra. onCreate reads the keyword,
 * sets up the shared image loader and row image options, binds the views and calls getResult.
 * getResult fetches matches asynchronously, appends them to goodTypeList and calls setContent,
 * which either installs a new ListAdapter or refreshes the current one depending on isRefresh.
 * Tapping a row closes this screen and opens the good's detail page through transToGoodWebView.
 * The pull-to-refresh and load-more callbacks only adjust flags, stop the list indicators and set
 * the refresh-time label.
 */
package com.evlenia.tongyiyiyao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.squareup.okhttp.Request;
import com.evlenia.adapter.MyBaseAdapter;
import com.evlenia.homentityparse.GoodList;
import com.evlenia.homentityparse.ParseSearchKeywordForallEntity;
import com.evlenia.homentityparse.SearchKeyWordData;
import com.evlenia.okhttputil.OkHttpClientManager;
import com.evlenia.secretutil.DESUtil;
import com.evlenia.util.Static;
import com.evlenia.wight.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ll.formwork.manager.ScreenManager;

/**
 * Listens to its own list gestures and to clicks on the search bar and back icon, so every user
 * action is routed through this activity.
 */
public class SearchResultActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

	private XListView mListView;
	private Handler mHandler;
	/**
	 * Starts true so the first response builds a fresh adapter in setContent; when false,
	 * setContent only calls notifyDataSetChanged on the existing adapter.
	 */
	private boolean isRefresh = true;
	private ListAdapter listAdapter;
	/**
	 * Backing data shared by ListAdapter and the network callback; responses are appended to it
	 * and it is never cleared here.
	 */
	private List<GoodList> goodTypeList = new ArrayList<GoodList>();
	private boolean isSucceed = false;
	private boolean isOnClick = true;
	private boolean isLoadMore = false;
	private ImageLoader mImagerLoader;
	private File cacheDir;  
	private Intent intentUp;
	/**
	 * Stays null when the extra is absent; it is shown in ed_name and URI-encoded into the request
	 * path.
	 */
	private String Search;
	private TextView ed_name;
	private RelativeLayout search_rl;
	private ImageView bt_location;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchresult);
		
		mImagerLoader = ImageLoader.getInstance();
		intentUp = getIntent();
		mHandler = new Handler();
		if (intentUp.hasExtra("Search")) {
			Search = intentUp.getStringExtra("Search");
		}
		
		//初始化ImageLoader
				cacheDir = StorageUtils.getOwnCacheDirectory(this,
						"tongyiyiyao/imgCache");
				// 创建ImageLoader配置
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
						this)
						.memoryCacheExtraOptions(480, 800)
						.threadPoolSize(3)
						.threadPriority(Thread.NORM_PRIORITY - 2)
						.denyCacheImageMultipleSizesInMemory()
						.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
						.memoryCacheSize(2 * 1024 * 1024).discCache(new UnlimitedDiscCache(cacheDir))
						.discCacheFileCount(1000).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs()
						.build();

				mImagerLoader.init(config);
				
				// Row images are cached in memory and on disk, decoded with an integer
				// downsampling factor and stored as RGB_565 at 2 bytes per pixel; mrtpx shows
				// while loading and on failure, ic_launcher when the URL is empty.
				options = new DisplayImageOptions.Builder()
		        .cacheInMemory(true)
		        .cacheOnDisc(true)
		        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		        .bitmapConfig(Bitmap.Config.RGB_565)
		        .showImageOnLoading(R.drawable.mrtpx)
		        .showImageForEmptyUri(R.drawable.ic_launcher)
		        .showImageOnFail(R.drawable.mrtpx)
		        .build();
		
		
		// Must run before setText, because ed_name is only assigned inside initview.
		initview();
		ed_name.setText(Search);
		getResult();
	}

	private void initview(){
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		ed_name = (TextView) findViewById(R.id.ed_name);
		search_rl = (RelativeLayout) findViewById(R.id.search_rl);
		search_rl.setOnClickListener(this);
		bt_location = (ImageView) findViewById(R.id.bt_location);
		bt_location.setOnClickListener(this);
	}
	
	
	@Override
	public void onRefresh() {
		// Posted to the main-thread handler so the list's stop calls in onLoad run on the UI
		// thread.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// The flags change only when isSucceed is true; onLoad runs either way, so the
				// indicator always stops.
				if (isSucceed) {
					isRefresh = true;
					isSucceed = false;
				}
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// Switches setContent to the notify branch so the existing adapter is kept instead
				// of being replaced.
				if (isSucceed) {
					isRefresh = false;
					isSucceed = false;
					isLoadMore = true;
				}
				onLoad();
			}
		});
	}

	/**
	 * If isRefresh is false before any adapter exists, listAdapter is still null at this point.
	 */
	private void setContent() {
			if (isRefresh) {
	            listAdapter = new ListAdapter(this);
				mListView.setAdapter(listAdapter);
			} else {
				listAdapter.notifyDataSetChanged();
			}
	}

	
	class ListAdapter extends MyBaseAdapter {

		public ListAdapter(Activity activity) {
			super(activity);
		}

		@Override
		public int getCount() {
			return goodTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return goodTypeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			// Rows are inflated once and their child views are cached in a ViewHolder tag;
			// recycled rows reuse the holder and only get new data.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.searchresult_item_groupshop, null);
				viewHolder.result_lv_item_image = (ImageView) convertView.findViewById(R.id.result_lv_item_image);
				viewHolder.result_lv_item_name = (TextView) convertView.findViewById(R.id.result_lv_item_name);
				viewHolder.result_lv_item_des = (TextView) convertView.findViewById(R.id.result_lv_item_des);
				viewHolder.result_lv_nowprice = (TextView) convertView.findViewById(R.id.result_lv_nowprice);
				viewHolder.result_lv_beforeprice = (TextView) convertView.findViewById(R.id.result_lv_beforeprice);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.result_lv_item_name.setText(goodTypeList.get(position).getGoodname());
			viewHolder.result_lv_item_des.setText(goodTypeList.get(position).getIntroduction());
			// The price is scaled down by 100 as a float, so 1250 shows as "12.5" and 1200 shows
			// as "12.0".
			Integer intee = new Integer(goodTypeList.get(position).getPrice());
			float t = (float)intee.intValue()/100;
			viewHolder.result_lv_nowprice.setText(t+"");
			viewHolder.result_lv_beforeprice.setText(goodTypeList.get(position).getPriceid());
			String imageUrl = Static.IMAGEURLPREFIX
					+ goodTypeList.get(position).getPhotourl();
			mImagerLoader.displayImage(imageUrl, viewHolder.result_lv_item_image,
					options);
			// The values are captured as finals so the click listener keeps this row's good even
			// after the view is recycled.
			final String goodId = goodTypeList.get(position).getGoodid();
			final String title = goodTypeList.get(position).getGoodname();
			convertView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// The current screen is closed before the detail page starts, so going back
					// from the detail page does not return here.
					ScreenManager.getScreenManager().goBlackPage();
					finish();
					 transToGoodWebView(title,goodId);
				}});
			return convertView;
		}
	}
	
	public class ViewHolder {
		private ImageView result_lv_item_image;
		private TextView result_lv_item_name;
		private TextView result_lv_item_des;
		private TextView result_lv_nowprice;
		private TextView result_lv_beforeprice;
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	
	private void getResult(){
		// The path is the search prefix, the shop id, the encoded keyword and the fixed segments
		// "/1/20"; for example, "a b" is encoded as "a%20b".
		String url = Static.URL_SEARCHKEY + Static.SHOPID + "/" + Uri.encode(Search) + "/1/20";
		
		Log.d("ljl", "-----请求url-----------"+url);
		OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<ParseSearchKeywordForallEntity>(){

			@Override
			public void onError(Request request, Exception e) {
				// On failure the list is left unchanged and the failure is only logged.
				Log.d("ljl", "-----请求失败-----------"+e);
			}

			@Override
			public void onResponse(
					ParseSearchKeywordForallEntity response) {
				Log.d("ljl", "-----请求成功-----------"+response);
				SearchKeyWordData data = response.getData();
				List<GoodList>goodlist = data.getGoodTypeList();
				// Results are appended rather than replacing the list, so every response adds rows
				// after the existing ones.
				for(GoodList good : goodlist){
					goodTypeList.add(good);
				}
				setContent();

			}});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_location:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.search_rl:
			// The search bar closes this screen and opens a new search input screen instead of
			// editing the keyword here.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			Intent intent = new Intent();
			intent.setClass(this, SearchContentActivity.class);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		}
	}
	
	/**
	 * 跳转到商品内嵌浏览器
	 */
	private void transToGoodWebView(String title,String goodId) {
		Intent intent = new Intent();
		String shopId = "shopId=" + Static.SHOPID;
		String loginId = "loginId=" + preferencesUtil.getLogId();
		String goodId1 = "goodId=" + goodId;

		String p = shopId + "&" + loginId + "&" + goodId;
		String decCypto = "";
		try {
			// The plain query "shopId=…&loginId=…&goodId=…" is DES-encrypted and appended to the
			// detail URL; if encryption throws, decCypto keeps its initial value and the URL is
			// just the prefix.
			decCypto = DESUtil.desCrypto(shopId + "&" + loginId + "&" + goodId1);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String url = Static.URL_PRODETAILS + decCypto;
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.setClass(this, CollectMedWebActivity.class);
		ScreenManager.getScreenManager().StartPage(this, intent, true);
	}
}
