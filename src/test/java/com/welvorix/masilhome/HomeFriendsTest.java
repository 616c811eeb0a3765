/*
 * Exercises the two HomeFriends grid pages, contacts on page 0 and apps on page 1, through item
 * clicks, long presses, dialog buttons and folders. A pick is played the way the picker leaves it.
 * The test writes the setting into home.prefs, then calls onActivityResult with request 1 and the
 * item name. Result 2 means a single item and result 3 a folder. setUp turns Home's hot flag on;
 * the folder test turns it off to see a toast in place of the action.
 */
package com.welvorix.masilhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFriendsTest {
	private Home home;

	@Before
	public void setUp() {
		Device.setUp();
		home = Device.launchHome().get();
		// Several paths act differently with the flag off; the folder test relies on this.
		Home.setHot(true);
	}

	private GridView grid(int page) {
		return (GridView) ((HomeFriends) Home.getPage(page)).getView().findViewById(R.id.gridview);
	}

	private void click(int page, int slot) {
		GridView grid = grid(page);
		// Position and id are both the slot number.
		grid.performItemClick(grid.getChildAt(slot), slot, slot);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean longClick(int page, int slot) {
		GridView grid = grid(page);
		// The listener is called directly so its return value can be checked; false means the
		// press was not handled, as for an empty slot.
		boolean handled = grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(slot), slot, slot);
		shadowOf(Looper.getMainLooper()).idle();
		return handled;
	}

	private String title(int page, int slot) {
		// Idle first, so a refresh that is still pending has redrawn the child.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) grid(page).getChildAt(slot).findViewById(R.id.row_title)).getText().toString();
	}

	private void pickContact(String key, String id, String number) {
		// A contact entry keeps the contact id and the Base64 of the number's bytes.
		home.prefs.putSetting(key, id, Base64.encodeToString(number.getBytes(), Base64.DEFAULT), false);
	}

	@Test
	public void emptySlotStartsThePickerAndThePickFillsIt() {
		click(1, 4);
		Intent pick = HomeTest.nextStarted();
		// The picker is asked to ADD into app4 on category 1, the apps page.
		assertEquals("ADD", pick.getData().toString());
		assertEquals("app4", pick.getStringExtra("itemname"));
		assertEquals(1, pick.getIntExtra("category", -1));
		home.prefs.putSetting("app4", Device.NOTES.getPackageName(), Device.NOTES.getClassName(), false);
		home.onActivityResult(1, 2, new Intent().putExtra("itemname", "app4"));
		assertEquals("Notes", title(1, 4));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void filledSlotCallsTheContactOrLaunchesTheApp() {
		// Bo, contact 2, gets a red photo. NATIVE graphics mode lets getPixel read real pixel
		// values.
		Device.photo(2, Color.RED);
		pickContact("contact0", "2", "010-5555-6666");
		home.onActivityResult(1, 2, new Intent().putExtra("itemname", "contact0"));
		assertEquals("Bo", title(0, 0));
		Bitmap photo = ((BitmapDrawable) ((ImageView) grid(0).getChildAt(0).findViewById(R.id.row_thumnail)).getDrawable()).getBitmap();
		// A red centre pixel shows the thumbnail came from the contact's photo.
		assertEquals(Color.RED, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
		click(0, 0);
		Intent call = HomeTest.nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-5555-6666", call.getData().toString());
		home.prefs.putSetting("app0", Device.CALC.getPackageName(), Device.CALC.getClassName(), false);
		home.onActivityResult(1, 2, new Intent().putExtra("itemname", "app0"));
		click(1, 0);
		assertEquals(Device.CALC, HomeTest.nextStarted().getComponent());
	}

	@Test
	public void longPressOpensTheItemDialogWhoseClearEmptiesTheSlot() {
		// An empty slot does not handle a long press.
		assertFalse(longClick(0, 1));
		pickContact("contact1", "2", "010-5555-6666");
		home.onActivityResult(1, 2, new Intent().putExtra("itemname", "contact1"));
		assertTrue(longClick(0, 1));
		// open_extra sends a message to the contact's number.
		ShadowDialog.getLatestDialog().findViewById(R.id.open_extra).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent sms = HomeTest.nextStarted();
		assertEquals("sms:010-5555-6666", sms.getData().toString());
		assertTrue(longClick(0, 1));
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Kind -1 is how an empty slot loads after delete.
		assertEquals(-1, home.prefs.loadSetting("contact1", home.iconLoader).kind);
		assertEquals("", title(0, 1));
	}

	@Test
	public void folderOpensFillsTextsAllAndClosesWithItsTitle() {
		home.prefs.putSetting("contact2", null, null, true);
		home.onActivityResult(1, 3, new Intent().putExtra("itemname", "contact2"));
		// A folder pick, result 3, opens the folder at once.
		assertTrue(GiwaLayout.getState());
		pickContact("contact2_0", "1", "010-1111-2222");
		pickContact("contact2_1", "2", "010-5555-6666");
		HomeFriends friends = (HomeFriends) Home.getPage(0);
		// While the folder is open, the page's grid shows the folder's entries, so slot 0 reads
		// Ana.
		friends.updateView(0);
		assertEquals("Ana", title(0, 0));
		Home.setHot(false);
		// With the flag off, clicking a folder entry shows the toast and starts nothing.
		click(0, 1);
		assertEquals(home.getString(R.string.stand_buy_me_notification_body), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		((EditText) home.findViewById(R.id.home_title)).setText("Family");
		// Back closes the folder and saves the edited title under contact2_title, which then
		// labels the folder's slot 2.
		home.onBackPressed();
		assertFalse(GiwaLayout.getState());
		assertEquals("Family", home.prefs.getString("contact2_title"));
		assertEquals("Family", title(0, 2));
		friends.onItemClick(2);
		// A click on the folder sends one intent with every number in it, joined by "; ".
		assertEquals("010-1111-2222; 010-5555-6666", HomeTest.nextStarted().getData().getSchemeSpecificPart());
		Home.setHot(true);
		// With the flag on, a long press clears the folder and its entries.
		friends.onItemLongPressed(2);
		assertEquals(-1, home.prefs.loadSetting("contact2_0", home.iconLoader).kind);
		// A new folder in the cleared slot comes up with no old title.
		home.prefs.putSetting("contact2", null, null, true);
		home.onActivityResult(1, 3, new Intent().putExtra("itemname", "contact2"));
		assertEquals("", ((EditText) home.findViewById(R.id.home_title)).getText().toString());
		friends.closeFolder();
	}

	@Test
	public void refreshWaitsWhileAFolderIsOpen() {
		home.prefs.putSetting("app3", null, null, true);
		home.onActivityResult(1, 3, new Intent().putExtra("itemname", "app3"));
		home.prefs.putSetting("app5", Device.NOTES.getPackageName(), Device.NOTES.getClassName(), false);
		HomeFriends apps = (HomeFriends) Home.getPage(1);
		// While a folder is open the refresh is held back, and closeFolder carries it out.
		apps.requestRefresh();
		assertEquals("", title(1, 5));
		apps.closeFolder();
		assertEquals("Notes", title(1, 5));
	}
}
