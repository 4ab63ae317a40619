/*
 * Shows a chat list whose rows come from SenderService and scrolls it slowly on its own, and lets
 * the user send a line of text through the bound service. Timed work runs through mHandler message
 * codes: 0 is the scroll tick, 1 loads the list, 2 polls for talk data, 3 starts music, 4 jumps
 * back to the top, 5 loads the three header photos and 6 shows a toast. onResume starts and binds
 * the service, registers the broadcast receiver and queues the first messages. onPause undoes all
 * of this. An UPDATE_TALK_DATA broadcast rebuilds the adapter from the service's current list.
 */
package com.cybetec.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cjtx.framework.net.volley.ImageCacheManager;
import com.cjtx.framework.net.volley.NetworkImageView;
import com.cybetec.service.ISenderService;
import com.cybetec.service.PersonTalkBean;
import com.cybetec.service.SenderService;
import com.cybetec.service.ServerConfig;
import com.tv.jtcywzgl.xm.R;

import java.util.ArrayList;
import java.util.List;

public class CommentsHallActivity extends ListActivity {
    private Dialog myDialog;
    private MyListAdapter myAdapter = null;
    /**
     * Broadcast action that mStatusListener waits for before it reloads the list.
     */
    private static final String UPDATE_TALK_DATA = "com.zhaoren.net.update_talk_data";
    /**
     * The four constants below are mHandler message codes; other codes are used as bare numbers.
     */
    private static final int SEND_TALK = 2;
    private static final int PLAY_BACK = 3;
    private static final int CHECK = 4;
    private static final int SEND_ANSWER = 6;
    private EditText et;
    private ImageView btn_send;
    private NetworkImageView userPhoto1;
    private NetworkImageView userPhoto2;
    private NetworkImageView userPhoto3;
    private Context ctx;
    private Activity act;
    /**
     * Replaced rather than appended to: each load takes the list reference that
     * SenderService.getPersonTalkList returns.
     */
    private List<PersonTalkBean> datList = new ArrayList<PersonTalkBean>();
    private Handler mHandler = new Handler() {

     @Override
     public void handleMessage(Message msg) {
      // Self-rescheduling loop that moves 4 px every 50 ms, about 80 px per second, until message
      // 0 is removed.
      if (msg.what == 0) {// 自动滚动列表
       try {
        getListView().smoothScrollBy(4, 0);
       } catch (Exception e) {
        e.printStackTrace();
       }
       mHandler.sendEmptyMessageDelayed(0, 50);
      } else if (msg.what == 1) {
       datList = SenderService.getPersonTalkList();
       // A null or empty list keeps whatever adapter was already set.
       if (datList != null && datList.size() != 0) {
        myAdapter = new MyListAdapter(CommentsHallActivity.this, datList);
        getListView().setAdapter(myAdapter);
       }
      } else if (msg.what == 2) {// 定时请求聊天数据
       try {
        // The service may not be bound yet on the first tick; the poll is then skipped, but the
        // 6-second rescheduling still happens.
        if (mSenderService != null) {
         mSenderService.getTalkReq();
        }
       } catch (RemoteException e) {
        e.printStackTrace();
       }
       mHandler.sendEmptyMessageDelayed(2, 6 * 1000);
      } else if (msg.what == 3) {// 播放背景音乐
       try {
        // Only queued from onServiceConnected, one second after binding, so mSenderService is set
        // by then.
        mSenderService.playbackMusic();
       } catch (Exception ex) {
        ex.printStackTrace();
       }
      } else if (msg.what == 4) {// 回到列表顶部并重新开始滚动
       getListView().setSelection(0);
       // Removing the pending tick first keeps a single scroll loop running; the loop restarts 3 s
       // after the jump to the top.
       mHandler.removeMessages(0);
       mHandler.sendEmptyMessageDelayed(0, 3000);
      } else if (msg.what == 5) {// 初始化用户头像
       try {
        userPhoto1.setImageUrl(ServerConfig.SERVER + "/helloapp/store/photo.png", ImageCacheManager.getInstance().getImageLoader());
       } catch (Exception ex) {
        ex.printStackTrace();
       }
       try {
        userPhoto2.setImageUrl(ServerConfig.SERVER + "/helloapp/store/photo1.png", ImageCacheManager.getInstance().getImageLoader());
       } catch (Exception ex) {
        ex.printStackTrace();
       }
       try {
        userPhoto3.setImageUrl(ServerConfig.SERVER + "/helloapp/store/photo2.png", ImageCacheManager.getInstance().getImageLoader());
       } catch (Exception ex) {
        ex.printStackTrace();
       }
      } else if (msg.what == 6) {// 提示已发送
       Toast.makeText(CommentsHallActivity.this, "已发送", Toast.LENGTH_SHORT).show();
      }
     }
    };
    ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     requestWindowFeature(Window.FEATURE_NO_TITLE);
     try {
      CWApplication.getInstance().pushActivity(this);
     } catch (Exception ex) {
      ex.printStackTrace();
     }
     setContentView(R.layout.comment_hall_main);
     ctx=this;
     act=this;
     userPhoto1 = (NetworkImageView) findViewById(R.id.talk_back_1);
     userPhoto2 = (NetworkImageView) findViewById(R.id.talk_back_2);
     userPhoto3 = (NetworkImageView) findViewById(R.id.talk_back_3);
     
     
     
