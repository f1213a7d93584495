/*
 * Handles the sent-result broadcast for one payment: it stops that payment's timeout timer,
 * unregisters itself, passes 1 or 2 to the stored callback and resets the payment.
 */
package com.soldebex.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.infinit.multimode_billig.log.LogUtils;

/** Takes the pay SMS's sent result. */
class SmsResultReceiver extends BroadcastReceiver {

	SmsResultReceiver(MultiModePay payInstance) {
		pay = payInstance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int code = getResultCode();
		LogUtils.myLog_i("S34:短信发送结果:" + code, "devlog", "smsSdkLog");
		// Cancelling first keeps SmsTimeoutTimer from also reporting a timeout; the timer must
		// already be set, or this throws a NullPointerException.
		MultiModePay.getTimer(pay).cancel();
		MultiModePay.getContext(pay).unregisterReceiver(this);
		// Only RESULT_OK counts as sent; RESULT_ERROR_GENERIC_FAILURE, for example, gives 2 with
		// the code appended to the message.
		if (code == Activity.RESULT_OK) {
			MultiModePay.getCallBack(pay).SmsResult(1, "短信发送成功");
		} else {
			MultiModePay.getCallBack(pay).SmsResult(2, "短信发送失败:" + code);
		}
		MultiModePay.resetPayment(pay);
	}

	private final MultiModePay pay;
}
