/*
 * Shows news titles from a list of HornList items in a ViewFlipper inside this LinearLayout. Every
 * field except scrollTitleView and userNumber is static, so the most recently constructed instance
 * overwrites the flipper, context, list and click listener for all instances. Construction
 * inflates the flipper, shows a loading placeholder and posts message 1 after three seconds.
 * Message 160, sent by handlerInfo or handlerInfo1, makes mHandler call bindNotices to rebuild the
 * pages. Title clicks report the flipper's displayed child index to the registered
 * OnFlipperClickListener.
 */
package com.evlenia.wight;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evlenia.homentityparse.HornList;
import com.evlenia.tongyiyiyao.R;

import java.util.List;

/**
 * 新闻滚动布局
 */
public class NewsRollingView extends LinearLayout {
	
	/**
	 * With one item per page, getPageCount equals the list size.
	 */
	private static int pageSize = 1; // 记录每页的数据条数
	private static int position = 0;  // 记录滚动条的位置
	/**
	 * These static fields are shared by every instance and by the static handler, so a new view
	 * replaces them for all.
	 */
	private static ViewFlipper viewFlipper;  // 翻页器
	private static Context mContext;  // 上下文
	private static List<HornList> hornList; // 保存获取到的新闻
	private static OnFlipperClickListener onFlipperClickListener; // 滚动新闻栏中，新闻的点击事件的监听器

	private View scrollTitleView;  // 滚动布局
	private String userNumber;
	
