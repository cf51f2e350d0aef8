/*
 * Runs one in-app purchase through the IAP library's activity and reports the outcome to the
 * game's purchase manager. Callers fill the static product fields before this activity starts.
 * onCreate then registers mClientListener with the library and immediately opens the purchase
 * dialog with those fields. The listener forwards readiness, success, cancellation and errors to
 * GameActivity._thisActivity._purchaseManager. Success and cancellation callbacks close the
 * activity, while onError and the readiness callback leave it open. The isItemOpen flag links the
 * query-complete callback to later error handling.
 */
package com.rentevo.plantswar.sktplus;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.feelingk.iap.IAPActivity;
import com.feelingk.iap.IAPLib;
import com.feelingk.iap.IAPLibSetting;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

/**
 * GameActivity._thisActivity must be set before any callback fires, because every forwarding call
 * dereferences it and its _purchaseManager without a null check.
 */
public class GameIAPActivity extends  IAPActivity {	
	
	/** Activity 관리 **/
	public static GameIAPActivity _thisActivity = null;
	
	/** ISKT Data **/
	public static String pID = null;
	/**
	 * Starts at -1 and goes back to -1 after an error; the callbacks OR status bits into it, bit
	 * 29 on query completion and bit 30 on purchase completion.
	 */
	public static int pIdIndex = -1;
	public static String pName = null;
	/**
	 * pTid and pBpinfo are only read here, passed unchanged as the third and fourth arguments of
	 * popPurchaseDlg.
	 */
	public static String pTid = null;
	public static String pBpinfo =null;
	
	/**
	 * BP_IP and BP_Port keep their defaults of null and 0 and reach IAPLibSetting unchanged
	 * through initializeIAPLib in onCreate.
	 */
	String BP_IP =null;
	int BP_Port = 0;

	// 게임 아이템 플래그 값 
	boolean isItemOpen = false;
	
