/*
 * Runs one grid page of nine slots, holding either contacts or apps, where each slot is a HomeItem
 * loaded from home.prefs under the key prefix plus its index, such as "contact0" to "contact8" or
 * "app0" to "app8". A slot can be a folder whose nine children sit under keys like "contact3_0" to
 * "contact3_8", with its title under "contact3_title". Opening a folder sets folderMode and
 * folderPrefix, so getKeyPrefix and updateView switch to the children. closeFolder saves the title
 * and runs any refresh that requestRefresh held back while the folder was open. onCreateView finds
 * the views and onActivityCreated builds the list and adapter, which updateView needs before it
 * can run.
 */
package com.welvorix.masilhome;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

public class HomeFriends extends BaseFragment {
	private static final String TAG = HomeFriends.class.getSimpleName();

	private View rootView;
	private ArrayList<HomeItem> items;
	private BetterGridView gridView;
	private HomeItemAdapter adapter;

	private static final int CATEGORY_CONTACT = 0;
	private static final int CATEGORY_APP = 1;

	private int category;
	private String categoryKey;

	private boolean pendingRefresh = false;

	/** Removes the item at the given position, with a folder's items and title, and refreshes the grid. */
	final void onItemLongPressed(int pos) {

		// The slot key is the prefix plus the position: "contact" + 4 gives "contact4", and with a
		// folder open "contact3_" + 4 gives "contact3_4".
		String itemName = getKeyPrefix() + pos;
		Logger.log(TAG, "itemName: " + itemName);
		HomeItem item = home.prefs.loadSetting(itemName, home.iconLoader);
		if (item.isFolder) {
			// A folder's children are itemName_0 to itemName_8, so all nine keys are removed,
			// empty or not, together with the itemName_title key that closeFolder writes.
			for (int i = 0; i < 9; i++) {
				String fullName = itemName + "_" + i;
				home.prefs.remove(fullName);
				home.iconLoader.removeShortcut(fullName);
				Logger.log(TAG, "itemName isFolder: " + fullName);
			}
			String title = itemName + "_title";
			home.prefs.remove(title);
			home.iconLoader.removeShortcut(title);
		}
		home.prefs.remove(itemName);
		home.iconLoader.removeShortcut(itemName);
		// The grid is reloaded under the current prefix, so the removed slot shows as empty.
		updateView(0);
	}

	final String getKeyPrefix() {
		// Only folderMode 1 counts as an open folder; any other value falls back to the category
		// key.
		if (folderMode != 1) {
			return categoryKey;
		}
		return folderPrefix;
	}

	/** Sends an SMS to a contact item or opens the settings of an app item. */
	final void onItemClick(int pos) {
		if (category == CATEGORY_CONTACT) {
			sendSms(pos);
		} else if (category == CATEGORY_APP) {
			openAppSettings(pos);
		}
	}

	/** Shows the action dialog for the item at the given position. */
	final void showItemDialog(final int pos) {
		FriendsMessageHandler handler = new FriendsMessageHandler(this, pos);
		String itemName = getKeyPrefix() + pos;
		HomeItem info = home.prefs.loadSetting(itemName, home.iconLoader);
		// The message is obtained with the handler as its target and is handed to ActionDialog
		// along with the slot key, its item and the category.
		Message msg = Message.obtain(handler);
		ActionDialog dialog = new ActionDialog(home, msg, category, itemName, info, home.prefs);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The window attributes are set before show(), so the dialog opens full width at the
		// bottom of the screen with the input method's slide animation.
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.gravity = android.view.Gravity.BOTTOM;
		lp.windowAnimations = android.R.style.Animation_InputMethod;
		window.setAttributes(lp);
		dialog.show();
	}

	/**
	 * Starts messaging to the item's number, or to all numbers of a folder.
	 */
	private void sendSms(int pos) {

		String itemName = getKeyPrefix() + pos;
		String delimiters = "; ";
		// Recipients are joined with ", " on Samsung builds and with "; " elsewhere, so two
		// numbers give "111, 222" or "111; 222".
		if (Build.MANUFACTURER.toLowerCase(Locale.US).contains("samsung")) {
			delimiters = ", ";
		}
		HomeItem item = home.prefs.loadSetting(itemName, home.iconLoader);
		StringBuilder sb = new StringBuilder();
		if (item.isFolder) {
			for (int i = 0; i < 9; i++) {
				String fullName = itemName + "_" + i;
				HomeItem itemAt = home.prefs.loadSetting(fullName, home.iconLoader);
				String phoneNumber = decodeBase64(itemAt.uri);
				// A child whose uri is null decodes to null and is skipped, and the delimiter goes
				// only before numbers after the first, so no separator leads or trails.
				if (phoneNumber != null) {
					if (sb.length() != 0) {
						sb.append(delimiters + phoneNumber);
					} else {
						sb.append(phoneNumber);
					}
				}
			}
		} else {
			sb.append(decodeBase64(item.uri));
		}
		Logger.log(TAG, "phoneNumber: " + sb);
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
		// The joined recipient list becomes the scheme-specific part of an sms: URI for
		// ACTION_SENDTO.
		Uri data = Uri.fromParts("sms", sb.toString(), null);
		sendIntent.setData(data);
		Home.startActivitySafely(home, sendIntent);

	}

