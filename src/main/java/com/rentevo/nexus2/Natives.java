/*
 * Bridges the native game engine and the Android layer. Native declarations call into the engine,
 * and static methods give the engine access to assets, saved data, device info, sound, sensors,
 * touch gestures and UI views. Asset reads fall back to downloaded copies on external storage, and
 * save data goes Base64-encoded into the "gameSave" preferences. View changes are posted through
 * Handlers built at class load. Sound calls record the last request so resumeSound can replay it.
 * Shop taps pass a pack index through openPurchasePopup and startPurchase to requestIAP. Most
 * calls reach NexusGLActivity.myActivity or its uiViewControll, so those must be set before the
 * engine calls in.
 */
package com.rentevo.nexus2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentevo.illusia2.global.R;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.cpi.GiftData;
import com.rentevo.nexus2.sensor.NexusSensor;
import com.rentevo.nexus2.ui.NexusSound;
import com.rentevo.nexus2.ui.UIEditNumber;
import com.rentevo.nexus2.ui.UIEditText;
import com.rentevo.nexus2.v9.NexusUtilsV9;
import com.rentevo.nexus2.xml.Base64Nexus2;
import com.rentevo.skelneo.ui.SkeletonUIControllerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;

/**
 * @brief Android의 함수를 C에서 이용할 수 있는 Class
 */
public class Natives {

	// Event Listener
	public static interface EventListener {
		/**
		 * Called through the static OnMessage and GWSwapBuffers forwarders below, and only while a
		 * listener is set.
		 */
		public void OnMessage(String _msg);
		public void GWSwapBuffers();
	}
	/**
	 * Only one listener is kept: setting a new one replaces the old, and while it is null both
	 * forwarders do nothing.
	 */
	private static Natives.EventListener eventListener;
	public static void setEventListener(Natives.EventListener _listener) { eventListener = _listener; }
	private static void OnMessage(String _msg) { if(eventListener!=null) eventListener.OnMessage(_msg); }
	private static void GWSwapBuffers() { if(eventListener!=null) eventListener.GWSwapBuffers(); }
	
	/**
	 * @brief UI와 통신을 위한 Listener
	 */	
	public static interface UIListener {
		public void OnUIStatusChange(int _status);
		public void OnSoundPlay(int sndID,int vol, boolean isLoop);
		public void OnStopSound();
		public void OnEvent(int _event);
		public void OnVibrate(int _time);
	}
	/**
	 * The UIListener forwarders below do not check for null, so setUIListener must run before any
	 * status, sound, vibrate or event call arrives, or they throw NullPointerException.
	 */
	private static Natives.UIListener uiListener;
	public static void setUIListener(Natives.UIListener _listener) { uiListener = _listener; }
	private static void OnUIStatusChange(int _status) { uiListener.OnUIStatusChange(_status); }
	/**
	 * Replays the last request recorded by OnSoundPlay. It skips the replay when that sound was
	 * looping and OnStopSound ran afterward, when nothing has been played (resumeSndID still -1),
	 * when NexusSound reports sound off, or when the last ID was 0. Example: OnSoundPlay(5, 80,
	 * true) then OnStopSound() replays nothing, while OnSoundPlay(5, 80, false) then OnStopSound()
	 * plays sound 5 again at volume 80.
	 */
	public static void resumeSound() {
		if(resumeIsLoop&&stopSound) return;
		if(resumeSndID!=-1) {
			if(NexusSound.isSoundON() == false) return;
			if(resumeSndID!=0) OnSoundPlay(resumeSndID, resumeVol, resumeIsLoop);
		}
	}
	/**
	 * Records the request and clears stopSound before forwarding, so resumeSound always sees the
	 * latest sound. A replay from resumeSound passes through here too and re-records the same
	 * values.
	 */
	private static void OnSoundPlay(int sndID,int vol, boolean isLoop) { 
		resumeSndID = sndID;
		resumeVol = vol;
		resumeIsLoop = isLoop;
		stopSound = false;
		uiListener.OnSoundPlay(sndID, vol, isLoop);
	}
	/**
	 * Setting stopSound makes a later resumeSound skip a looping sound; a one-shot sound is still
	 * replayed.
	 */
	private static void OnStopSound() {
		stopSound = true;
		uiListener.OnStopSound();
	}
	private static void OnVibrate(int _time) { uiListener.OnVibrate(_time); }
	private static void OnEvent(int _event) { uiListener.OnEvent(_event); }
	/**
	 * Both overloads forward to the activity; the three-argument form also passes the timestamp
	 * value through unchanged.
	 */
	private static void OnAsyncTimerSet( int timeOut, int timerIndex ) {
		NexusGLActivity.myActivity.OnAsyncTimerSet(timeOut, timerIndex);
	}
	
	private static void OnAsyncTimerSet( int timeOut, int timerIndex, int timeStemp ) {
		NexusGLActivity.myActivity.OnAsyncTimerSet( timeOut, timerIndex, timeStemp );
	}
	
	/** A read buffer never sized 0: read(buffer) would return 0 forever on an empty file. */
	private static final int MIN_READ_BUFFER = 1024;

	/**
	 * This returns the asset's available() count as its length and closes the asset. If the asset
	 * cannot be opened or read, it falls back to the downloaded copy, which returns 0 when none
	 * exists. If closing the stream then fails, it returns 0 without checking downloads.
	 */
	private static int isAssetExist(String _fileName) {		
		int readLen = 0;
		InputStream is = null;
		try {			
			is = NexusGLActivity.myActivity.getAssets().open(_fileName);
			readLen = is.available();
			is.close();
			return readLen;
		}catch(Exception e){
			if(is!=null) try { is.close(); }catch(Exception e2){ return 0; }
		}
		return isDownloadFileExist(_fileName);
	}
	
	/**
	 * The buffer is sized from available(), at least MIN_READ_BUFFER bytes so that an empty file
	 * still ends the loop, and the loop collects every chunk because read may return fewer bytes.
	 * On an IOException it uses the downloaded copy instead.
	 */
	private static byte[] readAssete(String _fileName) {		
		InputStream is = null;
		ByteArrayOutputStream bo = null;
		try {
			is = NexusGLActivity.myActivity.getAssets().open(_fileName);
	
			byte[] buffer = new byte[Math.max(is.available(), MIN_READ_BUFFER)];
			
			bo = new ByteArrayOutputStream();
			
			while (true) {
				int readLen = is.read(buffer);
				if (readLen == -1)
					break;
				
				bo.write(buffer, 0, readLen);
			}
			is.close();
			byte[] rtnBytes = bo.toByteArray();
			bo.close();
			return rtnBytes;
		} catch (IOException e) {
			// If a close fails during this cleanup, the method returns null at once and does not
			// try the downloaded copy.
			if (is != null) try { is.close(); } catch (IOException e1) { return null; }
			if (bo != null) try { bo.close(); } catch (IOException e1) { return null; }
		}
		
		// not in assets: fall back to the downloaded copy
		return loadFileFromStorage(_fileName);
	}
	private static final Context SkeletonLauncher = null;
	public static boolean isCocos2d = false;
	
	public static Class<?> gameActivityClass = null;
	
	public static boolean isResumeSound = false;//sound resume
	public static boolean istitle = false;
	/**
	 * The last sound request, as recorded by OnSoundPlay. A resumeSndID of -1 means nothing has
	 * been played yet, and resumeSound treats that as nothing to replay.
	 */
	static int resumeSndID = -1;
	static int resumeVol = -1;
	static boolean resumeIsLoop = false;
	/**
	 * Set by OnStopSound and cleared by OnSoundPlay; resumeSound consults it only when the last
	 * sound was looping.
	 */
	static boolean stopSound = false;
	
