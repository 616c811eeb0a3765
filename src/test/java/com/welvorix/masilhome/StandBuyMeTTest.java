/*
 * Tests StandBuyMeT against IapPlugin with GlobalFlags.enabled on. open builds the screen, drains
 * the main looper so IapPlugin's posted product answer arrives, and runs the services the screen
 * started. buyAndConfirm clicks buy, checks the confirm dialog's message and accepts it. Unpaid,
 * premium goes off and paymentState stays 0. Paid, paymentState becomes 1, premium comes back on
 * and the receipt is posted to a local HTTP server. tearDown resets the static paid flag and the
 * global flag.
 */
package com.welvorix.masilhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.skplanet.dodo.IapPlugin;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class StandBuyMeTTest {
	@Before
	public void setUp() {
		Device.setUp();
		Home.setHot(true);
		GlobalFlags.enabled = true;
	}

	@After
	public void tearDown() {
		IapPlugin.setPaid(false);
		GlobalFlags.enabled = false;
	}

	private static StandBuyMeT open() {
		StandBuyMeT screen = Robolectric.buildActivity(StandBuyMeT.class).setup().get();
		// IapPlugin answers through a handler on the main looper, so nothing arrives until the
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		Device.runStarted(screen);
		return screen;
	}

	private static void buyAndConfirm(StandBuyMeT screen) {
		screen.findViewById(R.id.buy).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.buy_alert), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void productQueryAndBuyAnswerUnpaid() {
		assertEquals(1, Home.getMode());
		StandBuyMeT screen = open();
		assertEquals(4, screen.pagerAdapter.getCount());
		assertEquals(0, screen.paymentState);
		assertFalse(Home.isHot());
		buyAndConfirm(screen);
		assertEquals(0, screen.paymentState);
		assertFalse(Home.isHot());
	}

	@Test
	public void paidPurchaseSendsTheReceiptToTheVerificationServer() throws Exception {
		final AtomicReference<String> received = new AtomicReference<String>();
		// Port 0 takes any free port; it is read back below to build the verify URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Records each request body and answers every request with status 0.
		server.createContext("/verify", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				received.set(new String(in.readAllBytes(), "UTF-8"));
			}
			byte[] answer = "{\"status\":0}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		try {
			((HomeApplication) RuntimeEnvironment.getApplication()).getSettings()
					.putString("receipt_verify_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/verify");
			StandBuyMeT screen = open();
			// Set after open, so the product query is answered unpaid and only the payment is
			// paid.
			IapPlugin.setPaid(true);
			buyAndConfirm(screen);
			assertEquals(1, screen.paymentState);
			// Running the started service after the payment is followed by premium being on.
			Device.runStarted(screen);
			assertTrue(Home.isHot());
			Device.waitFor(() -> received.get() != null);
			// IapPlugin's paid txid is "TX" plus its request counter, so the body must carry a
			// txid that starts with TX.
			assertTrue(received.get().contains("\"txid\":\"TX"));
		} finally {
			server.stop(0);
		}
	}
}
