/*
 * Tests SenderService under Robolectric. Each test starts a fresh service through AppHost and
 * calls it either directly or through the ISenderService binder returned by onBind. Results are
 * read back from several places: broadcasts the application recorded, the KnockingPhone
 * preferences, the latest toast, requests AppHost saw sent, and stop state. Timed behaviour is
 * checked by advancing the main looper's fake clock with idleFor instead of sleeping. Calls that
 * reach the server are awaited with AppHost.waitFor before anything is asserted.
 */
package com.cybetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.Request;
import com.cybetec.activity.MultyLocationActivity;
import com.cybetec.service.ISenderService;
import com.cybetec.service.NviDataBean;
import com.cybetec.service.PraiseResp;
import com.cybetec.service.SenderService;
import com.cybetec.service.TvLoginReq;
import com.cybetec.service.TvLoginResp;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SenderServiceTest {

	/**
	 * Replaced in setUp before every test; get() gives the live SenderService instance.
	 */
	private ServiceController<SenderService> service;
	/**
	 * Client-side view of the binder, so the tests call the service as a bound client would.
	 */
	private ISenderService binder;

	@Before
	public void setUp() throws Exception {
		service = AppHost.startService();
		binder = ISenderService.Stub.asInterface(service.get().onBind(new Intent()));
	}

	/**
	 * Takes the latest of every recorded broadcast with this action, or null if none matched.
	 * Broadcasts pile up across calls unless they are cleared.
	 */
	private Intent lastBroadcast(String action) {
		Intent last = null;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				last = intent;
			}
		}
		return last;
	}

	/**
	 * Moves the paused main looper's clock forward and runs what is due in that span, so waits of
	 * seconds or a minute cost no real time.
	 */
	private void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void repliesOfTheServerSetTheUpdateFlagOrWarnOfAWrongPassword() throws Exception {
		// Status 8887 must set shutdown_video_update and broadcast the message trimmed: " 1.2 "
		// arrives as "1.2".
		service.get().onResponse(new Gson().fromJson("{\"status\":8887,\"message\":\" 1.2 \"}", PraiseResp.class));
		assertTrue(service.get().getSharedPreferences("KnockingPhone", Context.MODE_PRIVATE)
				.getBoolean("shutdown_video_update", false));
		assertEquals("1.2", lastBroadcast("com.zhaoren.net.get_app_version").getStringExtra("app_version"));

		// Status 8886 must instead raise a toast with the password-error text.
		service.get().onResponse(new Gson().fromJson("{\"status\":8886}", PraiseResp.class));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void locationLogFillsTheListOrSaysThereIsNoData() throws Exception {
		// Two entries for the same pair of ids, differing in their last two values; the second
		// must come back as the last list element.
		AppHost.feedMember("139200000001", "139200000002", "爷爷", "116.1", "39.1");
		AppHost.feedMember("139200000001", "139200000002", "爷爷", "116.2", "39.2");
		binder.getNviData("139200000001", "123456");
		AppHost.waitFor(() -> lastBroadcast("com.zhaoren.net.update_nvi_data") != null);
		assertFalse(lastBroadcast("com.zhaoren.net.update_nvi_data").hasExtra("no_data"));
		// The list is read statically from SenderService once the update broadcast has arrived.
		List<NviDataBean> log = SenderService.getNviDataBeanList();
		assertEquals(2, log.size());
		assertEquals("116.2", log.get(1).getLongtitude());
		assertEquals("39.2", log.get(1).getLatitude());

		// Without clearing, lastBroadcast would find the first call's broadcast, and the wait
		// below would pass at once.
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		// An id nothing was fed for must be answered with no_data set to true.
		binder.getNviData("139200000003", "123456");
		AppHost.waitFor(() -> lastBroadcast("com.zhaoren.net.update_nvi_data") != null);
		assertTrue(lastBroadcast("com.zhaoren.net.update_nvi_data").getBooleanExtra("no_data", false));
	}

	@Test
	public void addToFriendPairsTwelveCharacterIdsOnly() throws Exception {
		// "12345" has 5 characters, not 12, so this call must send nothing. The next call uses
		// 12-character ids on both sides.
		binder.addToFriend("12345", "139300000002");
		binder.addToFriend("139300000001", "139300000002");
		AppHost.waitFor(() -> AppHost.lastSent("/helloapp/check") != null
				&& AppHost.lastSent("/helloapp/check").contains("139300000001"));
		// No check request sent so far may carry the short id in its body.
		for (Request<?> request : AppHost.sent) {
			assertFalse(request.getUrl().endsWith("/helloapp/check") && new String(request.getBody(), "UTF-8").contains("12345"));
		}

		TvLoginReq.RequestParams login = new TvLoginReq.RequestParams();
		login.setAssetId("139300000001");
		// A one-element array lets the lambda store the reply, since lambdas capture only
		// effectively final locals.
		TvLoginResp[] family = new TvLoginResp[1];
		SenderService.getQueue().add(TvLoginReq.getRequest(login, response -> family[0] = (TvLoginResp) response, null));
		AppHost.waitFor(() -> family[0] != null);
		assertEquals(1, family[0].getData().getList().size());
		assertEquals("139300000002", family[0].getData().getList().get(0).getAssetId());
	}

	@Test
	public void screenOffExitsTheAppAfterFiveSecondsUnlessItComesBackOn() throws Exception {
		// setup() runs create, start and resume, so the activity is live when the screen
		// broadcasts go out.
		Activity screen = Robolectric.buildActivity(MultyLocationActivity.class).setup().get();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Screen on comes back after 4 s, and 6 s more pass. Ten seconds in all without finishing
		// shows that screen on cancels the pending exit.
		idleFor(4000);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idleFor(6000);
		assertFalse(screen.isFinishing());

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// 4.9 s must not finish the activity and 5.1 s must, which pins the delay between those
		// two points.
		idleFor(4900);
		assertFalse(screen.isFinishing());
		idleFor(200);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void shutdownAppStopsTheServiceAfterAMinute() throws Exception {
		binder.shutdownApp();
		// Not stopped at 59 s, stopped by 60 s.
		idleFor(59000);
		assertFalse(shadowOf(service.get()).isStoppedBySelf());
		idleFor(1000);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void distanceFollowsTheEarthsRadiusAndShrinksWithLatitude() {
		// Longitude goes before latitude. One degree of latitude comes to 111198.9 m. At latitude
		// 60 a degree of longitude is half that, 55599.5 m, because cos 60° = 0.5.
		assertEquals(111198.9, service.get().getDistance(116, 39, 116, 40), 0.1);
		assertEquals(55599.5, service.get().getDistance(10, 60, 11, 60), 0.1);
	}

	@Test
	public void copyFileCopiesAnExistingFileAndSkipsAMissingOne() throws Exception {
		File dir = Files.createTempDirectory("copy").toFile();
		File from = new File(dir, "a.txt");
		// A 3000-byte source file of zeros; the copy must match its length exactly.
		Files.write(from.toPath(), new byte[3000]);
		service.get().copyFile(from.getPath(), new File(dir, "b.txt").getPath());
		assertEquals(3000, new File(dir, "b.txt").length());
		// A missing source must leave no target file at all, not even an empty one.
		service.get().copyFile(new File(dir, "none").getPath(), new File(dir, "c.txt").getPath());
		assertFalse(new File(dir, "c.txt").exists());
	}
}
