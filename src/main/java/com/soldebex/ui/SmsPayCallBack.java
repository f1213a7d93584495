/*
 * Shows a toast for each payment result code, treating 1 and 3 both as success, 2 as failure and 4
 * as cancellation.
 */
package com.soldebex.ui;

import android.widget.Toast;

class SmsPayCallBack implements MultiModePay.SMSCallBack {
	SmsPayCallBack(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void ButtonCLick(int type) {
	}

	@Override
	public void SmsResult(int resultCode, String message) {
		if (resultCode == 1) {
			Toast.makeText(activity, "支付成功", 1000)
					.show();
		} else if (resultCode == 2) {
			//短信发送失败
			Toast.makeText(activity, "支付失败", 1000)
					.show();
		} else if (resultCode == 3) {
			Toast.makeText(activity, "支付成功", 1000)
					.show();
		} else if (resultCode == 4) {
			//用户取消订购
			Toast.makeText(activity, "取消支付", 1000)
					.show();
		}
		// This runs for every code, unknown ones included, and reaches the dialog through the
		// singleton rather than the activity.
		MultiModePay.getInstance().DismissProgressDialog();
	}

	private final MainActivity activity;

}
