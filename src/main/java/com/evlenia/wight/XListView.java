/*
 * Adds a pull-to-refresh header and a load-more footer to a ListView. The header is a block of
 * zero height that onTouchEvent grows while the top of the list is dragged down. On release the
 * header either stays open while a refresh runs or collapses. The footer appears only after
 * setPullLoadEnable(true), and it asks for more rows when tapped or when scrolling stops on the
 * last position. mRefreshing and mLoading block repeat callbacks until the owner calls stopRefresh
 * or stopLoadMore.
 */
package com.evlenia.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView：在顶部下拉超过一定距离后松开回调 onRefresh，
 * 滚动到底部或点击底部“查看更多”回调 onLoadMore
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {
	/**
	 * This is both the release threshold and the height held while refreshing, in raw pixels with
	 * no density scaling. A header taller than 60 px starts a refresh on release.
	 */
	private static final int PULL_HEIGHT = 60;

	private final LinearLayout mHeaderContent;
	private final TextView mHeaderText;
	private final TextView mTimeText;
	private final TextView mFooter;
	private IXListViewListener mListener;
	private boolean mPullLoad;
	private boolean mRefreshing;
	private boolean mLoading;
	private float mLastY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderText = new TextView(context);
		mHeaderText.setText("下拉刷新");
		mTimeText = new TextView(context);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderContent.addView(mHeaderText);
		mHeaderContent.addView(mTimeText);
		LinearLayout header = new LinearLayout(context);
		// The inner block starts at height 0, so nothing shows. The list holds the outer wrapper,
		// and only the inner block's LayoutParams height changes later.
		header.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header);

		mFooter = new TextView(context);
		mFooter.setText("查看更多");
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, 20, 0, 20);
		// The footer is hidden until load-more is enabled, but it is still added as a list row, so
		// it counts in getCount and in positions.
		mFooter.setVisibility(View.GONE);
		mFooter.setOnClickListener(this);
		addFooterView(mFooter);
		// Calling super registers the list as its own scroll listener. A later setOnScrollListener
		// from outside would replace it and stop loading at the bottom.
		super.setOnScrollListener(this);
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
		mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeaderText.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		mTimeText.setText(time);
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		// Negative heights are clamped to 0, so dragging back up past the top closes the header.
		params.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Measures the distance since the previous event, not since the touch began. Raw
			// coordinates keep it independent of the list's own scrolling.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// A drag resizes the header only when no refresh is running and the first visible row
			// is the header. An open header follows moves in both directions, while a closed one
			// opens only on downward moves.
			if (!mRefreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				// The header grows by half the finger's travel. A 40 px drag adds 20 px, so
				// roughly 122 px of downward drag passes the 60 px threshold.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / 2));
				mHeaderText.setText(getHeaderHeight() > PULL_HEIGHT ? "松开刷新" : "下拉刷新");
			}
			break;
		default:
			// Any action other than down or move, such as up or cancel, ends the drag. Past the
			// threshold it starts one refresh and holds the header at 60 px; otherwise it closes
			// the header. During a refresh the header is left for stopRefresh to close.
			if (!mRefreshing && getHeaderHeight() > PULL_HEIGHT) {
				mRefreshing = true;
				mHeaderText.setText("正在刷新...");
				setHeaderHeight(PULL_HEIGHT);
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (!mRefreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		// Passing every event to super keeps the list's normal scrolling and item clicks working
		// alongside the header drag.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer rows, so this fires when scrolling stops with
		// the last row, the footer, on screen.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	private void loadMore() {
		// Only one request runs at a time, because mLoading stays true until stopLoadMore. Taps
		// and idle scrolls in between do nothing, as do calls made with load-more disabled or no
		// listener set.
		if (mPullLoad && !mLoading && mListener != null) {
			mLoading = true;
			mFooter.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
