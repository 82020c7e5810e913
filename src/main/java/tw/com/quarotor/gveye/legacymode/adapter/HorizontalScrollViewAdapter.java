/*
 * Tracks whether a HorizontalScrollView sits at its left edge, at its right edge or between them,
 * and reports this through ScrollListener. The constructor registers a view-tree scroll listener
 * that updates isStart and isEnd and fires the callbacks. reGetScrollStatus runs the same test on
 * demand, after clearing both flags. onScrollStart and onScrollEnded fire only when an edge is
 * reached, while onScrollMiddle fires on every scroll change away from both edges. The focus
 * methods post delayed full scrolls but set the flags at once, before the scroll actually happens.
 */
package tw.com.quarotor.gveye.legacymode.adapter;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewAdapter {

	public interface ScrollListener{
		
		public void onScrollStart(HorizontalScrollView HorizontalScrollView);
		public void onScrollMiddle(HorizontalScrollView HorizontalScrollView);
		public void onScrollEnded(HorizontalScrollView HorizontalScrollView);
	}
	
	protected HorizontalScrollView mScrollView;
	protected ScrollListener mScrollListener;
	
	protected boolean isStart;
	protected boolean isEnd;
	
	public HorizontalScrollViewAdapter(HorizontalScrollView scrollView){
		
		mScrollView = scrollView;
		isEnd = false;
		isStart = false;
		
		ViewTreeObserver.OnScrollChangedListener lis = new ViewTreeObserver.OnScrollChangedListener() {
			
			@Override
			public void onScrollChanged() {
				// A scrollX of 0 means the left edge, and the start callback fires only on the
				// first change that reaches it.
				if(mScrollView.getScrollX() == 0){
					if(isStart == false){
						isStart = true;
						isEnd = false;
						if(mScrollListener!=null) mScrollListener.onScrollStart(mScrollView);
					}
				}else{
					isStart = false;
					// The right-edge test needs at least one child. It computes diff = last
					// child's right - (width + scrollX). For example, with right 1200, width 400
					// and scrollX 800, diff is 0, so the view is at the end.
					View view = mScrollView.getChildAt(mScrollView.getChildCount() - 1);
					int diff = (view.getRight() - (mScrollView.getWidth() + mScrollView.getScrollX()));
					if(diff == 0){
						if(isEnd == false){
							isStart = false;
							isEnd = true;
							if(mScrollListener!=null) mScrollListener.onScrollEnded(mScrollView);
						}
						
					} else {
						isEnd = false;
						// No flag guards this call, so the middle callback repeats on every scroll
						// change between the edges.
						if(mScrollListener!=null){
							isStart = false;
							isEnd = false;
							mScrollListener.onScrollMiddle(mScrollView);
						} 
					}
				}
			}
		};
		
		mScrollView.getViewTreeObserver().addOnScrollChangedListener(lis);
	}
	
	public void setScrollListener(ScrollListener listener){
		mScrollListener = listener;
	}
	
	public ScrollListener getScrollListener(){
		return mScrollListener;
	}
	
	public HorizontalScrollView getScrollView(){
		return mScrollView;
	}
	
	/**
	 * get scrollview is bottom or not
	 * 
	 * @return true if is bottom, false if not
	 */
	public boolean isBottom(){
		return isEnd;
	}
	
	/**
	 * get scrollview is top or not
	 * 
	 * @return true if is top, false is not
	 */
	public boolean isTop(){
		return isStart;
	}
	
	/**
	 * re-get the scroll status
	 */
	public void reGetScrollStatus(){
		
		// Clearing both flags first makes the edge callback fire again even when the view was
		// already at that edge.
		isStart = false;
		isEnd = false;
		
		if(mScrollView.getScrollX() == 0){
			if(isStart == false){
				isStart = true;
				isEnd = false;
				if(mScrollListener!=null) mScrollListener.onScrollStart(mScrollView);
			}
		}else{
			isStart = false;
			View view = mScrollView.getChildAt(mScrollView.getChildCount() - 1);
			int diff = (view.getRight() - (mScrollView.getWidth() + mScrollView.getScrollX()));
			if(diff == 0){
				if(isEnd == false){
					isStart = false;
					isEnd = true;
					if(mScrollListener!=null) mScrollListener.onScrollEnded(mScrollView);
				}
				
			} else {
				isEnd = false;
				if(mScrollListener!=null){
					isStart = false;
					isEnd = false;
					mScrollListener.onScrollMiddle(mScrollView);
				} 
			}
		}
	}
	
	/**
	 * The flags change immediately, while the scroll itself runs about 100 ms later.
	 */
	public void scrollViewFocusDown(){
		
		scrollViewFocus(View.FOCUS_RIGHT);
		
		isStart = false;
		isEnd = true;
	}
	
	public void scrollViewFocusUp(){
		
		// HorizontalScrollView.fullScroll scrolls right only for FOCUS_RIGHT, so FOCUS_UP moves
		// the view to the left edge.
		scrollViewFocus(View.FOCUS_UP);
		
		isStart = true;
		isEnd = false;
	}
	
	protected void scrollViewFocus(final int type){
		
		// fullScroll runs on the view's UI thread after a 100 ms delay.
		mScrollView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mScrollView.fullScroll(type);
			}
		}, 100L);
	}
	
	public void scrollTo(final int x, final int y){
		
		// Posting queues the scroll on the UI thread behind any work already pending there.
		mScrollView.post(new Runnable() {
			
			@Override
			public void run() {
				mScrollView.scrollTo(x, y);
			}
		});
	}
}
