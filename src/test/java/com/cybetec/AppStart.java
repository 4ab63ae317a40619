/*
 * Runs the app in one JUnit test and prints what the TV screen shows. It waits until the map
 * activity shows a dialog or a marker and stops there unless the phone property is set and a
 * dialog appeared. With both, it confirms the dialog, reads the TV id the app saved, pairs a phone
 * under it, waits for a marker and prints the visible names in the family list.
 */
package com.cybetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.cybetec.activity.MultyLocationActivity;
import com.tv.jtcywzgl.xm.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, with Robolectric as its host: mvn -q test -Dtest=AppStart
 * It starts the stand-in server, launches MultyLocationActivity from its launcher intent and prints
 * what the TV shows. With -Dphone=NICKNAME,LONGITUDE,LATITUDE a phone then pairs with the TV as the
 * phone's app does, and the TV shows it on its map and in its family list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	private MultyLocationActivity activity;

	@Test
	public void start() throws Exception {
		AppHost.startService();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.tv.jtcywzgl.xm");
		activity = Robolectric.buildActivity(MultyLocationActivity.class, launcher).setup().get();
		// Whichever comes first, a dialog or a marker, ends the wait; waitFor fails after ten
		// seconds if neither appears.
		AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null || !map().getMapScreenMarkers().isEmpty());
		printScreen();

		String phone = System.getProperty("phone");
		// Pairing is skipped when the property is absent, and also when no dialog appeared,
		// because the click below needs one.
		if (phone == null || ShadowAlertDialog.getLatestAlertDialog() == null) {
			return;
		}
		// Expects three comma-separated values in the order nickname, longitude, latitude; fewer
		// than three make values[2] throw.
		String[] values = phone.split(",");
		System.out.println("-- 确定: the pairing dialog shows the TV's id as a QR code; a phone scans it and joins");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The TV id as the app saved it in its own preferences, so the phone joins the family
		// under the same id the app uses.
		String tv = activity.getSharedPreferences("KnockingPhone", Context.MODE_PRIVATE).getString("local_phone_number", "");
		AppHost.feedMember("138000000001", tv, values[0], values[1], values[2]);
		// Each poll advances the looper by 200 ms, well beyond waitFor's own 10 ms, so delayed
		// work posted by the activity comes due sooner.
		AppHost.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return !map().getMapScreenMarkers().isEmpty();
		});
		printScreen();

		activity.findViewById(R.id.tv_my_family).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog family = ShadowDialog.getLatestDialog();
		System.out.println("-- family list:");
		// Walks every id numerically between family_1 and family_10 and skips any that the dialog
		// does not contain or that is not visible.
		for (int id = R.id.family_1; id <= R.id.family_10; id++) {
			View name = family.findViewById(id);
			if (name != null && name.getVisibility() == View.VISIBLE) {
				System.out.println("   " + ((TextView) name).getText());
			}
		}
	}

	private AMap map() {
		return ((MapView) activity.findViewById(R.id.map)).getMap();
	}

	private void printScreen() {
		System.out.println("== " + activity.getTitle() + ": the family's map");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Prints the dialog only while it is showing, so one dismissed earlier is left out.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("   dialog " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
		}
		// getObject() is printed as it stands, so the text depends on what the activity attached
		// to each marker.
		for (Marker marker : map().getMapScreenMarkers()) {
			System.out.println("   marker " + marker.getObject() + " at latitude " + marker.getPosition().latitude
					+ ", longitude " + marker.getPosition().longitude);
		}
	}
}
