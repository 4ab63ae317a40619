/*
 * Tests the talk hall screen, always opened through the map activity's button. The first test
 * seeds a member and lines through the service's binder, then checks the listed line, the loaded
 * photo, a later refresh, the service's music player across pause, service restart and resume, and
 * back navigation. The second drives the on-screen keyboard and the send button and checks the
 * posted body. setUp starts SenderService first, since openFromTheMap and the binder calls need it
 * running.
 */
package com.cybetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cjtx.framework.net.volley.NetworkImageView;
import com.cybetec.activity.CommentsHallActivity;
import com.cybetec.activity.MultyLocationActivity;
import com.cybetec.service.ISenderService;
import com.cybetec.service.ServerConfig;
import com.cybetec.service.SenderService;
import com.tv.jtcywzgl.xm.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CommentsHallActivityTest {

	private ServiceController<SenderService> service;
	private ActivityController<CommentsHallActivity> hall;

	@Before
	public void setUp() throws Exception {
		service = AppHost.startService();
	}

	private void openFromTheMap() {
		// The hall is opened from the intent the map's button fires, which also checks that the
		// button targets CommentsHallActivity.
		MultyLocationActivity map = Robolectric.buildActivity(MultyLocationActivity.class).setup().get();
		map.findViewById(R.id.tv_talkhall).performClick();
		Intent intent = shadowOf(map).getNextStartedActivity();
		assertEquals(CommentsHallActivity.class.getName(), intent.getComponent().getClassName());
		// setup() takes the hall through create, start and resume and makes it visible.
		hall = Robolectric.buildActivity(CommentsHallActivity.class, intent).setup();
	}

	private static ShadowMediaPlayer player() {
		// Reads SenderService's static mPlayer field by reflection and returns null while that
		// field is null, so callers can poll for it.
		MediaPlayer player = ReflectionHelpers.getStaticField(SenderService.class, "mPlayer");
		return player == null ? null : shadowOf(player);
	}

	private String lastLine() {
		ListAdapter adapter = hall.get().getListView().getAdapter();
		// Renders the last adapter position into a new view rather than reading an on-screen row,
		// so the check does not depend on layout.
		View line = adapter.getView(adapter.getCount() - 1, null, hall.get().getListView());
		return ((TextView) line.findViewById(R.id.list_talk)).getText().toString();
	}

	@Test
	public void talkHallListsLinesRefreshesShowsPhotosPlaysMusicAndGoesBack() throws Exception {
		// Talks to the service as a client would, through the interface's stub over the binder
		// from onBind.
		ISenderService binder = ISenderService.Stub.asInterface(service.get().onBind(new Intent()));
		// Gives the sender a nickname, so hall lines read as nickname, space, colon, two spaces,
		// text.
		AppHost.feedMember("139000000001", "139000000002", "奶奶", "116.4", "39.9");
		binder.sendTalkReq("139000000001", "晚饭好了");
		// Registers a 60000 ms track with no preparation delay for the store URL, so the shadow
		// player can prepare that source.
		ShadowMediaPlayer.MediaInfo track = new ShadowMediaPlayer.MediaInfo(60000, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ServerConfig.SERVER + "/helloapp/store/sample.mp3"), track);

		openFromTheMap();
		// The adapter is checked first because it is null until the first list has arrived.
		AppHost.waitFor(() -> hall.get().getListView().getAdapter() != null && lastLine().equals("奶奶 :  晚饭好了"));
		NetworkImageView photo = (NetworkImageView) hall.get().findViewById(R.id.talk_back_1);
		AppHost.waitFor(() -> photo.getDrawable() != null);
		assertTrue(photo.getImageURL().endsWith("/helloapp/store/photo.png"));

		binder.sendTalkReq("139000000001", "快回来");
		// Advancing the looper six seconds lets any refresh the hall posts with a shorter delay
		// run and fetch the new line.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		AppHost.waitFor(() -> lastLine().equals("奶奶 :  快回来"));

		// Playback starts without any call from the test, which only waits for the STARTED state.
		AppHost.waitFor(() -> player() != null && player().getState() == ShadowMediaPlayer.State.STARTED);
		// Pausing the hall must leave the service's player STOPPED, not merely paused.
		hall.pause();
		assertEquals(ShadowMediaPlayer.State.STOPPED, player().getState());
		// Keeps the current player's shadow, because a restarted service can put a different
		// player into the static field.
		ShadowMediaPlayer released = player();
		service.destroy();
		// A new service started after destroy plays again through its binder, and the earlier
		// player must then be in END, meaning it was released.
		ISenderService.Stub.asInterface(AppHost.startService().get().onBind(new Intent())).playbackMusic();
		AppHost.waitFor(() -> player() != null && player().getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(ShadowMediaPlayer.State.END, released.getState());
		hall.resume();

		// Back must both finish the hall and explicitly start the map activity.
		hall.get().onBackPressed();
		assertTrue(hall.get().isFinishing());
		assertEquals(MultyLocationActivity.class.getName(),
				shadowOf(hall.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void keyboardTypesIntoTheFieldAndSendPostsTheLine() throws Exception {
		openFromTheMap();
		shadowOf(Looper.getMainLooper()).idle();
		EditText field = (EditText) hall.get().findViewById(R.id.et_1);
		View send = hall.get().findViewById(R.id.iv_1);
		// With an empty field, the send click must not show any toast.
		send.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());

		// A touch down at (1, 1) on the field is what brings up the keyboard view.
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		KeyboardView keyboard = (KeyboardView) hall.get().findViewById(R.id.keyboard_view);
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		// getOnKeyboardActionListener is protected in KeyboardView, so it is called by reflection
		// to feed key codes straight to the listener.
		OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(keyboard, "getOnKeyboardActionListener");
		// Trace: h, then x, then delete removes x, then i and 2 give hi2; done hides the keyboard.
		for (int code : new int[] { 'h', 'x', Keyboard.KEYCODE_DELETE, 'i', '2', Keyboard.KEYCODE_DONE }) {
			keys.onKey(code, null);
		}
		assertEquals("hi2", field.getText().toString());
		assertEquals(View.GONE, keyboard.getVisibility());

		send.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A successful send empties the field and shows the sent toast.
		assertEquals("", field.getText().toString());
		assertEquals("已发送", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		// The new line appears under the sender id 777777777777, and the posted body must carry
		// that same assetId.
		AppHost.waitFor(() -> hall.get().getListView().getAdapter() != null && lastLine().equals("777777777777 :  hi2"));
		assertTrue(AppHost.lastSent("/helloapp/sendTalk").contains("\"assetId\":\"777777777777\""));
	}
}
