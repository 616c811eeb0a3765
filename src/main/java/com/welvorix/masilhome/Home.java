/*
 * Runs the launcher's home screen. It builds a three-page pager with a page indicator and three
 * dock buttons, and keeps the pager position and the page fragments in the static homePosition and
 * pages so they survive recreation. onCreate loads the app-level settings and icon loader, then
 * either starts a first-setup thread or builds the home; a result code 1 rebuilds the home as
 * well. Dock taps launch the saved phone or messages app or the add screen, and long presses open
 * a chooser dialog or start a location search whose fixes are ranked by chooseBestLocation and
 * whose text sendMyPlaceSms texts to saved numbers. skipCleanup reads cleanup flags into fields
 * before an AutoCleanThread starts, and RefreshListener callbacks move between pages, toggle the
 * widget lock or show a popup menu.
 */
package com.welvorix.masilhome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.Browser;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.SmsManager;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Home screen activity hosting the contacts, apps and widgets pages and the dock.
 */
public class Home extends FragmentActivity implements View.OnClickListener, View.OnLongClickListener,
		View.OnTouchListener, RefreshListener {

	private static final boolean ENABLED = true;
	/** Millisecs */
	private static final int PERIOD_MILLIS = 1296000000;
	/**
	 * Page index reported by getDefaultPosition; restorePagerPosition reads the saved homescreen
	 * preference instead of this value.
	 */
	private static final int DEFAULT_PAGE = 0;
	/** Preference key prefix for the friends' phone numbers */
	private static final String FRIEND_PREFIX = "smp_friend";
	/** How many friends may receive the location message */
	private static final int FRIEND_COUNT = 3;
	/**
	 * Passed to setOffscreenPageLimit in setupPager, so up to three pages on each side of the
	 * current one keep their fragments instead of being rebuilt on swipe.
	 */
	static final int OFFSCREEN_PAGE_LIMIT = 3;
	static final int ITEM_LIMIT = 9;

	/**
	 * Tag used with Logger.log calls in this class; it is the simple class name, "Home".
	 */
	static final String TAG = Home.class.getSimpleName();

	/**
	 * Application context, set in onCreate before setup runs; preferences, resources and system
	 * services are read through it.
	 */
	Context context;
	/**
	 * App-wide settings from HomeApplication; holds the screen metrics written by
	 * initLayoutMetrics, the dock choices and the friends' numbers.
	 */
	AppPrefs prefs;
	IconLoader iconLoader;
	private HomePagerAdapter pagerAdapter;
	BetterViewPager viewPager;
	GiwaLayout slidingLayout;
	HomePageIndicator pageIndicator;
	private HomeModel homeModel;

	/**
	 * Worker started by startLocationSearch; onDestroy and onBackPressed interrupt it while it is
	 * alive.
	 */
	LocationLookupThread locationThread = null;
	/**
	 * Both manager fields come from the same LOCATION_SERVICE; the two names only tell the GPS and
	 * network requests apart.
	 */
	LocationManager gpsManager;
	Location gpsLocation;
	LocationManager networkManager;
	Location networkLocation;
	/**
	 * Result of chooseBestLocation; null when neither fix qualifies.
	 */
	Location bestLocation = null;
	/**
	 * GPS, NETWORK, or after the connectivity check WIFI, 3G or 4G; empty when there is no usable
	 * fix.
	 */
	private String locationSource;
	double latitude;
	double longitude;
	/**
	 * Place text for the SMS; startLocationSearch resets it to empty, and sendMyPlaceSms sends a
	 * not-found string while it stays empty.
	 */
	String locationText = "";
	double distance = 0.0;
	float speed;

	/**
	 * Keeps startLocationSearch from starting a second search while one runs; only
	 * stopLocationSearch clears it.
	 */
	private boolean locating = false;
	boolean autoStart = true;
	private boolean attached = false;
	/**
	 * Pairs registerReceiver in onAttachedToWindow with a single unregisterReceiver in
	 * onDetachedFromWindow.
	 */
	private boolean receiverRegistered = false;
	
	/** The home pager's current position, which page is shown */
	static int homePosition = 0;
	/**
	 * Static map from page index to fragment, with 0 contacts, 1 apps and 2 widgets by the keys
	 * used in onSaveInstanceState; onDestroy clears it and sets it to null, and onCreate builds a
	 * new map when it is null.
	 */
	static Map<Integer, Fragment> pages = new HashMap<Integer, Fragment>();

	/**
	 * Set by skipCleanup on first entry so a second call bails; runCleanupIfNeeded clears it when
	 * it decides to skip.
	 */
	boolean cleanupRunning;
	/**
	 * These flags are copied from the default shared preferences by skipCleanup each time a
	 * cleanup is considered.
	 */
	boolean autoCleanNotify;
	boolean autoCleanVibrate;
	boolean memoryClean;
	boolean clipboardClean;
	boolean browserHistory;
	boolean marketHistory;
	boolean appCacheInternal;
	boolean appCacheExternal;
	/**
	 * Static, so it outlives the instance; saved and restored with the instance state.
	 */
	static boolean hot = true;
	/**
	 * Created lazily in onReset and then reused; onPause and onBackPressed dismiss it when
	 * showing.
	 */
	PopupWindow popupMenu;

	private final View.OnClickListener popupClickListener = new PopupMenuClickListener(this);

	final Handler firstSetupHandler = new FirstSetupHandler(this);

	/**
	 * Restore the position of the pager.
	 */
	private void restorePagerPosition() {
		// The page is stored as a string defaulting to "1"; a value that is not a number makes
		// parseInt throw NumberFormatException.
		homePosition = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("homescreen", "1"));
		// Both the sliding layout and the pager are moved to the restored page so the two stay on
		// the same position.
		slidingLayout.snapTo(homePosition);
		viewPager.moveToPage(homePosition, true);
	}

	/**
	 * Must run after setContentView, since every view here is found by id. refresh true means the
	 * activity was recreated and homePosition came from the saved bundle, so the pager jumps there
	 * without animation instead of reading the preference.
	 */
	private void setupPager(boolean refresh) {
		slidingLayout = (GiwaLayout) findViewById(R.id.wrap);
		slidingLayout.setMeasure(prefs);

		applySystemUiTransparent(slidingLayout);

		viewPager = (BetterViewPager) findViewById(R.id.home_pager);
		pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
		// One listener instance is given to the indicator, which forwards page changes from the
		// pager.
		HomePageChangeListener pageListener = new HomePageChangeListener(this);
		bindDockButton(R.id.home_dock0);
		bindDockButton(R.id.home_dock1);
		bindDockButton(R.id.home_dock2);
		pageIndicator = (HomePageIndicator) findViewById(R.id.home_tab);
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setOnPageChangeListener(pageListener);
		pageIndicator.setOnTabTouchListener(this);
		updateDockIcons();
		if (refresh) 
			viewPager.moveToPage(homePosition, false);
		else
			restorePagerPosition();
	}

	/**
	 * Makes this activity the touch, click and long-click listener of the dock button, so onTouch,
	 * onClick and onLongClick receive its events.
	 */
	private View bindDockButton(int id) {
		View b = findViewById(id);
		b.setOnTouchListener(this);
		b.setOnClickListener(this);
		b.setOnLongClickListener(this);
		return b;
	}

	/**
	 * The layout must be set before setupPager looks up views. When the activity that answers the
	 * HOME intent is not this package, resetHomeLauncher toggles a component and fires the HOME
	 * intent.
	 */
	private void setupHome(boolean refresh) {
		suggestWallpaperSize(this);
		setContentView(R.layout.home);
		HomeApplication app = (HomeApplication) getApplication();
		homeModel = app.bindHome(this);
		setupPager(refresh);
		if (!getHomeLabel(context.getPackageName(), getPackageManager()).equals("masilhome")) {
			resetHomeLauncher(context);
		}
	}

	static int getPagerPosition() {
		return homePosition;
	}

	static int getDefaultPosition() {
		return DEFAULT_PAGE;
	}

	/**
	 * Returns null for an index not in pages, and throws NullPointerException after onDestroy has
	 * set pages to null.
	 */
	static Fragment getPage(int position) {
		return pages.get(position);
	}

	/**
	 * Resolves which activity answers the HOME intent and returns its label, except "masilhome"
	 * when it belongs to packageName and "android" when the resolver lives in the system's own
	 * package. For example, another launcher set as default yields that launcher's display label.
	 */
	static String getHomeLabel(String packageName, PackageManager pkgMgr) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo info = pkgMgr.resolveActivity(intent, 0);
		String currHome = (String) info.activityInfo.loadLabel(pkgMgr);
		if (info.activityInfo.packageName.equals(packageName))
			currHome = "masilhome";
		else if (info.activityInfo.packageName.equals("android"))
			currHome = "android";
		return currHome;
	}

	/**
	 * Ends the first setup's wait; the home is then built as on result code 1.
	 */
	void showProgress(boolean show) {
		// Only the hide case does work; a call with true changes nothing.
		if (!show) {
			setupHome(false);
		}
	}

	/**
	 * Which store sells premium: 0 is the store billing service (StandBuyMe), any other value the
	 * second store's payment SDK (StandBuyMeT), as GlobalFlags.enabled switches it.
	 */
	static int getMode() {
		return GlobalFlags.enabled ? 1 : 0;
	}

	/**
	 * Runs the first setup on a background StartupThread holding this activity; called from
	 * onCreate while the firstsetup flag is unset and from onNewIntent on the reset action.
	 */
	private void startFirstSetup() {
		Thread firstSetupThread = new StartupThread(this);
		firstSetupThread.start();
	}

	/**
	 * Receives intents while the activity already exists. The reset action reruns first setup; a
	 * MAIN intent hides the soft keyboard, then closes an open friends folder or returns the pager
	 * to the saved home page.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String action = intent.getAction();
		Logger.log(TAG, "action: " + action + " flag: " + intent.getFlags());
		if (action != null) {
			if (Constants.PREFERENCE_ACTION_RESET.equals(action)) {
				startFirstSetup();
			} else if (action.equals(Intent.ACTION_MAIN)) {
				// notRestored is true when the intent lacks FLAG_ACTIVITY_BROUGHT_TO_FRONT; only
				// in that case is a folder closed or the page reset.
				boolean notRestored = (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
				View view = getWindow().peekDecorView();
				if (view != null && view.getWindowToken() != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				if (notRestored) {
					try {
						// When the GiwaLayout state is set, the page at GiwaLayout.getPosition is
						// cast to HomeFriends; a missing page or a failed cast falls into the
						// empty catch, and the pager is then reset as if no folder were open.
						if (GiwaLayout.getState()) { 
							((HomeFriends) pages.get(GiwaLayout.getPosition())).closeFolder();
							return;
						}
					} catch (Exception e) {
						// Silently eat NPE
					}
					// Return to home screen
					if (viewPager != null) 
						restorePagerPosition();
				}
			}
		}
	}

	/**
	 * Consumes the home key, both when pressed and when released.
	 * @param event Holds a new KeyEvent object containing the full information about the event.
	 * @return Return true if this event was consumed.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Home key down and up both return true before the superclass sees them; every other key
		// goes through normal dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_HOME:
					return true;
			}
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_HOME:
					return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Suggests a wallpaper of screen size in portrait orientation, the shorter side always being
	 * the width; a 1920x1080 landscape display gives 1080x1920. SDK 13 and later read getSize,
	 * older versions the deprecated getWidth and getHeight.
	 */
	@SuppressLint("NewApi")
	static void suggestWallpaperSize(Activity activity) {
		WallpaperManager wm = (WallpaperManager) activity.getSystemService(Context.WALLPAPER_SERVICE);
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width, height;
		if (Build.VERSION.SDK_INT >= 13) {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
			height = size.y;
		} else {
			width = display.getWidth();
			height = display.getHeight();
		}
		boolean isPortrait = width < height;
		int finalWidth = isPortrait ? width : height;
		int finalHeight = isPortrait ? height : width;
		Logger.log(TAG, "finalWidth: " + finalWidth + " finalHeight: " + finalHeight);
		wm.suggestDesiredDimensions(finalWidth, finalHeight);
	}

	/**
	 * Measures the screen and stores pixel sizes in prefs for the layouts to read: status bar
	 * height, usable screen size, pager, tab and dock heights and grid item size. It also launches
	 * Hanji with extra action 2 before measuring, and finishes by having the icon loader recompute
	 * its icon size.
	 */
	@SuppressLint("NewApi")
	final void initLayoutMetrics() {
		Resources res = context.getResources();
		// The status bar height is the platform's status_bar_height dimen looked up by name; when
		// the id is 0 the height stays 0.
		int statusBarHeight = 0, statusBarResId = res.getIdentifier("status_bar_height", "dimen", "android");
		if (statusBarResId > 0)
			statusBarHeight = res.getDimensionPixelSize(statusBarResId);

		Intent pickWallpaper = new Intent(context, Hanji.class);
		pickWallpaper.putExtra("action", 2);
		// Request code 0 makes startActivityForResultSafely use plain startActivity, so no result
		// returns here.
		startActivityForResultSafely(this, pickWallpaper, 0);

		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int screenWidth, screenHeight;
		if (Build.VERSION.SDK_INT >= 13) {
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
			// Subtracting the status bar leaves the height shared by the pager, tab and dock.
			screenHeight = size.y - statusBarHeight;
		} else {
			screenWidth = display.getWidth(); 
			screenHeight = display.getHeight() - statusBarHeight;
		}
		prefs.putInt("statusBarHeight", statusBarHeight);
		prefs.putInt("screenWidth", screenWidth);
		prefs.putInt("screenHeight", screenHeight);
		Logger.log(TAG, "statusBarHeight: " + statusBarHeight + " screenWidth: " + screenWidth + " screenHeight: " + screenHeight);
		TypedValue pW = new TypedValue();
		res.getValue(R.dimen.home_pager_weight, pW, true);
		TypedValue tW = new TypedValue();
		res.getValue(R.dimen.home_tab_weight, tW, true);
		TypedValue dW = new TypedValue();
		res.getValue(R.dimen.home_dock_weight, dW, true);
		float pagerWeight = pW.getFloat();
		float tabWeight = tW.getFloat();
		float dockWeight = dW.getFloat();
		// Each section's height is its resource weight times the usable height, truncated to int.
		int pagerHeight = (int) (pagerWeight * screenHeight);
		int tabHeight = (int) (tabWeight * screenHeight);
		int dockHeight = (int) (dockWeight * screenHeight);
		prefs.putInt("pagerHeight", pagerHeight);
		// The tab takes whatever height the rounding left over
		prefs.putInt("tabHeight", screenHeight - (pagerHeight + tabHeight + dockHeight) + tabHeight);
		prefs.putInt("dockHeight", dockHeight);
		int padding = res.getDimensionPixelSize(R.dimen.default_space);
		// Each size fits three cells across the width or down the usable height, minus padding on
		// both sides; a width of 1080 with padding 8 gives 360 - 16 = 344.
		int landscapeItem = (screenWidth / 3) - (padding * 2);
		int portraitItem = (screenHeight / 3) - (padding * 2);
		// The smaller size is used, so three items fit: the height-based size when the screen is
		// wider than the pager is tall, otherwise the width-based size.
		int bestWidth = screenWidth > pagerHeight ? portraitItem : landscapeItem;
		// For example, a portrait 1080-wide screen with a 1440 pager is not wider than the pager,
		// so the width-based landscapeItem is stored.
		prefs.putInt("gridItemSize", bestWidth);
		// Called last so the icon loader runs after every size above has been stored.
		iconLoader.initIconSize();
		Logger.log(TAG, "pagerHeight: " + pagerHeight + " tabHeight: " + tabHeight + " dockHeight: " + dockHeight + " gridItemSize: " + bestWidth);
	}

	/**
	 * Flips the enabled state of the Welcome component, starts the HOME intent in a new task, then
	 * leaves Welcome disabled whatever its earlier state. DONT_KILL_APP keeps this app's process
	 * running through each component change.
	 */
	static void resetHomeLauncher(Context context) {
		PackageManager pm = context.getPackageManager();
		ComponentName name = new ComponentName(context, Welcome.class);
		int curState = pm.getComponentEnabledSetting(name);
		int newState = curState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
		pm.setComponentEnabledSetting(name, newState, PackageManager.DONT_KILL_APP);
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(home);
		pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	static void setHot(boolean _hot) {
		hot = _hot;
	}

	static boolean isHot() {
		return hot;
	}

	/**
	 * Opens the billing screen with request code 0, so it starts without a result coming back.
	 */
	static void openStandBuyMe(Activity activity) {
		Intent buyMePage = new Intent(activity, StandBuyMe.class);
		if (buyMePage != null) {
			startActivityForResultSafely(activity, buyMePage, 0);
		}
	}

	/**
	 * Replaces the intent's flags with SINGLE_TOP and CLEAR_TOP, and uses startActivityForResult
	 * only for request codes other than 0 and -1, so those two start a plain activity. Any launch
	 * failure, such as no matching activity, shows a toast instead of crashing; the fade
	 * transition is applied only after a successful start.
	 */
	public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
		try {
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (requestCode != 0 && requestCode != -1) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
			activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		} catch (Exception e) {
			Logger.showToast(activity, activity.getResources().getString(R.string.activity_not_found));
		}
	}

	/**
	 * Starts another app in its own task with NEW_TASK and RESET_TASK_IF_NEEDED, overwriting any
	 * flags the intent had; failures show the same not-found toast.
	 */
	public static void startActivitySafely(Activity activity, Intent intent) {
		try {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		} catch (Exception e) {
			Logger.showToast(activity, activity.getResources().getString(R.string.activity_not_found));
		}
	}

	/**
	 * Runs on every onCreate before the first-setup check; any exception is printed and ignored so
	 * the home still loads.
	 */
	void setupBilling() {
		try {
			new StandBuyMe().setupIab(context, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Installs the bundled drawable as the system wallpaper; an IOException is only printed.
	 */
	final void setWallpaper() {
		WallpaperManager wm = WallpaperManager.getInstance(context);
		try {
			wm.setResource(R.drawable.wp_imsingingmyblue);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Finds the dialer (isPhone) or messaging app for the dock and saves it under
	 * default_system_phone or default_system_messages. Candidates that answer the intent are
	 * ordered by ValueComparator over the last-modified time of each app's install file; entries
	 * with priority -1 are skipped, and an app whose info cannot be found gets Long.MAX_VALUE.
	 */
	void pickDefaultApp(boolean isPhone) {
		Intent intentPick;
		if (isPhone) {
			// The intent is only used to query matching activities and is never started, so the
			// tel: URI just gives dialers a scheme to match.
			intentPick = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:15555215556"));
		} else {
			intentPick = new Intent(Intent.ACTION_MAIN);
			intentPick.addCategory(Intent.CATEGORY_DEFAULT);
			intentPick.setType("vnd.android-dir/mms-sms");
		}

		List<ResolveInfo> candidates = getPackageManager().queryIntentActivities(intentPick, 0);
		ResolveInfo resolveInfo = null;
		Map<ResolveInfo, Long> resolves = new HashMap<ResolveInfo, Long>();
		ValueComparator comparator = new ValueComparator(resolves);
		Map<ResolveInfo, Long> sorted = new TreeMap<ResolveInfo, Long>(comparator);
		if (candidates.size() > 0) {
			for (ResolveInfo info: candidates) {
				// resolveInfo keeps the last candidate seen, so when every candidate is skipped
				// for priority -1, that last one is still saved.
				resolveInfo = info;
				String packageName = info.activityInfo.packageName;
				try {
					if (info.priority == -1) continue;
					String sourceDir = getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
					File file = new File(sourceDir);
					long mostRecentLastModified = file.lastModified();
					resolves.put(info, mostRecentLastModified);
				} catch (PackageManager.NameNotFoundException e) {
					resolves.put(info, Long.MAX_VALUE);
					e.printStackTrace();
				}
			}
		}
		// The TreeMap orders keys with ValueComparator; if the comparator reports two entries as
		// equal, only one of them is kept.
		sorted.putAll(resolves);
		if (sorted.size() > 0) {
			// The first key under ValueComparator is chosen; the map holds the install file
			// timestamps it compares by.
			resolveInfo = ((TreeMap<ResolveInfo, Long>) sorted).firstKey();
		}
		// No app can handle the intent, e.g. a device without telephony
		if (resolveInfo == null) {
			return;
		}
		String pref = isPhone ? "default_system_phone" : "default_system_messages";
		// Saved under the same keys that updateDockIcons and handleDockClick load.
		prefs.putSetting(pref, resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name, false);
	}

	/**
	 * Replaces the clipboard with empty text; SDK 11 and later set an empty ClipData, older
	 * versions use the text ClipboardManager.
	 */
	@SuppressLint("NewApi")
	final void clearClipboard() {
		if (Build.VERSION.SDK_INT >= 11) {
			android.content.ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
		} else {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText("");
		}
	}

	/**
	 * Deletes children depth first, since File.delete only removes empty directories, and stops at
	 * the first child that cannot be deleted, returning false and leaving the rest. A plain file
	 * skips the loop and is deleted directly.
	 */
	private boolean deleteRecursive(File dir) {
		if (dir != null & dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursive(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * Clears both visit history and saved searches through the Browser provider.
	 */
	final void clearBrowserHistory() {
		Browser.clearHistory(getContentResolver());
		Browser.clearSearches(getContentResolver());
	}

	/**
	 * Shows an ActionDialog at the bottom, full width, with the input method animation. dock0 maps
	 * to the phone setting and any other id to messages; the dialog gets a Message bound to a
	 * HomeMessageHandler built with the same resId, plus the currently saved item.
	 */
	private void showDockMenu(int resId) {
		String dialPref;

		HomeMessageHandler messageHandler = new HomeMessageHandler(this, resId);
		if (resId == R.id.home_dock0) {
			dialPref = "default_system_phone";
		} else {
			dialPref = "default_system_messages";
		}
		HomeItem dialItem = prefs.loadSetting(dialPref, iconLoader);
		Message launchMsg = Message.obtain(messageHandler);
		ActionDialog dialog = new ActionDialog(this, launchMsg, dialPref, dialItem);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.gravity = Gravity.BOTTOM;
		wlp.windowAnimations = android.R.style.Animation_InputMethod;
		window.setAttributes(wlp);
		dialog.show();
	}

	/**
	 * Lets the user choose another app for the phone or messages dock button.
	 */
	final void changeDockItem(int resId) {
		// dock0 maps to the phone setting, every other id to messages.
		String itemName = resId == R.id.home_dock0 ? "default_system_phone" : "default_system_messages";
		Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("ADD"));
		intent.setClassName("com.welvorix.masilhome", "com.welvorix.masilhome.AddActivity");
		intent.putExtra("category", 1);
		intent.putExtra("itemname", itemName);
		intent.putExtra("change", true);
		// Request code 2 returns to onActivityResult, where a result code of 2 with data refreshes
		// the friends page and the dock icons.
		startActivityForResultSafely(this, intent, 2);
	}

	/**
	 * Starts an AutoCleanThread only when skipCleanup says to proceed; otherwise it clears
	 * cleanupRunning, which skipCleanup may have just set.
	 */
	void runCleanupIfNeeded() {
		if (!skipCleanup()) {
			Thread cleanupThread = new AutoCleanThread(this);
			cleanupThread.start();
		} else {
			cleanupRunning = false;
		}
	}

	/**
	 * Each call starts a new ProcessKillerThread bound to this activity, off the main thread.
	 */
	final void startWorkerThread() {
		new ProcessKillerThread(this).start();
	}

	/**
	 * Shows the saved dock choices' thumbnails on the left (dock0) and right (dock2) buttons; the
	 * middle button keeps its layout image. Called from setupPager and after a dock-change result.
	 */
	void updateDockIcons() {
		HomeItem dialItem = prefs.loadSetting("default_system_phone", iconLoader);
		ImageView dialIcon = (ImageView) findViewById(R.id.home_dock0);
		dialIcon.setImageBitmap(dialItem.thumbnail);
		HomeItem messagesItem = prefs.loadSetting("default_system_messages", iconLoader);
		ImageView messagesIcon = (ImageView) findViewById(R.id.home_dock2);
		messagesIcon.setImageBitmap(messagesItem.thumbnail);
	}

	/**
	 * Picks between the latest GPS and network fixes and sets bestLocation and locationSource.
	 * When both exist, GPS at time t and network at t + 30 s lie within a minute, so GPS wins; GPS
	 * five minutes older than the network fix loses. A lone GPS fix counts only within ten minutes
	 * of the current clock, while a lone network fix is always taken.
	 */
	public void chooseBestLocation(Location gpsLocation, Location networkLocation) {
		bestLocation = null;
		locationSource = "";
		if ((gpsLocation != null) && (networkLocation != null)) {
			long gpsTime = gpsLocation.getTime();
			long netTime = networkLocation.getTime();
			// When both fixes exist, GPS wins if it lies within one minute of the network fix or is
			// newer; otherwise the newer network fix is used.
			if (Math.abs(gpsTime - netTime) <= DateUtils.MINUTE_IN_MILLIS || gpsTime > netTime) {
				bestLocation = gpsLocation;
				locationSource = "GPS";
			} else {
				bestLocation = networkLocation;
				locationSource = "NETWORK";
			}
		} else if ((gpsLocation != null) && (networkLocation == null)) {
			long gpsTime = gpsLocation.getTime();
			long curTime = System.currentTimeMillis();
			boolean withinTenMinutes = Math.abs(gpsTime - curTime) <= (DateUtils.MINUTE_IN_MILLIS * 10);
			if (withinTenMinutes) {
				bestLocation = gpsLocation;
				locationSource = "GPS";
			} else {
				bestLocation = null;
				locationSource = "";
			}
		} else if ((gpsLocation == null) && (networkLocation != null)) {
			bestLocation = networkLocation;
			locationSource = "NETWORK";
		} else if ((gpsLocation == null) && (networkLocation == null)) {
			bestLocation = null;
			locationSource = "";
		}
		// A network fix is relabelled by the active connection type: Wi-Fi, mobile and WiMAX
		// become WIFI, 3G and 4G; other types or no active network keep NETWORK.
		if ("NETWORK".equals(locationSource)) {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetworkInfo != null) {
				int netType = connectivityManager.getActiveNetworkInfo().getType();
				switch (netType) {
					case ConnectivityManager.TYPE_WIFI :
						locationSource = "WIFI";
						break;
					case ConnectivityManager.TYPE_MOBILE :
						locationSource = "3G";
						break;
					case ConnectivityManager.TYPE_WIMAX :
						locationSource = "4G";
						break;
					default : 
						break;
				}
			}
		}
	}

	/**
	 * Added and removed together with the GPS updates in startLocationSearch and
	 * stopLocationSearch.
	 */
	GpsStatus.NmeaListener nmeaListener = new NmeaLogListener(this);
	final Handler delayedHandler = new DelayedTaskHandler(this);

	/**
	 * One listener receives both GPS and network updates, so a single removeUpdates on each
	 * manager cancels both.
	 */
	private LocationListener locationListener = new LocationUpdateListener(this);

	/**
	 * Unless a search is already running, clears the previous result, spins the middle dock button
	 * and requests continuous updates from both providers with minimum time and distance 0.
	 * LocationLookupThread starts only when either provider is enabled; with both disabled,
	 * stopLocationSearch runs at once, stopping the spin and removing the listeners just added.
	 */
	private void startLocationSearch() {
		if (!locating) {
			Logger.log(TAG, "searchMyPlace");
			// Each search starts from no place and no address.
			bestLocation = null;
			locationText = "";
			if (findViewById(R.id.home_dock1) != null) 
				findViewById(R.id.home_dock1).startAnimation(createRotateAnimation());
			gpsManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			gpsManager.addNmeaListener(nmeaListener);
			gpsManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
			networkManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			networkManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
			boolean gpsEnabled = gpsManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean netEnabled = networkManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (gpsEnabled || netEnabled) {
				Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_FINE);
				criteria.setPowerRequirement(Criteria.POWER_HIGH);
				criteria.setAltitudeRequired(false);
				criteria.setBearingRequired(false);
				criteria.setSpeedRequired(false);
				criteria.setCostAllowed(true);
				locationThread = new LocationLookupThread(this);
				locationThread.start();
				// Set only after the thread starts; the disabled branch leaves it false.
				locating = true;
			} else {
				stopLocationSearch();
			}
		}
	}

	/**
	 * Undoes startLocationSearch: stops the spin and removes the NMEA and update listeners, with
	 * null checks covering a call before any search has started.
	 */
	final void stopLocationSearch() {
		if (findViewById(R.id.home_dock1) != null) 
			findViewById(R.id.home_dock1).clearAnimation();
		if (gpsManager != null) {
			gpsManager.removeNmeaListener(nmeaListener);
			gpsManager.removeUpdates(locationListener);
		}
		if (networkManager != null) {
			networkManager.removeUpdates(locationListener);
		}
		locating = false;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private long getDataSize() {
		File dataDirectory = Environment.getDataDirectory();
		StatFs stat = new StatFs(dataDirectory.getPath());
		long blockCount, blockSize;
		if (android.os.Build.VERSION.SDK_INT >= 18) {
			blockSize = stat.getBlockSizeLong();
			blockCount = stat.getBlockCountLong();
		} else {
			blockSize = stat.getBlockSize();
			blockCount = stat.getBlockCount();
		}
		return (blockCount * blockSize);
	}

	/**
	 * Finds a method named freeStorage on the runtime PackageManager class by reflection, taking
	 * the first declared match, and invokes it with the full data partition size and a null second
	 * argument. If none exists or the call fails, the exception is printed and nothing else
	 * happens.
	 */
	final void requestFreeStorage() {
		PackageManager pm = getPackageManager();
		Class<?> classPackageManager = pm.getClass();
		Method[] methods = classPackageManager.getDeclaredMethods();
		Method freeStorage = null;
		for (Method method : methods) {
			String methodName = method.getName();
			if (methodName.equals("freeStorage")) {
				freeStorage = method;
				break;
			}
		}
		try {
			if (freeStorage != null)
				freeStorage.invoke(pm, getDataSize(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For each launcher app, swaps this package name in this app's external cache path for the
	 * other package, takes the parent of that path and deletes every child except lib,
	 * shared_prefs and databases. For example, .../Android/data/<this package>/cache becomes
	 * .../<other package>/cache, whose parent .../<other package> is cleared; this app's own entry
	 * still contains its name and is skipped.
	 */
	final void removeOtherAppData() {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> appList = getPackageManager().queryIntentActivities(mainIntent, 0);
		// Sorting by display name only sets the order in which apps are visited.
		Collections.sort(appList, new ResolveInfo.DisplayNameComparator(getPackageManager()));
		for (int i = 0; i < appList.size(); i++) {
			String cacheDir = getExternalCacheDir().toString().replace("com.welvorix.masilhome", appList.get(i).activityInfo.packageName);
			if (cacheDir.contains("com.welvorix.masilhome")) continue;
			File path = new File(cacheDir);
			File parent = new File(path.getParent());
			if (parent.exists()) {
				String[] children = parent.list();
				// The try covers one app, so a failure there is printed and the loop moves on to
				// the next app.
				try {
					for (String child : children) {
						if (child.equals("lib") || child.equals("shared_prefs") || child.equals("databases")) {
							continue;
						}
						deleteRecursive(new File(parent, child));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Clears the recent searches stored under the given suggestions authority, passing 1 as the
	 * provider mode.
	 */
	final void clearMarketHistory() {
		SearchRecentSuggestions suggests = new SearchRecentSuggestions(context, "com.google.android.finsky.RecentSuggestionsProvider", 1);
		suggests.clearHistory();
	}

	/**
	 * Returns true when cleanup should not start. On first entry it marks cleanupRunning, reads
	 * the autoclean switch and each step's flag into fields, and bails when autoclean is off or
	 * all six step flags are off; when cleanupRunning is already true it bails without reading
	 * anything.
	 */
	private boolean skipCleanup() {
		boolean shouldBail;

		if (!cleanupRunning) {
			cleanupRunning = true;
			shouldBail = !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("autoclean", true);
			autoCleanNotify =  PreferenceManager.getDefaultSharedPreferences(context).getBoolean("autocleannotify", true);
			autoCleanVibrate =  PreferenceManager.getDefaultSharedPreferences(context).getBoolean("autocleanvibrate", true);
			memoryClean = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("memoryclean", true);
			clipboardClean = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("clipboard", true);
			browserHistory = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("browserhistory", true);
			marketHistory = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("markethistory", true);
			appCacheInternal = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("appcacheinternal", false);
			appCacheExternal = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("appcacheexternal", false);
			Logger.log(TAG, "isMemoryClean: " + memoryClean + " isClipboard: " + 
					clipboardClean + " isBrowserHistory: " + browserHistory + " isAppCacheInternal: " + 
					appCacheInternal + " isAppCacheExternal: " + appCacheExternal);
			if (!memoryClean && !clipboardClean && 
					!browserHistory && !marketHistory && 
					!appCacheInternal && !appCacheExternal) {
				shouldBail = true;
			}
		} else {
			shouldBail = true;
		}

		return shouldBail;
	}

	/**
	 * Repeats the clockwise rotation forever, so the dock button spins until stopLocationSearch
	 * clears the animation; a RotationListener bound to this activity is attached.
	 */
	private Animation createRotateAnimation() {
		Animation a = AnimationUtils.loadAnimation(context, R.anim.clockwise_rotation);
		a.setRepeatCount(Animation.INFINITE);
		a.setAnimationListener(new RotationListener(this));
		return a; 
	}

	/**
	 * Sends the app name in brackets and then locationText, or the not-found string while it is
	 * empty, to each number stored under smp_friend0 through smp_friend2. divideMessage splits
	 * long text into a multipart SMS, and empty or null numbers are skipped; text "Park" goes out
	 * as "[<app name>] Park".
	 */
	final void sendMyPlaceSms() {
		Logger.log(TAG, "sendMyPlace");
		SmsManager smsManager = SmsManager.getDefault();
		String sendText;
		if ("".equals(locationText)) {
			sendText = context.getResources().getString(R.string.gps_not_find);
		} else {
			sendText = locationText;
		}
		String message = "[" + context.getResources().getString(R.string.app_name) + "] " + sendText;
		for (int j = 0; j < FRIEND_COUNT; j++) {
			String phoneNo = prefs.getString(FRIEND_PREFIX + j);
			if (!"".equals(phoneNo) && phoneNo != null && phoneNo.length() != 0) {
				smsManager.sendMultipartTextMessage(phoneNo, null, smsManager.divideMessage(message), null, null);
			}
			Logger.log(TAG, "[sendMyPlace] message: " + message);
		}
	}

	/**
	 * Handle the clicks to the phone and messages dock buttons.
	 * <ul>
	 * <li>Left button: phone dialer</li>
	 * <li>Right button: sms messages</li> 
	 * </ul>
	 * 
	 * @param resId The button click event to be handled (actually the id of the button)
	 */
	void handleDockClick(int resId) {
		Intent intent = null;
		switch (resId) {
		case R.id.home_dock0 :
			try {
				HomeItem dialerItem = prefs.loadSetting("default_system_phone", iconLoader);
				// Launch intent of the saved package, pointed at the saved component; a missing
				// setting, resolveInfo or launch intent throws, and the catch falls back to a
				// generic dial intent.
				intent = getPackageManager().getLaunchIntentForPackage(dialerItem.resolveInfo.activityInfo.packageName);
				intent.setComponent(dialerItem.component);
			} catch (Exception e1) {
				intent = new Intent(Intent.ACTION_DIAL);
			}
			break;
		case R.id.home_dock2 :
			try {
				HomeItem messagingItem = prefs.loadSetting("default_system_messages", iconLoader);
				intent = getPackageManager().getLaunchIntentForPackage(messagingItem.resolveInfo.activityInfo.packageName);
				intent.setComponent(messagingItem.component);
			} catch (Exception e2) {
				// The fallback opens whatever handles the MMS/SMS directory type.
				intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setType("vnd.android-dir/mms-sms");
			}
			break;
		}
		// Ids other than the two side buttons leave intent null, so nothing starts.
		if (intent != null) {
			startActivitySafely(this, intent);
		}
	}

	/**
	 * Dispatches calls from the dock buttons to the proper handler.
	 */
	@Override
	public void onClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		switch (v.getId()) {
		case R.id.home_dock0 :
			handleDockClick(R.id.home_dock0);
			break;
		case R.id.home_dock1 : {
			// The middle button opens AddActivity with category 1; request code 0 means no result
			// returns.
			Intent intentAdd = new Intent(context, AddActivity.class);
			intentAdd.putExtra("category", 1);
			startActivityForResultSafely(this, intentAdd, 0);
			break;
		}
		case R.id.home_dock2 :
			handleDockClick(R.id.home_dock2);
			break;
		default :
			break;
		}
	}

	/**
	 * A long press on a side button opens the chooser dialog, and on the middle button starts a
	 * location search. Returning true for these three consumes the long press so no click follows
	 * it.
	 */
	@Override
	public boolean onLongClick(View v) {
		boolean handled = true;
		switch (v.getId()) {
		case R.id.home_dock0 :
			showDockMenu(R.id.home_dock0);
			break;
		case R.id.home_dock1 :
			startLocationSearch();
			break;
		case R.id.home_dock2 :
			showDockMenu(R.id.home_dock2);
			break;
		default :
			handled = false;
			break;
		}
		return handled;
	}

	/**
	 * Set dim background on dock buttons when they are pressed;
	 * reset the same buttons to transparent (no effect) when they are released.
	 * 
	 * @param v The View that the touch event has been dispatched to.
	 * @param event The MotionEvent.
	 * @return True if the listener has consumed the event, false otherwise.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Tints on press and clears on release or cancel; a view that is not an ImageView throws
		// ClassCastException, which is caught and printed.
		try {
			ImageView view = (ImageView) v;
			if (event.getAction() == MotionEvent.ACTION_DOWN) 
				view.setColorFilter(context.getResources().getColor(R.color.pressed_dark), PorterDuff.Mode.SRC_ATOP);
			else if (event.getAction() == MotionEvent.ACTION_UP)
				view.setColorFilter(context.getResources().getColor(android.R.color.transparent), PorterDuff.Mode.SRC_OVER);
			if (event.getAction() == MotionEvent.ACTION_CANCEL)
				view.setColorFilter(context.getResources().getColor(android.R.color.transparent), PorterDuff.Mode.SRC_OVER);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning false leaves the event unconsumed, so click and long-click handling still run.
		return false;
	}

	/**
	 * Restores the saved state and sets up the home screen, or starts the first setup.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null bundle means recreation, in which case the pager position, hot flag and three
		// page fragments are restored from it.
		boolean refresh = savedInstanceState != null;
		// pages is static and set to null by onDestroy, so a new instance needs a new map.
		if (pages == null) pages = new HashMap<Integer, Fragment>();
		if (refresh) {
			homePosition = savedInstanceState.getInt("pagerPosition");
			hot = savedInstanceState.getBoolean("hot");
			// getFragment returns the fragment the FragmentManager restored under each key written
			// in onSaveInstanceState.
			pages.put(0, getSupportFragmentManager().getFragment(savedInstanceState, "contactsPage"));
			pages.put(1, getSupportFragmentManager().getFragment(savedInstanceState, "appsPage"));
			pages.put(2, getSupportFragmentManager().getFragment(savedInstanceState, "widgetsPage"));
		}
		HomeApplication application = (HomeApplication) getApplication();
		context = application.getApplicationContext();
		prefs = application.getSettings();
		iconLoader = application.getIconLoader();
		setupBilling();
		// Until firstsetup is true the home is not built here; setupHome(false) runs later through
		// showProgress(false) or a result code 1.
		if (!prefs.getBoolean("firstsetup")) {	
			startFirstSetup();
		} else {
			setupHome(refresh);
		}
	}

	/**
	 * Stops the location search and releases the references held by the activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Interrupts a live lookup thread and removes the location listeners before the references
		// are dropped.
		if (locationThread != null && locationThread.isAlive()) {
			locationThread.interrupt();
			stopLocationSearch();
		}
		locationThread = null;
		gpsManager = null;
		networkManager = null;
		networkLocation = null;
		gpsLocation = null;
		bestLocation = null;
		if (pages != null) 
			pages.clear();
		popupMenu = null;
		// The static map is nulled as well as cleared, which is why onCreate checks for null.
		pages = null;
		slidingLayout = null;
		viewPager = null;
		pageIndicator = null;
		homeModel = null;
		pagerAdapter = null;
	}

	/**
	 * Save the pager position, the hot flag and the page fragments.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {	
		if (outState != null) {
			outState.putInt("pagerPosition", homePosition);
			outState.putBoolean("hot", hot);
			// Fragments are saved only when pages holds entries, always under the keys for indexes
			// 0, 1 and 2.
			if (pages != null && !pages.isEmpty()) {
				getSupportFragmentManager().putFragment(outState, "contactsPage", pages.get(0));
				getSupportFragmentManager().putFragment(outState, "appsPage", pages.get(1));
				getSupportFragmentManager().putFragment(outState, "widgetsPage", pages.get(2));
			}
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Dismisses the popup menu if it is showing.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Dismisses the popup menu, collapses an open friends page or stops a running location search.
	 */
	@Override
	public void onBackPressed() {
		// Back never reaches super.onBackPressed, so pressing back never finishes the home
		// activity; each press handles at most one of popup, folder or location search.
		try {
			if (popupMenu != null && popupMenu.isShowing()) {
				popupMenu.dismiss();
				return;
			} else {
				if (GiwaLayout.getState()) { 
					((HomeFriends) pages.get(GiwaLayout.getPosition())).closeFolder();
				} else if (locationThread != null && locationThread.isAlive()) {
					// Also drops the thread reference, so a second back press finds no search to
					// stop.
					locationThread.interrupt();
					stopLocationSearch();
					locationThread = null;
				}
			}
		} catch (Exception npe) {
			// Silently eat NPEs
		}
	}

	/**
	 * Called when a new activity result has been returned to this activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes are checked before request codes: 1 builds the home, 2 refreshes a friends
		// page and the dock icons, 3 opens the folder named by itemname, and any other result for
		// a request other than 6 is handled as a widget result. pageNum is 1 when itemname
		// contains "app", else 0.
		Logger.log(TAG, "requestCode: " + requestCode + " resultCode: " + resultCode + " isDataIntent: " + (data != null));
		if (resultCode == 1) {
			setupHome(false);
		} else if (resultCode == 2 && data != null) {
			int pageNum = data.getStringExtra("itemname").contains("app") ? 1 : 0;
			if (pages != null && pages.get(pageNum) instanceof HomeFriends) 
				((HomeFriends) pages.get(pageNum)).updateView(0);
			updateDockIcons();
		} else if (resultCode == 3 && data != null) {
			int pageNum = data.getStringExtra("itemname").contains("app") ? 1 : 0;
			if (pages != null && pages.get(pageNum) instanceof HomeFriends) 
				((HomeFriends) pages.get(pageNum)).openFolder(data.getStringExtra("itemname"));
		} else if (requestCode != 6) {
			// Widget results
			if (resultCode == RESULT_OK) {
				// The id defaults to 0 when the extra is absent; request 3 goes to onWidgetPicked
				// and request 4 to placeWidget.
				int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
				if (requestCode == 3) {
					((HomeWidgets) pages.get(2)).onWidgetPicked(appWidgetId);
				} else if (requestCode == 4) {
					((HomeWidgets) pages.get(2)).placeWidget(appWidgetId);
				}
			} else if (resultCode == RESULT_CANCELED && data != null) {
				int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
				// A cancelled request hands its widget id to the widgets page for release unless
				// the id is -1.
				if (appWidgetId != -1) {
					((HomeWidgets) pages.get(2)).releaseWidgetId(appWidgetId);
				}
			}
		}
	}

	/**
	 * Registers screenReceiver for screen-off and user-present broadcasts while the window is
	 * attached; receiverRegistered makes the matching unregister happen only once.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenReceiver, filter);
		receiverRegistered = true;
		attached = true;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
		if (receiverRegistered) {
			unregisterReceiver(screenReceiver);
			receiverRegistered = false;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// The icon cache is trimmed at TRIM_MEMORY_MODERATE and above.
		if (level >= TRIM_MEMORY_MODERATE) {
			iconLoader.clearComponentCache();
		}
	}

	/**
	 * Created with the instance, so it exists before onAttachedToWindow registers it.
	 */
	private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

	/**
	 * Looks up a View constant by name through reflection; when it exists and is an int it is
	 * applied as system UI visibility and true is returned, otherwise nothing changes and false is
	 * returned.
	 */
	@SuppressLint("NewApi") 
	static boolean applySystemUiTransparent(View view) {
		try {
			Field field = View.class.getDeclaredField("SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND");
			if (field.getType() == int.class) {
				view.setSystemUiVisibility(field.getInt(null));
				return true;
			}
		} catch (NoSuchFieldException e) {}
		catch (IllegalAccessException e) {}
		return false;
	}

	/**
	 * Does nothing while a friends folder is open. On page 2 it toggles the popup menu, building
	 * it once at full screen width and tab height plus 12 pixels and showing it at the bottom
	 * offset by tab height minus 12; on any other page it moves to page 1.
	 */
	@Override
	public void onReset() {
		if (!GiwaLayout.getState()) {
			if (viewPager.getCurrentItem() == 2) {
				if (popupMenu != null && popupMenu.isShowing())
					popupMenu.dismiss();
				else {
					if (popupMenu == null) {
						LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View popupView = inflater.inflate(R.layout.popupmenu, null);

						popupView.findViewById(R.id.popup_wallpaper).setOnClickListener(popupClickListener);
						popupView.findViewById(R.id.popup_premium).setOnClickListener(popupClickListener);
						popupView.findViewById(R.id.popup_settings).setOnClickListener(popupClickListener);
						// Sizes come from the prefs written by initLayoutMetrics.
						popupMenu = new PopupWindow(popupView, prefs.getInt("screenWidth"), 
								prefs.getInt("tabHeight") + 12);
						popupMenu.setAnimationStyle(android.R.style.Animation_Toast);
					}
					popupMenu.showAtLocation((View) findViewById(R.id.home_tab), Gravity.BOTTOM, 0, prefs.getInt("tabHeight") - 12);
				}
			} else
				viewPager.moveToPage(1, true);
		}
	}

	/**
	 * Closes an open friends folder; otherwise moves from page 2 to 1 and from any other page to
	 * 0.
	 */
	@Override
	public void onDismiss() {
		if (GiwaLayout.getState()) { 
			((HomeFriends) pages.get(GiwaLayout.getPosition())).closeFolder();
		} else {
			if (viewPager.getCurrentItem() == 2)
				viewPager.moveToPage(1, true);
			else
				viewPager.moveToPage(0, true);
		}
	}

	/**
	 * With no folder open, page 2 toggles its widget lock and any other page moves to the widgets
	 * page.
	 */
	@Override
	public void onRefresh() {
		if (!GiwaLayout.getState()) {
			if (viewPager.getCurrentItem() == 2)
				((HomeWidgets) pages.get(2)).toggleWidgetLock();
			else
				viewPager.moveToPage(2, true);
		}
	}
}