    /**
     * Looks up the cash text view on the handler thread, stores it in txt_Gpoint and hides it.
     * Storing it is also what lets a later getGPoint call update the text.
     */
    public static void hideMenuItemComponent() {
    	mMenuItemHandler.post(new Runnable() {
			public void run() {
				txt_Gpoint = NexusGLActivity.myActivity.findViewById(R.id.text_cash);
				txt_Gpoint.setVisibility(View.INVISIBLE);
			}
		});     
	}
    
    /**
     * Created during class initialization, so it posts to the looper of whichever thread first
     * loads Natives, and that thread needs a Looper.
     */
    private static Handler mMenuItemHandler = new Handler();
    /**
     * Stores the value as text right away, then on the handler thread shows it only if txt_Gpoint
     * was already set by hideMenuItemComponent or showMenuItemComponent. Before either has run,
     * the text is kept in gPoint and shown later by showMenuItemComponent. Example: getGPoint(250)
     * stores "250".
     */
    public static void getGPoint(int _n ) {
    	Log.i( "#getGPoint A#", "### " + _n + " ###");
    	gPoint = "" + _n;
    	Log.i( "#getGPoint B#", "### " + gPoint + " ###");

    	mMenuItemHandler.post(new Runnable() {
			public void run() {
				if( txt_Gpoint != null ){
					txt_Gpoint = NexusGLActivity.myActivity.findViewById(R.id.text_cash);
					txt_Gpoint.setText(gPoint);
					txt_Gpoint.setVisibility(View.VISIBLE);
				}
			}
		});
	}
    /**
     * Null until the first getGPoint call, so showMenuItemComponent run earlier passes null to
     * setText.
     */
    static String gPoint;
    /**
     * Positions the cash text by scaling design offsets from a 480 by 320 frame: margin = offset *
     * display size / design size. The offsets are fields of a new Runnable on each call, so every
     * call starts from 20 and 376 again.
     */
    public static void showMenuItemComponent() {
    	mMenuItemHandler.post(new Runnable() {
    		int GP_OFFSET_TOPMARGIN = 20;
    		int GP_OFFSET_LEFTMARGIN = 376;
			public void run() {
				// Narrow screens shift the text left by 10 units, from 376 to 366.
				if (NexusGLActivity.displayWidth <= 480){
					GP_OFFSET_LEFTMARGIN = GP_OFFSET_LEFTMARGIN - 10;
				}
				Log.i( "###", "##### ShowMenuItemComponent() ####");
				
				txt_Gpoint = NexusGLActivity.myActivity.findViewById(R.id.text_cash);
				txt_Gpoint.setText(gPoint);
				txt_Gpoint.setVisibility(View.VISIBLE);
				
				FrameLayout.LayoutParams txt_Gpoint_Layout = (FrameLayout.LayoutParams)txt_Gpoint.getLayoutParams();
				 
				// These first margins use the base offsets. They are overwritten at the end, after
				// the per-resolution adjustments below.
				txt_Gpoint_Layout.topMargin = (GP_OFFSET_TOPMARGIN * NexusGLActivity.displayHeight)/320;
				txt_Gpoint_Layout.leftMargin = (GP_OFFSET_LEFTMARGIN * NexusGLActivity.displayWidth)/480;
				
				// Displays 1024 or wider lower the top offset to 19 and add 59 to the left offset,
				// for example 376 becomes 435.
				if (NexusGLActivity.displayWidth >= 1024){
					Log.i( "###", "##### if(NexusGLActivity.displayWidth == 1280) ####");
					GP_OFFSET_TOPMARGIN = 19;
					GP_OFFSET_LEFTMARGIN = GP_OFFSET_LEFTMARGIN + 59;
				}
				
				if (NexusGLActivity.displayHeight == 960) GP_OFFSET_LEFTMARGIN = GP_OFFSET_LEFTMARGIN - 50;
				
				// The then-branch is empty, so the else runs only for a 1280-wide display whose
				// height is not 800.
				if (NexusGLActivity.displayHeight == 800 || 
					NexusGLActivity.displayWidth != 1280) {}
				else {
					GP_OFFSET_LEFTMARGIN = GP_OFFSET_LEFTMARGIN - 55;
					GP_OFFSET_TOPMARGIN = 21;
					
					txt_Gpoint.setTextSize(20);
				}
				
				// For 1024 by 600 the left offset goes 376 to 435 to 380, giving leftMargin
				// 380*1024/480 = 810 and topMargin 20*600/320 = 37.
				if (NexusGLActivity.displayHeight == 600 && 
					NexusGLActivity.displayWidth == 1024) {
					GP_OFFSET_LEFTMARGIN = GP_OFFSET_LEFTMARGIN - 55;
					GP_OFFSET_TOPMARGIN = 20;
					
					txt_Gpoint.setTextSize(18);
				} 
				
				if (NexusGLActivity.displayHeight == 752 && 
					NexusGLActivity.displayWidth == 1280) {
					
					GP_OFFSET_LEFTMARGIN = GP_OFFSET_LEFTMARGIN + 55;
					GP_OFFSET_TOPMARGIN = 19;
					
					txt_Gpoint.setTextSize(20);
				} 
				
				// For 1280 by 800 the branch above is skipped, so the offset goes 376 to 435 to
				// 391, giving leftMargin 1042 and topMargin 27*800/320 = 67.
				if (NexusGLActivity.displayHeight == 800 && 
					NexusGLActivity.displayWidth == 1280) {
					GP_OFFSET_LEFTMARGIN = GP_OFFSET_LEFTMARGIN - 44;
					GP_OFFSET_TOPMARGIN = 27;
				} 
				
				if (NexusGLActivity.displayHeight == 540 && 
					NexusGLActivity.displayWidth == 960) {
					GP_OFFSET_LEFTMARGIN = GP_OFFSET_LEFTMARGIN + 13;
				} 
				
				
				// These are the final margins, truncated by integer division. For 1280 by 752 the
				// offset steps through 435, 380 and back to 435, top ends at 19, and the margins
				// come out as topMargin 44 and leftMargin 1160.
				txt_Gpoint_Layout.topMargin = (GP_OFFSET_TOPMARGIN * NexusGLActivity.displayHeight)/320;
				txt_Gpoint_Layout.leftMargin = (GP_OFFSET_LEFTMARGIN * NexusGLActivity.displayWidth)/480; 
			}
		});
	}
    /**
     * The cached cash text view. It stays null until hideMenuItemComponent or
     * showMenuItemComponent has looked it up, and getGPoint skips its update while it is null.
     */
    static TextView txt_Gpoint;
    static String TAG = "ADFILE";
    /**
     * The "/sdcard/rentevo/" directory is tried first. The GetAbsolutPath location is tried only
     * when that file does not exist. The returned path is joined to the name with no separator
     * added. The result is the available() count, or 0 when the file is missing or cannot be read.
     */
    private static int isDownloadFileExist(String _filepath) {
    	String sdPath = "/sdcard/rentevo/" + _filepath;
    	
    	File file = new File(sdPath);
    	int length = 0;
    	
    	FileInputStream is = null;
    	try {
    		// not on the sd card: look in the external storage path
    		if(file.exists() == false)
    		{
    			sdPath = NexusUtilsV9.GetAbsolutPath() + _filepath;
    			file = new File(sdPath);
    			if(file.exists() == false)
    				return 0;
    		}
    		is = new FileInputStream(file);
    		length = is.available();
    		is.close();
    		return length;
    	} catch (FileNotFoundException e) {
    		try {
    			if(is != null) is.close();
			} catch (IOException e1) {
			}
		} catch (IOException e) {
			try {
				if(is != null) is.close();
			} catch (IOException e1) {
			}
		}
    	// If available() succeeded but close then threw, the length already read is returned;
    	// otherwise a failure leaves it at 0.
    	return length;
    }
    
