/*
 * Shows a paged grid or list of contacts, launcher apps or installed widget providers, chosen by
 * the "category" intent extra (0, 1 or 2; default 1). onCreate reads the intent and restores the
 * view mode, then starts an InitTask. loadItems fills the shared items list for the current
 * category, and setupPager binds the adapter and page indicator to it. Clicks and the item menu
 * reach launchItem, pickNumber, openAppSettings and uninstallApp through positions mapped by
 * toAbsoluteIndex. An ACTION_ADD_CHANGED intent reloads the list in place. onDestroy saves the
 * view mode, closes the contacts cursor and releases every held object.
 */
package com.welvorix.masilhome;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selrovan.PageIndicator;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AddActivity extends ActionBarActivity {

    /**
     * Matches the literal 1 that the category switches test for apps.
     */
    private static final int CATEGORY_APPS = 1;
    /**
     * Orders the apps list in sortItems.
     */
    private static final Comparator<Object> NAME_COMPARATOR;
    private static final Comparator<AppItem> APP_COMPARATOR;
    /**
     * Matches the literal 2 that the category switches test for widgets.
     */
    private static final int CATEGORY_WIDGETS = 2;
    /**
     * Orders the widgets list in sortItems.
     */
    private static final Comparator<Object> WIDGET_COMPARATOR;
    /**
     * Items per grid page; toAbsoluteIndex multiplies the current page by it.
     */
    static final int PAGE_SIZE = 12;
    static final int DEFAULT_PAGE_LIMIT = 6;
    static final String TAG;
    /**
     * Rebuilt with PRIMARY strength on each sortItems call, so it follows the current default
     * locale.
     */
    static Collator collator;
    /**
     * 0 is the grid mode and 1 the list mode; the menu item offers the other one. The value is
     * restored in onCreate and saved under "viewtype" in onDestroy.
     */
    static int viewType;
    /**
     * Set to true at the end of setupPager and cleared at the start of onDestroy; it is static, so
     * every instance shares it.
     */
    public static boolean pagerReady;
    /**
     * 0 for contacts, 1 for apps, 2 for widgets; it picks the loader, the title, the click action
     * and the menu dialog.
     */
    int category;
    Context context;
    /**
     * Read from the intent only when dataUri is set; it is returned in the result extra and used
     * as the settings key for the add-folder action.
     */
    String itemName;
    /**
     * When non-null, the intent's item name and folder flag are read, and the add-folder menu item
     * can appear.
     */
    Uri dataUri;
    boolean isChange;
    ArrayList<Object> items;
    PageIndicator pageIndicator;
    private PagerGridAdapter pagerAdapter;
    private InitTask loadTask;
    private boolean inFolder;
    private BetterViewPager viewPager;
    private Cursor contactsCursor;
    private int appWidgetId;
    AppPrefs prefs;
    IconLoader iconLoader;
    /**
     * Index of the chosen phone number; pickNumber sets it to 0 when a contact has exactly one
     * number.
     */
    int choice = 0;

    static {
        TAG = AddActivity.class.getSimpleName();
        pagerReady = false;
        NAME_COMPARATOR = new NameComparator();
        APP_COMPARATOR = new SortByValueComparator();
        WIDGET_COMPARATOR = new SearchResultComparator();
    }

    /**
     * Returns only contacts with a non-empty display name and at least one phone number, starred
     * first and then by name in locale order.
     */
    private Cursor queryContacts(String s) {
        ContentResolver resolver = context.getContentResolver();
        return resolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                new String[]{
                        ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.CUSTOM_RINGTONE,
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.STARRED},
                "((" + ContactsContract.Data.DISPLAY_NAME + " NOTNULL) AND ("
                        + ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1) AND ("
                        + ContactsContract.Contacts.DISPLAY_NAME + " != '' ))",
                null,
                "STARRED DESC, "
                        + ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC"
        );
    }

    /**
     * Collects every number stored for one contact id, in the order the provider returns them.
     */
    private List<String> queryPhoneNumbers(ContentResolver contentResolver, String id) {
        Cursor contactNumbers = null;
        List<String> numbers = new ArrayList<String>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.TYPE,
                                      ContactsContract.CommonDataKinds.Phone.NUMBER};
        try {
            contactNumbers = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                    ContactsContract.Data.CONTACT_ID + "=?",
                    new String[]{id}, null);
            while (contactNumbers.moveToNext()) {
                // Index 1 is NUMBER in the projection above.
                numbers.add(contactNumbers.getString(1));
            }
        } finally {
            // The finally block closes the cursor even when reading fails.
            if (contactNumbers != null) {
                contactNumbers.close();
            }
        }
        return numbers;
    }

    /**
     * The item name goes back in the "itemname" extra, so the caller can tell which entry the
     * result code refers to.
     */
    void finishWithResult(int i) {
        Intent setResultIntent = new Intent();
        setResultIntent.putExtra("itemname", itemName);
        setResult(i, setResultIntent);
        finish();
    }

    /**
     * For contacts the number is dialed directly. For apps the package's launch intent is
     * retargeted to the exact activity in item.launcher. Other categories start nothing.
     */
    void launchItem(int i, String number) {
        Intent launchIntent = null;
        switch (category) {
            case 0:
                launchIntent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + number)
                );
                break;
            case 1:
                AppItem item = (AppItem) items.get(i);
                try {
                    // A package with no launch intent yields null, so setComponent throws and the
                    // generic handler shows the error toast; launchIntent then stays null and
                    // nothing starts.
                    launchIntent = context.getPackageManager().getLaunchIntentForPackage(item.getPackageName());
                    launchIntent.setComponent(item.launcher);
                } catch (ActivityNotFoundException e) {
                    Logger.showToast(context, context.getResources().getString(
                                   R.string.activity_not_found
                                   ));
                } catch (Exception ex) {
                    Logger.showToast(context, context.getResources().getString(
                                   R.string.error
                                   ));
                }
                break;
            default:
                launchIntent = null;
                break;
        }
        if (launchIntent != null) {
            Home.startActivitySafely(this, launchIntent);
        }
    }

    /**
     * Rows of contactsCursor match items one to one, because loadContacts adds one item per row in
     * order. That lets position i select the contact row directly.
     */
    void pickNumber(int i, boolean openPicker) {
        contactsCursor.moveToPosition(i);
        String contactId = contactsCursor.getString(contactsCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
        final List<String> phoneNumbers = new ArrayList<String>(queryPhoneNumbers(context.getContentResolver(), contactId));
        final Handler addHandler = new ItemSelectHandler(this, phoneNumbers, openPicker, contactId);
        // One number skips the chooser and posts message 1 at once. Any other count, zero
        // included, opens a single-choice dialog with nothing preselected.
        if (phoneNumbers.size() == 1) {
            choice = 0;
            addHandler.sendMessage(Message.obtain(addHandler, 1));
        } else {
            CharSequence[] phones = phoneNumbers.toArray(new CharSequence[phoneNumbers.size()]);
            new AlertDialog.Builder(this).setSingleChoiceItems(phones, -1, new SelectionClickListener(this, addHandler)).show();
        }
    }

    /**
     * Empties the list in place rather than replacing it, so the same list object keeps holding
     * the new entries. An unknown category leaves it empty.
     */
    final void loadItems() {
        if (items == null) {
            items = new ArrayList<Object>();
        } else {
            items.clear();
        }
        switch (category) {
            case 0:
                loadContacts();
                break;
            case 1:
                loadApps();
                break;
            case 2:
                loadWidgets();
                break;
        }
    }

    /**
     * Any category other than 0 or 1 is titled as widgets. The item count is appended, for example
     * "Apps (42)", so items must already be loaded.
     */
    private void updateTitle() {
        String title;
        if (category == 0) {
            title = context.getResources().getString(R.string.contacts);
        } else if (category == 1) {
            title = context.getResources().getString(R.string.apps);
        } else {
            title = context.getResources().getString(R.string.widgets);
        }
        getSupportActionBar().setTitle(title + " (" + items.size() + ")");
    }

    /**
     * API 9 and later opens the standard app-details screen. API 8 and earlier address
     * InstalledAppDetails directly and differ only in the extra name that carries the package.
     */
    private void openAppSettings(int i) {
        String packageName = ((AppItem) items.get(i)).getPackageName();
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
        } else {
            String extra;
            if (Build.VERSION.SDK_INT == 8) {
                extra = "pkg";
            } else {
                extra = "com.android.settings.ApplicationPkgName";
            }
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(extra, packageName);
        }
        Home.startActivitySafely(this, intent);
    }

    /**
     * One ContactItem per row, keyed by contact id. The rows are not sorted here, since the query
     * already orders them starred first and then by name.
     */
    private void loadContacts() {
        // The cursor stays open for pickNumber and is closed in onDestroy, or here by a reload.
        if (contactsCursor != null) contactsCursor.close();
        contactsCursor = queryContacts("");
        int count = contactsCursor.getCount();
        int i = 0;
        while (i < count) {
            contactsCursor.moveToPosition(i);
            items.add(new ContactItem(
                      contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts._ID)),
                      iconLoader,
                      null
                      ));
            i += 1;
        }
    }

    /**
     * ACTION_DELETE with a package: URI asks the system to uninstall that app.
     */
    final void uninstallApp(int position) {
        Uri packageUri = Uri.parse("package:" + ((AppItem) items.get(position)).getPackageName());
        Home.startActivitySafely(this, new Intent(Intent.ACTION_DELETE, packageUri));
    }

    /**
     * updateTitle runs first and reads items.size(), so the items must be loaded before this call.
     * pagerReady is set only after the adapter and indicator are bound.
     */
    final void setupPager() {
        updateTitle();
        viewPager = (BetterViewPager) findViewById(R.id.add_pager);
        pagerAdapter = new PagerGridAdapter(this, context);
        viewPager.setAdapter(pagerAdapter);
        // Keeps two pages built on each side of the current one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.setOnPageChangeListener(new EmptyPageChangeListener(this));
        // The indicator is looked up only once and then reused on later setups.
        if (pageIndicator == null) {
            pageIndicator = (PageIndicator) findViewById(R.id.pageindicator);
        }
        pageIndicator.setViewPager(viewPager);
        pagerReady = true;
    }

    /**
     * Lists every launcher activity, drops one entry for this package, then sorts by name.
     */
    private void loadApps() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(mainIntent, 0);
        Iterator<ResolveInfo> iter = apps.iterator();
        while (iter.hasNext()) {
            String name = iter.next().toString();
            // Matches on the ResolveInfo's string form. Entries that also contain
            // "com.welvorix.masilhome.pr" are kept, and the break stops after the first removal.
            if (name.contains(context.getPackageName()) && !name.contains("com.welvorix.masilhome.pr")) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping.
                iter.remove();
                break;
            }
        }
        int appCount = apps.size();
        int i = 0;
        while (i < appCount) {
            items.add(new AppItem(context.getPackageManager(), apps.get(i), iconLoader, null));
            i++;
        }
        sortItems();
    }

    /**
     * Builds a bottom-anchored, full-width action dialog for contacts or apps. The Message is
     * targeted at an ItemActionHandler carrying the position, so the chosen action reaches the
     * handler.
     */
    final void showItemMenu(int i) {
        ActionDialog menu = null;
        Message msg = Message.obtain(new ItemActionHandler(this, i));
        if (category == 0) {
            menu = new ActionDialog(this, msg, (ContactItem) items.get(i));
        } else if (category == 1) {
            menu = new ActionDialog(this, msg, (AppItem) items.get(i));
        }
        Window window = menu.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        // Reuses the platform input-method animation, so the dialog slides like a keyboard.
        lp.windowAnimations = android.R.style.Animation_InputMethod;
        window.setAttributes(lp);
        menu.show();
    }

    private void sortItems() {
        // PRIMARY strength ignores case and accents; the collator is stored in a static field,
        // presumably for the comparators.
        collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.PRIMARY);
        // Contacts are not sorted here; they keep the query's order.
        if (category == 1) {
            Collections.sort(items, NAME_COMPARATOR);
        } else if (category == 2) {
            Collections.sort(items, WIDGET_COMPARATOR);
        }
    }

    /**
     * In grid mode, converts a slot on the current page into an index in items. For example, page
     * 2 and slot 3 give 2 * 12 + 3 = 27. A current item of -1 maps to 0, and list mode returns i
     * unchanged.
     */
    final int toAbsoluteIndex(int i) {
        int currentItem = viewPager.getCurrentItem();
        if (viewType == 0) {
            if (currentItem != -1) {
                i += currentItem * PAGE_SIZE;
            } else {
                i = 0;
            }
        }
        return i;
    }

    /**
     * Adds one WidgetItem for each installed widget provider, then sorts the list.
     */
    private void loadWidgets() {
        List<AppWidgetProviderInfo> widgets = AppWidgetManager.getInstance(context).getInstalledProviders();
        int widgetCount = widgets.size();
        int i = 0;
        while (i < widgetCount) {
            items.add(new WidgetItem(widgets.get(i), iconLoader, null));
            i++;
        }
        sortItems();
    }

    final void hideProgress() {
        findViewById(R.id.progress).setVisibility(View.GONE);
    }

    /**
     * Contacts go to the number picker with openPicker false. Apps open their settings page.
     * Widgets do nothing.
     */
    void handleItemClick(int i) {
        if (category == 0) {
            pickNumber(i, false);
        } else if (category == 1) {
            openAppSettings(i);
        }
    }

    /**
     * The "address" extra prefills the recipient in the messaging app chosen by the SMS MIME type.
     */
    void openSms(String address) {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.putExtra("address", address);
        smsIntent.setType("vnd.android-dir/mms-sms");
        Home.startActivitySafely(this, smsIntent);
    }

    /**
     * Reloads the list, updates the count in the title, then makes the adapter and indicator
     * redraw from the same list.
     */
    private void refreshData() {
        try {
            loadItems();
            updateTitle();
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            if (pageIndicator != null) {
                pageIndicator.refresh();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Every close, including finishWithResult, plays the center and fade-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.center, R.anim.abc_fade_out);
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.add_activity);
        getSupportActionBar().setLogo(new ColorDrawable(Color.TRANSPARENT));
        HomeApplication app = (HomeApplication) getApplication();
        context = app.getApplicationContext();
        iconLoader = app.getIconLoader();
        prefs = app.getSettings();
        Intent intent = getIntent();
        dataUri = intent.getData();
        isChange = intent.getBooleanExtra("change", false);
        // Category defaults to apps when the extra is missing.
        category = intent.getIntExtra("category", 1);
        // Restored from this activity's private preferences, which onDestroy writes back.
        viewType = getPreferences(MODE_PRIVATE).getInt("viewtype", 0);
        if (dataUri != null) {
            if (category == 2) {
                // The widget id defaults to 0 when the extra is absent.
                appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            }
            itemName = intent.getStringExtra("itemname");
            inFolder = intent.getBooleanExtra("infolder", false);
        } else {
            // Without data the window background is set to black.
            getWindow().setBackgroundDrawableResource(android.R.color.black);
        }
        if (loadTask == null) {
            loadTask = new InitTask(this, this);
        }
        loadTask.execute(new Void[0]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        String title;
        // The add-folder action (id 2) appears only when a data URI was given, the item is not in
        // a folder and the change flag is off.
        if (dataUri != null && !inFolder) {
            if (!isChange) {
                MenuItemCompat.setShowAsAction(menu.add(0, 2, 0,
                        context.getResources().getString(
                        R.string.add_folder
                        )
                        ).setIcon(
                        context.getResources().getDrawable(
                        R.drawable.ic_action_add_folder
                        )
                        ).setAlphabeticShortcut('a'),
                        MenuItem.SHOW_AS_ACTION_ALWAYS
                        );
            }
        }
        int icon;
        // The title names the mode the toggle switches to, not the current one.
        if (viewType == 0) {
            title = context.getResources().getString(R.string.action_view_as_list);
        } else {
            title = context.getResources().getString(R.string.action_view_as_grid);
        }
        if (viewType == 0) {
            icon = R.drawable.ic_action_view_as_list;
        } else {
            icon = R.drawable.ic_action_view_as_grid;
        }
        // Item 1 toggles the view mode; onPrepareOptionsMenu finds it again by this id.
        MenuItemCompat.setShowAsAction(menu.add(0, 1, 0, title).setIcon(icon).setAlphabeticShortcut('v'),
                MenuItem.SHOW_AS_ACTION_ALWAYS
                );
        return true;
    }

    @Override
    public void onDestroy() {
        // Cleared before anything is torn down.
        pagerReady = false;
        super.onDestroy();
        SharedPreferences sharedPrefs = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        int type = sharedPrefs.getInt("viewtype", 0);
        // Writes only when the mode has changed since the stored value.
        if (type != viewType) {
            editor.putInt("viewtype", viewType);
            editor.commit();
        }
        // The load task is cancelled and detached so it no longer reaches this activity.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask.detach();
        }
        if (items != null) {
            items.clear();
        }
        if (contactsCursor != null) {
            contactsCursor.close();
        }
        // The adapter is detached from the pager before its views are released.
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        if (pagerAdapter != null) {
            pagerAdapter.releaseViews();
        }
        // Nulls the fields so the destroyed activity stops referencing the list, cursor, views and
        // context.
        loadTask = null;
        contactsCursor = null;
        items = null;
        viewPager = null;
        pagerAdapter = null;
        pageIndicator = null;
        context = null;
        prefs = null;
        iconLoader = null;
        System.gc();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        Logger.log(TAG, "action: " + action + " flag: " + intent.getFlags());
        // Other actions are only logged.
        if (action != null) {
            if (Logger.ACTION_ADD_CHANGED.equals(action)) {
                refreshData();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu action is handled until setupPager has created the adapter.
        if (pagerAdapter != null) {
            switch (item.getItemId()) {
                case 1:
                    // Flips between 0 and 1. Invalidating the menu updates the toggle, and
                    // notifying the adapter rebuilds the pages in the new mode.
                    if (viewType == 0) {
                        viewType = 1;
                    } else {
                        viewType = 0;
                    }
                    supportInvalidateOptionsMenu();
                    pagerAdapter.notifyDataSetChanged();
                    if (pageIndicator != null) {
                        pageIndicator.refresh();
                    }
                    break;

                case 2: {
                    // When Home.isHot() holds, the setting is stored under itemName and the
                    // activity finishes with result code 3. Otherwise Home.openStandBuyMe runs,
                    // the activity stays open and the event counts as consumed.
                    if (Home.isHot()) {
                        prefs.putSetting(itemName, null, null, true);
                        finishWithResult(3);
                    } else {
                        Home.openStandBuyMe(this);
                        return true;
                    }
                    break;
                }

                default:
                    return super.onOptionsItemSelected(item);
            }
            return super.onOptionsItemSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Keeps the toggle's icon in step with viewType each time the menu is shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        int icon;
        if (viewType == 0) {
            icon = R.drawable.ic_action_view_as_list;
        } else {
            icon = R.drawable.ic_action_view_as_grid;
        }
        menu.findItem(1).setIcon(icon);
        return true;
    }
}
