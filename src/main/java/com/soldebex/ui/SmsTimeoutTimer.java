/*
 * Counts down the send window; when it runs out with no result, it unregisters the pending
 * receiver, closes the progress dialog, reports 3 to the callback and resets the payment.
 */
package com.soldebex.ui;

import android.os.CountDownTimer;

import com.infinit.multimode_billig.log.LogUtils;

/** Ends a payment whose SMS got no sent result in time. */
class SmsTimeoutTimer extends CountDownTimer {

	SmsTimeoutTimer(MultiModePay payInstance, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		pay = payInstance;
	}

	/**
	 * Ticks carry no work; only the end of the countdown matters.
	 */
	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		LogUtils.myLog_i("S33:短信发送超时", "devlog", "smsSdkLog");
		// Unregistering throws if the receiver is no longer registered; catching it lets the
		// timeout still be reported and the payment reset.
		try {
			MultiModePay.getContext(pay).unregisterReceiver(
					MultiModePay.getReceiver(pay));
		} catch (Exception e) {
			e.printStackTrace();
		}
		pay.DismissProgressDialog();
		MultiModePay.getCallBack(pay).SmsResult(3, "短信发送超时");
		MultiModePay.resetPayment(pay);
	}

	private final MultiModePay pay;
}
