/*
 * Static helpers shared by the tests: a server created on a free loopback port, SenderService
 * started with its binder registered for bindService, a record of every request its queue
 * finishes, and polling that advances the main looper. The server and the recorded list are
 * static, and nothing here clears the list, so lastSent can see requests sent earlier in the same
 * run. startService must run before lastSent or feedMember, since both rely on SenderService's
 * queue and the recorder it attaches.
 */
package com.cybetec;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.Request;
import com.cjtx.framework.net.volley.Response;
import com.cybetec.service.AddToFriendReq;
import com.cybetec.service.SendNviReq;
import com.cybetec.service.SenderService;
import com.cybetec.service.UpdatePersonArchiveReq;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import helloapp.HelloAppServer;

/**
 * Does the host's part for the tests and the start: the stand-in server on 127.0.0.1, SenderService
 * created and its binder handed to bindService, and the main looper kept going while the server answers.
 */
public class AppHost {

	/**
	 * Created only while this field is null; startServer checks it under the class lock.
	 */
	private static HelloAppServer server;

	/** every request the app's queue has finished */
	public static final List<Request<?>> sent = new CopyOnWriteArrayList<Request<?>>();
	/**
	 * Set after the recording listener is attached, so later startService calls do not attach
	 * another one.
	 */
	private static boolean recording;

	public static synchronized void startServer() throws Exception {
		if (server == null) {
			// Port 0 asks the system for any free port; the socket is closed at once and only the
			// port number is kept for the URL.
			ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
			String url = "http://127.0.0.1:" + socket.getLocalPort();
			socket.close();
			// Both URLs name the same local server and are set before HelloAppServer is
			// constructed; ServerConfig reads them only when it first initializes, so they must be
			// set before then.
			System.setProperty("helloapp.server", url);
			System.setProperty("helloapp.store", url);
			server = new HelloAppServer();
		}
	}

	public static ServiceController<SenderService> startService() throws Exception {
		startServer();
		// create() then startCommand(0, 1) runs onCreate and onStartCommand with no flags and
		// start id 1.
		ServiceController<SenderService> service = Robolectric.buildService(SenderService.class).create().startCommand(0, 1);
		if (!recording) {
			// Records each request that the queue returned by getQueue finishes, which lastSent
			// later searches.
			SenderService.getQueue().addRequestFinishedListener(request -> sent.add(request));
			recording = true;
		}
		// Links bindService calls for SenderService to the binder returned by this instance's
		// onBind, so activities connect to the service started here.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), SenderService.class),
				service.get().onBind(new Intent()));
		return service;
	}

	/** The JSON body of the last request sent to path. */
	public static String lastSent(String path) throws Exception {
		// Scans every recorded request and overwrites body on each URL-suffix match, so the last
		// match wins; returns null when nothing matched.
		String body = null;
		for (Request<?> request : sent) {
			if (request.getUrl().endsWith(path)) {
				body = new String(request.getBody(), "UTF-8");
			}
		}
		return body;
	}

	public static void waitFor(Callable<Boolean> done) throws Exception {
		// Ten-second limit, checked only between polls.
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Each round advances the main looper by 10 ms so posted and delayed work runs, then
			// sleeps so that work on other threads can progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	/** A phone names itself and reports where it is, then joins tvId's family, as the phone's app does. */
	public static void feedMember(String phoneId, String tvId, String nickName, String longitude, String latitude)
			throws Exception {
		// Counts answers across all three requests: 2 after the archive and location updates, 3
		// after the friend request.
		final AtomicInteger answers = new AtomicInteger();
		Response.Listener<Object> listener = response -> answers.incrementAndGet();
		UpdatePersonArchiveReq.RequestParams archive = new UpdatePersonArchiveReq.RequestParams();
		archive.setAssetId(phoneId);
		archive.setNickName(nickName);
		SenderService.getQueue().add(UpdatePersonArchiveReq.getRequest(archive, listener, null));
		SendNviReq.RequestParams location = new SendNviReq.RequestParams();
		location.setAssetId(phoneId);
		location.setLongtitude(longitude);
		location.setLatitude(latitude);
		location.setTime("26-12-11 08:30:00");
		SenderService.getQueue().add(SendNviReq.getRequest(location, listener, null));
		// The friend request goes out only after both earlier answers arrive, so the member
		// already has a name and a position when it joins.
		waitFor(() -> answers.get() == 2);
		AddToFriendReq.RequestParams pair = new AddToFriendReq.RequestParams();
		pair.setAssetId(phoneId);
		pair.setFriend(tvId);
		SenderService.getQueue().add(AddToFriendReq.getRequest(pair, listener, null));
		waitFor(() -> answers.get() == 3);
	}
}
