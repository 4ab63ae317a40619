/*
 * Runs as a bound background service that clients drive through the ISenderServiceStub binder:
 * most calls either queue a Volley request built from a RequestParams object, start or stop
 * looping background audio, or post a message to mHandler. Each request passes this service as
 * both success and error listener, so onResponse dispatches on the response's runtime type,
 * refreshes the static lists and announces changes with broadcasts. onCreate must run before any
 * request, because it fills the shared RequestQueue in mQueue and the static mService reference. A
 * screen-off receiver schedules the application exit five seconds later unless the screen turns
 * back on first.
 */
package com.cybetec.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.cjtx.framework.net.volley.BaseResponse;
import com.cjtx.framework.net.volley.ImageCacheManager;
import com.cjtx.framework.net.volley.RequestManager;
import com.cjtx.framework.net.volley.RequestQueue;
import com.cjtx.framework.net.volley.Response;
import com.cjtx.framework.net.volley.VolleyError;
import com.cybetec.activity.CWApplication;
import com.cybetec.activity.MultyLocationActivity;
import com.tv.jtcywzgl.xm.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xwz.p2p.upd.util.StringUtil;

public class SenderService extends Service implements Response.Listener<Object>,
		Response.ErrorListener {
	private static final String TAG = "SenderService";
	/**
	 * Set true by the wake-up receiver when the screen turns off and false when it turns on; it is
	 * public and static so other classes can read it without a service reference.
	 */
	public static boolean FLAG_SAND_LOCAION = false;

	/**
	 * Message codes switched on in mhandler's handleMessage; each must stay distinct, since
	 * removeMessages also matches on these values.
	 */
	private final int MSG_SHOW_TOAST = 14;
	private final int MSG_SEND_CONNCET_BROADCAST = 8;
	private final int MSG_SEND_SYSTEM_MESSAGE = 13;
	private final int MSG_LIST_ANYONE_NEW = 18;
	private final int MSG_SHUTDOWN_DELAY = 22;
	private final int MSG_SHUTDOWN_ME = 23;

	/**
	 * Shared data lists exposed through the synchronized static getters. The getters return the
	 * live list, not a copy, and some onResponse branches reassign the reference, so a caller
	 * holding an earlier list keeps the old object.
	 */
	private static List<PersonInfoBean> personInfoList = new ArrayList<PersonInfoBean>();
	private static List<PersonInfoBean> friendList = new ArrayList<PersonInfoBean>();
	private static List<PersonMessageBean> personCommentList = new ArrayList<PersonMessageBean>();
	private static List<PersonMessageBean> personMessageList = new ArrayList<PersonMessageBean>();
	private static List<PersonTalkBean> personTalkList = new ArrayList<PersonTalkBean>();
	private static List<NviDataBean> nviDataList = new ArrayList<NviDataBean>();
	public static SenderService mService = null;
	/**
	 * Starts at 1 and only grows: a LoginResp page count larger than the stored value replaces it.
	 */
	private static int pageCount = 1;

	private static String Version = "";
	private static MediaPlayer mPlayer;
	private static int friendMode = 0;
	private BroadcastReceiver mWakeUpReceiver = null;
	private BroadcastReceiver connectionReceiver = null;

	private final double PI = 3.1415926535897932384626;
	/**
	 * Sphere radius used by getDistance; the distance comes out in the same unit as this value.
	 */
	private final double Round = 6371229;
	private static RequestQueue mQueue;
	/**
	 * Stays -1 until onStartCommand stores the latest start id, which MSG_SHUTDOWN_DELAY passes to
	 * stopSelf.
	 */
	private int mServiceStartId = -1;

	private HashMap<String,HashMap<String,byte[]>> maps = new HashMap<String,HashMap<String,byte[]>>();

	/**
	 * A no-argument Handler binds to the looper of the thread that builds the service, so the
	 * toasts and the notification below run on that thread.
	 */
	private Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case MSG_SHOW_TOAST:
				String st = (String) msg.obj;
				Toast.makeText(SenderService.this, st, Toast.LENGTH_LONG).show();
				break;
			case MSG_SEND_CONNCET_BROADCAST:
				String str1 = (String) msg.obj;
				Toast.makeText(SenderService.this, str1, Toast.LENGTH_SHORT)
						.show();
				break;

			case MSG_SHUTDOWN_DELAY:
				// stopSelf(int) stops only when the id matches the most recent start, so a start
				// request arriving during the delay keeps the service running.
				stopSelf(mServiceStartId);

				break;
			case MSG_SHUTDOWN_ME:
				try {
					CWApplication.getInstance().exit();

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MSG_SEND_SYSTEM_MESSAGE:
				// Uses the legacy Notification constructor with id 0, so each new message replaces
				// the previous one; msg.obj must be a String. FLAG_UPDATE_CURRENT reuses one
				// PendingIntent that opens MultyLocationActivity.
				NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				Notification notification = new Notification(
						R.drawable.ic_system_ministe, "你有一条新短信",
						System.currentTimeMillis());
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_ALL;

				Intent mIntent = new Intent(
						SenderService.this,
						MultyLocationActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(
						SenderService.this, 0, mIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				String remind = (String) msg.obj;
				notification.setLatestEventInfo(SenderService.this, "你有一条新短信",
						remind, pendingIntent);

				manager.notify(0, notification);
				break;

			default:
				break;
			}
		}

	};

	/**
	 * The stub keeps only a weak reference, so holding the binder does not keep this service
	 * alive.
	 */
	private final IBinder mBinder = new ISenderServiceStub(this);

	public SenderService() {
	}

	/**
	 * Returns the live list itself; after a later reassignment in onResponse this reference is no
	 * longer the one being updated.
	 */
	public static synchronized List<PersonInfoBean> getPersonInfoList() {
		return personInfoList;
	}

	public static synchronized List<PersonInfoBean> getFriendList() {
		return friendList;
	}

	public static int getPageCount() {
		return pageCount;
	}

	public static synchronized List<PersonMessageBean> getPersonCommentList() {
		return personCommentList;
	}

	public static synchronized List<PersonMessageBean> getPersonMessageList() {
		return personMessageList;
	}

	public static synchronized List<PersonTalkBean> getPersonTalkList() {
		return personTalkList;
	}

	public static synchronized List<NviDataBean> getNviDataBeanList() {
		return nviDataList;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Sets up Volley with a 10 MB in-memory image cache of PNGs at quality 10. If this throws,
		// the exception is only printed and mQueue may stay unset for the request methods.
		try {
			// Volley 初始化
			RequestManager.init(this);
			ImageCacheManager.getInstance().init(this, getPackageCodePath(),
					10 * 1024 * 1024, Bitmap.CompressFormat.PNG, 10,
					ImageCacheManager.CacheType.MEMORY);
			mQueue = RequestManager.getRequestQueue();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Published after initialisation; onResponse also uses it as the Toast context.
		mService = this;

		registerWakeUpListener();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("--------------------------------",
				"onStartCommand");
		// Keeps only the newest start id, which is what a delayed stopSelf needs to compare
		// against.
		mServiceStartId = startId;
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Returns true as soon as any connected network is of Wi-Fi type; no networks, none connected,
	 * or an exception all give false.
	 */
	private static boolean isWifi(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			NetworkInfo[] allNetInfo = connectivityManager.getAllNetworkInfo();
			if (null != allNetInfo && allNetInfo.length > 0) {
				for (NetworkInfo networkInfo : allNetInfo) {

					if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
						if (networkInfo
								.getType() == ConnectivityManager.TYPE_WIFI) {
							return true;
						}

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	@Override
	public void onDestroy() {
		try {
			// Clears pending messages first so no delayed stop or exit fires after destruction;
			// each later step has its own try so one failure doesn't skip the rest.
			mhandler.removeCallbacksAndMessages(null);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		try {
			// Release runs in a separate block so the player is still released and nulled even if
			// stop threw.
			if (mPlayer != null) {
				mPlayer.release();
				mPlayer = null;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		Log.e("----------------------", "service destroy");
		try {
			if (mWakeUpReceiver != null) {
				unregisterReceiver(mWakeUpReceiver);
				mWakeUpReceiver = null;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			if (connectionReceiver != null) {
				unregisterReceiver(connectionReceiver);
				connectionReceiver = null;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		super.onDestroy();

	}

	private void listAnyOneNew() {
		// Debounces: a pending message is dropped before reposting, so several calls within 1.5 s
		// leave one message.
		mhandler.removeMessages(MSG_LIST_ANYONE_NEW);
		mhandler.sendEmptyMessageDelayed(MSG_LIST_ANYONE_NEW, 1500);
	}

	/**
	 * Only cancels pending handler messages, including scheduled stops and exits; the service
	 * keeps running.
	 */
	private void exit() {

		mhandler.removeCallbacksAndMessages(null);
	}

	@SuppressWarnings("unused")
	private void addToFriend(final String traget, final String traget2) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				if (traget != null && traget.trim().length() == 12
						&& traget2 != null && traget2.trim().length() == 12) {
					doAddToFriendRequest(traget, traget2);

				}

			}
		}).start();

	}

	/**
	 * Hands off to a new thread; doGetAppVersionRequest drops empty versions without queueing
	 * anything.
	 */
	private void getAppVersion(final String version) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				doGetAppVersionRequest(version);

			}
		}).start();
	}

	private void doListMessageRequest(String assetId) {
		ListMessageReq.RequestParams params = new ListMessageReq.RequestParams();
		params.setAssetId(assetId);

		mQueue.add(ListMessageReq.getRequest(params, this, this));
	}

	private void getTalkReq() {
		ListTalkReq.RequestParams params = new ListTalkReq.RequestParams();
		mQueue.add(ListTalkReq.getRequest(params, this, this));

	}

	/**
	 * assetId is optional, but the request is queued only when content is non-empty, so an empty
	 * message does nothing.
	 */
	private void sendTalkReq(String assetId, String content) {
		SendTalkReq.RequestParams params = new SendTalkReq.RequestParams();
		if (!StringUtil.isEmpty(assetId)) {
			params.setAssetId(assetId);
		}
		if (!StringUtil.isEmpty(content)) {
			params.setContent(content);
			mQueue.add(SendTalkReq.getRequest(params, this, this));
		}

	}
	

	/**
	 * Stops the service 60 s later; earlier pending stops are not removed, so repeated calls each
	 * schedule one.
	 */
	private void shutdownAppDelay() {
		mhandler.sendEmptyMessageDelayed(MSG_SHUTDOWN_DELAY, 60 * 1000);

	}

	private void doListCommentRequest(String assetId) {
		ListCommentReq.RequestParams params = new ListCommentReq.RequestParams();
		params.setAssetId(assetId);
		mQueue.add(ListCommentReq.getRequest(params, this, this));
	}

	private void doAddToFriendRequest(String assetId, String friend) {
		AddToFriendReq.RequestParams params = new AddToFriendReq.RequestParams();
		params.setAssetId(assetId);
		params.setFriend(friend);
		mQueue.add(AddToFriendReq.getRequest(params, this, this));
	}

	private void doGetNviDataRequest(String assetId, String password) {
		GetNviDataReq.RequestParams params = new GetNviDataReq.RequestParams();
		params.setAssetId(assetId);
		params.setPassword(password);

		mQueue.add(GetNviDataReq.getRequest(params, this, this));
	}

	private void doGetAppVersionRequest(String version) {
		if (!StringUtil.isEmpty(version)) {
			GetAppVersionReq.RequestParams params = new GetAppVersionReq.RequestParams();
			// The version string travels in the params' assetId field.
			params.setAssetId(version);
			mQueue.add(GetAppVersionReq.getRequest(params, this, this));
		}
	}

	/**
	 * prepare() blocks while the network stream is opened, hence the worker thread. The static
	 * player is reused and reset to idle first, which setDataSource requires on a second call.
	 */
	private void playBackMusic() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (mPlayer == null) {
						mPlayer = new MediaPlayer();
					}
					if(mPlayer != null){
						try {
							mPlayer.reset();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					mPlayer.setDataSource(ServerConfig.SERVER + "/helloapp/store/sample.mp3");

					mPlayer.prepare();
					mPlayer.start();
					// replay from the start whenever the track ends
					mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							try {
								mPlayer.start();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							}

						}
					});

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * Stops without releasing; the next playBackMusic call resets the same player, so playback can
	 * start again.
	 */
	private void stopBackMusic() {
		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Flat-earth approximation: the longitude difference is scaled by the cosine of the mean
	 * latitude, both differences turn from degrees to arc length by multiplying by PI times Round
	 * over 180, and hypot combines them. Example: two points one degree of latitude apart on the
	 * same meridian give x = 0 and y ≈ 111,199.
	 */
	public double getDistance(double longt1, double lat1, double longt2,
			double lat2) {
		double x, y, out;
		x = (longt2 - longt1) * PI * Round
				* Math.cos((lat1 + lat2) / 2 * PI / 180) / 180;
		y = (lat2 - lat1) * PI * Round / 180;
		out = Math.hypot(x, y);// 用java自带的函数算半径为Round的球体上两点间的距离.如果要求更精确的结果,请查阅大地坐标系方面的资料

		return out;
	}

	static class ISenderServiceStub extends ISenderService.Stub {
		WeakReference<SenderService> mService;

		ISenderServiceStub(SenderService service) {
			mService = new WeakReference<SenderService>(service);
		}

		/**
		 * Each forwarding call dereferences the weak reference; get() yields null once the service
		 * has been collected.
		 */
		@Override
		public void exit() throws RemoteException {

			mService.get().exit();
		}

		@Override
		public void getAppVersion(String version) throws RemoteException {
			mService.get().getAppVersion(version);
		}

		@Override
		public void getNviData(String assetId, String password)
				throws RemoteException {

			mService.get().doGetNviDataRequest(assetId, password);

		}

		@Override
		public void addToFriend(String target, String target2)
				throws RemoteException {
			mService.get().addToFriend(target, target2);
		}

		@Override
		public void playbackMusic() throws RemoteException {
			mService.get().playBackMusic();
		}

		@Override
		public void stopbackMusic() throws RemoteException {
			mService.get().stopBackMusic();
		}

		@Override
		public void getTalkReq() throws RemoteException {
			mService.get().getTalkReq();

		}

		@Override
		public void sendTalkReq(String assetId, String content)
				throws RemoteException {
			mService.get().sendTalkReq(assetId, content);
		}

		@Override
		public void shutdownApp() throws RemoteException {
			// Maps to the 60-second delayed stop, not to the immediate application exit.
			mService.get().shutdownAppDelay();

		}
	}

	/**
	 * The null check makes repeat calls harmless. Screen on and off broadcasts are only delivered
	 * to receivers registered at runtime, which is why this is done in code.
	 */
	public void registerWakeUpListener() {
		if (mWakeUpReceiver == null) {
			mWakeUpReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
						FLAG_SAND_LOCAION = true;
						// Removing before reposting keeps a single pending exit, so toggling the
						// screen restarts the 5-second countdown.
						mhandler.removeMessages(MSG_SHUTDOWN_ME);
						mhandler.sendEmptyMessageDelayed(MSG_SHUTDOWN_ME, 5000);

					}

					else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
						mhandler.removeMessages(MSG_SHUTDOWN_ME);
						FLAG_SAND_LOCAION = false;
					}
				}
			};
			IntentFilter iFilter = new IntentFilter();
			iFilter.addAction(Intent.ACTION_SCREEN_OFF);
			iFilter.addAction(Intent.ACTION_SCREEN_ON);
			registerReceiver(mWakeUpReceiver, iFilter);
		}
	}

	public static String getVersion() {
		return Version;
	}

	public static RequestQueue getQueue() {
		return mQueue;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Compares the full class name against up to 200 running services; an empty list returns false
	 * straight away.
	 */
	public boolean isServiceWork(Context mContext, String serviceName) {
		boolean isWork = false;
		ActivityManager myManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> myList = myManager
				.getRunningServices(200);
		if (myList.size() > 0) {
			for (int i = 0; i < myList.size(); i++) {
				String mName = myList.get(i).service.getClassName().toString();
				if (mName.equals(serviceName)) {
					isWork = true;
					break;
				}
			}
		} else {
			return false;
		}
		return isWork;
	}

	/**
	 * Copies in 1 KB chunks only when the source exists; a missing source creates no target file.
	 * Errors are printed, and both streams are closed in finally whatever happened.
	 */
	public void copyFile(String oldPath, String newPath) {

		InputStream inStream = null;
		FileOutputStream fs = null;
		try {
			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists()) { // 文件存在时
				inStream = new FileInputStream(oldPath); // 读入原文件
				fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1024];

				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread; // 字节数 文件大小
					fs.write(buffer, 0, byteread);
				}
				fs.flush();
			}
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Failures are only printed; no broadcast goes out, so receivers hear nothing about a failed
	 * request.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object response) {
		// Checked separately from the type chain below, so a response can pass through both.
		// Status 8888 stores the version and broadcasts it with the trimmed message, 8887 sets a
		// preference flag and broadcasts the message only, and 8886 shows a toast.
		if (response instanceof BaseResponse) {
			BaseResponse res = (BaseResponse) response;
			if (res != null) {
				if (res.getStatus() == 8888) {
					Intent broadcast = new Intent();

					broadcast.setAction("com.zhaoren.net.get_app_version");

					broadcast.putExtra("app_version",
							res.getMessage().trim());
					broadcast.putExtra("app_version_code",
							res.getVersion());
					Version=res.getVersion();

					sendBroadcast(broadcast);

				}
				else if (res.getStatus() == 8887) {
					try {
						// The flag is written before the broadcast, so a receiver reading the
						// preference already sees true.
						final SharedPreferences sp1 = getSharedPreferences("KnockingPhone",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor ed1 = sp1.edit();
						ed1.putBoolean("shutdown_video_update", true);
						ed1.commit();

					} catch (Exception e2) {
						e2.printStackTrace();
					}
					Intent broadcast = new Intent();

					broadcast.setAction("com.zhaoren.net.get_app_version");

					broadcast.putExtra("app_version",
							res.getMessage().trim());
					sendBroadcast(broadcast);


				}else if(res.getStatus() == 8886){
					Toast.makeText(mService, "密码错误", Toast.LENGTH_SHORT).show();
				}
			}
		}

		if (response instanceof GetNviDataResp) {

			GetNviDataResp res = (GetNviDataResp) response;

			// A null payload and an empty list both yield an update broadcast with no_data set to
			// true. Otherwise the existing list object is refilled in place, so earlier getter
			// results stay current.
			if (res.getData() == null) {
				Intent broadcast = new Intent();
				broadcast.putExtra("no_data", true);
				broadcast.setAction("com.zhaoren.net.update_nvi_data");
				sendBroadcast(broadcast);
			} else {
				List<NviDataBean> tmp = res.getData().getList();
				if (tmp != null && tmp.size() > 0) {
					nviDataList.clear();
					for (NviDataBean bean : tmp) {
						nviDataList.add(bean);
					}
					Intent broadcast = new Intent();
					broadcast.setAction("com.zhaoren.net.update_nvi_data");
					sendBroadcast(broadcast);
				} else {
					Intent broadcast = new Intent();
					broadcast.putExtra("no_data", true);
					broadcast.setAction("com.zhaoren.net.update_nvi_data");
					sendBroadcast(broadcast);

				}
			}

		} else if (response instanceof ListCommentResp) {
			ListCommentResp res = (ListCommentResp) response;

			if (res.getData() != null) {
				// Clearing before reassignment empties the old list that earlier callers of
				// getPersonCommentList still hold, and the new list then replaces it.
				if (personCommentList != null)
					personCommentList.clear();
				personCommentList = res.getData().getList();
				Intent broadcast = new Intent();
				broadcast.setAction("com.zhaoren.net.update_comment_data");
				sendBroadcast(broadcast);
			}
		} else if (response instanceof ListTalkResp) {
			ListTalkResp res = (ListTalkResp) response;
			if (res.getData() != null) {
				List<PersonTalkBean> tmp = res.getData().getList();
				// Only a strictly longer list replaces the stored one: with 5 stored, 5 received
				// changes nothing and sends no broadcast, while 6 received refills the list and
				// broadcasts.
				if (tmp != null && tmp.size() > personTalkList.size()) {
					personTalkList.clear();
					for (PersonTalkBean pbean : tmp) {
						personTalkList.add(pbean);
					}
					PersonTalkBean pb = new PersonTalkBean();

					Intent broadcast = new Intent();
					broadcast.setAction("com.zhaoren.net.update_talk_data");
					sendBroadcast(broadcast);

				}

			}
		} else if (response instanceof LoginResp) {
			LoginResp res = (LoginResp) response;
			if (res.getData() != null) {

				String version = res.getVersion();
				// Version "0" with friendMode 1 updates friendList only when the new list is
				// longer, and sends no broadcast. Any other case replaces personInfoList and
				// broadcasts only when the list is non-empty.
				if (!StringUtil.isEmpty(version) && version.equals("0")
						&& friendMode == 1) {
					if (friendList == null || res.getData().getList() == null
							|| friendList.size() >= res.getData().getList()
									.size()) {

					} else {
						friendList.clear();
						friendList = null;
						friendList = res.getData().getList();
					}

				} else {
					if (personInfoList != null) {
						personInfoList.clear();
						personInfoList = null;
					}
					personInfoList = res.getData().getList();
					if (personInfoList == null
							|| personInfoList.size() == 0) {
					} else {
						if (res.getData().getPage() != null) {
							int tmpp = res.getData().getPage()
									.getPagecount();
							if (pageCount < tmpp)
								pageCount = tmpp;
						}
						Intent broadcast = new Intent();
						broadcast.setAction("com.zhaoren.net.update_person_data");
						sendBroadcast(broadcast);
					}
				}

			}
		}
	}

	/**
	 * Immutable header and body pair; as a non-static inner class, each instance needs an
	 * enclosing SenderService.
	 */
	public class MessageData {
		private String header;
		private String body;

		public MessageData(String h, String b) {
			header = h;
			body = b;
		}

		public String getHeader() {
			return header;
		}

		public String getBody() {
			return body;
		}
	}

}
