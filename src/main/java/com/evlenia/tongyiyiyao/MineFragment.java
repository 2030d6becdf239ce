/*
 * Shows the "mine" page: a login/register header that switches on the saved login state, an avatar
 * loaded from a stored photo URL, and a six-cell grid of account shortcuts. onCreateView wires it
 * in a fixed order: find views and load the avatar, attach click handlers, fill the grid list,
 * then bind the adapter. Grid taps and header clicks read the shared preferences wrapper for the
 * login flag and login id. Most shortcuts DES-encrypt a query string, append it to a base URL and
 * open it in CollectMedWebActivity. onResume re-applies the login state each time the page
 * returns.
 */
package com.evlenia.tongyiyiyao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;
import com.evlenia.adapter.MineGridViewAdapter;
import com.evlenia.entity.GridViewForMineEntity;
import com.evlenia.secretutil.DESUtil;
import com.evlenia.util.CustomizeToast;
import com.evlenia.util.SharedPreferencesUtil;
import com.evlenia.util.Static;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.manager.ScreenManager;

public class MineFragment extends BaseFragment implements View.OnClickListener {

	private GridView gv_mine;
	private Button loginBt,registerBt;
	//头像
	private ImageView iv_mine_facephoto;
	//搜索及我的消息IB
	private ImageButton ib_mine_searchmed_msg;
	private LinearLayout ll_mine_bt;
	private TextView xian_bt;
	/**
	 * Backs the grid adapter; the order entries are added in setList fixes which grid position
	 * each onItemClick case handles, so reordering one without the other sends taps to the wrong
	 * page.
	 */
	private List<GridViewForMineEntity> gridViewForMineEntityList = new ArrayList<GridViewForMineEntity>();
	CustomizeToast customizeToast;
	