     et=(EditText)findViewById(R.id.et_1);
     et.setOnTouchListener(new OnTouchListener() {
      
      @Override
      public boolean onTouch(View v, MotionEvent event) {
       // Switching to TYPE_NULL while KeyboardUtil shows its keyboard keeps the system soft
       // keyboard from opening. The original type is then put back. Returning false lets the
       // EditText still handle the touch itself.
       int inputback = et.getInputType();
       et.setInputType(InputType.TYPE_NULL);
       new KeyboardUtil(act, ctx, et).showKeyboard();
       et.setInputType(inputback);
       
       return false;
      }
     });
     
     btn_send=(ImageView) findViewById(R.id.iv_1);
     btn_send.setOnClickListener(new OnClickListener() {
      
      @Override
      public void onClick(View v) {
            if (mSenderService != null) {
                    String txt = et.getText().toString();
                    // Only text whose trimmed length is 1 to 119 characters is sent. Empty, blank
                    // or longer input is silently ignored.
                    if (txt != null && txt.trim().length() > 0 && txt.trim().length() < 120) {
                     try {
                                   mSenderService.sendTalkReq("777777777777", txt);
                            } catch (Exception ex) {
                                   ex.printStackTrace();
                                   // On a send failure the typed text stays in the field and no
                                   // "sent" toast is shown.
                                   return;
                            }
                     try {
                                   et.setText("");
                            } catch (Exception ex) {
                                   ex.printStackTrace();
                            }
                     mHandler.sendEmptyMessage(SEND_ANSWER);
                    }
                   }       
      }
     });
     
    }


    @Override
    protected void onPause() {
     // Clears every pending message, which stops the scroll loop and the polling. onResume starts
     // them again.
     mHandler.removeCallbacksAndMessages(null);
     try {
      if (mSenderService != null) {
       mSenderService.stopbackMusic();// 停止背景音乐
      }
     } catch (Exception ex) {
      ex.printStackTrace();
     }
     if (mProgressDialog != null) {
      try {
       mProgressDialog.dismiss();
      } catch (Exception ex) {
      }
     }

     if (myDialog != null) {
      try {
       myDialog.dismiss();
      } catch (Exception ex) {
      }
     }

     // Each unregister and unbind is guarded because the framework throws if the receiver or
     // connection is not currently registered.
     try {
      unregisterReceiver(mStatusListener);
     } catch (Exception ex) {
      ex.printStackTrace();
     }

     try {
      unbindService(mServiceConn);
     } catch (Exception ex) {
      ex.printStackTrace();
     }
     super.onPause();
    }

    @Override
    protected void onDestroy() {
     try {
      CWApplication.getInstance().removeActivity(this);
     } catch (Exception ex) {
      ex.printStackTrace();
     }
     super.onDestroy();
    }

    @Override
    public void onBackPressed() {
     // Back always goes to MultyLocationActivity and closes this screen, instead of returning to
     // whatever was below it on the back stack.
     Intent i = new Intent(getApplicationContext(), MultyLocationActivity.class);
     startActivity(i);
     finish();

    }

    @Override
    protected void onResume() {
     // Binding with flags 0 does not create the service, so startService is what makes sure it is
     // running before the bind connects.
     startService(new Intent(this, SenderService.class));
     bindService(new Intent().setClass(this, SenderService.class), mServiceConn, 0);
     IntentFilter f = new IntentFilter();
     f.addAction(UPDATE_TALK_DATA);
     registerReceiver(mStatusListener, new IntentFilter(f));
     getListView().setCacheColorHint(0);
     getListView().setOnScrollListener(mOnScrollListener);
     // A finger on the list pauses auto-scroll. Lifting it resumes scrolling after 1 s, and
     // returning false keeps normal manual scrolling.
     getListView().setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
       if (event.getAction() == MotionEvent.ACTION_DOWN) {
        mHandler.removeMessages(0);
       }
       if (event.getAction() == MotionEvent.ACTION_UP) {
        mHandler.sendEmptyMessageDelayed(0, 1000);
       }
       return false;
      }
     });
     // Startup order: polling and photo loading run at once, the list loads after 1.5 s, and
     // auto-scroll begins after 3 s, once rows are likely present.
     mHandler.sendEmptyMessageDelayed(1, 1500);
     mHandler.sendEmptyMessageDelayed(0, 3000);
     mHandler.sendEmptyMessage(2);
     mHandler.sendEmptyMessage(5);
     super.onResume();
    }

    /**
     * Row adapter over a PersonTalkBean list; each row shows "nick :  content".
     */
    class MyListAdapter extends BaseAdapter {

     class ViewHolder {

      public TextView from;
     }

     public MyListAdapter(Context context, List<PersonTalkBean> list) {
      mContext = context;
      mlist = list;
     }

     private Context mContext;
     private List<PersonTalkBean> mlist;

     @Override
     public boolean areAllItemsEnabled() {
      return false;
     }

     @Override
     public Object getItem(int position) {
      return null;
     }

     @Override
     public long getItemId(int position) {
      return position;
     }

     @Override
     public View getView(int pos, View v, ViewGroup parent) {
      ViewHolder holder;
      // Recycled rows reuse the ViewHolder stored in the view's tag, so inflation and lookup
      // happen only for new rows.
      if (v == null) {
       v = LayoutInflater.from(mContext).inflate(R.layout.lalklist, null);
       holder = new ViewHolder();
       holder.from = (TextView) v.findViewById(R.id.list_talk);
       v.setTag(holder);
      } else {
       holder = (ViewHolder) v.getTag();
      }

      String nick = mlist.get(pos).getNick();
      holder.from.setText(nick + " :  " + mlist.get(pos).getContent());

      return v;
     }

     @Override
     public int getCount() {
      // A null list yields zero rows instead of failing.
      return mlist != null ? mlist.size() : 0;
     }
    }

    private ServiceConnection mServiceConn = new ServiceConnection() {
     @Override
     public void onServiceConnected(ComponentName name, IBinder service) {
      // After this assignment the null checks in the click handler and the handler's poll start to
      // pass. Music is queued for one second later, and a talk request goes out now.
      mSenderService = ISenderService.Stub.asInterface(service);
      mHandler.sendEmptyMessageDelayed(PLAY_BACK, 1000);
      mHandler.sendEmptyMessage(SEND_TALK);
     }

     @Override
     public void onServiceDisconnected(ComponentName name) {}
    };

    private BroadcastReceiver mStatusListener = new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equalsIgnoreCase(UPDATE_TALK_DATA)) {
       datList = SenderService.getPersonTalkList();
       // Builds a new adapter on every broadcast instead of notifying the old one.
       myAdapter = new MyListAdapter(CommentsHallActivity.this, datList);
       getListView().setAdapter(myAdapter);
       getListView().invalidate();
      }
     }
    };
    private ProgressDialog mProgressDialog;
    private ISenderService mSenderService;
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
     @Override
     public void onScrollStateChanged(AbsListView view, int scrollState) {
      switch (scrollState) {
       case OnScrollListener.SCROLL_STATE_IDLE : {
        // Once scrolling stops with the last row visible, the list returns to the top 3 s later
        // and auto-scroll starts over.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
         mHandler.sendEmptyMessageDelayed(CHECK, 3000);
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        break;
       }
       default :
        break;
      }
     }

     @Override
     public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
    };
}
