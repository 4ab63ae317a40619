/*
 * Tests the TV's main map screen against the local server. setUp starts SenderService and takes
 * the TV id from DeviceUuidFactory, which the activity must also save; phones join as family
 * members through AppHost.feedMember before or after launch. The tests cover the login request,
 * marker positions and camera, QR pairing with polling, avatar download into round icons, the
 * family list, map buttons, remote keys, volume zoom and app updates.
 */
package com.cybetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cybetec.activity.DeviceUuidFactory;
import com.cybetec.activity.MultyLocationActivity;
import com.cybetec.service.ISenderService;
import com.cybetec.service.SenderService;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tv.jtcywzgl.xm.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.time.Duration;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MultyLocationActivityTest {

	/**
	 * Static counter that each newPhone call increments, so successive ids differ.
	 */
	private static int phones;

	private ServiceController<SenderService> service;
	private String tv;
	private MultyLocationActivity activity;

	@Before
	public void setUp() throws Exception {
		service = AppHost.startService();
		// DeviceUuidFactory reads the same preferences on every construction, so this is the id
		// any other construction in this run returns; the first construction creates it.
		tv = new DeviceUuidFactory(RuntimeEnvironment.getApplication()).getDeviceUuid().toString();
	}

	private static String newPhone() {
		// Pads the counter to ten digits after 13, so the first call yields a twelve-digit id
		// ending in 1.
		return String.format("13%010d", ++phones);
	}

	private void launch() throws Exception {
		// Starts the activity from the package's launch intent, as the home screen would.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.tv.jtcywzgl.xm");
		activity = Robolectric.buildActivity(MultyLocationActivity.class, launcher).setup().get();
	}

	private void launchWithDadAndMum() throws Exception {
		// Dad is fed first and mum second, so markers list them in that order and the camera ends
		// on mum.
		AppHost.feedMember(newPhone(), tv, "爸爸", "116.397428", "39.90923");
		AppHost.feedMember(newPhone(), tv, "妈妈", "121.473701", "31.230416");
		launch();
		waitForMarkers(2);
	}

	private AMap map() {
		return ((MapView) activity.findViewById(R.id.map)).getMap();
	}

	private void waitForMarkers(int count) throws Exception {
		// Waits for an exact count, so too many markers keep it waiting until the timeout too.
		AppHost.waitFor(() -> map().getMapScreenMarkers().size() == count);
	}

	private void waitForNoFamilyDialog() throws Exception {
		// Both checks are needed because a dialog can exist and already be dismissed.
		AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("您还没有添加家庭成员，是否现在添加？",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Idles the main looper after each click so that posted work, such as camera moves,
		// finishes before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertAt(double latitude, double longitude, LatLng at) {
		// Each coordinate must match within 1e-9 degrees.
		assertEquals(latitude, at.latitude, 1e-9);
		assertEquals(longitude, at.longitude, 1e-9);
	}

	@Test
	public void startStoresDeviceIdStartsServiceAndLogsInWithVersion() throws Exception {
		launch();
		assertEquals(tv, activity.getSharedPreferences("KnockingPhone", Context.MODE_PRIVATE)
				.getString("local_phone_number", null));
		// The launch also starts SenderService by intent.
		assertEquals(SenderService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		waitForNoFamilyDialog();
		// Waiting for the dialog first means the login request has finished and been recorded; its
		// body must hold the TV id as assetId and version 1.0.
		String login = AppHost.lastSent("/helloapp/wxmyfriend");
		assertTrue(login, login.contains("\"assetId\":\"" + tv + "\"") && login.contains("\"version\":\"1.0\""));
	}

	@Test
	public void familyMembersAreMarkersWithTheCameraOnTheLast() throws Exception {
		launchWithDadAndMum();
		List<Marker> markers = map().getMapScreenMarkers();
		// Marker order follows feeding order; positions are latitude then longitude, the reverse
		// of the order feedMember takes them.
		assertAt(39.90923, 116.397428, markers.get(0).getPosition());
		assertAt(31.230416, 121.473701, markers.get(1).getPosition());
		assertAt(31.230416, 121.473701, map().getCameraPosition().target);
	}

	@Test
	public void pairingShowsTheDeviceIdAsQrCodeAndPollsUntilMembersAppear() throws Exception {
		launch();
		waitForNoFamilyDialog();
		// Confirming the no-family dialog opens the pairing dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog pairing = ShadowDialog.getLatestDialog();
		assertTrue(pairing.isShowing());
		// The QR image sits in an ImageView in the pairing dialog; its pixels are decoded back
		// with ZXing and must equal the TV id.
		Bitmap qr = ((BitmapDrawable) ((ImageView) pairing.findViewById(R.id.btn_normal_call_1)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		assertEquals(tv, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

		AppHost.feedMember(newPhone(), tv, "爸爸", "116.397428", "39.90923");
		// Two seconds of looper time let the activity's polling run and pick up the new member.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitForMarkers(1);
		// Once the first member appears, both the pairing dialog and the no-family dialog are
		// closed.
		assertFalse(pairing.isShowing());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// With a family present, tv_jiaoxue opens pairing again; a second member closes it and
		// shows a toast saying one member was added.
		click(R.id.tv_jiaoxue);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		AppHost.feedMember(newPhone(), tv, "妈妈", "121.473701", "31.230416");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitForMarkers(2);
		assertEquals("成功添加一名家庭成员。", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void avatarIsDownloadedAndBecomesTheRoundMarkerIcon() throws Exception {
		// Avatars are served from a temporary directory named by helloapp.storeDir, which is
		// cleared in finally so later tests do not see it.
		File store = Files.createTempDirectory("store").toFile();
		String phone = newPhone();
		// A 120x90 image of random pixels with a fixed seed, so the crop has content and the test
		// repeats exactly.
		BufferedImage avatar = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(1);
		for (int x = 0; x < 120; x++) {
			for (int y = 0; y < 90; y++) {
				avatar.setRGB(x, y, random.nextInt());
			}
		}
		ImageIO.write(avatar, "png", new File(store, phone + ".png"));
		System.setProperty("helloapp.storeDir", store.getPath());
		try {
			AppHost.feedMember(phone, tv, "爸爸", "116.397428", "39.90923");
			launch();
			waitForMarkers(1);
			File downloaded = new File(Environment.getExternalStorageDirectory(), phone + ".png");
			// The download counts as complete when the copy in external storage has the same
			// length as the served file.
			AppHost.waitFor(() -> downloaded.length() == new File(store, phone + ".png").length());
		} finally {
			System.clearProperty("helloapp.storeDir");
		}
		// Three more seconds let the activity swap the marker's icon for the round one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Bitmap icon = map().getMapScreenMarkers().get(0).getIcon().getBitmap();
		// A 120x90 avatar gives a 90x90 icon: the square side is the shorter edge.
		assertEquals(90, icon.getWidth());
		assertEquals(90, icon.getHeight());
		// Shifting right by 24 leaves the alpha byte; 0 at the corner means it lies outside the
		// circle.
		assertEquals(0, icon.getPixel(0, 0) >>> 24);
	}

	@Test
	public void familyListPutsTheCameraOnTheChosenMember() throws Exception {
		launchWithDadAndMum();
		click(R.id.tv_my_family);
		Dialog list = ShadowDialog.getLatestDialog();
		// Members appear in feeding order in family_1 and family_2.
		assertEquals("爸爸", ((TextView) list.findViewById(R.id.family_1)).getText().toString());
		assertEquals("妈妈", ((TextView) list.findViewById(R.id.family_2)).getText().toString());
		list.findViewById(R.id.family_1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CameraPosition camera = map().getCameraPosition();
		assertAt(39.90923, 116.397428, camera.target);
		// Picking a member centres the camera on them at zoom 15 and shows their last location
		// time in an alert, with a four-digit year.
		assertEquals(15, camera.zoom, 0);
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("最近定位", shadowOf(latest).getTitle().toString());
		assertEquals("2026-12-11 08:30:00", shadowOf(latest).getMessage().toString());
	}

	@Test
	public void withoutFamilyTheFamilyListAsksToAddOne() throws Exception {
		launch();
		waitForNoFamilyDialog();
		// Dismissing the launch dialog first means the dialog awaited next can only come from the
		// family-list click.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		click(R.id.tv_my_family);
		waitForNoFamilyDialog();
	}

	@Test
	public void controlsAndKeysMoveZoomAndSwitchTheMap() throws Exception {
		launch();
		waitForNoFamilyDialog();
		// Every button moves from this camera, and each opposite button must undo the previous one
		// exactly.
		CameraPosition start = map().getCameraPosition();
		click(R.id.tv_fangda);
		// Zoom in and zoom out change zoom by exactly 1; left lowers longitude and up raises
		// latitude.
		assertEquals(start.zoom + 1, map().getCameraPosition().zoom, 0);
		click(R.id.tv_shuoxiao);
		assertEquals(start.zoom, map().getCameraPosition().zoom, 0);
		click(R.id.tv_left);
		assertTrue(map().getCameraPosition().target.longitude < start.target.longitude);
		click(R.id.tv_right);
		assertAt(start.target.latitude, start.target.longitude, map().getCameraPosition().target);
		click(R.id.tv_up);
		assertTrue(map().getCameraPosition().target.latitude > start.target.latitude);
		click(R.id.tv_down);
		assertAt(start.target.latitude, start.target.longitude, map().getCameraPosition().target);
		click(R.id.tv_weixing);
		assertEquals(AMap.MAP_TYPE_SATELLITE, map().getMapType());
		click(R.id.tv_weixing);
		assertEquals(AMap.MAP_TYPE_NORMAL, map().getMapType());

		key(KeyEvent.KEYCODE_DPAD_LEFT);
		// Arrow keys do nothing at first; DPAD_CENTER turns them into map panning.
		assertAt(start.target.latitude, start.target.longitude, map().getCameraPosition().target);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(map().getCameraPosition().target.longitude < start.target.longitude);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(map().getCameraPosition().target.latitude < start.target.latitude);
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertAt(start.target.latitude, start.target.longitude, map().getCameraPosition().target);
		// In panning mode, back keeps the activity open and turns arrow-key panning off, and MENU
		// turns it back on.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertAt(start.target.latitude, start.target.longitude, map().getCameraPosition().target);
		key(KeyEvent.KEYCODE_MENU);
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(map().getCameraPosition().target.latitude > start.target.latitude);

		// Volume keys zoom in and out by one step each.
		key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(start.zoom + 1, map().getCameraPosition().zoom, 0);
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(start.zoom, map().getCameraPosition().zoom, 0);
	}

	private void key(int keyCode) {
		// Calls onKeyDown directly instead of dispatching through the window, then idles the
		// looper.
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void systemVolumeChangeZoomsTheMap() throws Exception {
		launch();
		float zoom = map().getCameraPosition().zoom;
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// A rise of 2 on the music stream zooms in one step and a drop of 1 zooms out one, so only
		// the direction of the change counts here.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamVolume(AudioManager.STREAM_MUSIC) + 2, 0);
		// The settings-change notification is sent by hand, and the activity's volume check runs
		// on it.
		activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(zoom + 1, map().getCameraPosition().zoom, 0);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamVolume(AudioManager.STREAM_MUSIC) - 1, 0);
		activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(zoom, map().getCameraPosition().zoom, 0);
	}

	@Test
	public void newerVersionOnTheServerIsDownloadedAndInstalled() throws Exception {
		launch();
		ISenderService binder = ISenderService.Stub.asInterface(service.get().onBind(new Intent()));
		// Asking with version 1.0 while the server offers a newer one should lead to a download
		// and an install intent.
		binder.getAppVersion("1.0");
		Intent[] install = new Intent[1];
		// getNextStartedActivity removes what it returns, so the intent is kept inside the poll.
		AppHost.waitFor(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
		File apk = activity.getFileStreamPath("ClickWath.apk");
		// The APK lies in app-private storage, so other users must be able to read it for the
		// installer to open it through the file URI.
		assertTrue(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_READ));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("file://" + apk, install[0].getDataString());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The download must be whole, the same size as the APK under stubs/store.
		assertEquals(new File("stubs/store/ClickWath.apk").length(), apk.length());
	}

	@Test
	public void sameVersionOnTheServerNeedsNoUpdate() throws Exception {
		launch();
		// Sets helloapp.newestVersionName to 1.0 only for this call; the expected answer is the
		// no-update toast.
		System.setProperty("helloapp.newestVersionName", "1.0");
		try {
			ISenderService.Stub.asInterface(service.get().onBind(new Intent())).getAppVersion("1.0");
			AppHost.waitFor(() -> "无需升级".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.clearProperty("helloapp.newestVersionName");
		}
		// No install activity starts when the versions match.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
