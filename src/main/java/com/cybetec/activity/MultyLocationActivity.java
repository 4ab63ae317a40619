/*
 * Shows the family members' last known positions on an AMap map for a TV, and pairs the TV with a
 * phone client through QR codes. At startup the activity stores a device id, starts and binds
 * SenderService, and sends a login request on connect; the login response fills the member list,
 * and a main-thread Handler draws markers and then refreshes their icons from image files on a
 * timer. Remote keys, on-screen buttons and volume broadcasts all become Handler messages that pan
 * or zoom the camera. Dialogs, the receiver and timers are set up in onResume and on click, and
 * torn down in onPause.
 */
package com.cybetec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cjtx.framework.net.volley.HttpClientSync;
import com.cjtx.framework.net.volley.ImageCacheManager;
import com.cjtx.framework.net.volley.NetworkImageView;
import com.cjtx.framework.net.volley.Response;
import com.cjtx.framework.net.volley.VolleyError;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.cybetec.service.ISenderService;
import com.cybetec.service.SenderService;
import com.cybetec.service.ServerConfig;
import com.cybetec.service.TvLoginReq;
import com.cybetec.service.TvLoginResp;
import com.tv.jtcywzgl.xm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

import xwz.p2p.upd.util.FileUtil;
import xwz.p2p.upd.util.StringUtil;

/**
 * Acts as its own Volley-style listener, so every login request built in doLoginRequest reports
 * back to onResponse or onErrorResponse on this instance.
 */
public class MultyLocationActivity extends Activity implements Response.Listener<Object>, Response.ErrorListener{
	
	private AlertDialog   malertDialog;
	
	private ProgressDialog mDialog;

	
	/**
	 * True while the pairing dialog is open or its polling is running; while true, message 1 shows
	 * no "no family members" prompt. onResume resets it to false.
	 */
	private boolean flag;
	
	private Dialog myDialog2 ;
	
	private Dialog myDialog3 ;
	
	private  Dialog myDialog4;
	
	/**
	 * Message codes handled by mhandler; the handler also uses bare codes 0 (redraw all markers),
	 * 1 (prompt to add members) and 4 (no-location toast).
	 */
	private static final int  MESG_ADD_NEW_PEOPLE = 8;
	
	private static final int MESG_DOWNLOAD_WATH_APP_OK = 7;
	
	private static final int  MESG_LOGIN_TV = 9;
	
	private static final int MESG_CONTROL_MAP = 10;
	
	private static final int MESG_CONTROL_VOL_DOWN = 11;
	
	private static final int MESG_CONTROL_VOL_UP = 12;
	
	private static final int  MSG_DISPLAY_WAITTING_DIALOG  = 5;
	
	private static final int  MSG_DISMISS_WAITTING_DIALOG  = 6;
	
	private static final int MESG_DOWNLOAD_IMG = 61;
	
	private static final int  UPDATE_MARKER_ICON = 62;
	
	/**
	 * Set only in onServiceConnected; stays null until the bind completes.
	 */
	private ISenderService mSenderService;
	
	/**
	 * Ten fixed rows of the family dialog, filled one per member in list order.
	 */
	private  TextView tvfamily1;
	private  TextView tvfamily2;
	private  TextView tvfamily3;
	private  TextView tvfamily4;
	private  TextView tvfamily5;
	private  TextView tvfamily6;
	private  TextView tvfamily7;
	private  TextView tvfamily8;
	private  TextView tvfamily9;
	private  TextView tvfamily10;
	
	/**
	 * Device id from DeviceUuidFactory; sent as the asset id in every login request and encoded in
	 * the pairing QR code.
	 */
	private String localNumber;
	
	private SettingsContentObserver mSettingsContentObserver;
	
	/**
	 * Read once in onCreate and used as the pairing dialog's window size.
	 */
	private int screenWidth ;
	private int screenHeigh ;
	
	/**
     * 高德地图对象
     */
    private AMap aMap;

    private MapView mapView;

    private LocationManagerProxy mAMapLocationManager;
    
    /**
     * Pixel distance of one pan step; UP sends scrollBy(0, -300) and RIGHT sends scrollBy(300, 0).
     */
    private static final int SCROLL_BY_PX = 300;

    private RadioGroup mGPSModeGroup;

    private LinearLayout llMap;

    /**
     * Set by the centre or menu key; while set, D-pad arrows pan the map instead of moving focus,
     * and the first Back press only clears it.
     */
    private boolean editMapMode;

