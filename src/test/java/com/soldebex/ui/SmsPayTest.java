/*
 * Robolectric tests that drive a payment from the button through the confirm dialog, the SMS send
 * and its result. The shadow SmsManager records sent messages, so a test plays the network by
 * firing the recorded sent PendingIntent with a chosen result code, or advances the main looper's
 * clock to reach the timeout. Outcomes are checked by the latest toast, the progress dialog and
 * the number of registered receivers, which must be back to zero once any payment ends.
 */
package com.soldebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

/** The pay jobs, run from MainActivity's pay button; the test answers for the network. */
@RunWith(RobolectricTestRunner.class)
public class SmsPayTest {

	private MainActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	/**
	 * The returned dialog is the confirm dialog because smsPay shows it last.
	 */
	private AlertDialog pressPay() {
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
				.performClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Idling the main looper after the click lets work posted by the click handlers run before the
	 * test asserts.
	 */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/**
	 * Sends the recorded sent intent with the given code, which the receiver reads through
	 * getResultCode; idling delivers the broadcast.
	 */
	private void networkAnswers(int resultCode) throws PendingIntent.CanceledException {
		lastSms().getSentIntent().send(activity, resultCode, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts receivers registered on the application: 1 while a payment waits for its result, 0
	 * after it ends.
	 */
	private static int receivers() {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
	}

	/**
	 * Confirming must show the progress dialog, register exactly one receiver and send PAY_TEXT to
	 * PAY_NUMBER; a RESULT_OK answer then gives the success toast, closes the progress dialog and
	 * unregisters the receiver.
	 */
	@Test
	public void confirmedPaymentSucceedsWhenTheSmsIsSent() throws Exception {
		press(pressPay(), AlertDialog.BUTTON_POSITIVE);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals(1, receivers());
		assertEquals(MainActivity.PAY_NUMBER, lastSms().getDestinationAddress());
		assertEquals(MainActivity.PAY_TEXT, lastSms().getText());

		networkAnswers(Activity.RESULT_OK);

		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertFalse(progress.isShowing());
		assertEquals(0, receivers());
	}

	@Test
	public void confirmedPaymentFailsWhenTheNetworkAnswersAnError() throws Exception {
		press(pressPay(), AlertDialog.BUTTON_POSITIVE);

		// Any code other than RESULT_OK reaches the receiver's failure branch, which reports 2.
		networkAnswers(SmsManager.RESULT_ERROR_GENERIC_FAILURE);

		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, receivers());
	}

	@Test
	public void cancelSendsNothing() {
		// Cancelling must send no SMS and leave no receiver registered.
		press(pressPay(), AlertDialog.BUTTON_NEGATIVE);

		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
		assertNull(lastSms());
		assertEquals(0, receivers());
	}

	@Test
	public void unansweredSmsTimesOutAfterTenSeconds() {
		press(pressPay(), AlertDialog.BUTTON_POSITIVE);
		Dialog progress = ShadowDialog.getLatestDialog();

		// At 9 seconds nothing has been reported and the receiver is still registered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(1, receivers());

		// One more second reaches the 10-second limit; the test then expects the same toast as a
		// sent payment, a closed progress dialog and no receiver.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertFalse(progress.isShowing());
		assertEquals(0, receivers());
	}

	@Test
	public void sendErrorFailsThePaymentAndStopsTheTimer() {
		// Collecting every code lets the test show that exactly one result is reported.
		final List<Integer> codes = new ArrayList<Integer>();
		final List<String> messages = new ArrayList<String>();
		// An empty destination makes sendTextMessage throw before any broadcast, so the payment
		// must fail at once with a message that starts with the send-error text.
		MultiModePay.getInstance().smsPay(activity, "", MainActivity.PAY_TEXT,
				MainActivity.PAY_TIP, new SmsPayCallBack(activity) {
					@Override
					public void SmsResult(int resultCode, String message) {
						codes.add(resultCode);
						messages.add(message);
						super.SmsResult(resultCode, message);
					}
				});
		press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);

		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(messages.get(0).startsWith("短信发送异常"));
		assertEquals(0, receivers());
		// Running past the 10-second window checks that the timer was stopped, because a late
		// timeout would add 3 to codes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(List.of(2), codes);
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeShowsSmsEnSureDialogThatConfirmsAndCancels() throws Exception {
		AlertDialog dialog = pressPay();
		assertEquals(SmsEnSureDialog.class, dialog.getClass());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		networkAnswers(Activity.RESULT_OK);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

		// A second payment on the same instance shows that resetPayment left it ready to start
		// again.
		dialog = pressPay();
		assertEquals(SmsEnSureDialog.class, dialog.getClass());
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
	}
}
