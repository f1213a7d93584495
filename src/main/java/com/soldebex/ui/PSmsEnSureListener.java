/*
 * Handles the button chosen in PSmsEnSureDialog. Every choice first goes to the payment callback's
 * ButtonCLick. A confirm (1) starts an SMS payment using timer, receiver, filter and sender stored
 * on the shared MultiModePay instance, and a cancel (2) reports result 4.
 */
package com.soldebex.ui;

import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.infinit.multimode_billig.log.LogUtils;

class PSmsEnSureListener implements PSmsEnSureDialog.PSmsEnSureResultListener {

	PSmsEnSureListener(MultiModePay payInstance) {
		pay = payInstance;
	}

	@Override
	public void SmsResult(int type) {
		// This runs before the type check, so values other than 1 or 2 still reach ButtonCLick and
		// then do nothing more.
		MultiModePay.getCallBack(pay).ButtonCLick(type);
		if (type == 1) {// 用户确认选择，准备发送短信
			try {
				// The timer is stored and started before any step that can throw, so the catch
				// block can find and cancel it; it gets 10000 and 1000 ms.
				MultiModePay.setTimer(
						pay,
						new SmsTimeoutTimer(pay,
								10000L,
								1000L));
				MultiModePay.getTimer(pay).start();
				LogUtils.myLog_i("S31:用户确认选择，准备发送短信", "devlog",
						"smsSdkLog");
				MultiModePay
						.setReceiver(pay, new SmsResultReceiver(pay));
				MultiModePay
						.setFilter(
								pay,
								new IntentFilter(
										"com.infinit.multimodebilling.sms"));
				// The receiver for the com.infinit.multimodebilling.sms action is registered
				// before sendSms, so it is in place before the message goes out.
				MultiModePay
						.getContext(pay)
						.registerReceiver(MultiModePay.getReceiver(pay),
								MultiModePay.getFilter(pay));
				pay.showProgressDialog("正在支付...");
			
				MultiModePay.setSmsSender(
						pay, SmsManager.getDefault());
				MultiModePay.sendSms(pay);
			} catch (Exception e) {
				if (MultiModePay.getTimer(pay) != null) {
					MultiModePay.getTimer(pay).cancel();
				}
				e.printStackTrace();
				LogUtils.myLog_i(
						"发送短信产生异常:"
								+ e.getMessage(), "devlog",
						"smsSdkLog");
				pay.DismissProgressDialog();
				// This has its own try because the failure may come before registration, and
				// unregistering a receiver that was never registered throws.
				try {
					MultiModePay
							.getContext(pay)
							.unregisterReceiver(MultiModePay.getReceiver(pay));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Code 2 carries the exception message to the callback, and resetPayment then
				// clears this attempt.
				MultiModePay
                .getCallBack(pay).SmsResult(
                        2,
                        "短信发送异常:"
                                + e.getMessage());
				MultiModePay.resetPayment(pay);

			}
		} else if (type == 2) {// 用户取消订购
			try {
				LogUtils.myLog_i("S32:用户取消支付", "devlog",
						"smsSdkLog");
				MultiModePay
						.getCallBack(pay)
						.SmsResult(
								4,
								"用户取消支付");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private final MultiModePay pay;
}
