/*
 * Pager adapter for three fixed pages: two HomeFriends pages (category 0 and 1, folder false) and
 * one HomeWidgets page. Each fragment it creates is stored in the shared Home.pages map under its
 * position and removed from there when the pager destroys it.
 */
package com.welvorix.masilhome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

class HomePagerAdapter extends FragmentStatePagerAdapter {
	final Home home;

	public HomePagerAdapter(Home home, FragmentManager m) {
		super(m);
		this.home = home;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// Keeps Home.pages in step with the pager: a destroyed page's entry is dropped so it
		// is not reused.
		Home.pages.remove(position);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		Fragment fragment = null;
		// Both friends pages use the same fragment class; only the category argument tells them
		// apart.
		if (position == 0 || position == 1) {
			fragment = new HomeFriends();
			bundle.putInt("category", (position == 0) ? 0 : 1);
			bundle.putBoolean("folder", false);
		} else if (position == 2) {
			fragment = new HomeWidgets();
		}

		fragment.setArguments(bundle);
		Home.pages.put(position, fragment);

		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every data-set change rebuild all pages instead of keeping existing
		// fragments.
		return FragmentStatePagerAdapter.POSITION_NONE;
	}
}