	// IAP 리스너 		
	IAPLib.OnClientListener mClientListener = new IAPLib.OnClientListener(){
		
		// 구매가 가능한 상태가 되었을 때		
		public Boolean onItemQueryComplete(){
			// The library receives true from this callback in every case, since bReturn is never
			// changed.
			Boolean bReturn = true;
	        Log.i("##Java##", ">>>>> onItemQueryComplete ");
	        
	        // With an index of 5 this gives 5 | 0x20000000 = 0x20000005 (536870917). An index of
	        // -1 already has every bit set, so it stays -1.
	        pIdIndex |= 0x20000000;
	        
	        // The manager is notified first; isItemOpen is then set so a later onError knows the
	        // query stage was reached.
	        GameActivity._thisActivity._purchaseManager.onPurchaseSuccessReady();    
	        isItemOpen = true;
	        
	        return bReturn;
		}
		
		// 구매가 완료된 상태일때
		public void onItemPurchaseComplete(){
			Log.i("##Java##", ">>>>> onItemPurchaseComplete ");
			
			// Continuing the example, 0x20000005 | 0x40000000 gives 0x60000005, with both status
			// bits set.
			pIdIndex |= 0x40000000;
			
			GameActivity._thisActivity._purchaseManager.onPurchaseSuccessComplete();
			
			// The manager has already heard onPurchaseSuccessComplete, so closing the purchase
			// screen here loses no result.
			GameIAPActivity.this.finish();
	    }
		
		// 아래는 불필요한메소드들임.
		public void onItemUseQuery(ItemUse item){
			
		}
	    public void onWholeQuery(ItemAuth[] item){
	    	
	    }
	    public void onTokenReceive(byte[] token){
	    	
	    }	    	
	    public void onItemAuthInfo(ItemAuthInfo itemAuth){
	    	
	    }
	    
	    // Only prints the message to standard output. The title argument is not used and no dialog
	    // is shown, so each alert in onError appears only in the console.
	    public void failureAlert(String AlertTitle, String AlertMessage){
	        System.out.println("failure alert : " + AlertMessage);
	    }

	    // 에러처리
	    public void onError(int ErrorCode, int subErrorCode){
	    	
	        // An alert is picked by ErrorCode first and then by subErrorCode. A pair that is not
	        // listed, such as 2000 with sub code 5, prints nothing and goes straight to the common
	        // cleanup after the switch.
	        switch(ErrorCode){
	        	case 2000 : 
	        		switch( subErrorCode ) {
		        		case  -3 :  failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd Connect \ufffd\ufffd\ufffd\ufffd\ufffd\u0534\u03f4\ufffd. \ufffd\ufffd\u01ae\ufffd\ufffd \ufffd\ufffd\ufffd\u00b8\ufffd \u022e\ufffd\ufffd\ufffd\ufffd\ufffd\u05bc\ufffd\ufffd\ufffd." );
		    			break;
		        		case   1 :  failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd." );
		    			break;
		        		case   2 :  failureAlert( "\ufffd\u02f8\ufffd", "\ufffd?\ufffd\ufffd\ufffd\ufffd SKtelecom \u0238\ufffd\ufffd\ufffd\ufffd \ufffd\u01b4\u0574\u03f4\ufffd. \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd." );
		    			break;
		        		case  11 :  failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\u00fd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0534\u03f4\ufffd. \ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd." );
		    			break;
	        		}
	        	break;
	        		
	        	case 2001 : 
	        		switch( subErrorCode ) {
		        		case 2 	 : failureAlert( "\ufffd\u02f8\ufffd", "\ufffd?\ufffd\ufffd\ufffd\ufffd SKtelecom \u0238\ufffd\ufffd\ufffd\ufffd \ufffd\u01b4\u0574\u03f4\ufffd. \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd." );
		    			break;
		        		case 4 	 : failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\ufffd\ufffd \ufffd\u2c23\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd. \ufffd\ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u03fd\u00f4\ufffd \ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\u0170\ufffd \ufffd\u02bf\ufffd\ufffd\u0574\u03f4\ufffd." );
		    			break;
		        		case 7 	 : failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u022f \ufffd\ufffd\u01f0\ufffd\ufffd \ufffd\ufffd\ufffd." );
		    			break;
		        		case 9 	 : failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\ufffd\ufffd \ufffd\u2c23\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd. \ufffd\ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u03fd\u00f4\ufffd \ufffd\ufffd\ufffd \ufffd\u7c78\ufffd\u0170\ufffd \ufffd\u02bf\ufffd\ufffd\u0574\u03f4\ufffd." );
		    			break;
		        		case 11  : failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\u0634\ufffd \ufffd\ufffd\u01f0\ufffd\ufffd \ufffd\u01f8\u0170\ufffd \ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd." );
		    			break;
	        		}
	        	break;
	        		
	        	case 2002 : 
	        		switch( subErrorCode ) {
		        		case 1 	: failureAlert( "\ufffd\u02f8\ufffd", "\ufffd?\ufffd\ufffd\ufffd\ufffd T Store \u0238\ufffd\ufffd\ufffd\ufffd \ufffd\u01b4\u0574\u03f4\ufffd. \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd." );
		    			break;
		        		case 2 	: failureAlert( "\ufffd\u02f8\ufffd", "\ufffd?\ufffd\ufffd\ufffd\ufffd SKtelecom \u0238\ufffd\ufffd\ufffd\ufffd \ufffd\u01b4\u0574\u03f4\ufffd. \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd." );
		    			break;
		        		case 3 	: failureAlert( "\ufffd\u02f8\ufffd", "\ufffd?\ufffd\ufffd\ufffd\ufffd \ufffd\u0738\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u0534\u03f4\ufffd." );
		    			break;
		        		case 6 	: failureAlert( "\ufffd\u02f8\ufffd", " \ufffd\ufffd \ufffd\u033f\ufffd \ufffd\u0475\ufffd\ufffd\u077e\ufffd\ufffd\ufffd 20\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u02b0\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd. \ufffd\ufffd\ufffd\ufffd\ufffd\u07bf\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd." );
		    			break;
		        		case 7 	: failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\ufffd\u01f0\ufffd\ufffd \ufffd\u033f\ufffd \ufffd\u0475\ufffd\ufffd\u077e\ufffd\ufffd\ufffd 20\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u02b0\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd. \ufffd\ufffd\ufffd\ufffd\ufffd\u07bf\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd." );
		    			break;
		        		case 8 	: failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd \ufffd\u0475\ufffd\ufffd\ufffd \ufffd\u02b0\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd. \ufffd\u06bc\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u01f4\ufffd \ufffd?\ufffd\ufffd\ufffd\u0377\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u05bd\u00f1\ufffd \ufffd\u0676\ufffd\u03f4\ufffd." );
		    			break;
		        		case 9 	: failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\u0634\ufffd \ufffd\ufffd\u01f0\ufffd\ufffd \ufffd\u01f8\u0170\ufffd \ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd." );
		    			break;
		        		case 11	: failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\u00fd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u0534\u03f4\ufffd. \ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd." );
		    			break;
			        }
	    		break;

	        	case 2003 : 
	        		switch( subErrorCode ) {
	        			case -5 : failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\ufffd\u01ae\ufffd\ufffd\u0169 \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u0230\ufffd\ufffd\ufffd\ufffd \ufffd\u02bd\ufffd\ufffd\u03f4\ufffd. \ufffd\u067d\ufffd \ufffd\u00f5\ufffd\ufffd\u03ff\ufffd \ufffd\u05bd\u00f1\ufffd \ufffd\u0676\ufffd\u03f4\ufffd." );
	        				break;
	        			case -4 : failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u0534\u03f4\ufffd." );
	        				break;
	        			case -2 : failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\ufffd\u01ae\ufffd\ufffd\u0169 \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u0230\ufffd\ufffd\ufffd\ufffd \ufffd\u02bd\ufffd\ufffd\u03f4\ufffd. \ufffd\u067d\ufffd \ufffd\u00f5\ufffd\ufffd\u03ff\ufffd \ufffd\u05bd\u00f1\ufffd \ufffd\u0676\ufffd\u03f4\ufffd." );
	        				break;
	        			case 9 	: failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\u0634\ufffd \ufffd\ufffd\u01f0\ufffd\ufffd \ufffd\u01f8\u0170\ufffd \ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd." );
	        				break;
	        			case 11 : failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\u00fd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0534\u03f4\ufffd. \ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd." );
	        				break;
	        			case 12 : failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd \ufffd\u0475\ufffd\ufffd\ufffd \ufffd\u02b0\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd." );
	        				break;
	        			case 14 : failureAlert( "\ufffd\u02f8\ufffd", "\ufffd\ufffd\u01f0 \ufffd\ufffd\ufffd\u0178\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u0475\ufffd \u00fc\u0169\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u02be\u04bd\ufffd\ufffd\u03f4\ufffd." );
	    			break;
	        		}
	        		// Only ErrorCode 2003 reaches this call, whatever its sub code. For 2003 the
	        		// manager therefore gets onPurchaseSuccessFailure here and onPurchaseFailure
	        		// at the end of the method.
	        		GameActivity._thisActivity._purchaseManager.onPurchaseSuccessFailure();  
	    		break;
	        		
	        	// Other error codes skip the alert step but still run the cleanup below.
	        	default:
	        		
	        }
	        
	    	//별도과금 에러처리
	        if(isItemOpen){
		        // Once the item query has completed, the sub code is moved 1000 away from zero and
		        // keeps its sign: 7 becomes 1007, 0 becomes 1000 and -3 becomes -1003.
		        if(subErrorCode >=0)
					subErrorCode=1000+subErrorCode;	
				else
					subErrorCode =-1000+subErrorCode;
				// After the flag is cleared, later errors skip this mapping until
				// onItemQueryComplete runs again.
				isItemOpen=false;
	        }
	    	// After this reset, a later popPurchaseIAP would pass a null product ID unless the
	    	// caller sets pID again.
	    	pID = null;
	    	pIdIndex = -1;	    	
	    	
	    	// onError does not call finish, so the activity stays open after the failure is
	    	// reported.
	    	GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
	    }
	    
	    // 구매를 취소했을때
		public void onDlgPurchaseCancel() {
			// Reports failure first and then closes the activity. Unlike onError, it leaves pID,
			// pIdIndex and isItemOpen as they were.
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			
			GameIAPActivity.this.finish();
		}
		
		// 구매창에서 오류가 났을때		
		public void onDlgError() {						
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			
			GameIAPActivity.this.finish();			
		}
		// Follows the same failure-then-finish pattern as the other cancel callbacks.
		public void onJuminNumberDlgCancel() {						
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			
			GameIAPActivity.this.finish();
		}
		// Dismissing the purchase UI triggers nothing here: no failure is reported and the
		// activity is not finished.
		public void onPurchaseDismiss() {
		}	
		public void onDlgAutoPurchaseInfoCancel(){
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			
			GameIAPActivity.this.finish();
		}
		public void onJoinDialogCancel(){
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			GameIAPActivity.this.finish();
		}
		
	};

