/*
 * Runs SMS payments through one lazily created instance. smsPay stores the context, number, text
 * and callback, then shows a confirm dialog chosen by orientation, handing it a listener built on
 * this instance. The static accessors expose the per-payment timer, receiver, filter and sender to
 * the other classes of the package, such as SmsResultReceiver and SmsTimeoutTimer. sendSms sends
 * the text with a broadcast PendingIntent for the sent result. resetPayment clears those
 * per-payment objects once the receiver or the timer ends the payment.
 */
package com.soldebex.ui;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.telephony.SmsManager;

public class MultiModePay {

	/**
	 * The shown code reports through SmsResult with 1 for a sent SMS, 2 for a failed send and 3
	 * for a timeout, each with a message.
	 */
	public interface SMSCallBack {
		void ButtonCLick(int type);

		void SmsResult(int resultCode, String message);
	}

	/**
	 * The instance is created on first call and never replaced, so all payments share one set of
	 * fields and a second smsPay overwrites the context, number, text and callback of the first.
	 */
	public static MultiModePay getInstance() {
		if (instance == null) {
			instance = new MultiModePay();
		}
		return instance;
	}

	/** Shows the confirm dialog; on confirm the SMS text goes to the number. */
	public void smsPay(Context context, String number, String text,
			String tip, SMSCallBack callBack) {
		this.context = context;
		this.number = number;
		this.text = text;
		this.callBack = callBack;
		// Portrait gets PSmsEnSureDialog with a PSmsEnSureListener; any other orientation,
		// including landscape, gets the plain SmsEnSureDialog.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			new PSmsEnSureDialog(context, tip, new PSmsEnSureListener(this))
					.show();
		} else {
			new SmsEnSureDialog(context, tip, new SmsEnSureListener(this))
					.show();
		}
	}

	/**
	 * The dialog is kept so DismissProgressDialog can close it later; it is shown on the stored
	 * context, so smsPay must have run first.
	 */
	void showProgressDialog(String message) {
		progressDialog = ProgressDialog.show(context, null, message);
	}

	/**
	 * The null check makes a second call do nothing, and clearing the field keeps a later payment
	 * from dismissing a dialog twice.
	 */
	public void DismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	static SMSCallBack getCallBack(MultiModePay pay) {
		return pay.callBack;
	}

	static Context getContext(MultiModePay pay) {
		return pay.context;
	}

	static SmsTimeoutTimer getTimer(MultiModePay pay) {
		return pay.timer;
	}

	static void setTimer(MultiModePay pay, SmsTimeoutTimer timer) {
		pay.timer = timer;
	}

	static SmsResultReceiver getReceiver(MultiModePay pay) {
		return pay.receiver;
	}

	static void setReceiver(MultiModePay pay, SmsResultReceiver receiver) {
		pay.receiver = receiver;
	}

	static IntentFilter getFilter(MultiModePay pay) {
		return pay.filter;
	}

	static void setFilter(MultiModePay pay, IntentFilter filter) {
		pay.filter = filter;
	}

	static void setSmsSender(MultiModePay pay, SmsManager smsSender) {
		pay.smsSender = smsSender;
	}

	/** Sends the pay SMS; its sent result comes back as a broadcast. */
	static void sendSms(MultiModePay pay) {
		// No delivery intent is passed, so only the sent result comes back; the intent's action
		// has to match the filter the receiver is registered with, or SmsResultReceiver never
		// hears back.
		pay.smsSender.sendTextMessage(pay.number, null, pay.text,
				PendingIntent.getBroadcast(pay.context, 0,
						new Intent("com.infinit.multimodebilling.sms"), 0),
				null);
	}

	/** Clears the finished payment, so that the next one starts clean. */
	static void resetPayment(MultiModePay pay) {
		// Context, number, text, callback and progressDialog are left in place; the next smsPay
		// replaces the first four.
		pay.timer = null;
		pay.receiver = null;
		pay.filter = null;
		pay.smsSender = null;
	}

	private static MultiModePay instance;
	private Context context;
	private String number;
	private String text;
	private SMSCallBack callBack;
	private SmsTimeoutTimer timer;
	private SmsResultReceiver receiver;
	private IntentFilter filter;
	private SmsManager smsSender;
	private ProgressDialog progressDialog;
}
