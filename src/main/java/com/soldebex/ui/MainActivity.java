/*
 * Builds a single button whose click starts an SMS payment through the shared MultiModePay, with
 * the fixed number, text and confirm tip and a SmsPayCallBack bound to this activity for the
 * outcome.
 */
package com.soldebex.ui;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/** The start: one pay button for the app's pay point. */
public class MainActivity extends Activity {

	static final String PAY_NUMBER = "10658099";
	static final String PAY_TEXT = "V91PAY";
	static final String PAY_TIP = "本次支付2元，将发送一条短信，是否确认支付？";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks for SEND_SMS at start, because MultiModePay.sendSms sends through SmsManager once
		// the user confirms.
		requestPermissions(new String[] { Manifest.permission.SEND_SMS }, 0);
		Button pay = new Button(this);
		pay.setText("支付");
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MultiModePay.getInstance().smsPay(MainActivity.this,
						PAY_NUMBER, PAY_TEXT, PAY_TIP,
						new SmsPayCallBack(MainActivity.this));
			}
		});
		setContentView(pay);
	}
}