    /**
     * Reads the whole file with the same chunked loop as readAssete. It uses /sdcard/rentevo/, and
     * the GetAbsolutPath location only when the first path does not exist. A read failure in the
     * first location does not fall through to the second. Returns null when neither file exists or
     * the chosen file cannot be read.
     */
    private static byte[] loadFileFromStorage(String _filepath) {
    	String sdPath = "/sdcard/rentevo/" + _filepath;
    	
    	File file = new File(sdPath);
    	FileInputStream fis = null;
    	ByteArrayOutputStream baos = null;
    	if(file.exists())		
    	{
    		try
		    {
		    	fis = new FileInputStream(file);
		    	byte[] buffer = new byte[Math.max(fis.available(), MIN_READ_BUFFER)];
		        baos = new ByteArrayOutputStream();
		        while (true) 
		        {
		            int readLen = fis.read(buffer);
		            if (readLen == -1)
		                break;
		            baos.write(buffer, 0, readLen);
		        }
		        fis.close();
		        byte[] rtnBytes = baos.toByteArray();
		        baos.close();
		        
		        return rtnBytes;
		    }
		    catch (Exception e) 
		    {
		        // On failure it prints the trace, closes whatever was opened, and falls through to
		        // the final return null.
		        e.printStackTrace();
		    	try 
		    	{
					if(fis != null) 	fis.close();
					if(baos != null) 	baos.close();
				} 
		    	catch (IOException e1) 
				{
				}
		    }
    	}
    	else
    	{
    		sdPath = NexusUtilsV9.GetAbsolutPath() + _filepath;
    		file = new File(sdPath);
        	if(file.exists())		
        	{
        		try
    		    {
    		    	fis = new FileInputStream(file);
    		    	byte[] buffer = new byte[Math.max(fis.available(), MIN_READ_BUFFER)];
    		        baos = new ByteArrayOutputStream();
    		        while (true) 
    		        {
    		            int readLen = fis.read(buffer);
    		            if (readLen == -1)
    		                break;
    		            baos.write(buffer, 0, readLen);
    		        }
    		        fis.close();
    		        byte[] rtnBytes = baos.toByteArray();
    		        baos.close();
    		        
    		        return rtnBytes;
    		    }
    		    catch (Exception e) 
    		    {
    		        e.printStackTrace();
    		    	try 
    		    	{
    					if(fis != null) 	fis.close();
    					if(baos != null) 	baos.close();
    				} 
    		    	catch (IOException e1) 
    				{
    				}
    		    }
        	}
    	}
    	return null;
	}    
    