	/**
	 * Opens the application details settings of the item's app.
	 */
	private void openAppSettings(int pos) {
		String itemName = getKeyPrefix() + pos;
		HomeItem item = home.prefs.loadSetting(itemName, home.iconLoader);
		final String pkgName = item.packageName;
		final Intent intent = new Intent();

		final int apiLevel = Build.VERSION.SDK_INT;
		// API 9 and later open the details screen with a package: URI. Older levels start
		// InstalledAppDetails directly, passing the package under "pkg" on level 8 and under the
		// longer extra name below that.
		if (apiLevel >= 9) {
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			final Uri uri = Uri.parse("package:" + pkgName);
			intent.setData(uri);
		} else {
			final String appPkgName = (apiLevel == 8 ? "pkg" : "com.android.settings.ApplicationPkgName");
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra(appPkgName, pkgName);
		}
		Home.startActivitySafely(home, intent);
	}

	static String decodeBase64(String b64String) {
		String result = null;
		// Null input gives null. Otherwise the text is decoded with Base64.DEFAULT and the bytes
		// are read as UTF-8, leaving null if that charset can't be used.
		if (b64String != null) {
			byte[] b64Binary = Base64.decode(b64String, Base64.DEFAULT);
			try {
				result = new String(b64Binary, "UTF-8");
			} catch (UnsupportedEncodingException e) {

			}
		}
		return result;

	}

