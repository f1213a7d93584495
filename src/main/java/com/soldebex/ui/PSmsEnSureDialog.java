/*
 * Portrait variant of SmsEnSureDialog that adds no behaviour; only its own type and listener type
 * differ.
 */
package com.soldebex.ui;

import android.content.Context;

/** The confirm dialog shown in portrait. */
class PSmsEnSureDialog extends SmsEnSureDialog {

	interface PSmsEnSureResultListener extends SmsEnSureResultListener {
	}

	PSmsEnSureDialog(Context context, String tip,
			PSmsEnSureResultListener listener) {
		super(context, tip, listener);
	}
}
