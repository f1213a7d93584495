/*
 * Robolectric check that the activity starts and that its pay button opens the portrait confirm
 * dialog, portrait being the default orientation here.
 */
package com.soldebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsAndPayButtonOpensConfirmDialog() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Pins the application id the build uses, which differs from the Java package of these
		// classes.
		assertEquals("com.elvario.v91", activity.getPackageName());

		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
				.performClick();

		// The clicked view is the content view's only child, the pay button, so the latest dialog
		// is the one smsPay opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof PSmsEnSureDialog);
		assertTrue(dialog.isShowing());
	}
}
