/*
 * Wraps AlertDialog as a two-button prompt that shows the given tip and reports the choice through
 * SmsEnSureResultListener.
 */
package com.soldebex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The confirm dialog: confirm gives the listener 1, cancel gives it 2. */
class SmsEnSureDialog extends AlertDialog {

	interface SmsEnSureResultListener {
		void SmsResult(int type);
	}

	SmsEnSureDialog(Context context, String tip,
			final SmsEnSureResultListener listener) {
		super(context);
		setMessage(tip);
		// Not cancelable, so back or an outside tap cannot close it without the listener hearing;
		// every close goes through one of the two buttons.
		setCancelable(false);
		// One handler serves both buttons; any which other than BUTTON_POSITIVE, here only
		// BUTTON_NEGATIVE, maps to 2.
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.SmsResult(which == BUTTON_POSITIVE ? 1 : 2);
			}
		};
		setButton(BUTTON_POSITIVE, "确认支付", click);
		setButton(BUTTON_NEGATIVE, "取消", click);
	}
}