	/**
	 * The order matters: the library is set up before the dialog is requested, and both happen
	 * inside onCreate, so the static product fields must be filled before the activity starts.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// Stores this instance in the static field before the library is initialized, so code
		// without a direct reference can reach the running purchase screen.
		_thisActivity = GameIAPActivity.this;
				
		// IAP 라이브러리 초기화	
		initializeIAPLib( mClientListener, DRMLicensing.AID, BP_IP,BP_Port );
		popPurchaseIAP();
	}		
		
	
	/**
	 * Prints pID and pName, then passes all four static product fields to the library's purchase
	 * dialog in the order ID, name, tid, bpinfo.
	 */
	public void popPurchaseIAP()
	{	
		System.out.println("pID : " + pID);
		System.out.println("pName : " + pName);
		popPurchaseDlg( pID , pName, pTid, pBpinfo );
	}
	
	/**
	 * Copies its four arguments into a new IAPLibSetting and hands it to IAPLibInit. The listener
	 * passed here is the one whose callbacks drive the flow above.
	 */
	public void initializeIAPLib(
			IAPLib.OnClientListener _clientListener,
			String _appID,
			String _bp_ip,
			int _bp_port)
	{
		IAPLibSetting iapLibSetting = new IAPLibSetting();
		
		iapLibSetting.AppID = _appID;
		iapLibSetting.BP_IP = _bp_ip;
		iapLibSetting.BP_Port = _bp_port;
		iapLibSetting.ClientListener = _clientListener;
		
		IAPLibInit(iapLibSetting);
	}	
	
	/**
	 * Shows the message for Toast.LENGTH_LONG using the given context rather than this activity.
	 * The final modifier on context has no effect on the call.
	 */
	public void ShowToast(final Context context, String message){
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.show();
	}	
}
