/*
 * Checks Home's premium (hot) flag against BillingServiceStandIn. At start-up Home turns premium
 * off and posts notification 2, which opens StandBuyMe. A purchase reported with an empty
 * signature is not accepted. The purchase screen shows four page marks and its buy leaves premium
 * off. setUp switches premium on before each test, and tearDown puts the service's static paid
 * flag back to unpaid.
 */
package com.welvorix.masilhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;

import com.service.remote.api.BillingServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
	@Before
	public void setUp() {
		Device.setUp();
		// Premium starts on, so a test can see the start-up check turn it off.
		Home.setHot(true);
	}

	@After
	public void tearDown() {
		BillingServiceStandIn.setPaid(false);
	}

	private static Notification reminder() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The reminder is read by its notification id, 2.
		return shadowOf(manager).getNotification(2);
	}

	private static void startUpCheck() {
		Home home = Device.launchHome().get();
		// Runs the started services again on each poll until the check has acted: the reminder is
		// posted or premium is off.
		Device.waitFor(() -> {
			Device.runStarted(home);
			return reminder() != null || !Home.isHot();
		});
	}

	@Test
	public void startUpCheckTurnsPremiumOffAndPostsTheReminder() {
		startUpCheck();
		assertFalse(Home.isHot());
		Notification reminder = reminder();
		assertNotNull(reminder);
		assertEquals(StandBuyMe.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void anUnverifiablePurchaseIsNotAccepted() {
		// With this, the service reports the item as owned but with an empty signature; premium
		// must still end off.
		BillingServiceStandIn.setPaid(true);
		startUpCheck();
		assertFalse(Home.isHot());
	}

	@Test
	public void purchaseScreenPagesItsSlidesAndItsBuyAnswersUnpaid() {
		StandBuyMe screen = Robolectric.buildActivity(StandBuyMe.class).setup().get();
		// Waits until the screen has started a service, which runStarted later runs.
		Device.waitFor(() -> RuntimeEnvironment.getApplication() != null && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		LinearLayout marks = (LinearLayout) screen.findViewById(R.id.page_mark);
		assertEquals(4, marks.getChildCount());
		screen.pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, screen.currentPage);
		screen.findViewById(R.id.buy).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.setupDone);
		// Running the started service delivers the unpaid answer: premium stays off and the
		// reminder is posted.
		Device.runStarted(screen);
		assertFalse(Home.isHot());
		assertNotNull(reminder());
	}
}
