/*
 * Bridges a Unity game to the mm.purchasesdk billing library. Unity calls unityInit and
 * unityPurchase, which move the work onto the UI thread, and the SDK answers through the listener
 * callbacks, which report back with UnitySendMessage. Initialisation must end with status 100
 * before any order is placed, because only then is the shared initialised flag set. Results reach
 * Unity as a string that is empty on success and holds the SDK's reason text otherwise.
 */
package coza.fuzzylogic.soccermoves;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import com.prime31.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class ChinaMobileUnity extends UnityPlayerActivity implements OnPurchaseListener {
	
	private static final String APPID = "YOUR_APP_ID"; 
	private static final String APPKEY = "YOUR_APP_KEY";
	/**
	 * Shared static handle, assigned in doUnityInit and used by doUnityPurchase.
	 */
	static public Purchase m_Purchase;
	/**
	 * Set true only by onInitFinish with code 100 and never reset.
	 */
	private boolean m_Initialised = false;
	/**
	 * Unity game object that receives every message sent from this class.
	 */
	private static final String GAMEOBJECT = "ChinaMobile";
	private ProgressDialog mProgressDialog;
	
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

    public void unityInit() {
        // Posts to the UI thread so SDK calls and dialog creation do not run on the calling
        // thread.
        runOnUiThread(new Runnable() {
            public void run() {
            	doUnityInit();
            }
        });
    }
    
    public void unityPurchase(final String id) {
        runOnUiThread(new Runnable() {
            public void run() {
            	doUnityPurchase(id);
            }
        });
    }
    
    private void doUnityInit()
    {
    	DebugLog("GETTING INSTANCE");
   	 	m_Purchase = Purchase.getInstance();
		DebugLog("SET APP INFO");
		
		// A failure here is only logged, and init is still attempted.
		try {
			m_Purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    	
    	DebugLog("INIT");
		try {
			// The activity serves as both context and listener, so the outcome arrives in
			// onInitFinish.
			m_Purchase.init(this, this);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		DebugLog("SHOW PURCHASE");
    }
    
    private void doUnityPurchase(String id)
    {
    	DebugLog("TRYING TO PURCHASE: " + id);
    	// Without a successful init, Unity gets an immediate failure message and the SDK is never
    	// called.
    	if(m_Initialised){
    		showProgressDialog();
    		// The outcome arrives later in onBillingFinish.
    		m_Purchase.order(this, id, this);
    	}
    	else
    	{
    		DebugLog("CANT PURCHASE, NOT INITIALISED!");
    		UnityPlayer.UnitySendMessage(GAMEOBJECT, "OnPurchaseComplete", "Not initialised!");
    	}
    }
    
	@Override
	public void onInitFinish(int code) {
		DebugLog("Init finish, status code = " + code + " (" + Purchase.getReason(code) + ")");
		// An empty message tells Unity that init succeeded.
		String msg = "";
		if(code == 100){		
			m_Initialised = true;
		}
		else
		{
			msg = Purchase.getReason(code);
		}
		UnityPlayer.UnitySendMessage(GAMEOBJECT, "OnInitComplete", msg);
	}
	
	@Override
	public void onBillingFinish(int code, HashMap result) {
		DebugLog("Billing finish, status code = " + code);
		// For example, code 102 sends an empty message, while any other code except 104 sends its
		// reason text.
		String msg = "";
		if(code != 102 && code != 104)//102：订购完成。104：取消购买返回，但显示订购结果
		{
			msg = Purchase.getReason(code);
		}

		UnityPlayer.UnitySendMessage(GAMEOBJECT, "OnPurchaseComplete", msg);
	}
	
	@Override
	public void onUnsubscribeFinish(int code) {
		
	}
	
	@Override
	public void onAfterApply() {
		
	}
    
	@Override
	public void onAfterDownload() {
		
	}

	@Override
	public void onBeforeApply() {
		
	}

	@Override
	public void onBeforeDownload() {
		
	}
	
	@Override
	public void onQueryFinish(int code, HashMap result) {
		DebugLog("License finish, status code = " + code);
	}
	
	private void DebugLog(String msg)
	{
		Log.d("CHINAMOBILE", msg);
	}
	
	/**
	 * Builds one dialog lazily and reuses it; the isShowing check keeps repeated purchases from
	 * calling show again.
	 */
	private void showProgressDialog() {  
        if (mProgressDialog == null) {  
        	mProgressDialog = new ProgressDialog(this);  
            mProgressDialog.setIndeterminate(true);  
            mProgressDialog.setMessage("请稍候.....");  
        }  
  
        if (!mProgressDialog.isShowing()) {  
            mProgressDialog.show();  
        }  
    }  
  
    public void dismissProgressDialog() {  
        // The null check covers the case where no purchase has ever created the dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {  
            mProgressDialog.dismiss();  
        }  
    }  
}
