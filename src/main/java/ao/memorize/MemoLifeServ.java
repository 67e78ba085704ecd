/*
 * Runs a one-minute countdown that grants a life each time it finishes, as long as lives are below
 * Functions.max_memo_lives. On every tick it broadcasts the clock as hour, min and sec strings on
 * the local LIVES-COUNTER action. The countdown starts when the service is created with lives
 * short, or when a local START-LIVES-COUNTER broadcast arrives while it is idle. Functions keeps
 * the lives count; this service only reads it and adds to it.
 */
package ao.memorize;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class MemoLifeServ extends Service{

	Functions func;
	
	Timer friends_scores_timer;
	
	int hour,min,sec;
	
	/**
	 * True from the first tick until onFinish; the receiver uses it to avoid restarting a running
	 * countdown.
	 */
	boolean lives_timer_running;
    
    /**
     * Length of one lives countdown in milliseconds: 60000, which is one minute.
     */
    public static int Lives_TIME = 60000; 
    
    //one hour in milliseconds
    public long friends_score_time = 3600000; 
    
    @Override
	public void onCreate() 
    {
    	
		
    	init();
    	
	}

    
    /**
     * hour and min start at 0 and are decremented only when above 0, so they stay 0 and the clock
     * shows seconds only, counting down from 59.
     */
    void init()
    {
    	hour = 0;
		min = 0;
		sec = 60;
		lives_timer_running = false;
    	
    	LocalBroadcastManager.getInstance(MemoLifeServ.this).registerReceiver(mMessageReceiver,
				  new IntentFilter("START-LIVES-COUNTER"));
    
    	func = new Functions(getApplicationContext());
    	if(func.read_memo_lives() < Functions.max_memo_lives)
		{
			lives_timer.start();
		}
    	
    }
    
    /**
     * Counts the displayed clock down by one each tick. When sec reaches 0 it reloads to 59.
     */
    void calc_time()
    {
    	if(sec > 0)
    	{
    		sec--;
    		
    	}
    	else
    	{
    		if(min > 0)
    		{
    			min--;
    		}
    		else
    		{
    			if(hour > 0)
    			{
    				hour --;
    			}
    			
    		}
    		
    		sec = 59;
    	}
    	
    }
    
    
    public CountDownTimer lives_timer = new CountDownTimer(Lives_TIME, 1000) {

        public void onTick(long millisUntilFinished) {
    	
    	lives_timer_running = true;
    	calc_time();
    	
    	
    	Log.i("###### Tick Tick ########### ", "############# "+hour+":"+min+":"+sec+" #############");
    	
    	Intent intent = new Intent("LIVES-COUNTER");
    	intent.putExtra("hour",""+hour);
    	intent.putExtra("min",""+min);
    	intent.putExtra("sec",""+sec);
    	LocalBroadcastManager.getInstance(MemoLifeServ.this).sendBroadcast(intent);
    	
        }

        // sec is restored to 60 so the next run's first tick shows 59. After a life is added, the
        // countdown restarts for the next one unless lives are now full, in which case a
        // notification is posted and the countdown stops.
        public void onFinish() {  
        lives_timer_running = false;
        sec = 60;
        
        int lives = func.read_memo_lives();
        
        if(lives < Functions.max_memo_lives)
        {
        	//add new life in the sharedpreferance
        	func.add_new_life_pref();
        	
        	lives = func.read_memo_lives();
        	Log.i("###### Memo Lives ########### ", "############# Memo_Lives "+lives+" #############");
        	
        	if(lives >= Functions.max_memo_lives)//if full lives
        	{
        		int icon = R.drawable.memorize_icon;
        		String title = "You've Got New Lives ,Start Play >>";
        		String msg = "You've Full Lives Now , Continue your game";
        		
        		func.show_notifications(icon ,title , msg);
        	}
        	else//else total livs < 5
        	{
        		lives_timer.start();
        	}
		}
        else
        {
        	Log.i("###### Full Lives ########### ", "############# Lives = "+Functions.max_memo_lives+" #############");
        }
        
        }
     };
        
        
     CountDownTimer friends_scores_countdown = new CountDownTimer(Lives_TIME, 1000) {
		
 	    public void onTick(long millisUntilFinished) {
 	    }

 	public void onFinish() {  
 		Log.d("######### Check Friends New Scores ##########", "##### Check Friends New Scores #####");
 	}
 	};
    
    
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() 
    {
                @Override
                public void onReceive(Context context, Intent intent) 
                {
                	if(!lives_timer_running)
                	{
                		lives_timer.start();
                	}
                }
                
    };
    
	/**
	 * Returns null, so the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
    public void onDestroy() 
    {
    	// Unregistering the receiver and cancelling the timer stop further broadcasts and new
    	// lives once the service is destroyed.
    	LocalBroadcastManager.getInstance(MemoLifeServ.this).unregisterReceiver(mMessageReceiver);
    	lives_timer.cancel();
        super.onDestroy();
    }
	
	class chk_scores extends TimerTask 
	{
		
		public void run() {
			
			Log.d("====== Friends Scores =======", "============= Friends Scores ===============");
	    }
	}
	
	
}