	/**
	 * bindNotices first calls removeAllViews, which also removes the loading placeholder. With two
	 * or more pages it adds one item per page and starts auto-flipping. With one page it adds a
	 * single item without flipping, and with none the flipper stays empty. hornList must be
	 * non-null here, because size() is read before getPageCount's null check.
	 */
	protected static void bindNotices() {
		viewFlipper.removeAllViews();
		View viewflipper_item;
		TextView commet_tv;
		int size = hornList.size();
		if (getPageCount() > 1) {
			for (int i = 0, j = getPageCount(); i < j; i++) {
				viewflipper_item = LayoutInflater.from(mContext).inflate(R.layout.viewflipper_item, null);
				commet_tv =(TextView) viewflipper_item.findViewById(R.id.tv_flipper_content);
				// Both branches show the title at index i*pageSize. For example, 3 items with
				// pageSize 1 give pages 0, 1 and 2 showing items 0, 1 and 2.
				if (i == j-1) {
					if (hornList.size() % pageSize == 0) {
						commet_tv.setText(hornList.get(i*pageSize).getTitle());
					}else {
						commet_tv.setText(hornList.get(i*pageSize).getTitle());
					}
				}else {
					commet_tv.setText(hornList.get(i*pageSize).getTitle());
				}
				LinearLayout.LayoutParams flipper_params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				viewFlipper.addView(viewflipper_item, flipper_params);
				
				commet_tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Reports the child that is currently displayed rather than the loop
						// index, so the number matches the visible page.
						onFlipperClickListener.onFlipperClick(viewFlipper.getDisplayedChild(), 1);
					}
				});
				// setOnClickListener replaces the previous listener, so only this one stays
				// attached and reports 2. It needs setOnFlipperClickListener to have been called
				// first.
				commet_tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onFlipperClickListener.onFlipperClick(viewFlipper.getDisplayedChild(), 2);
					}
				});
			}
			viewFlipper.startFlipping();
		}else if (getPageCount() > 0) {
			// This branch runs only when there is exactly one page. With pageSize 1 that means
			// size is 1, so the size == 2 case does not occur.
			viewflipper_item = LayoutInflater.from(mContext).inflate(R.layout.viewflipper_item, null);
			commet_tv =(TextView) viewflipper_item.findViewById(R.id.tv_flipper_content);
			if (size == 1) {
				commet_tv.setText(hornList.get(0).getTitle());
			}else if (size == 2) {
				commet_tv.setText(hornList.get(0).getTitle());
				
			}
			LinearLayout.LayoutParams flipper_params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			
			
			commet_tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					onFlipperClickListener.onFlipperClick(viewFlipper.getDisplayedChild(), 1);
				}
			});
			// As in the multi-page branch, this listener replaces the one set just above it.
			commet_tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onFlipperClickListener.onFlipperClick(viewFlipper.getDisplayedChild(), 2);
				}
			});
			
			viewFlipper.addView(viewflipper_item, flipper_params);
		}
	}

	public NewsRollingView(Context context, String userNumber, Handler notices, List<HornList> hornList) {
		super(context);
		// init reads mContext, so the context and list must be stored in the static fields first.
		mContext = context;
		NewsRollingView.hornList = hornList;
		this.init();
	}
	
	public NewsRollingView(Context context, AttributeSet attr, List<HornList> hornList) {
		super(context, attr);
		mContext = context;
		NewsRollingView.hornList = hornList;
		this.init();
	}

	/**
	 * bindLinearLayout must run before initWaiting, because initWaiting adds its text view to
	 * viewFlipper. Message 1 reaches mHandler after 3000 ms and calls getPublicNotices; only
	 * message 160 rebuilds the pages.
	 */
	private void init() {
		this.bindLinearLayout();
		this.initWaiting();
		Message msg = new Message();
		msg.what = 1;
		mHandler.sendMessageDelayed(msg, 3000);
	}

	/**
	 * @方法: bindLinearLayout
	 * 绑定相关布局
	 *
	 */
	public void bindLinearLayout(){
		// With a null root, the layout params of the inflated root are not applied, so explicit
		// fill-parent params are passed to addView.
		scrollTitleView = LayoutInflater.from(mContext).inflate(
				R.layout.viewflipper, null);
		LinearLayout.LayoutParams scrollTitleParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		this.addView(scrollTitleView, scrollTitleParam);
		// Assigns the shared static flipper that bindNotices and the click listeners use.
		viewFlipper = (ViewFlipper) scrollTitleView.findViewById(R.id.viewflipper);
		//当viewFlipper需要展示一个view的时候，view的展现方式
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.side_bottom_in));
		//当viewFlipper展现完一个view后，view的消退方式
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.side_top_out));
		viewFlipper.getCurrentView();
		
	}
	
	/**
	 * 
	 * @方法:会议通知
	 * @return void 返回类型
	 */
	public static void getPublicNotices(){
		System.out.println("");
	}
	
	/**
	 * 
	 * @方法:展示滚动新闻的内容
	 * @return void 返回类型
	 */
	private void disPlayNoticeContent(Context context, String noticeId){
		
	}
	
	
	/**
	 * @方法: initWaiting
	 * 初始化等待界面
	 *
	 */
	private void initWaiting(){
		// The placeholder stays visible until bindNotices clears the flipper.
		String tip = "正在加载中...";
		TextView tv_waiting = new TextView(mContext);
		tv_waiting.setText(tip);
		tv_waiting.setTextAppearance(mContext, R.style.columntextstyle);
		tv_waiting.setTextSize(14);
		tv_waiting.setGravity(Gravity.CENTER_VERTICAL);
		tv_waiting.setSingleLine();
		tv_waiting.setEllipsize(TextUtils.TruncateAt.END);
		LinearLayout.LayoutParams defaultParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		viewFlipper.addView(tv_waiting, defaultParams);
	}

	/**
	 * 
	 * @方法: handlerInfo
	 * 处理接口传回数据情况
	 * @return void 返回类型
	 */
	public static void handlerInfo(){  
			   // This static entry point queues message 160, so bindNotices runs on the thread of
			   // mHandler's Looper rather than on the caller's thread.
			   handlerSendMsg(mHandler, 160);  
	}
	private static void handlerSendMsg(Handler handler,int resultStatus){
		   handler.sendEmptyMessage(resultStatus);  
	}
	/**
	 * The no-argument Handler constructor binds it to the Looper of the thread that first
	 * initializes this class.
	 */
	static Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				getPublicNotices();
				break;
			case 160:
				bindNotices();
				break;
			
			default:
				break;
			}
		};
			
		};

		/**
		 * 
		 * @方法: handlerInfo
		 * 处理接口传回数据情况
		 * @return void 返回类型
		 */
		
		public void handlerInfo1(){  
			   // This instance method has the same effect as the static handlerInfo.
			   handlerSendMsg1(mHandler, 160);  
	}
	   private void handlerSendMsg1(Handler handler,int resultStatus){
		   handler.sendEmptyMessage(resultStatus);  
	}
	
	/**
	 * Captures a context and a notice id at construction and passes both to disPlayNoticeContent
	 * when clicked.
	 */
	class NoticeTitleOnClickListener implements OnClickListener{
		private Context context;
		private String noticeId;
		
		public NoticeTitleOnClickListener(Context mContext,String noticeId){
			this.context = mContext;
			this.noticeId = noticeId;
		}

		@Override
		public void onClick(View v) {
			disPlayNoticeContent(context, noticeId);
		}
	}
	
	
	public interface OnFlipperClickListener {
		/**
		 * pos is the flipper's displayed child index; bindNotices always passes 2 as the second
		 * argument.
		 */
		public void onFlipperClick(int pos, int userid);
	}
	
	/***
	 * 说明：点击新闻事件监听接口
	 * void
	 */
	public void setOnFlipperClickListener(OnFlipperClickListener click) {
		// The listener is stored statically, so it is shared with every instance and replaced by
		// the latest call.
		NewsRollingView.onFlipperClickListener = click;
	}
	
	/***
	 * 说明：获取总页显示数量
	 * @return
	 * int
	 */
	public static int getPageCount(){
		// With pageSize 1, five items give 5 pages. If pageSize were 2, five items would give 2 +
		// 1 = 3 pages. A null or empty list gives 0.
		if (hornList != null && hornList.size()>0) {
			if (hornList.size() % pageSize == 0) {
				return hornList.size()/pageSize;
			}else {
				return hornList.size()/pageSize + 1;
			}
		}
		return 0;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Asks the parent not to intercept this gesture, so an enclosing scroll container does not
		// take the touch away from the flipper.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(event);
	}
	
}
