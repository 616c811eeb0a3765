/*
 * Shows a four-page slide pager with one marker dot per page and a buy button that gives press
 * feedback. onCreate fills the slide image and summary arrays and hands this activity to the
 * adapter and to the page listener. It then builds the dots. onDestroy clears the inflated views
 * before the activity finishes.
 */
package com.welvorix.masilhome;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PeddlerActivity extends Activity{

	protected int[] slideImages;
	protected int[] slideSummaries;
	
	protected PeddlerPagerAdapter pagerAdapter;
	protected BetterViewPager pager;
	
	protected LinearLayout pageMarkLayout;
	protected Button buyButton;
	
	/**
	 * Resource id of the root view, cleared on destroy.
	 */
	protected int getRootViewId(){
		// Subclasses can return another id to change which view tree onDestroy clears.
		return R.id.stand_buy_me;
	}

	private void addPageMarkers(){
		
		// The dot count is fixed at four to match the four slides instead of being read from the
		// adapter.
		final int PAGE_COUNT = 4;
		
		for(int i=0; i < PAGE_COUNT; i++){
			ImageView v = new ImageView(getApplicationContext());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			v.setLayoutParams(params);
			
			// The first dot starts in the selected style, matching page 0.
			if(i==0)
				v.setBackgroundResource(R.drawable.ic_pager_circle_p);
			else
				v.setBackgroundResource(R.drawable.ic_pager_circle_n);

			pageMarkLayout.addView(v);
		}
		
		currentPage = 0;
	}
	int currentPage = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.stand_buy_me);

		slideImages = new int[]{ R.drawable.snap_premium_one, R.drawable.snap_premium_two,
				R.drawable.snap_premium_three, R.drawable.snap_premium_four };
		
		slideSummaries = new int[]{ R.string.premium_one_summary,R.string.premium_two_summary,
				R.string.premium_three_summary, R.string.premium_four_summary };
		
		pageMarkLayout = (LinearLayout) findViewById(R.id.page_mark);

		pager = (BetterViewPager) findViewById(R.id.peddler_pager);
		pagerAdapter = new PeddlerPagerAdapter(this, getApplicationContext());
		
		pager.setAdapter(pagerAdapter);
		// A limit equal to the page count keeps every page in memory, so swiping between them
		// never rebuilds a page.
		pager.setOffscreenPageLimit(pagerAdapter.getCount());
		pager.setOnPageChangeListener(new PeddlerPageListener(this));
		addPageMarkers();
		
		buyButton = (Button) findViewById(R.id.buy);
		// Registered last, after the pager and the dots are ready.
		buyButton.setOnTouchListener(new PressFeedbackListener(this));
	}
	@Override
	protected void onDestroy() {
		
		// The views under getRootViewId are cleared and a garbage collection is requested before
		// super.onDestroy runs.
		ViewRecycler.clearViewById(this, getRootViewId());

		System.gc();

		super.onDestroy();
		
	}
}