    /**
     * Reports a save entry's size as its decoded byte length, or 0 when the key is absent. It
     * decodes the whole entry just to measure it, so the cost grows with the size of the save.
     */
    private static int isFileExist(String _name) {
		SharedPreferences pre = NexusGLActivity.myActivity.getSharedPreferences("gameSave", Context.MODE_PRIVATE);
		String dataString = pre.getString(_name, null);
		int length = 0;
		if(dataString != null) {
			byte[] rtn = Base64Nexus2.decode(dataString);
			length = rtn.length;
		}
		return length;
	}
    /**
     * Stores the bytes Base64-encoded under the key in the "gameSave" preferences with a
     * synchronous commit. It returns the raw byte count, for example 6 for a 6-byte save, whatever
     * the encoded size. The result of commit is not checked, and a null array throws on the first
     * line.
     */
    private static int saveFile(String _name, byte[] pData) {
    	int length = pData.length;
		String dataString = Base64Nexus2.encode(pData);
		SharedPreferences pre = NexusGLActivity.myActivity.getSharedPreferences("gameSave", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putString(_name, dataString);
		editor.commit();		
		return length;
	}
    
    /**
     * Returns the decoded bytes that saveFile wrote, or null when the key was never saved or has
     * been deleted.
     */
    private static byte[] loadFile(String _name) {
		SharedPreferences pre = NexusGLActivity.myActivity.getSharedPreferences("gameSave", Context.MODE_PRIVATE);
		String dataString = pre.getString(_name, null);
		if(dataString != null)
			return Base64Nexus2.decode(dataString);
		return null;
	}
    
    /**
     * Returns 1 whether or not the key existed.
     */
    private static int deleteFile(String _name) {
    	
    	SharedPreferences pre = NexusGLActivity.myActivity.getSharedPreferences("gameSave", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pre.edit();
		editor.remove(_name);
		editor.commit();
		return 1;
	}
       
    /**
     * Returns the app-private internal files directory, separate from the external paths used for
     * downloaded files.
     */
    private static String getAbsolueFilePath() {
    	return NexusGLActivity.myActivity.getFilesDir().getAbsolutePath();
    }
    
    private static void stopAndroidSound() {
        NexusSound.stopAllSound();
    }
    
    private static void vibrateAndroid( int _time ) {
        NexusSound.Vibrator(_time);
    }
    
    private static void finishApp(){
    }
    
    /**
     * Passes the value straight to NexusGLThread as its frame rate.
     */
    private static void SetSpeed( int _speed ){
    	NexusGLThread.SetFPS( _speed );
    }
    
    private static void changeUIStatus( int _status ){
    	NexusGLActivity.uiViewControll.changeUIStatus( _status );
    }
    
    /**
     * Returns the address text from NexusUtilsV9 as bytes in the platform default charset.
     */
    private static byte[] getInetHostAddress( String _url ){
        return NexusUtilsV9.getInetHostAddress( _url ).getBytes();
    }

    /**
     * Returns the text last stored in the UI controller, whether it was typed into the input view
     * or set through NexusSetText.
     */
    private static String getPlayerName(){
        return NexusGLActivity.uiViewControll.textInputed;
    }
    
    /**
     * Encodes as UTF-8, which every Java platform must support, so the catch is not expected to
     * run.
     */
    private static byte[] getPlayerNameByte(){        
        byte[] rtnByte = null;        
        try {            
            rtnByte = NexusGLActivity.uiViewControll.textInputed.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {            
            e.printStackTrace();
        }
        return rtnByte;
    }
    
    /**
     * Resets to an empty string rather than null, so the getters above still return a value.
     */
    private static void clearPlayerName(){
    	NexusGLActivity.uiViewControll.textInputed = "";
    }
    
    /**
     * This is the numeric-input counterpart of getPlayerNameByte, read from numberInputed.
     */
    private static byte[] getPlayerNumberByte(){        
        byte[] rtnByte = null;        
        try {            
            rtnByte = NexusGLActivity.uiViewControll.numberInputed.getBytes("UTF-8");            
        } catch (UnsupportedEncodingException e) {            
            e.printStackTrace();
        }
        return rtnByte;
    }
    
    private static void clearNumber(){
    	NexusGLActivity.uiViewControll.numberInputed = "";
    }

    /**
     * Returns the same Android ID bytes as getDeviceID and getAndroidID, not a telephone number.
     */
    private static byte[] getPhoneNumber(){
        return NexusUtilsV9.getAndroidID(NexusGLActivity.myActivity).getBytes();
    }

    private static byte[] getOldPhoneNumber(){
        return NexusUtilsV9.getOldPhoneNumber(NexusGLActivity.myActivity).getBytes();
    }
   
    private static byte[] getPhoneModel(){
        return NexusUtilsV9.getPhoneModel().getBytes();
    }
    
    private static byte[] getMacAddress(){
        return NexusUtilsV9.getMacAddress(NexusGLActivity.myActivity).getBytes();
    }

    private static byte[] getDeviceID(){
        return NexusUtilsV9.getAndroidID(NexusGLActivity.myActivity).getBytes();
    }
    
    private static byte[] getAndroidID(){
        return NexusUtilsV9.getAndroidID(NexusGLActivity.myActivity).getBytes();
    }
    
    private static byte[] getSimSerialNumber(){
        return NexusUtilsV9.getSimSerialNumber(NexusGLActivity.myActivity).getBytes();
    }
    
    private static byte[] getOsVersion(){
        return NexusUtilsV9.getOsVersion().getBytes();
    }
    
    /**
     * Returns a fixed string that is the same on every device.
     */
    private static byte[] getDeviceType(){
        return "AD Default".getBytes();
    }
    
    /**
     * Returns the locale code from NexusUtilsV9. The shop methods treat code 1 as the case that
     * selects the ui_cpi_k button.
     */
    private static int getLocaleID(){
    	return NexusUtilsV9.getLocaleID();
    }

    /**
     * Returns the ConnectivityManager type of the active network when it is connected, for example
     * 0 for TYPE_MOBILE or 1 for TYPE_WIFI. Returns -1 when there is no active network or it is
     * not connected.
     */
    public static int isNetAvailable(){
        ConnectivityManager conn_manager =(ConnectivityManager)NexusGLActivity.myActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
 
        NetworkInfo network_info = conn_manager.getActiveNetworkInfo();

        if(network_info !=null && network_info.isConnected())
        {
            return network_info.getType();
        }
        
        return -1;
    }
    
    /**
     * Gives the same result as isNetAvailable.
     */
    private static int netConnect(){
        return isNetAvailable();
    }
    
    /**
     * Built at class load like the other Handlers, so they post to the looper of the thread that
     * first loaded this class.
     */
    private static Handler mHandler = new Handler();
    private static Handler mHandler2 = new Handler();
    

    /**
     * Looks up the progress indicator by the id android.R.attr.label and makes it visible on the
     * handler thread; hideLoadingDialog makes the same view invisible.
     */
    public static void showLoadingDialog() {
		mHandler.post(new Runnable() {			
			@Override
			public void run() {
				ProgressBar indicator = NexusGLActivity.myActivity.findViewById(android.R.attr.label);
				indicator.setVisibility(View.VISIBLE);
			}
		});
	}
    
    public static void hideLoadingDialog() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					ProgressBar indicator = NexusGLActivity.myActivity.findViewById(android.R.attr.label);
					indicator.setVisibility(View.INVISIBLE);
				}
			});
	}

    public static boolean isShowBuyShopButton = false;

    public static void showBuyShopButton() {
    	mHandler.post(new Runnable() {
			public void run() {
			}
		});
    }
    
    public static void hideBuyShopButton() {
    	mHandler.post(new Runnable() {
			public void run() {
			}
		});
    }
    
    public static void hideShopButton() {
    	mHandler.post(new Runnable() {
			public void run() {
			}
		});
    }
    
    /**
     * Switches the UI controller to the purchase page on the handler thread; closeBuy switches it
     * back to full-touch status.
     */
    public static void showBuy() {
		mHandler.post(new Runnable() {
			public void run() {
				NexusGLActivity.uiViewControll.changeUIStatus(SkeletonUIControllerView.UI_STATUS_PURCHASE_PAGE);
			}
		});
	}
	public static void closeBuy(){
		mHandler.post(new Runnable() {
			public void run() {
				NexusGLActivity.uiViewControll.changeUIStatus(SkeletonUIControllerView.UI_STATUS_FULLTOUCH);
			}
		});
	}

	private  static String getVersion(){
		return NexusGLActivity.myActivity.version;
	}
	
	/**
	 * Passes the page name through to the activity's analytics tracking, as trackEventDispatch
	 * does for action and label.
	 */
	public static void trackPageViewDispatch(String pageName){
        NexusGLActivity.AnalyticsTrackPageView(pageName);
	}
	
	
	
	public static void trackEventDispatch(String _action, String _label){
		
		NexusGLActivity.AnalyticsTrackEvent(_action, _label);
	}
	
	/**
	 * These four calls delegate to the activity for the login state and the stored ID and password
	 * bytes.
	 */
	public static byte[] getRentevoLiveID(){
		return NexusGLActivity.myActivity.getRentevoLiveID();
	}
	public static byte[] getRentevoLivePW(){
		return NexusGLActivity.myActivity.getRentevoLivePW();
	}
	public static int isRentevoLiveLogined(){
		return NexusGLActivity.myActivity.isRentevoLiveLogined();
	}
	public static void reqestRentevoLiveLogin(){
		NexusGLActivity.myActivity.reqestRentevoLiveLogin();
	}
	
	/**
	 * Posted so that the activity's title views are changed on the handler thread, as are those in
	 * hideTitleComponent.
	 */
	private static void showTitleComponent() {
		mHandler.post(new Runnable() 
		{
			public void run() 
			{
				NexusGLActivity.myActivity.showTitleComponent();
			}
		});
	}
	
	private static void hideTitleComponent() {
		mHandler.post(new Runnable() 
		{
			public void run() 
			{
				NexusGLActivity.myActivity.hideTitleComponent();
			}
		});
	}
	
	/**
	 * Reads the "glQuality" value saved by saveGLOptionLinear, defaulting to 1 when nothing has
	 * been saved.
	 */
	private static int getGLOptionLinear(){
        SharedPreferences settings = NexusGLActivity.myActivity.getSharedPreferences("glOptions", Context.MODE_PRIVATE);
        return settings.getInt("glQuality", 1);
    }
	
	public static void saveGLOptionLinear(int _mode){
        SharedPreferences settings = NexusGLActivity.myActivity.getSharedPreferences("glOptions", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("glQuality", _mode);
        editor.commit();
    }
	
	/**
	 * bOpenPurchasePopup gates openPurchasePopup, so only one purchase starts until
	 * setPurchaseChange(0) clears it. bOpenPuchaseWindow tracks whether the shop views are
	 * currently shown.
	 */
	public static boolean bPurchaseConnect = false;
	public static boolean bOpenPurchasePopup = false;
	public static boolean bOpenPuchaseWindow = false;
	/**
	 * Zero clears both the connect and popup flags, and any other value sets both. Clearing is
	 * what lets the next shop tap start a purchase.
	 */
	public static void setPurchaseChange(int bSet){
		if (bSet == 0){
			bPurchaseConnect = false;
			bOpenPurchasePopup = false;
		} else {
			bPurchaseConnect = true;
			bOpenPurchasePopup = true;
		}
	}
	
	 private static Handler mPurchaseHandler = new Handler();
	 /**
	  * Hides the shop background, the back button, six pack buttons and one offer button, then
	  * clears bOpenPuchaseWindow. The offer button is picked by the same locale test as in
	  * showPurchaseComponent, so the one shown is the one hidden.
	  */
	 public static void hidePurchaseComponent() {
		    mPurchaseHandler.post(new Runnable() {
				public void run() 
				{
					ImageView shop_back = NexusGLActivity.myActivity.findViewById(R.id.uiback);
					shop_back.setVisibility(View.INVISIBLE);
					
					ImageView shop_btn = NexusGLActivity.myActivity.findViewById(R.id.ui_gshop_btn0);
					shop_btn.setVisibility(View.INVISIBLE);
					
					ImageView shop_btn1 = NexusGLActivity.myActivity.findViewById(R.id.ui_gshop_btn1);
					shop_btn1.setVisibility(View.INVISIBLE);
					
					ImageView shop_btn2 = NexusGLActivity.myActivity.findViewById(R.id.ui_gshop_btn2);
					shop_btn2.setVisibility(View.INVISIBLE);
					
					ImageView shop_btn3 = NexusGLActivity.myActivity.findViewById(R.id.ui_gshop_btn3);
					shop_btn3.setVisibility(View.INVISIBLE);
					
					ImageView shop_btn4 = NexusGLActivity.myActivity.findViewById(R.id.ui_gshop_btn4);
					shop_btn4.setVisibility(View.INVISIBLE);
					
					ImageView shop_btn5 = NexusGLActivity.myActivity.findViewById(R.id.ui_gshop_btn5);
					shop_btn5.setVisibility(View.INVISIBLE);
					
					ImageView shop_btn6;
					if (NexusUtilsV9.getLocaleID() == 1){
						shop_btn6 = NexusGLActivity.myActivity.findViewById(R.id.ui_cpi_k);
						shop_btn6.setVisibility(View.INVISIBLE);
					} else {
						shop_btn6 = NexusGLActivity.myActivity.findViewById(R.id.ui_cpi_e);
						shop_btn6.setVisibility(View.INVISIBLE);
					}
					
					ImageView shop_bg = NexusGLActivity.myActivity.findViewById(R.id.ui_gshop_bg);
					shop_bg.setVisibility(View.INVISIBLE);
					
					bOpenPuchaseWindow = false;
					
					// Drops the cached drawings of the hidden images.
					shop_btn6.destroyDrawingCache();
					shop_back.destroyDrawingCache();
					shop_bg.destroyDrawingCache();
				}
		 });		    	
	 }
	 
	 /**
	  * Shows the shop screen and lays out its buttons in a grid scaled from a 480 by 320 frame.
	  * Buttons 0 to 2 share the first column at tops 40, 110 and 180. Buttons 3 to 5 share the
	  * second column at the same tops, and the offer button sits at top 250. The offsets live in a
	  * new Runnable each call, so adjustments never accumulate.
	  */
	 public static void showPurchaseComponent() {
		    mPurchaseHandler.post(new Runnable() {
		    	final int OFFSET_TOPMARGIN_0 = 40;
		    	final int OFFSET_TOPMARGIN_1 = 110;
		    	final int OFFSET_TOPMARGIN_2 = 180;
		    	final int OFFSET_TOPMARGIN_3 = 250;
		    	int OFFSET_LEFTMARGIN_0 = 60;
		    	int OFFSET_LEFTMARGIN_1 = 255;
		    	int OFFSET_LEFTMARGIN_2 = 400;
		    	int OFFSET_LEFTMARGIN_3 = 160;
		    	int OFFSET_LEFTMARGIN_4 = 290;
		    	int OFFSET_LEFTMARGIN_5 = 325;
		    	int GP_OFFSET_TOPMARGIN = 11;
		    	int GP_OFFSET_LEFTMARGIN = 340;
		    	final int OFFSET_SIZE_HEIGHT = 70;
		    	final int OFFSET_SIZE_WIDTH = 170;
		    	
				public void run() 
				{
					bOpenPuchaseWindow = true;
					// Tall displays move every column 5 units right and narrow ones 7 units left;
					// a display can meet both tests and get both shifts.
					if (NexusGLActivity.displayHeight >= 600){
						OFFSET_LEFTMARGIN_0 = OFFSET_LEFTMARGIN_0 + 5;
						OFFSET_LEFTMARGIN_1 = OFFSET_LEFTMARGIN_1 + 5;
						OFFSET_LEFTMARGIN_2 = OFFSET_LEFTMARGIN_2 + 5;
						OFFSET_LEFTMARGIN_3 = OFFSET_LEFTMARGIN_3 + 5;
						OFFSET_LEFTMARGIN_4 = OFFSET_LEFTMARGIN_4 + 5;
						OFFSET_LEFTMARGIN_5 = OFFSET_LEFTMARGIN_5 + 5;
					}
					if (NexusGLActivity.displayWidth <= 480){
						OFFSET_LEFTMARGIN_0 = OFFSET_LEFTMARGIN_0 - 7;
						OFFSET_LEFTMARGIN_1 = OFFSET_LEFTMARGIN_1 - 7;
						OFFSET_LEFTMARGIN_2 = OFFSET_LEFTMARGIN_2 - 7;
						OFFSET_LEFTMARGIN_3 = OFFSET_LEFTMARGIN_3 - 7;
						OFFSET_LEFTMARGIN_4 = OFFSET_LEFTMARGIN_4 - 7;
						OFFSET_LEFTMARGIN_5 = OFFSET_LEFTMARGIN_5 - 7;
					}
					
					ImageView shop_bg = NexusGLActivity.myActivity.findViewById(R.id.ui_gshop_bg);
					shop_bg.setVisibility(View.VISIBLE);
					
					ImageView shop_back = NexusGLActivity.myActivity.findViewById(R.id.uiback);
					shop_back.setVisibility(View.VISIBLE);
					
					ImageView shop_btn = NexusGLActivity.myActivity.findViewById(R.id.ui_gshop_btn0);
					shop_btn.setVisibility(View.VISIBLE);
					
					ImageView shop_btn1 = NexusGLActivity.myActivity.findViewById(R.id.ui_gshop_btn1);
					shop_btn1.setVisibility(View.VISIBLE);
					
					ImageView shop_btn2 = NexusGLActivity.myActivity.findViewById(R.id.ui_gshop_btn2);
					shop_btn2.setVisibility(View.VISIBLE);
					
					ImageView shop_btn3 = NexusGLActivity.myActivity.findViewById(R.id.ui_gshop_btn3);
					shop_btn3.setVisibility(View.VISIBLE);
					
					ImageView shop_btn4 = NexusGLActivity.myActivity.findViewById(R.id.ui_gshop_btn4);
					shop_btn4.setVisibility(View.VISIBLE);
					
					ImageView shop_btn5 = NexusGLActivity.myActivity.findViewById(R.id.ui_gshop_btn5);
					shop_btn5.setVisibility(View.VISIBLE);
					
					// Offerwall
					ImageView shop_btn6;
					if (NexusUtilsV9.getLocaleID() == 1){
						shop_btn6 = NexusGLActivity.myActivity.findViewById(R.id.ui_cpi_k);
						shop_btn6.setVisibility(View.VISIBLE);
					} else {
						shop_btn6 = NexusGLActivity.myActivity.findViewById(R.id.ui_cpi_e);
						shop_btn6.setVisibility(View.VISIBLE);
					}
					
					// Example for an 800 by 480 display, where neither shift applies: topMargin =
					// 40*480/320 = 60 and leftMargin = 60*800/480 = 100.
					FrameLayout.LayoutParams img_btn_0_Layout = (FrameLayout.LayoutParams)shop_btn.getLayoutParams();
					img_btn_0_Layout.topMargin = (OFFSET_TOPMARGIN_0 * NexusGLActivity.displayHeight)/320;
					img_btn_0_Layout.leftMargin = (OFFSET_LEFTMARGIN_0 * NexusGLActivity.displayWidth)/480;
					System.out.println("|\tNexusGLActivity.displayWidth  " + (OFFSET_TOPMARGIN_0 * NexusGLActivity.displayHeight)/320);
					System.out.println("|\tNexusGLActivity.displayHeight  " + (OFFSET_LEFTMARGIN_0 * NexusGLActivity.displayWidth)/480);
					
					FrameLayout.LayoutParams img_btn_1_Layout = (FrameLayout.LayoutParams)shop_btn1.getLayoutParams();
					img_btn_1_Layout.topMargin = (OFFSET_TOPMARGIN_1 * NexusGLActivity.displayHeight)/320;
					img_btn_1_Layout.leftMargin = (OFFSET_LEFTMARGIN_0 * NexusGLActivity.displayWidth)/480;
					
					FrameLayout.LayoutParams img_btn_2_Layout = (FrameLayout.LayoutParams)shop_btn2.getLayoutParams();
					img_btn_2_Layout.topMargin = (OFFSET_TOPMARGIN_2 * NexusGLActivity.displayHeight)/320;
					img_btn_2_Layout.leftMargin = (OFFSET_LEFTMARGIN_0 * NexusGLActivity.displayWidth)/480;
					
					FrameLayout.LayoutParams img_btn_3_Layout = (FrameLayout.LayoutParams)shop_btn3.getLayoutParams();
					img_btn_3_Layout.topMargin = (OFFSET_TOPMARGIN_0 * NexusGLActivity.displayHeight)/320;
					img_btn_3_Layout.leftMargin = (OFFSET_LEFTMARGIN_1 * NexusGLActivity.displayWidth)/480;
					
					FrameLayout.LayoutParams img_btn_4_Layout = (FrameLayout.LayoutParams)shop_btn4.getLayoutParams();
					img_btn_4_Layout.topMargin = (OFFSET_TOPMARGIN_1 * NexusGLActivity.displayHeight)/320;
					img_btn_4_Layout.leftMargin = (OFFSET_LEFTMARGIN_1 * NexusGLActivity.displayWidth)/480;
					
					FrameLayout.LayoutParams img_btn_5_Layout = (FrameLayout.LayoutParams)shop_btn5.getLayoutParams();
					img_btn_5_Layout.topMargin = (OFFSET_TOPMARGIN_2 * NexusGLActivity.displayHeight)/320;
					img_btn_5_Layout.leftMargin = (OFFSET_LEFTMARGIN_1 * NexusGLActivity.displayWidth)/480;
					
					FrameLayout.LayoutParams img_btn_6_Layout = (FrameLayout.LayoutParams)shop_btn6.getLayoutParams();
					img_btn_6_Layout.topMargin = (OFFSET_TOPMARGIN_3 * NexusGLActivity.displayHeight)/320;
					img_btn_6_Layout.leftMargin = (OFFSET_LEFTMARGIN_3 * NexusGLActivity.displayWidth)/480;
					
					// On displays 1024 or wider, the buttons get explicit sizes of 70 by 170
					// design units, scaled by display size over gameScreen size, so
					// gameScreenHeight and gameScreenWidth must be nonzero. The second column
					// moves 10 units left, and the offer button becomes 60 units high at top 240.
					if (NexusGLActivity.displayWidth >= 1024){
						Log.i( "###", "##### if(NexusGLActivity.displayWidth >= 1280) ####");
						img_btn_0_Layout.height = (OFFSET_SIZE_HEIGHT * NexusGLActivity.displayHeight)/ NexusGLActivity.gameScreenHeight;
						img_btn_0_Layout.width = (OFFSET_SIZE_WIDTH * NexusGLActivity.displayWidth)/ NexusGLActivity.gameScreenWidth;
						
						img_btn_1_Layout.height = (OFFSET_SIZE_HEIGHT * NexusGLActivity.displayHeight)/ NexusGLActivity.gameScreenHeight;
						img_btn_1_Layout.width = (OFFSET_SIZE_WIDTH * NexusGLActivity.displayWidth)/ NexusGLActivity.gameScreenWidth;
						
						img_btn_2_Layout.height = (OFFSET_SIZE_HEIGHT * NexusGLActivity.displayHeight)/ NexusGLActivity.gameScreenHeight;
						img_btn_2_Layout.width = (OFFSET_SIZE_WIDTH * NexusGLActivity.displayWidth)/ NexusGLActivity.gameScreenWidth;
						
						img_btn_3_Layout.height = (OFFSET_SIZE_HEIGHT * NexusGLActivity.displayHeight)/ NexusGLActivity.gameScreenHeight;
						img_btn_3_Layout.width = (OFFSET_SIZE_WIDTH * NexusGLActivity.displayWidth)/ NexusGLActivity.gameScreenWidth;
						
						img_btn_4_Layout.height = (OFFSET_SIZE_HEIGHT * NexusGLActivity.displayHeight)/ NexusGLActivity.gameScreenHeight;
						img_btn_4_Layout.width = (OFFSET_SIZE_WIDTH * NexusGLActivity.displayWidth)/ NexusGLActivity.gameScreenWidth;
						
						// Overrides the second-column margins set above. For 1280 by 800 the
						// offset is 255+5 = 260, so leftMargin is (260-10)*1280/480 = 666.
						img_btn_3_Layout.leftMargin = ((OFFSET_LEFTMARGIN_1 - 10) * NexusGLActivity.displayWidth)/480;
						img_btn_4_Layout.leftMargin = ((OFFSET_LEFTMARGIN_1 - 10) * NexusGLActivity.displayWidth)/480;
						img_btn_5_Layout.leftMargin = ((OFFSET_LEFTMARGIN_1 - 10) * NexusGLActivity.displayWidth)/480;
						
						img_btn_5_Layout.height = (OFFSET_SIZE_HEIGHT * NexusGLActivity.displayHeight)/ NexusGLActivity.gameScreenHeight;
						img_btn_5_Layout.width = (OFFSET_SIZE_WIDTH * NexusGLActivity.displayWidth)/ NexusGLActivity.gameScreenWidth;
						
						img_btn_6_Layout.height = (60 * NexusGLActivity.displayHeight)/ NexusGLActivity.gameScreenHeight;
						img_btn_6_Layout.width = (OFFSET_SIZE_WIDTH * NexusGLActivity.displayWidth)/ NexusGLActivity.gameScreenWidth;
						img_btn_6_Layout.topMargin = (240 * NexusGLActivity.displayHeight)/320;
						img_btn_6_Layout.leftMargin = (OFFSET_LEFTMARGIN_3 * NexusGLActivity.displayWidth)/480;
					}
					
					// Layout params are applied only after every adjustment, so each view receives
					// its final size and margins.
					shop_btn.setLayoutParams( img_btn_0_Layout );
					shop_btn1.setLayoutParams( img_btn_1_Layout );
					shop_btn2.setLayoutParams( img_btn_2_Layout );
					shop_btn3.setLayoutParams( img_btn_3_Layout );
					shop_btn4.setLayoutParams( img_btn_4_Layout );
					shop_btn5.setLayoutParams( img_btn_5_Layout );
					shop_btn6.setLayoutParams( img_btn_6_Layout );
					
					// Touch listeners fire on every motion event of a tap and return true to
					// consume them. The flag in openPurchasePopup keeps those repeated events from
					// starting more than one purchase.
					shop_btn.setOnTouchListener(new ImageButton.OnTouchListener()  {
						public boolean onTouch(View v, MotionEvent event) 
						{
							// The index passed here is the one startPurchase maps to a product ID,
							// so the index and the button must stay in step.
							openPurchasePopup( 0, 1000, "$0.99");
							return true;
						}
					});
					
					shop_btn1.setOnTouchListener(new ImageButton.OnTouchListener()  {
						public boolean onTouch(View v, MotionEvent event) 
						{
							openPurchasePopup( 1, 5500, "$4.99");
							return true;
						}
					});
					
					shop_btn2.setOnTouchListener(new ImageButton.OnTouchListener()  {
						public boolean onTouch(View v, MotionEvent event) 
						{
							openPurchasePopup( 2, 12000, "$9.99");
							return true;
						}
					});
					
					shop_btn3.setOnTouchListener(new ImageButton.OnTouchListener()  {
						public boolean onTouch(View v, MotionEvent event) 
						{
							openPurchasePopup( 3, 26000, "$19.99");
							return true;
						}
					});
					
					shop_btn4.setOnTouchListener(new ImageButton.OnTouchListener()  {
						public boolean onTouch(View v, MotionEvent event) 
						{
							openPurchasePopup( 4, 70000, "$49.99");
							return true;
						}
					});
					
					shop_btn5.setOnTouchListener(new ImageButton.OnTouchListener()  {
						public boolean onTouch(View v, MotionEvent event) 
						{
							openPurchasePopup( 5, 160000, "$99.99");
							return true;
						}
					});
					
					shop_btn6.setOnTouchListener(new ImageButton.OnTouchListener()  {
						public boolean onTouch(View v, MotionEvent event) 
						{
							// The offer button opens the offer wall instead of starting a
							// purchase.
							requestOfferwall();
							return true;
						}
					});
					
					shop_back.setOnTouchListener(new ImageButton.OnTouchListener()  {
						public boolean onTouch(View v, MotionEvent event) 
						{
							// Sends native event 1400 when reserveMenu is set, otherwise 500.
							if( reserveMenu == true )
								handleCletEvent(1400,0,0,0);
							else
								handleCletEvent(500,0,0,0);
								
							return true;
						}
					});
				}
			});   	
	 }
	 

	 /**
	  * Starts a purchase only when no popup is open, and marks one open before starting. The flag
	  * stays set until setPurchaseChange(0) runs, and only money and n reach startPurchase.
	  */
	 public static void openPurchasePopup( int n, int zen, String money ) {
			if( bOpenPurchasePopup == false){
				bOpenPurchasePopup = true;
				
				startPurchase (money,n);
			}
		}
	 
	/**
	 * On the handler thread, maps pack index 0 to 5 to its product ID and requests the purchase
	 * with it. Any other index sends an empty product ID.
	 */
	public static void startPurchase(final String money, final int n ) {
		mHandler.post(new Runnable() {

			public void run() {
				String _PID = "";
				switch (n) {
				case 0:
					_PID = "i2af_1000cash";
					break;
				case 1:
					_PID = "i2af_5500cash";
					break;
				case 2:
					_PID = "i2af_12000cash";
					break;
				case 3:
					_PID = "i2af_26000cash";
					break;
				case 4:
					_PID = "i2af_70000cash";
					break;
				case 5:
					_PID = "i2af_160000cash";
					break;
				}
				 requestIAP(n, _PID, null);
			}
		});
	}
	
	private static Handler mMenuHandler = new Handler();
	/**
	 * Places and shows the cash button, scaling design offsets by display size, and wires its
	 * touch to native event 20051215. Example for 854 by 480: the left offset becomes 330, so
	 * topMargin = 10*480/320 = 15 and leftMargin = 330*854/480 = 587.
	 */
	public static void showMenuComponent() {
		   Log.i("" + NexusGLActivity.displayHeight, "#" + NexusGLActivity.displayHeight);
		   Log.i("" + NexusGLActivity.displayWidth, "#" + NexusGLActivity.displayWidth);
		   
		    mMenuHandler.post(new Runnable() { 
		    	int OFFSET_TOPMARGIN = 71;
				int OFFSET_WIDTH = 400; 
				int OFFSET_LEFTMARGIN_ZEN = 322;
				int OFFSET_TOPMARGIN_ZEN = 10;
				
				public void run() 
				{
					if(NexusGLActivity.displayHeight >= 580){
						OFFSET_LEFTMARGIN_ZEN = 330;
						OFFSET_TOPMARGIN = 61;
						OFFSET_WIDTH = 399;
					}else if (NexusGLActivity.displayWidth == 854){
						OFFSET_LEFTMARGIN_ZEN = 330;
					}	
					
					// Displays 1024 or wider raise the button to a top offset of -1, and the next
					// block sizes it at 50 by 50 design units.
					if(NexusGLActivity.displayWidth >= 1024){
						OFFSET_TOPMARGIN_ZEN = -1;
						OFFSET_LEFTMARGIN_ZEN = 330;	
					}
					
					ImageView cash = NexusGLActivity.myActivity.findViewById(R.id.ui_btn_cash);
					FrameLayout.LayoutParams cashLayout = (FrameLayout.LayoutParams)cash.getLayoutParams();
					cashLayout.topMargin = (OFFSET_TOPMARGIN_ZEN * NexusGLActivity.displayHeight)/320;
					cashLayout.leftMargin = (OFFSET_LEFTMARGIN_ZEN * NexusGLActivity.displayWidth)/480;
					
					if (NexusGLActivity.displayWidth >= 1024){
						cashLayout.height = (50 * NexusGLActivity.displayHeight)/320;
					    cashLayout.width = (50 * NexusGLActivity.displayWidth)/480;
					}
					
					// Exact resolutions override size and margins again. On 1280 by 800, topMargin
					// = (-16*800)/320 = -40, height = 250 and width = 266.
					if(NexusGLActivity.displayHeight == 800 && NexusGLActivity.displayWidth == 1280){
						cashLayout.height = (100 * NexusGLActivity.displayHeight)/320;
						cashLayout.width = (100 * NexusGLActivity.displayWidth)/480;
						cashLayout.topMargin = ((OFFSET_TOPMARGIN_ZEN - 15) * NexusGLActivity.displayHeight)/320;
						cashLayout.leftMargin = (OFFSET_LEFTMARGIN_ZEN * NexusGLActivity.displayWidth)/480;
					}
					
					if(NexusGLActivity.displayHeight == 720 && NexusGLActivity.displayWidth == 1280){
						cashLayout.height = (100 * NexusGLActivity.displayHeight)/320;
						cashLayout.width = (110 * NexusGLActivity.displayWidth)/480;
						cashLayout.topMargin = ((OFFSET_TOPMARGIN_ZEN - 20) * NexusGLActivity.displayHeight)/320;
						cashLayout.leftMargin = (OFFSET_LEFTMARGIN_ZEN * NexusGLActivity.displayWidth)/480;
					}
					
					if(NexusGLActivity.displayHeight == 600 && NexusGLActivity.displayWidth == 1024){
						cashLayout.height = (100 * NexusGLActivity.displayHeight)/320;
						cashLayout.width = (110 * NexusGLActivity.displayWidth)/480;
						cashLayout.topMargin = ((OFFSET_TOPMARGIN_ZEN - 20) * NexusGLActivity.displayHeight)/320;
						cashLayout.leftMargin = (OFFSET_LEFTMARGIN_ZEN * NexusGLActivity.displayWidth)/480;
					}
					
					cash.setLayoutParams(cashLayout);
					cash.setVisibility(View.VISIBLE);
					
					cash.setOnTouchListener(new ImageButton.OnTouchListener() {
					    public boolean onTouch(View v, MotionEvent event) {
					    	Log.i(Natives.class.getName(), "### TOUCH X : " + event.getX() + " - " + "TOUCH Y : " + event.getY() + " ######"); 
					    	handleCletEvent( 20051215, 0,0,0 );
					        return true;
					    }
					});
					
					// This native event is sent on each show, after the button is laid out and
					// visible.
					handleCletEvent(3,-99, 0, 0);
				}
			});   	
	 }
	 public static void hideMenuComponent() {
		    mMenuHandler.post(new Runnable() {
				public void run() 
				{
					// Hides the same cash button that showMenuComponent placed, then drops its
					// cached drawing.
					ImageView cash = NexusGLActivity.myActivity.findViewById(R.id.ui_btn_cash);
					cash.setVisibility(View.INVISIBLE);
					
					cash.destroyDrawingCache();
				}
		 });
		    
	 }
	 /**
	  * Implemented in the native library. The event codes sent from this class are 3, 500, 1400
	  * and 20051215, with posX, posY and pointerId carrying extra values.
	  */
	 public native static void handleCletEvent( int eventType, int posX, int posY, int pointerId );
	
	/**
	 * All native methods need their library loaded before the first call, or they throw
	 * UnsatisfiedLinkError.
	 */
	public native static int getLang();
	public native static int getMenuState();
	public native static boolean getOpenMainUIState();
	
	public native static int getState();
	public native static int getGameState();
	public native static void returnToMainMenu( int menuID );
	
	public native static void		NativeInitWithBufferSize( int _width, int _height );
	public native static boolean	IsNetworking( );
	public native static boolean	IsNetworkShop();
	public native static void		InitializeJNIGlobalRef();
	public native static void 		NativeIsNexusOne(boolean bOne);
	public native static void		NativePauseClet();
	public native static void		NativeResumeClet();
	public native static void 		NativeDestroyClet();
	public native static void 		NativeHandleInAppBiiling( String pID, int idx, int status );
	public native static void		NativeHandleTapjoyOffer( int offerType, int value  );
	public native static void		NativeGetPlayerName( String name );
	public native static void 		NativeInitDeviceInfo( int locale, int android_version );
	public native static void 		NativeAsyncTimerCallBack( int timerIndex );
	public native static void 		NativeAsyncTimerCallBackTimeStemp( int timerIndex, int timeStemp );
	public native static void 		NativeNetTimeOut();
	public native static void 		NativeResponseIAP( String pID, int result );
	public native static String		NativeGetPublicKey();
	public native static int		NativeUnLockItem( int itemCateGory, int value );
	public native static void		nativeRentevoCPIAward( int itemType, int value );
	
	public native static void		NativeRender();
	public native static void		NativeResize( int w, int h ); 
	
	/**
	 * Parses the text as an intent URI, forces ACTION_VIEW and starts it from the activity. A
	 * malformed URI is only printed, and if no activity handles the intent, startActivity throws
	 * ActivityNotFoundException.
	 */
	public static void openUrl( String _query ){
    	try {
    		NexusGLActivity.myActivity.startActivity(Intent.getIntent(_query).setAction(Intent.ACTION_VIEW));
    	} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}
	public static void openStoreWithProductId( String _pid ){
	}
	
	/**
	 * Stores the product ID and index in NexusGLActivity statics before posting, so
	 * requestPurchaceIAP reads them on the handler thread.
	 */
	private static void requestIAP( int _idx, String _pID, byte[] _itemName ){
		System.out.println("+---------------------------------------------------");
        System.out.println("|\trequestIAP  " + _pID+":"+_idx );
        System.out.println("+---------------------------------------------------");
        NexusGLActivity.pID			= _pID;
        NexusGLActivity.pIdIndex	= _idx;
        
        mHandler.post(new Runnable() {
			public void run() 
			{
				NexusGLActivity.myActivity.requestPurchaceIAP();
			}
		});
		
		
	}
	
	private static void getAwardRentevoCPIDialog( int nItemType, int nValue ){
		NexusGLActivity.myActivity.showAwardRentevoCPIDialog( nItemType, nValue );
	}
	
	public static void requestOfferwall(){
		RentevoGift.requestOffer();
	}
    
	public static void requestRentevoGift(){
		RentevoGift.requestRentevoGift();
	}
	
	/**
	 * Turns the boolean flag into 1 or 0.
	 */
	public static int isOfferwallEnabled(){
		return GiftData.isOfferwallEnabled?1:0;
	}

	/**
	 * Returns the pending gift string, or "0" when there is none, then clears it with
	 * setGiftString(null). Repeated calls therefore do not hand out the same gift twice.
	 */
	public static byte[] getRentevoGiftString(){		
		String rtnStr = RentevoGift.getGiftString();
		if( rtnStr == null ){
			rtnStr = "0";
		}
		RentevoGift.setGiftString(null);
        return rtnStr.getBytes();
	}
	
    /**
     * Computes free bytes at the path as block size times available blocks, keeping 4 blocks in
     * reserve. Example: 4096-byte blocks with 1000 available give 4096 * 996 = 4079616.
     */
    public long availableSize(String path) {

        StatFs stat = new StatFs(path);

        int blockSize = stat.getBlockSize();

        long availableBlock = (long)stat.getAvailableBlocks() - 4;

        return blockSize * availableBlock;

    }
    
    /**
     * Must be assigned before any NexusTouch call below, since each one dereferences it without a
     * check.
     */
    public static NexusTouch nexusTouch;
    public static void NexusTouchGestureEnable(boolean b)
    {
    	nexusTouch.setGestureEnable(b);
    }  
    
    public static String NexusTouchGestureName()
    {
    	return nexusTouch.getGestureName();
    }
    
    public static void NexusTouchInitGestureName()
    {
    	nexusTouch.initGestureName();
    }
    
    public static void NexusTouchSimpleFlingEnable(boolean b, int nVel, int nDis)
    {
    	nexusTouch.setSimpleFling(b, nVel, nDis);
    }
    public static void NexusTouchSetCheckGesture(boolean b)
    {
    	nexusTouch.SetCheckGesture(b);
    }
    
    public static void NexusTouchSetShowGestureLine(boolean b)
    {
    	nexusTouch.setShowGestureLine(b);
    }
    
    /**
     * Must be assigned before any sensor call below, since each one dereferences it without a
     * check.
     */
    public static NexusSensor nexusSensor;
    public static void NexusSensorEnable(boolean b)
    {
    	nexusSensor.NexusSensorEnable(b);
    }
    
    public static void NexusSensorOrientationType(int type)
    {
    	nexusSensor.InitNexusSensorOrientationType(type);
    }
    
    /**
     * Chooses the event the shop back button sends: 1400 when true and 500 otherwise.
     */
    public static boolean reserveMenu = false;
    
    public static boolean IsNexusSensorTopOrientation(){
    	return nexusSensor.IsTopOrientaion();
    }
    
    public static boolean IsNexusSensorBottomOrientation(){
    	return nexusSensor.IsBottomOrientaion();
    }
    
    public static boolean IsNexusSensorLeftOrientation(){
    	return nexusSensor.IsLeftOrientaion();
    }
    
    public static boolean IsNexusSensorRightOrientation(){
    	return nexusSensor.IsRightOrientaion();
    }
    
    public static int GetNexusSensorXInc(){
    	return nexusSensor.GetOrientationXInc();
    }
    
    public static int GetNexusSensorYInc(){
    	return nexusSensor.GetOrientationYInc();
    }
    
    public static int GetNexusSensorXAngle(){
    	return nexusSensor.GetOrientationXAngle();
    }
    
    public static int GetNexusSensorYAngle(){
    	return nexusSensor.GetOrientationYAngle();
    }
    
    public static boolean IsNexusSensorShakeDevice(){
    	return nexusSensor.IsShakeDevice();
    }
    
    public static boolean IsNexusSensorTopAcceleration(){
    	return nexusSensor.IsTopAcceleration();
    }
    
    public static boolean IsNexusSensorBottomAcceleration(){
    	return nexusSensor.IsBottomAcceleration();
    }
    
    public static boolean IsNexusSensorLeftAcceleration(){
    	return nexusSensor.IsLeftAcceleration();
    }
    
    public static boolean IsNexusSensorRightAcceleration(){
    	return nexusSensor.IsRightAcceleration();
    }
  
    /**
     * Replaces the entered text that getPlayerName and getPlayerNameByte return.
     */
    public static void NexusSetText(String pStr){
    	NexusGLActivity.uiViewControll.textInputed = pStr;
    }
    
    /**
     * Writes static fields on the edit classes, so the limit is shared rather than set on one
     * view.
     */
    public static void NexusSetMaxLengthTextInput(int nLength){
    	UIEditText.nLengthMaxText = nLength;
    }
    
    public static void NexusSetMaxLengthNumberInput(int nLength){
    	UIEditNumber.nLengthMaxNumber = nLength;
    }
    
    public static boolean checkBackKey = false;
    
    /**
     * Same as hideLoadingDialog.
     */
    public static void HideLoadingDialog(){
        hideLoadingDialog();
    }
    
    private static boolean bTapjoyReady = false;
	
}