	/** Choose what to do with the Item. */
	void onItemAction(int pos) {
		String itemName = getKeyPrefix() + pos;
		Logger.log(TAG, "itemName: " + itemName);
		HomeItem item = home.prefs.loadSetting(itemName, home.iconLoader);
		// A folder opens whatever the category. Otherwise an empty slot is one whose path is null
		// for contacts or whose component is null for apps.
		if (item.isFolder) {
			openFolder(itemName);
		} else {
			switch (category) {
			case CATEGORY_CONTACT:
				if (item.path == null) {
					// empty slot: add an item
					Intent i = new Intent(Intent.ACTION_EDIT, Uri.parse("ADD"));
					// AddActivity gets the category, the slot key and whether the slot is inside a
					// folder, and is started with request code 1.
					i.setClassName("com.welvorix.masilhome", "com.welvorix.masilhome.AddActivity");
					i.putExtra("category", 0);
					i.putExtra("itemname", itemName);
					i.putExtra("infolder", folderMode == 1);
					Home.startActivityForResultSafely(home, i, 1);
				} else {
					// Top-level slots always act. Inside a folder the call goes ahead only when
					// Home.isHot() is true; otherwise a toast with the notification-body string is
					// shown.
					if (Home.isHot() || folderMode != 1) {
						String phoneNumber = decodeBase64(item.uri);
						if (phoneNumber != null) {
							Uri uri = Uri.parse("tel:" + phoneNumber);
							Intent i = new Intent(Intent.ACTION_CALL, uri);
							Home.startActivitySafely(home, i);
						} else {
							Logger.showToast(home, getResources().getString(R.string.error));
						}
					} else {
						Logger.showToast(home, getResources().getString(R.string.stand_buy_me_notification_body));
					}
				}
				break;
			case CATEGORY_APP:
				if (item.component == null) {
					// empty slot: add an item
					Intent i = new Intent(Intent.ACTION_EDIT, Uri.parse("ADD"));
					i.setClassName("com.welvorix.masilhome", "com.welvorix.masilhome.AddActivity");
					i.putExtra("category", 1);
					i.putExtra("itemname", itemName);
					i.putExtra("infolder", folderMode == 1);
					Home.startActivityForResultSafely(home, i, 1);
				} else {
					if (Home.isHot() || folderMode != 1) {
						try {
							// getLaunchIntentForPackage returns null for a package without a
							// launcher activity. The exception from setComponent then lands in the
							// general catch, which shows its message as a toast.
							Intent intent = home.getPackageManager().getLaunchIntentForPackage(
									item.resolveInfo.activityInfo.packageName);
							// The stored component replaces the launch intent's default one, so
							// the exact activity saved in the slot is started.
							intent.setComponent(item.component);
							Home.startActivitySafely(home, intent);
						} catch (ActivityNotFoundException ex) {
							Toast.makeText(home, ex.getMessage(), Toast.LENGTH_LONG).show();
						} catch (Exception ex) {
							Toast.makeText(home, ex.getMessage(), Toast.LENGTH_LONG).show();
						}
					} else {
						Logger.showToast(home, getResources().getString(R.string.stand_buy_me_notification_body));
					}
				}
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Reloads the nine items of the current page and updates the views:
	 * 0 refreshes the grid, 1 closes the folder view, 2 opens it.
	 */
	void updateView(int update) {

		// items is the adapter's backing list, so clearing and refilling it happen under one lock.
		// Any failure, including a null view after onDestroyView, is printed and not rethrown.
		synchronized (this.items) {
			try {
				String prefix = getKeyPrefix();
				items.clear();
				// Exactly nine entries are always loaded, one per slot, whatever is stored.
				for (int i = 0; i < 9; i++) {
					HomeItem item = home.prefs.loadSetting(prefix + i, home.iconLoader);
					items.add(item);
				}
				switch (update) {
				case 0:
					adapter.notifyDataSetChanged();
					break;
				// Closing: the title is cleared and paging is turned back on before the pager is
				// hidden and tabs redrawn.
				case 1:
					titleEdit.setText("");
					titleEdit.clearFocus();
					home.viewPager.active = true;
					// pageIndex is 0 for contacts and 1 for apps and tells the sliding layout
					// which page to collapse.
					home.slidingLayout.setExpanded(false, pageIndex);
					home.pageIndicator.refresh();
					// fade in
					home.slidingLayout.startAnimation(ImageUtils.fadeInAnimation(home));
					break;
				case 2:
					// Opening stops the pager from taking swipes and expands the sliding layout
					// for this page.
					home.viewPager.active = false;
					home.slidingLayout.setExpanded(true, pageIndex);
					home.pageIndicator.refresh();
					home.slidingLayout.startAnimation(ImageUtils.fadeInAnimation(home));
					break;
				default:
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * folderMode is 0 when closed and 1 when open. openFolder and closeFolder act only from the
	 * other state, so a repeated call does nothing.
	 */
	int folderMode;
	private EditText titleEdit;
	private String folderPrefix;
	private int pageIndex;

	/** Opens the folder and shows its title for renaming. */
	void openFolder(String itemName) {
		if (folderMode == 0) {
			folderMode = 1;
			// A folder at "contact3" gets the prefix "contact3_", which getKeyPrefix then returns
			// for its children.
			folderPrefix = itemName + "_";
			HomeItem item = home.prefs.loadSetting(itemName, home.iconLoader);
			titleEdit.setText(item.title);
			updateView(2);
		}
	}

	/** Closes the folder, saving its title from the edit field. */
	void closeFolder() {
		if (folderMode == 1) {
			folderMode = 0;
			String title = folderPrefix + "title";

			home.prefs.putString(title, String.valueOf(titleEdit.getText()));
			// Removing the underscore turns "contact3_" back into the folder's own key "contact3",
			// so that shortcut is refreshed with the new title.
			home.iconLoader.refreshShortcut(folderPrefix.replace("_", ""));

			folderPrefix = "";

			View view = home.getWindow().peekDecorView();
			// The keyboard is hidden only when the decor view exists and has a window token.
			if (view != null && view.getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) home.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			updateView(1);

		}
		// This runs even if no folder was open. After closing, the prefix is the category key
		// again, so the held-back reload fills the category page.
		if (pendingRefresh) {
			updateView(0);
			pendingRefresh = false;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle args = getArguments();
		category = args.getInt("category");
		// Category 0 maps to "contact"; every other value maps to "app".
		categoryKey = category == 0 ? "contact" : "app";
		pageIndex = category == CATEGORY_CONTACT ? 0 : 1;

		items = new ArrayList<HomeItem>(9);
		// stored height of the pager
		int pagerHeight = home.prefs.getInt("pagerHeight");

		// The adapter shares the items list that updateView clears and refills, and
		// notifyDataSetChanged shows those changes.
		adapter = new HomeItemAdapter(home, items, pagerHeight, category, 0);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new FriendItemClickListener(this));
		gridView.setOnItemLongClickListener(new FriendItemLongClickListener(this));
		updateView(0);

	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/** {@inheritDoc} */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The title field is looked up in the activity through home, not in this fragment's
		// inflated layout.
		titleEdit = (EditText) home.findViewById(R.id.home_title);
		rootView = inflater.inflate(R.layout.gridview, null);
		gridView = (BetterGridView) rootView.findViewById(R.id.gridview);
		return rootView;
	}

	/** {@inheritDoc} */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// These references are dropped with the view and set again by the next onCreateView.
		titleEdit = null;
		gridView = null;
		rootView = null;
	}

	/**
	 * While a folder is open, reloading would swap its items for the category page, so the refresh
	 * waits for closeFolder.
	 */
	void requestRefresh() {
		if (folderMode == 1) {
			pendingRefresh = true;
		} else {
			updateView(0);
		}
	}

}