	/**
	 * Static wrapper for stored account data (login flag, login id, nickname, photo URL); it is
	 * created in onCreateView before initView so setPhoto and onResume can read it, and recreated
	 * in onActivityCreated with the then-current activity.
	 */
	private static SharedPreferencesUtil preferencesUtil;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_minefragment, container, false);
		preferencesUtil = new SharedPreferencesUtil(getActivity());
		// initView must run before initOnClickListener, which would otherwise call
		// setOnClickListener on null fields, and setList before initAdapter so the adapter
		// receives the filled list.
		initView(view);
		initOnClickListener();
		setList();
		initAdapter();
		return view;
	}
	

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		preferencesUtil = new SharedPreferencesUtil(getActivity());
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Adds six entries: the first two carry a count and a label next to their icon, the remaining
	 * four carry only an icon.
	 */
	private void setList() {
		GridViewForMineEntity entity0 = new GridViewForMineEntity();
		entity0.setNum("2");
		entity0.setText("单待评价");
		entity0.setImageRes(R.drawable.wddd);
		gridViewForMineEntityList.add(entity0);
		
		GridViewForMineEntity entity1 = new GridViewForMineEntity();
		entity1.setNum("2");
		entity1.setText("张优惠券");
		entity1.setImageRes(R.drawable.wdyhq);
		gridViewForMineEntityList.add(entity1);
		
		GridViewForMineEntity entity2 = new GridViewForMineEntity();
		entity2.setImageRes(R.drawable.wdsc);
		gridViewForMineEntityList.add(entity2);
		
		GridViewForMineEntity entity3 = new GridViewForMineEntity();
		entity3.setImageRes(R.drawable.shdz);
		gridViewForMineEntityList.add(entity3);
		
		GridViewForMineEntity entity4 = new GridViewForMineEntity();
		entity4.setImageRes(R.drawable.sz);
		gridViewForMineEntityList.add(entity4);
		
		GridViewForMineEntity entity5 = new GridViewForMineEntity();
		entity5.setImageRes(R.drawable.yjfk);
		gridViewForMineEntityList.add(entity5);
	}

	private void initView(View view) {
		gv_mine = (GridView) view.findViewById(R.id.gv_mine);
		
		loginBt = (Button) view.findViewById(R.id.bt_mine_login);
		registerBt = (Button) view.findViewById(R.id.bt_mine_register);
		ll_mine_bt = (LinearLayout) view.findViewById(R.id.ll_mine_bt);
		xian_bt = (TextView) view.findViewById(R.id.xian_bt);
		customizeToast = new CustomizeToast(getActivity());
		//头像
		iv_mine_facephoto = (ImageView) view.findViewById(R.id.iv_mine_facephoto);
		//搜索及我的消息IB
		ib_mine_searchmed_msg = (ImageButton) view.findViewById(R.id.ib_mine_searchmed_msg);
		// The search/message button is forced visible here; its click handler decides between the
		// message page and login.
		ib_mine_searchmed_msg.setVisibility(View.VISIBLE);
		// Loads the avatar as soon as the views exist, using the photo URL already stored in
		// preferences.
		setPhoto();
	}

	private void setPhoto() {
		// Decodes with subsampling and RGB_565 (2 bytes per pixel instead of 4), and shows the
		// same default avatar drawable while loading, for an empty URI and on failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.mrtx)
				.showImageForEmptyUri(R.drawable.mrtx)
				.showImageOnFail(R.drawable.mrtx).build();
		
		ImageLoader mImagerLoader = ImageLoader.getInstance();
		/**
		 * 图片缓存到本地的路径
		 */
		cacheDir = StorageUtils.getOwnCacheDirectory(getActivity(),
				"tongyiyiyao/imgCache");
		// The image loader configuration is built and passed to init on every setPhoto call, both
		// from initView and from onResume.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getActivity())
				// 缓存到内存中的图片的最大宽和高
				.memoryCacheExtraOptions(480, 800)
				// 下载图片的线程数
				.threadPoolSize(3)
				// 线程加载时的等级（这里是等级为3），总共分10个级别，
				.threadPriority(Thread.NORM_PRIORITY - 2)
				// 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
				.denyCacheImageMultipleSizesInMemory()
				// 根据使用频率计算图片的优先级，最少使用的首先被回收
				.memoryCache(
						new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				// 内存缓存大小
				.memoryCacheSize(2 * 1024 * 1024)
				/**
				 * This class allows the cache files to have unlimited size. 此类允许具有无限制大小的缓存文件。
				 */
				.discCache(new UnlimitedDiscCache(cacheDir))
				// 缓存的文件数量
				.discCacheFileCount(1000)
				// 加载图片时默认的显示配置
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				// 打开调试日志
				.writeDebugLogs().build();
		mImagerLoader.init(config);

		// If no photo URL is stored, or the download fails, the default avatar drawable stays in
		// the view.
		mImagerLoader.displayImage(preferencesUtil.getPHOTOURL(), iv_mine_facephoto, options);
	}
	
	@Override
	public void onResume() {
		// Logged in: only the login button stays visible and shows the nickname. Logged out: the
		// separator and register button come back and both labels are reset.
		if(preferencesUtil.getIsLog() == true){		//判断登陆状态
			loginBt.setVisibility(View.VISIBLE);
			xian_bt.setVisibility(View.GONE);
			registerBt.setVisibility(View.GONE);
			loginBt.setText(preferencesUtil.getNike());
			// Reloads the avatar on every resume while logged in, so a photo URL stored while this
			// page was hidden is displayed.
			setPhoto();
		}else{
			loginBt.setVisibility(View.VISIBLE);
			xian_bt.setVisibility(View.VISIBLE);
			registerBt.setVisibility(View.VISIBLE);
			loginBt.setText("登录");
			registerBt.setText("注册");
		}
		super.onResume();
		// Page-tracking start, matched by onPageEnd in onPause.
		MobclickAgent.onPageStart("MineFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineFragment");
	}

	private void initOnClickListener() {
		loginBt.setOnClickListener(this);
		registerBt.setOnClickListener(this);
		//头像
		iv_mine_facephoto.setOnClickListener(this);
		//搜索及我的消息
		ib_mine_searchmed_msg.setOnClickListener(this);
	}

	private void initAdapter() {
		MineGridViewAdapter mineGridViewAdapter = new MineGridViewAdapter(getActivity(), gridViewForMineEntityList, gv_mine);
		gv_mine.setAdapter(mineGridViewAdapter);
		gv_mine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent();
				// Positions follow the order in setList; cases 0 to 3 and 5 go through
				// transerToWeb, which checks the login state itself.
				switch (position) {
				case 0:			//我的订单
					// For example, with login id 42 this builds "loginId=42&shopId=" followed by
					// Static.SHOPID, and that plain string is encrypted in transerToWeb.
					String content1 = "loginId="+preferencesUtil.getLogId()+"&shopId="+Static.SHOPID;
					transerToWeb(Static.MY_ORDER,content1,"我的订单");
					break;
				case 1:			//我的优惠券
					String content2 = "loginId="+preferencesUtil.getLogId()+"&shopId="+Static.SHOPID;
					transerToWeb(Static.COUPONLIST,content2,"我的优惠券");
					break;
				case 2:			//我的收藏
					String content3 = "loginId="+preferencesUtil.getLogId()+"&shopId="+Static.SHOPID+"&view=1";
					transerToWeb(Static.SHOPCARTPREFIX,content3,"我的收藏");
					break;
				case 3:			//收货地址
					String content4 = "from=1&loginId="+preferencesUtil.getLogId()+"&shopId="+Static.SHOPID;
					transerToWeb(Static.YXT_NEWADDRESS,content4,"收货地址");
					break;
				case 4:			//设置
					// Settings is a native screen rather than a web page, so the login check is
					// done here instead of in transerToWeb.
					if(preferencesUtil.getIsLog() == true){
						intent.setClass(getActivity(), SettingActivity.class);
						ScreenManager.getScreenManager().StartPage(getActivity(),intent, true);
					}else{
						CustomizeToast.SetToastShow(getResources().getString(R.string.login_first));
					}
					break;
				case 5:			//意见反馈
					// Feedback sends the app version name along with the login id, and no shop id.
					String content5 = "loginId="+preferencesUtil.getLogId()+"&versionNum="+ Static.getVersionName(getActivity());
					transerToWeb(Static.URL_FEEDBACK,content5,"意见反馈");
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Opens a web page that requires login: preUrl is the base address and afterUrl the plain
	 * query, which is DES-encrypted before being appended. When logged out, only the login-first
	 * toast is shown.
	 */
	private void transerToWeb(String preUrl,String afterUrl,String title){
		if(preferencesUtil.getIsLog()){
			try {
				// Any exception from the encryption or the activity start is caught below and
				// shown as the network-error toast, so nothing is opened.
				String url = preUrl + DESUtil.desCrypto(afterUrl);
				Intent intent01 = new Intent();
				intent01.setClass(getActivity(), CollectMedWebActivity.class);
				intent01.putExtra("title",title);
				intent01.putExtra("url",url);
				ScreenManager.getScreenManager().StartPage(getActivity(),intent01, true);
			}catch (Exception e){
				e.printStackTrace();
				CustomizeToast.SetToastShow(getResources().getString(R.string.net_error));
			}
		}else{
			CustomizeToast.SetToastShow(getResources().getString(R.string.login_first));
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.bt_mine_login:
			// When logged in, this button shows the nickname, and tapping it does nothing.
			if(preferencesUtil.getIsLog() == false){
				//跳转至登陆页面
				intent = new Intent(getActivity(), LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(getActivity(),intent, true);
			}
			break;
		case R.id.bt_mine_register:
			if(preferencesUtil.getIsLog() == false){
				//跳转至注册页面
				intent = new Intent(getActivity(), RegisterActivity.class);
				ScreenManager.getScreenManager().StartPage(getActivity(),intent, true);
			}
			break;
			//头像
		case R.id.iv_mine_facephoto:
			if(preferencesUtil.getIsLog() == true){
				intent = new Intent(getActivity(), PersoninfoAcitivity.class);
				ScreenManager.getScreenManager().StartPage(getActivity(),intent, true);
			}else{
				// A logged-out tap on the avatar opens the register page, not the login page.
				intent = new Intent(getActivity(), RegisterActivity.class);
				ScreenManager.getScreenManager().StartPage(getActivity(),intent, true);
			}
			break;
			//搜索及我的消息
		case R.id.ib_mine_searchmed_msg:
			if(preferencesUtil.getIsLog() == true){
				transToMyMessage();
			}else{
				// Opens login and shows the login-first toast.
				transToLoginActivity();
				CustomizeToast.SetToastShow(getResources().getString(R.string.login_first));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The message page uses its own parameter order (shopId before loginId) and does not check
	 * login itself; its only caller checks first.
	 */
	private void transToMyMessage(){
		String params = "";
		Intent intent01 = new Intent();
		intent01.putExtra("title","我的消息");
		String logid = preferencesUtil.getLogId();
		
		String content = "shopId="+Static.SHOPID+"&loginId="+logid;
		try {
			// If encryption throws, params stays empty and the page opens with the bare base URL.
			params = DESUtil.desCrypto(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent01.putExtra("url",Static.URL_MYMESSAGE+params);
		intent01.setClass(getActivity(), CollectMedWebActivity.class);
		ScreenManager.getScreenManager().StartPage(getActivity(),intent01, true);
	}
	
	private void transToLoginActivity(){
		Intent intent = new Intent();
		intent.setClass(getActivity(), LoginActivity.class);
		ScreenManager.getScreenManager().StartPage(getActivity(),intent, true);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	/**  
	 * * 动态延计算ListView高度  
	 *   
	* @param listView  
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
	// A null list view or adapter leaves the layout unchanged.
	if (listView == null) {
		return;
	}
	// 获取ListView对应的Adapter     
	ListAdapter listAdapter = listView.getAdapter();
	if (listAdapter == null) {         
		return;    
	}     
	int totalHeight = 0;
	for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目         
		View listItem = listAdapter.getView(i, null, listView);         
		// A measure spec of 0 is UNSPECIFIED mode with size 0, so each row reports the height it
		// wants without a width limit.
		listItem.measure(0, 0); // 计算子项View 的宽高         
		totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度   
	}     
	ViewGroup.LayoutParams params = listView.getLayoutParams();     
	// Rows plus the gaps between them: three rows of 100 px with a 2 px divider give 300 + 2 × 2 =
	// 304 px.
	params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));     
	
	// listView.getDividerHeight()获取子项间分隔符占用的高度     
	// params.height最后得到整个ListView完整显示需要的高度     
	listView.setLayoutParams(params);
}
}