    /**
     * Markers added in the last redraw; onResponse empties it before aMap.clear() removes the
     * markers themselves.
     */
    private List<Marker> markList= new ArrayList<Marker>();
    /**
     * True when the satellite layer is shown; the satellite button toggles between it and the
     * normal layer.
     */
    private boolean mapType = false;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        // Watches all system settings on the application context; onDestroy unregisters the same
        // instance.
        mSettingsContentObserver = new SettingsContentObserver(MultyLocationActivity.this,new Handler());
        this.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mSettingsContentObserver );
        
        
        // Failures here are only logged, so the activity keeps starting even if registering with
        // the application fails.
        try {
			CWApplication.getInstance().pushActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        
    	// An empty id makes the activity finish at once. Every later step, including binding and
    	// the map, relies on this id.
    	DeviceUuidFactory mDeviceUuidFactory = new DeviceUuidFactory(MultyLocationActivity.this);
    	localNumber = mDeviceUuidFactory.getDeviceUuid().toString();
    	
    	if(StringUtil.isEmpty(localNumber)){
    		Toast.makeText(MultyLocationActivity.this, "对不起，我们的软件不支持您电视硬件，请退出后卸载。", Toast.LENGTH_SHORT).show();
    		finish();
    		return;
    	}
    	// The id is also saved so the click handlers can read it back under the same key later.
    	SharedPreferences preferences = this.getSharedPreferences("KnockingPhone", 0);  
		Editor ed = preferences.edit();
		ed.putString("local_phone_number", localNumber);
		ed.commit();
		
		// startService creates the service and keeps it running; the bind uses flags 0, so it does
		// not create the service itself. Its connection callback sends the first login.
		Intent intentService = new Intent(MultyLocationActivity.this,SenderService.class);
        startService(intentService);
        
        Intent in = new Intent().setClass(MultyLocationActivity.this, SenderService.class);
        this.bindService(in, mServiceConn, 0);
		
        // A window feature must be requested before setContentView, or the platform throws, so
        // this order must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_multy_location);
        
        DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;
		
		llMap = (LinearLayout) findViewById(R.id.ll_map);

		
		// 控制按钮
		LinearLayout tvFangDa = (LinearLayout) findViewById(R.id.tv_fangda);
		LinearLayout tvShuoxiao = (LinearLayout) findViewById(R.id.tv_shuoxiao);
		LinearLayout tvJiaoxue= (LinearLayout) findViewById(R.id.tv_jiaoxue);
		LinearLayout tvTalk= (LinearLayout) findViewById(R.id.tv_talkhall);
		LinearLayout tvWeixing = (LinearLayout) findViewById(R.id.tv_weixing);
		LinearLayout tvLeft = (LinearLayout) findViewById(R.id.tv_left);
		LinearLayout tvRight = (LinearLayout) findViewById(R.id.tv_right);
		LinearLayout tvUp = (LinearLayout) findViewById(R.id.tv_up);
		LinearLayout tvDown = (LinearLayout) findViewById(R.id.tv_down);
		LinearLayout tvMyFamily = (LinearLayout) findViewById(R.id.tv_my_family);
		
		
		// Builds the member picker each time it is clicked. With an empty member list it posts
		// message 1 (the add-member prompt) and returns instead.
		tvMyFamily.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(jtcys.size() == 0){
					mhandler.sendEmptyMessage(1);
					return;
				}
				
				myDialog4 = new Dialog(MultyLocationActivity.this,
						R.style.dialog11);
				LayoutInflater lfLayoutInflater = LayoutInflater.from(MultyLocationActivity.this);
				View view = lfLayoutInflater.inflate(
						R.layout.dialog_layout_myfamily, null);
				
				myDialog4.setContentView(view);
				// Every row starts hidden, so a dialog inflated for fewer members shows no
				// leftover rows.
				tvfamily1 =(TextView) view.findViewById(R.id.family_1);
				tvfamily1.setVisibility(View.GONE);
				
				
				tvfamily2 =(TextView) view.findViewById(R.id.family_2);
				tvfamily2.setVisibility(View.GONE);
				
				tvfamily3 =(TextView) view.findViewById(R.id.family_3);
				tvfamily3.setVisibility(View.GONE);
				
				tvfamily4 =(TextView) view.findViewById(R.id.family_4);
				tvfamily4.setVisibility(View.GONE);
				
				tvfamily5 =(TextView) view.findViewById(R.id.family_5);
				tvfamily5.setVisibility(View.GONE);
				
				tvfamily6 =(TextView) view.findViewById(R.id.family_6);
				tvfamily6.setVisibility(View.GONE);
				
				tvfamily7 =(TextView) view.findViewById(R.id.family_7);
				tvfamily7.setVisibility(View.GONE);
				
				tvfamily8 =(TextView) view.findViewById(R.id.family_8);
				tvfamily8.setVisibility(View.GONE);
				
				tvfamily9 =(TextView) view.findViewById(R.id.family_9);
				tvfamily9.setVisibility(View.GONE);
				
				tvfamily10 =(TextView) view.findViewById(R.id.family_10);
				tvfamily10.setVisibility(View.GONE);
				
				// Only indices 0 to 9 have a row; any members past the tenth get no entry. All
				// visible rows share one listener, which finds the member from the view id.
				for(int j = 0 ;j < jtcys.size() ; j++){
					if(j == 0){
						tvfamily1.setVisibility(View.VISIBLE);
						tvfamily1.setText(jtcys.get(j).getNickName());
						tvfamily1.setOnClickListener(listener);
					}else if(j == 1){
						tvfamily2.setVisibility(View.VISIBLE);
						tvfamily2.setText(jtcys.get(j).getNickName());
						tvfamily2.setOnClickListener(listener);
					}else if(j == 2){
						tvfamily3.setVisibility(View.VISIBLE);
						tvfamily3.setText(jtcys.get(j).getNickName());
						tvfamily3.setOnClickListener(listener);
					}else if(j == 3){
						tvfamily4.setVisibility(View.VISIBLE);
						tvfamily4.setText(jtcys.get(j).getNickName());
						tvfamily4.setOnClickListener(listener);
					}else if(j == 4){
						tvfamily5.setVisibility(View.VISIBLE);
						tvfamily5.setText(jtcys.get(j).getNickName());
						tvfamily5.setOnClickListener(listener);
					}else if(j == 5){
						tvfamily6.setVisibility(View.VISIBLE);
						tvfamily6.setText(jtcys.get(j).getNickName());
						tvfamily6.setOnClickListener(listener);
					}else if(j == 6){
						tvfamily7.setVisibility(View.VISIBLE);
						tvfamily7.setText(jtcys.get(j).getNickName());
						tvfamily7.setOnClickListener(listener);
					}else if(j == 7){
						tvfamily8.setVisibility(View.VISIBLE);
						tvfamily8.setText(jtcys.get(j).getNickName());
						tvfamily8.setOnClickListener(listener);
					}else if(j == 8){
						tvfamily9.setVisibility(View.VISIBLE);
						tvfamily9.setText(jtcys.get(j).getNickName());
						tvfamily9.setOnClickListener(listener);
					}else if(j == 9){
						tvfamily10.setVisibility(View.VISIBLE);
						tvfamily10.setText(jtcys.get(j).getNickName());
						tvfamily10.setOnClickListener(listener);
					}
				}
				
				// Centres the dialog and sizes it to its content. The metrics read here are not
				// used afterwards.
				Window wd = myDialog4.getWindow();
				wd.setGravity(Gravity.CENTER);
				WindowManager.LayoutParams wp = wd.getAttributes();
				DisplayMetrics dm = new DisplayMetrics();
				MultyLocationActivity.this.getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				wp.width = LayoutParams.WRAP_CONTENT;
				wp.height = LayoutParams.WRAP_CONTENT;
				wd.setAttributes(wp);
				myDialog4.show();
				
			}
		});
		
		
		// Removing any pending pan first means a quick run of presses leaves at most one queued
		// pan of each kind. The same pattern is used for all four arrows.
		tvLeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mhandler.removeMessages(MESG_CONTROL_MAP);
				mhandler.obtainMessage(MESG_CONTROL_MAP, "LEFT").sendToTarget();
			}
		});
		
		tvRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mhandler.removeMessages(MESG_CONTROL_MAP);
				mhandler.obtainMessage(MESG_CONTROL_MAP, "RIGHT").sendToTarget();
			}
		});
		tvUp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mhandler.removeMessages(MESG_CONTROL_MAP);
				mhandler.obtainMessage(MESG_CONTROL_MAP, "UP").sendToTarget();
			}
		});
		tvDown.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mhandler.removeMessages(MESG_CONTROL_MAP);
				mhandler.obtainMessage(MESG_CONTROL_MAP, "DOWN").sendToTarget();
				
			}
		});
		tvTalk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MultyLocationActivity.this,CommentsHallActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		
		// Opens the pairing dialog. A QR code of the stored device id lets the phone client pair
		// with this TV, and a login poll starts in the background.
		tvJiaoxue.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SharedPreferences preferences = MultyLocationActivity.this.getSharedPreferences("KnockingPhone", 0);  
		    	String localNumbers = preferences.getString("local_phone_number", "");
		    	
		    	// Ids of 12 characters or fewer are rejected; the handler for message 1 applies
		    	// the same rule and shows a toast.
		    	if(localNumbers.length() <= 12){
		    		return;
		    	}
		    	
		    	// Clears every queued message, including the marker refresh loop, then starts
		    	// MESG_LOGIN_TV polling 50 ms later. The poll repeats every 2 seconds until
		    	// something removes it.
		    	mhandler.removeCallbacksAndMessages(null);
		    	mhandler.sendEmptyMessageDelayed(MESG_LOGIN_TV, 50);
		    	// Suppresses the message-1 prompt while pairing is in progress.
		    	flag =true;
		    	
		    	myDialog2 = new Dialog(MultyLocationActivity.this, R.style.dialog11);
		    	LayoutInflater lf = LayoutInflater.from(MultyLocationActivity.this);
		    	View view = lf.inflate(R.layout.dialog_layout, null);
		    	myDialog2.setContentView(view);

		    	TextView number = (TextView) view.findViewById(R.id.tv_info1);
		    	String numStr = "第二步：打开手机客户端，与电视配对（通过扫描下方二维码配对）。"; 

		    	number.setText(numStr);
		    	ImageView  normalCall  = (ImageView) view.findViewById(R.id.btn_normal_call_1);
		    	// createQRImage returns null on empty input or an encoding error; the image view
		    	// is then left unchanged.
		    	Bitmap bm = createQRImage(localNumbers);
		    	if(null != bm ){
		    		normalCall.setImageBitmap(bm);
		    	}
		    	

		    	TextView number2 = (TextView) view.findViewById(R.id.tv_info2);
		    	String str2 = "第一步：扫描下方二维码，下载手机客户端。(腾讯应用宝搜：手机定位找人帮手)"; 

		    	number2.setText(str2);
		    	NetworkImageView normalCall2 = (NetworkImageView) view.findViewById(R.id.btn_normal_call_2);
		    	try {
		    		// Both images load from the server's store through the shared image loader; a
		    		// failure is logged and the image is simply missing.
		    		normalCall2.setImageUrl(ServerConfig.STORE + "/helloapp/store/bar.png", ImageCacheManager.getInstance().getImageLoader());
				} catch (Exception e) {
					e.printStackTrace();
				}
		    	NetworkImageView normalCall3 = (NetworkImageView) view.findViewById(R.id.btn_normal_call_3);
		    	try {
		    		normalCall3.setImageUrl(ServerConfig.STORE + "/helloapp/store/dashang.png", ImageCacheManager.getInstance().getImageLoader());
				} catch (Exception e) {
					e.printStackTrace();
				}
		    	
		    	
		    	Window wd = myDialog2.getWindow();
		    	wd.setGravity(Gravity.CENTER);
		    	WindowManager.LayoutParams wp = wd.getAttributes();
		    	DisplayMetrics dm = new DisplayMetrics();
		    	MultyLocationActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		    	// Sized to the full screen measured in onCreate.
		    	wp.width = screenWidth;
		    	wp.height = screenHeigh;
		    	wd.setAttributes(wp);
		    	myDialog2.show();
			}
		});
		
		// Zoom out and zoom in both go through changeCamera, which always animates.
		tvShuoxiao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                changeCamera(
                        CameraUpdateFactory.zoomOut(),
                        null);
			}
		});
		
		tvFangDa.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				changeCamera(
                        CameraUpdateFactory.zoomIn(),
                        null);
			}
		});
		
		// mapType is flipped only after setMapType succeeds, so the flag stays in step with the
		// layer shown if the call throws.
		tvWeixing.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(mapType == true){
					if (aMap != null) {
			        	try {
			        		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
			        		mapType = false;
						} catch (Exception e) {
							e.printStackTrace();
						}
		        	}
				}else{
					if (aMap != null) {
			        	try {
			        		aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
			        		mapType = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
		        	}
				}
				
			}
		});
		
		
		/*
		 * 初始化地图
		 */
    	mapView = (MapView) findViewById(R.id.map);
		// The MapView must get onCreate before init calls getMap on it.
		mapView.onCreate(savedInstanceState);
		init();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // Fetches the map only once; later calls leave the existing aMap untouched.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * 移动镜头
     */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // The flag is fixed at true, so every camera change animates for 1000 ms and the
        // moveCamera branch never runs.
        boolean animated = true;
        if (animated) {
            aMap.animateCamera(update, 1000, callback);
        } else {
            aMap.moveCamera(update);
        }
    }

    private void setUpMap() {
    	   	
    	// Built-in zoom buttons are hidden; zoom comes only from the on-screen buttons, the volume
    	// keys and the volume broadcasts.
    	aMap.getUiSettings().setZoomControlsEnabled(false);
    }
    
    /**
     * Builds a TvLoginReq for the given asset id. The response arrives through onResponse and is
     * dropped silently on error.
     */
    private void doLoginRequest(String assetId){
    	TvLoginReq.RequestParams params = new TvLoginReq.RequestParams();

        params.setAssetId(assetId); 
        
        // The version is added only when the package lookup works and returns a non-empty name;
        // otherwise the request goes without it.
        try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			if (pi != null){ 
				String tmp = pi.versionName;
				if(!StringUtil.isEmpty(tmp))
				    params.setVersion(tmp); 
			}    
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // Uses the request queue that SenderService holds statically.
        SenderService.getQueue().add(TvLoginReq.getRequest(params,this, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground starts outside pairing mode and outside map edit mode.
        flag = false;
        editMapMode = false;
        mapView.onResume();
        
        // Registered here and unregistered in onPause, so broadcasts are handled only while the
        // activity is in the foreground.
        IntentFilter f = new IntentFilter();
        f.addAction("com.zhaoren.net.update_nvi_data");
        f.addAction("com.zhaoren.net.get_app_version");
        f.addAction("com.tv.jtcywzgl.xm.VOL_DEC");
        f.addAction("com.tv.jtcywzgl.xm.VOL_INC");
        registerReceiver(mStatusListener, new IntentFilter(f));
    }
    
    @Override
	public void onBackPressed() {
		// The first Back press after entering edit mode only leaves it; a second press closes the
		// activity.
		if(editMapMode){
			editMapMode = false;
			return;
		}
		super.onBackPressed();
	}

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Drops all pending and repeating messages, which stops the login poll and the marker icon
        // refresh while paused.
        mhandler.removeCallbacksAndMessages(null);
        mapView.onPause();
        try {
			unregisterReceiver(mStatusListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        // All dialogs are dismissed so none stays attached to the window once the activity is no
        // longer in the foreground. Each dismiss is guarded on its own.
        if(myDialog4!=null){
        	try {
    			myDialog4.dismiss();
    		} catch (Exception e) {
    		}
        }
		if(myDialog3!=null){
			try {
				myDialog3.dismiss();
			} catch (Exception e) {
			}
		}
		if(myDialog2!=null){
			try {
				myDialog2.dismiss();
			} catch (Exception e) {
			}
		}
		
		try {
			if(malertDialog != null){
				malertDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if(mDialog != null){
				mDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView saves its own state in the same bundle that onCreate later passes back to
        // it.
        mapView.onSaveInstanceState(outState);
    }
	
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) { 
          return super.dispatchKeyEvent(event);
    }
 

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
    	boolean b = false;
    	// Logs the key code and action for each key press.
    	Log.e("++++++++++++++++++++++++++++", new StringBuilder(String.valueOf(String.valueOf(keyCode))).append("ac").append(String.valueOf(event.getAction())).toString());
		
		// Key 25 and 24 are the platform's volume down and up keys; they zoom out and in, then
		// also fall through to the default handling.
		if(keyCode ==25){
			mhandler.removeMessages(MESG_CONTROL_VOL_DOWN);
			mhandler.removeMessages(MESG_CONTROL_VOL_UP);
			mhandler.sendEmptyMessage(MESG_CONTROL_VOL_DOWN);
		}else if(keyCode ==23){
			// Key 23 (D-pad centre) and key 82 (menu) enter edit mode and move focus onto the map
			// container, consuming the event.
			editMapMode = true;
        	llMap.clearFocus();
        	llMap.requestFocus();
        	b = true;
        	return b;
		}else if(keyCode ==82){
			editMapMode = true;
        	llMap.clearFocus();
        	llMap.requestFocus();
        	b = true;
        	return b;
		}else if(keyCode ==24){
			mhandler.removeMessages(MESG_CONTROL_VOL_DOWN);
			mhandler.removeMessages(MESG_CONTROL_VOL_UP);
			mhandler.sendEmptyMessage(MESG_CONTROL_VOL_UP);
		}else if(keyCode ==19){
			// Arrow keys 19 to 22 (up, down, left, right) pan only in edit mode; otherwise they
			// reach the default handling and move focus.
			if(editMapMode){
				mhandler.removeMessages(MESG_CONTROL_MAP);
				mhandler.obtainMessage(MESG_CONTROL_MAP, "UP").sendToTarget();
				b = true;
				return b;
			}
		}else if(keyCode ==20){
			if(editMapMode){
				mhandler.removeMessages(MESG_CONTROL_MAP);
				mhandler.obtainMessage(MESG_CONTROL_MAP, "DOWN").sendToTarget();
				b = true;
				return b;
			}
		}else if(keyCode ==21){
			if(editMapMode){
				mhandler.removeMessages(MESG_CONTROL_MAP);
				mhandler.obtainMessage(MESG_CONTROL_MAP, "LEFT").sendToTarget();
				b = true;
				return b;
			}
		}else if(keyCode ==22){
			if(editMapMode){
				mhandler.removeMessages(MESG_CONTROL_MAP);
				mhandler.obtainMessage(MESG_CONTROL_MAP, "RIGHT").sendToTarget();
				b = true;
				return b;
			}
		}
		// Any key not consumed above, including the volume keys, gets the platform's default
		// handling.
		b = super.onKeyDown(keyCode, event);
		return b;
	}

	/**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // Each teardown step has its own try block, so a failure in one still lets the others run
        // before super.onDestroy.
        if(mapView != null)
        mapView.onDestroy();
        try {
			unbindService(mServiceConn);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        try {
			CWApplication.getInstance().removeActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}try {
			if(mSettingsContentObserver != null)
			this.getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
		} catch (Exception e) {
			e.printStackTrace();
		}
        super.onDestroy();
    }
    
    /**
     * Handles the version-check reply and the volume broadcasts; the volume actions reach the same
     * zoom path as the hardware volume keys.
     */
    private BroadcastReceiver mStatusListener = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Compares the reported version with the installed versionName, ignoring case; any
            // difference starts the download in r2, and an equal version shows a toast.
            if (intent.getAction().equalsIgnoreCase("com.zhaoren.net.get_app_version") ){
            	String version = intent.getStringExtra("app_version");
            	if(!StringUtil.isEmpty(version)){
	                try {
	        			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
	        			if (pi != null){ 
	        				String tmp = pi.versionName;
	        				if(!version.equalsIgnoreCase(tmp)){
	        					new Thread(r2).start();
	        				}else{
	        					Toast.makeText(MultyLocationActivity.this, "无需升级", 0).show();
	        				}
	        			}    
	        		} catch (Exception e) {
	        			e.printStackTrace();
	        		}
            	}
            }else if (intent.getAction()
                    .equalsIgnoreCase("com.tv.jtcywzgl.xm.VOL_DEC") ) {
            	// Both volume messages are cleared first, so only the latest zoom direction stays
            	// queued.
            	mhandler.removeMessages(MESG_CONTROL_VOL_DOWN);
            	mhandler.removeMessages(MESG_CONTROL_VOL_UP);
            	mhandler.sendEmptyMessage(MESG_CONTROL_VOL_DOWN);
            }else if (intent.getAction()
                    .equalsIgnoreCase("com.tv.jtcywzgl.xm.VOL_INC") ) {
            	mhandler.removeMessages(MESG_CONTROL_VOL_DOWN);
            	mhandler.removeMessages(MESG_CONTROL_VOL_UP);
            	mhandler.sendEmptyMessage(MESG_CONTROL_VOL_UP);
            }
        }
    };
    
    
    /**
     * Encodes the given text as a black-and-white QR bitmap with UTF-8 hints. It returns null on
     * empty input or on any encoding or bitmap error.
     */
    public Bitmap createQRImage(String url)
    {
      try
      {  
        //判断URL是否为空
        	if(StringUtil.isEmpty(url))
                return null;
                Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");    
               
              // Width and height both come from the same dimension resource, so the code is always
              // square.
              int QR_WIDTH = (int) getResources().getDimension(R.dimen.widget_height_xxxl);
              int QR_HEIGHT = (int) getResources().getDimension(R.dimen.widget_height_xxxl);
            //生成二维矩阵,编码时指定大小
              BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
              
              //二维矩阵转为一维像素数组,也就是一直横着排了
              int[] pixels = new int[QR_WIDTH * QR_HEIGHT];


              // The pixels are laid out row by row. With a width of 300, the module at x=5, y=2
              // goes to index 2*300+5 = 605. Set modules are opaque black and unset ones opaque
              // white.
              for (int y = 0; y < QR_HEIGHT; y++)
              {
                  for (int x = 0; x < QR_WIDTH; x++)
                  {
                      if (matrix.get(x, y))
                      {
                          pixels[y * QR_WIDTH + x] = 0xff000000;
                      }
                      else
                      {
                          pixels[y * QR_WIDTH + x] = 0xffffffff;
                      }
                  }
              }      
              
              //生成二维码图片的格式,使用ARGB_8888
              Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Config.ARGB_8888);
              // The stride equals the width because the array holds no padding between rows.
              bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
              
             return bitmap;
        
      }
      catch (Exception e)
      {
    	  try {
	          e.printStackTrace();
	          
	          return null;
    	  } catch (Exception e1) {
			e1.printStackTrace();
    	  }
        
      }
    	return null;
    }
     
    /**
     * Keeps the service's interface and sends the first login as soon as the bind completes.
     */
    private ServiceConnection mServiceConn = new ServiceConnection() {
		
		@Override
		public void onServiceConnected(ComponentName arg0, IBinder arg1) {
			mSenderService = ISenderService.Stub.asInterface(arg1);
			
			try {
				// The login is sent with the id read in onCreate; any exception is logged.
				doLoginRequest(localNumber);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
		}
		
		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			
		}
	};
	
	/**
	 * Handles only TvLoginResp. A missing data section or member list posts message 1, which
	 * prompts the user to add members.
	 */
	@Override
	public void onResponse(Object obj) {
		if(obj instanceof TvLoginResp){
			TvLoginResp res = (TvLoginResp) obj;
			if(res.getData() == null){
				mhandler.sendEmptyMessage(1);
				return;
			}
			
			List<WXFriendInfoBean> tmp = res.getData().getList();
			if(tmp == null){
				mhandler.sendEmptyMessage(1);
				return;
			}
			
			if(tmp != null && tmp.size() > 0){
				// The list is replaced only when the server returns more members than are held
				// now. An equal or smaller list, such as one after a member is removed, leaves the
				// map as it is.
				if(tmp.size() > jtcys.size()){
					// A growth from a non-empty list means a new member was added, which message 8
					// reports with a toast.
					if(jtcys.size() > 0)
						mhandler.sendEmptyMessage(8);
					// The old markers are forgotten here; aMap.clear() below removes them from the
					// map before message 0 draws them again.
					jtcys.clear();
					markList.clear();
					for(WXFriendInfoBean bean : tmp){
						jtcys.add(bean);
					}
					
					if(jtcys.size() > 0){
						try {
							// Also empties the navigation data list that SenderService keeps
							// statically.
							SenderService.getNviDataBeanList().clear();
							try {
								aMap.clear();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Removing any pending redraw first means a run of responses causes
							// one redraw.
							mhandler.removeMessages(0);
				     		mhandler.sendEmptyMessage(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}else{
				mhandler.sendEmptyMessage(1);
				return;
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		
	}
	
	/**
	 * Shared by the ten family rows. It closes the picker, centres the map on the chosen member
	 * and shows their last fix time.
	 */
	private OnClickListener listener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Index 0 is the fallback if the view id matches no row.
			int n = 0;
			if(v.getId() == R.id.family_1){
				n = 0;
			}else if(v.getId() == R.id.family_2){
				n = 1;
			}else if(v.getId() == R.id.family_3){
				n = 2;
			}else if(v.getId() == R.id.family_4){
				n = 3;
			}else if(v.getId() == R.id.family_5){
				n = 4;
			}else if(v.getId() == R.id.family_6){
				n = 5;
			}else if(v.getId() == R.id.family_7){
				n = 6;
			}else if(v.getId() == R.id.family_8){
				n = 7;
			}else if(v.getId() == R.id.family_9){
				n = 8;
			}else if(v.getId() == R.id.family_10){
				n = 9;
			}
			
			if(myDialog4 != null){
				try {
					myDialog4.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			try {
				
				// A missing or non-numeric coordinate throws here; the catch below skips both the
				// camera move and the time dialog.
				double lont = Double.parseDouble(jtcys.get(n).getLongitude().trim());
				double lat =Double.parseDouble(jtcys.get(n).getLatitude().trim());

				LatLng latLng = new LatLng(lat, lont);
				// Zoom level 15 gives a street-level view, much closer than the zoom of 1 used
				// after a full redraw.
				aMap.animateCamera(
		                CameraUpdateFactory.newLatLngZoom(latLng, 15));
				
				// The server's time value is shown with "20" placed in front of it.
				String tmp = "20"+jtcys.get(n).getTime();
				AlertDialog.Builder builder2 = new AlertDialog.Builder(MultyLocationActivity.this);
				builder2.setMessage(tmp);
				builder2.setTitle("最近定位");
				builder2.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				AlertDialog al = builder2.create();
				al.show();
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	};
	
	/**
	 * Runs on a separate thread and downloads the client package into the app's files directory,
	 * then reports back through mhandler.
	 */
	private Runnable r2 = new Runnable() {
		public void run() {
			
			// The progress dialog closes itself after 20 seconds even if the download is still
			// running.
			mhandler.sendEmptyMessage(MSG_DISPLAY_WAITTING_DIALOG); 
			mhandler.sendEmptyMessageDelayed(MSG_DISMISS_WAITTING_DIALOG, 20 * 1000);
			
			HttpClient client = new HttpClient();   

			GetMethod httpGet = null;   
			InputStream in = null;   
			FileOutputStream out = null;   
			// Any status other than 200 is turned into an IOException, so it takes the same
			// failure path as network errors.
			httpGet = new GetMethod(ServerConfig.STORE + "/helloapp/store/ClickWath.apk");
			try {   
			    if(client.executeMethod(httpGet) != HttpStatus.SC_OK)
			        throw new IOException(httpGet.getStatusLine().toString());
			    in = httpGet.getResponseBodyAsStream();   
			    // The same file name is used again when the installer is launched.
			    String path = getFileStreamPath("ClickWath.apk").toString();    
				  File file = new File(path);  
			    out = new FileOutputStream(file);     
			    // The file is made readable by all apps so the package installer, a separate app,
			    // can open it through a file URI.
			    file.setReadable(true, false);
			    byte b[] = new byte[1024];   
			    int len = 0;   
			    // Copies in 1 KB chunks until read returns -1 at end of stream.
			    while((len = in.read(b))!= -1) {
			         out.write(b,0,len);
			    }
			} catch (Exception e) {
			     e.printStackTrace();
			     // On failure the dialog is closed and the install step is never scheduled.
			     mhandler.sendEmptyMessage(MSG_DISMISS_WAITTING_DIALOG);
			     return;
			} finally {
			    // The connection and both streams are released on every path; flushing before
			    // close makes sure the file is complete.
			    httpGet.releaseConnection();   
			    if (in != null) {   
			        try {   
			            in.close();   
			        } catch (IOException e) {   
			            e.printStackTrace();   
			        }   
			    }   
			    if (out != null) {   
			        try {   
			            out.flush();   
			            out.close();   
			        } catch (IOException e) {   
			            e.printStackTrace();   
			        }   
			    }   
			}
			
			// The 500 ms delay lets the finally block close the file before the installer is
			// launched.
			mhandler.sendEmptyMessageDelayed(MESG_DOWNLOAD_WATH_APP_OK, 500);
		}
		
	};
	
	/**
	 * Members from the last accepted login response, in server order; indices match the family
	 * rows and the marker drawing loop.
	 */
	private List<WXFriendInfoBean> jtcys = new ArrayList<WXFriendInfoBean>();
	
	
	/**
	 * Created when the activity is built, so it runs on the main thread; background threads post
	 * here to touch views and the map.
	 */
	private Handler mhandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				// A redraw clears every queued message, stopping any login poll, and restarts the
				// icon refresh 3 seconds later; that refresh then repeats every 5 seconds.
				mhandler.removeCallbacksAndMessages(null);
				mhandler.sendEmptyMessageDelayed(UPDATE_MARKER_ICON, 1000 * 3);
				
				try {
					if(mDialog != null){
						mDialog.cancel();
					}
				} catch (Exception e) {
				}
				
				if(myDialog4!=null){
		        	try {
		        		myDialog4.dismiss();
		    		} catch (Exception e) {
		    		}
		        }
				if(myDialog3!=null){
					try {
						myDialog3.dismiss();
					} catch (Exception e) {
					}
				}
				if(myDialog2!=null){
					try {
						myDialog2.dismiss();
					} catch (Exception e) {
					}
				}
				try {
					if(malertDialog != null){
						malertDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Dialogs are closed even when there are no members, but no markers are drawn.
				if(jtcys.size() == 0){
					return;
				}
				
				LatLng latLng = null;
				for(int i1=0; i1<jtcys.size(); i1++){
					try {
						// A failure anywhere in one member's block skips only that member. The
						// marker may already be on the map but is then left out of markList.
						Marker regeoMarker = aMap.addMarker(new MarkerOptions()
						.anchor(1.0f, 1));
						
						double lont = Double.parseDouble(jtcys.get(i1).getLongitude().trim());
						double lat =Double.parseDouble(jtcys.get(i1).getLatitude().trim());
						
						LatLng localLatLng=new LatLng(lat, lont);
						
						// Only the last member's position is kept for the camera move after the
						// loop.
						if(i1 == (jtcys.size() -1)){
							latLng = localLatLng;
						}
						
						regeoMarker.setPosition(localLatLng);
						// The asset id stored on the marker names the avatar file that the refresh
						// loop looks up later.
						regeoMarker.setObject(jtcys.get(i1).getAssetId());
						// Avatars are cached on external storage as <assetId>.png.
						String path01 =  Environment.getExternalStorageDirectory().getPath() +"/"+jtcys.get(i1).getAssetId()+".png";
						File file = new File(path01);
						// Files of 512 bytes or less are ignored here; the refresh loop asks for
						// more than 5 KB before it uses a file.
						if(file.exists() && file.length() > 512){
							BitmapFactory.Options options = new BitmapFactory.Options(); 
						    options.inJustDecodeBounds = true; 
						    BitmapFactory.decodeFile(path01,options); 
						    // A 400-pixel-wide image gives 400/80 = 5, asking the decoder to
						    // subsample by that factor. Images narrower than 80 pixels give 0,
						    // which the decoder treats as no subsampling.
						    int suofang = options.outWidth / 80;
						    options.inJustDecodeBounds = false; 
						    options.inSampleSize = suofang; 
						    options.outWidth = 80; 
						    options.outHeight = 80; 
						    Bitmap bmp = BitmapFactory.decodeFile(path01,options); 
						    if(bmp != null){
						    	 try {
						    	 	bmp = FileUtil.toRoundBitmap(bmp);
				        		 } catch (Exception e) {
				        			 e.printStackTrace();
				        		 }
							    regeoMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bmp));
						    }
						}else if(!StringUtil.isEmpty(jtcys.get(i1).getImgeUrl())){
							String[] obj = new String[2];
							obj[0] = jtcys.get(i1).getImgeUrl();
							obj[1] = jtcys.get(i1).getAssetId();
							
							mhandler.obtainMessage(MESG_DOWNLOAD_IMG, obj).sendToTarget();
						}
						
						// The info window opens for each marker; with several markers, the last
						// call decides which window shows.
						markList.add(regeoMarker);
						regeoMarker.showInfoWindow();
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
				
				// Zoom 1 shows almost the whole world, so markers far apart stay in view after the
				// move.
				if(latLng != null){
					aMap.animateCamera(
			                CameraUpdateFactory.newLatLngZoom(latLng, 1));
				}
				
				mapView.invalidate();
			}else if(msg.what == MESG_DOWNLOAD_IMG){
				// obj holds the image URL at index 0 and the asset id, used as the file name, at
				// index 1.
				final String[] url = (String[]) msg.obj;
				
				if(! StringUtil.isEmpty(url[0])){
		 			   new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								HttpClientSync httpClient = new HttpClientSync(MultyLocationActivity.this);
				        	       
				        	        httpClient.downloadImage(url[0], url[1]);
				        	        
		 					} catch (Exception e) {
		 						e.printStackTrace();
		 					}
						}
					}).start();
		 		  }
			}else if(msg.what == UPDATE_MARKER_ICON){
				
				// The next refresh is booked first, so the loop continues even if the code below
				// throws.
				mhandler.sendEmptyMessageDelayed(UPDATE_MARKER_ICON, 1000 * 5);
				List<Marker> makers = aMap.getMapScreenMarkers();
				if(makers != null){
					for(Marker maker : makers){
						String path01 =  Environment.getExternalStorageDirectory().getPath() +"/"+(String) maker.getObject()+".png";
						File file = new File(path01);
						// Only on-screen markers are checked; a marker without an asset id gives a
						// path ending in "null.png".
						if(file.exists() && file.length() > 1024*5){
							BitmapFactory.Options options = new BitmapFactory.Options(); 
						    options.inJustDecodeBounds = true; 
						    BitmapFactory.decodeFile(path01,options); 
						    int suofang = options.outWidth / 80;
						    options.inJustDecodeBounds = false; 
						    options.inSampleSize = suofang; 
						    options.outWidth = 80; 
						    options.outHeight = 80; 
						    Bitmap bmp = BitmapFactory.decodeFile(path01,options); 
						    if(bmp != null){
						    	 try {
						    	 	bmp = FileUtil.toRoundBitmap(bmp);
				        		 } catch (Exception e) {
				        			 e.printStackTrace();
				        		 }
							    maker.setIcon(BitmapDescriptorFactory.fromBitmap(bmp));
						    }
						}
					}
				}
			}else if(msg.what == MESG_CONTROL_VOL_DOWN){
				// Both volume messages go through changeCamera and animate one zoom step.
				changeCamera(CameraUpdateFactory.zoomOut(),null);
			}else if(msg.what == MESG_CONTROL_VOL_UP){
				changeCamera(CameraUpdateFactory.zoomIn(),null);
			}else if(msg.what == MESG_CONTROL_MAP){
				// The direction string was set by the arrow buttons, the D-pad keys or the
				// broadcasts; any other value does nothing.
				String action = (String) msg.obj;
				if(!StringUtil.isEmpty(action)){
					if(action.equals("UP")){
						// Negative y scrolls the view upward; negative x scrolls it left.
						changeCamera(CameraUpdateFactory.scrollBy(0, -SCROLL_BY_PX),null);
					}else if(action.equals("DOWN")){
						changeCamera(CameraUpdateFactory.scrollBy(0, SCROLL_BY_PX),null);
					}else if(action.equals("LEFT")){
						changeCamera(CameraUpdateFactory.scrollBy(-SCROLL_BY_PX,  0),null);
					}else if(action.equals("RIGHT")){
						changeCamera(CameraUpdateFactory.scrollBy(SCROLL_BY_PX,  0),null);
					}
				}
			}else if(msg.what == MESG_LOGIN_TV){
				// Sends one login and then schedules the next two seconds later, so the member
				// list is polled while pairing is in progress.
				try{
					if(!StringUtil.isEmpty(localNumber))
						doLoginRequest(localNumber);
				}catch (Exception e) {
					e.printStackTrace();
				}
				// Removing any queued poll first keeps just one poll chain running.
				mhandler.removeMessages(MESG_LOGIN_TV);
				mhandler.sendEmptyMessageDelayed(MESG_LOGIN_TV, 2000);
			}else if(msg.what == 1){
				// While pairing is in progress the prompt is skipped entirely.
				if(!flag){
					if(malertDialog != null){
						try {
							malertDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					try {
						if(mDialog != null){
							mDialog.cancel();
						}
					} catch (Exception e) {
					}
					
					// Any earlier prompt is dismissed above, so only one prompt is shown at a
					// time.
					AlertDialog.Builder builder = new Builder(MultyLocationActivity.this);
					
					builder.setCancelable(true);
					builder.setTitle("提示").setIcon(android.R.drawable.ic_dialog_info).setMessage("您还没有添加家庭成员，是否现在添加？")
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									try {
										dialog.dismiss();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Accepting clears every queued message, then opens the same pairing
							// dialog as the teaching button, with the same 12-character id rule.
							mhandler.removeCallbacksAndMessages(null);
						
							if(myDialog3!=null){
								try {
									myDialog3.dismiss();
								} catch (Exception e) {
								}
							}
							
							SharedPreferences preferences = MultyLocationActivity.this.getSharedPreferences("KnockingPhone", 0);  
					    	String localNumber = preferences.getString("local_phone_number", "");
					    	
					    	// This reads the stored id into a local variable that hides the field
					    	// of the same name.
					    	if(localNumber.length() <= 12){
					    		Toast.makeText(MultyLocationActivity.this, "没有找到本机设备ID", 0).show();
					    		return;
					    	}
					    	
					    	// Starts the login poll that will pick up the phone client once it
					    	// pairs.
					    	mhandler.sendEmptyMessageDelayed(MESG_LOGIN_TV, 50);
					    	flag =true;
					    	
					    	myDialog2 = new Dialog(MultyLocationActivity.this, R.style.dialog11);
					    	LayoutInflater lf = LayoutInflater.from(MultyLocationActivity.this);
					    	View view = lf.inflate(R.layout.dialog_layout, null);
					    	myDialog2.setContentView(view);

					    	TextView number = (TextView) view.findViewById(R.id.tv_info1);
					    	String numStr = "第二步：打开手机客户端，与电视配对（通过扫描下方二维码配对）。"; 
					    
					    	number.setText(numStr);
					    	ImageView  normalCall  = (ImageView) view.findViewById(R.id.btn_normal_call_1);
					    	Bitmap bm = createQRImage(localNumber);
					    	if(null != bm ){
					    		normalCall.setImageBitmap(bm);
					    	}
					    	

					    	TextView number2 = (TextView) view.findViewById(R.id.tv_info2);
					    	String str2 = "第一步：扫描下方二维码，下载手机客户端。(腾讯应用宝搜：手机定位找人帮手)"; 
					    
					    	number2.setText(str2);
					    	NetworkImageView normalCall2 = (NetworkImageView) view.findViewById(R.id.btn_normal_call_2);
					    	try {
					    		normalCall2.setImageUrl(ServerConfig.STORE + "/helloapp/store/bar.png", ImageCacheManager.getInstance().getImageLoader());
							} catch (Exception e) {
								e.printStackTrace();
							}
					    	NetworkImageView normalCall3 = (NetworkImageView) view.findViewById(R.id.btn_normal_call_3);
					    	try {
					    		normalCall3.setImageUrl(ServerConfig.STORE + "/helloapp/store/dashang.png", ImageCacheManager.getInstance().getImageLoader());
							} catch (Exception e) {
								e.printStackTrace();
							}
					    	
					    	
					    	Window wd = myDialog2.getWindow();
					    	wd.setGravity(Gravity.CENTER);
					    	WindowManager.LayoutParams wp = wd.getAttributes();
					    	DisplayMetrics dm = new DisplayMetrics();
					    	MultyLocationActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
					    	wp.width = screenWidth;
					    	wp.height = screenHeigh;
					    	wd.setAttributes(wp);
					    	myDialog2.show();
						}
					});
					
					// Kept so later prompts, onPause and redraws can dismiss it.
					malertDialog = builder.show();
					
				}
			}else if(msg.what == MSG_DISPLAY_WAITTING_DIALOG){
				// Any dialog already showing is closed first, so only one progress dialog is open.
				if(mDialog != null && mDialog.isShowing()){
					mDialog.cancel();
				}
				// The dialog has an indeterminate spinner and can be cancelled with Back.
				mDialog = ProgressDialog.show(MultyLocationActivity.this, "提示", "请耐心等待...", true, true);
			}else if(msg.what == MSG_DISMISS_WAITTING_DIALOG){
				try {
					// mDialog may still be null; the exception is swallowed.
					mDialog.cancel();
				} catch (Exception e) {
				}
			}else if(msg.what == 4){
				try {
					mDialog.cancel();
				} catch (Exception e) {
				}
				Toast.makeText(MultyLocationActivity.this, "此用户没有位置信息，请退出。", 0).show();
			}else if(msg.what == MESG_DOWNLOAD_WATH_APP_OK){
				// All other pending messages are cleared before the installer takes over the
				// screen.
				mhandler.removeCallbacksAndMessages(null);
				
				Intent i = new Intent(Intent.ACTION_VIEW);

				String path = getFileStreamPath("ClickWath.apk").toString();
				
				File file = new File(path);  

		            // The file URI points at the world-readable file written by r2, typed as an
		            // Android package.
		            i.setDataAndType(Uri.parse("file://" + file.toString()),  

		                    "application/vnd.android.package-archive");  

		            startActivity(i);  
			}else if(msg.what == MESG_ADD_NEW_PEOPLE){
				if(myDialog4!=null){
		        	try {
		        		myDialog4.dismiss();
		    		} catch (Exception e) {
		    		}
		        }
				if(myDialog3!=null){
					try {
						myDialog3.dismiss();
					} catch (Exception e) {
					}
				}
				if(myDialog2!=null){
					try {
						myDialog2.dismiss();
					} catch (Exception e) {
					}
				}
				try {
					if(malertDialog != null){
						malertDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					if(mDialog != null){
						mDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				 // The toast uses the long duration.
				 Toast.makeText(MultyLocationActivity.this, "成功添加一名家庭成员。", 1).show();
			}
			
		}
		
	};
	
}
