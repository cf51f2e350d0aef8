/*
 * Runs one in-app purchase for the game. On creation it initializes the IAP library with the app
 * ID and a billing-server address, then opens the purchase dialog using the product data held in
 * the static fields. The library reports back through mClientListener, whose callbacks pass each
 * outcome to GameActivity's purchase manager and mark progress on pIdIndex with bit flags.
 * Completion and every cancel path close this activity. The statics are shared with other code and
 * are read as soon as onCreate runs, so they must hold the product data before this activity
 * starts; onError clears pID and pIdIndex.
 */
package com.rentevo.plantswar.sktfree;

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

public class GameIAPActivity extends IAPActivity {

	/**
	 * Points at the most recently created instance; set in onCreate and never cleared here.
	 */
	public static GameIAPActivity _thisActivity = null;
	/**
	 * Product ID passed unchanged to popPurchaseDlg; reset to null by onError.
	 */
	public static String pID = null;
	/**
	 * -1 means no purchase in progress; the callbacks OR bit 29 (query done) and bit 30 (purchase
	 * done) into it, and onError sets it back to -1.
	 */
	public static int pIdIndex = -1;
	public static String pName = null;
	/**
	 * Passed unchanged to popPurchaseDlg along with pID and pName.
	 */
	public static String pTid = null;
	public static String pBpinfo = null;

	/*
	 * BillingProcessor server IP and port
	 */
	String BP_IP = null;
	/**
	 * Together with BP_IP, copied into the library settings as is, so with these defaults the
	 * settings get a null IP and port 0.
	 */
	int BP_Port = 0;
	
    /**
     * Set once the item query completes and read and reset by onError, so it records whether an
     * error came after that point.
     */
    boolean isItemOpen      = false;
    
	/* IAPActivity Override */
	public void onCreate(Bundle savedInstanceState) {
		// The base IAPActivity is set up first, before the library is initialized against it.
		super.onCreate(savedInstanceState);

		// Published before library init so other classes can reach this activity while the
		// purchase runs.
		_thisActivity = this;

		/* IAPLib Initialize */
		initializeIAPLib(mClientListener, DRMLicensing.AID, BP_IP, BP_Port);

		// Must follow initializeIAPLib, because the dialog relies on the library that was just set
		// up.
		popPurchaseIAP();
	}

	/**
	 * Logs the product fields and opens the library's purchase dialog; null fields are logged as
	 * "null" and passed on unchanged.
	 */
	public void popPurchaseIAP() // Callback pop up
	{
		System.out.println("pID : " + pID);
		System.out.println("pName : " + pName);
		popPurchaseDlg(pID, pName, pTid, pBpinfo);
	}

	/*************************************************************************************************************
	 * IAPLib Listener object
	 *************************************************************************************************************/

	IAPLib.OnClientListener mClientListener = new IAPLib.OnClientListener() {
		public void onWholeQuery(ItemAuth[] Items) {
			/* User Query Callback Method */
		}

		// Runs when the library finishes the item query; it flags the step on pIdIndex and tells
		// the purchase manager the purchase is ready.
		public Boolean onItemQueryComplete() {
			Boolean bReturn = true;

			/* Item Query Complete Callback Method */
			Log.i("##Java##", ">>>>> onItemQueryComplete ");
			// Sets bit 29 and keeps the low bits, for example 3 | 0x20000000 = 0x20000003. If
			// pIdIndex is still -1, all bits are already set and it stays -1.
			GameIAPActivity.pIdIndex = GameIAPActivity.pIdIndex
					| 0x20000000;
			// Relies on GameActivity._thisActivity already being set; if it is null, this call
			// throws.
			GameActivity._thisActivity._purchaseManager
					.onPurchaseSuccessReady();

			// Lets onError tell a failure after the query from one before it.
			isItemOpen = true;

			return bReturn;
		}

		public void onItemUseQuery(ItemUse Item) {
			/* Item Use Query Callback Method */
		}

		public void onItemAuthInfo(ItemAuthInfo Info) {
			/* Item Auth Info Callback Method */
		}

		// Final success path: it marks completion, notifies the purchase manager and closes the
		// activity.
		public void onItemPurchaseComplete() {
			/* Purchase Complete Callback Method */
			Log.i("##Java##", ">>>>> onItemPurchaseComplete ");
			// Adds bit 30 to whatever bits are already set, for example 0x20000003 becomes
			// 0x60000003.
			GameIAPActivity.pIdIndex = GameIAPActivity.pIdIndex
					| 0x40000000;
			GameActivity._thisActivity._purchaseManager
					.onPurchaseSuccessComplete();

			// Closes this activity so control returns to the game once the purchase is reported.
			finish();
		}

		// Picks a message first by error_num (the group) and then by error_code. Pairs that are
		// not listed show nothing, but every error still ends in the shared reset and failure
		// report at the bottom.
		public void onError(int error_num, int error_code) {
			/* Error code return Method */

			switch(error_num) {
				// In this group, codes -3, 1, 2 and 11 each have their own message; any other code
				// falls through silently.
				case 2000:
				    switch (error_code) {
						case -3:
							// failureAlert only prints the message to standard output; no dialog
							// is shown.
							failureAlert("\ufffd\u02f8\ufffd",
									"\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd Connect \ufffd\ufffd\ufffd\ufffd\ufffd\u0534\u03f4\ufffd. \ufffd\ufffd\u01ae\ufffd\ufffd \ufffd\ufffd\ufffd\u00b8\ufffd \u022e\ufffd\ufffd\ufffd\ufffd\ufffd\u05bc\ufffd\ufffd\ufffd.");
							break;
				        case 1:
				            failureAlert("\ufffd\u02f8\ufffd",
				            		"\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
				            break;
				        case 2:
				            failureAlert("\ufffd\u02f8\ufffd",
				            		"\ufffd?\ufffd\ufffd\ufffd\ufffd SKtelecom \u0238\ufffd\ufffd\ufffd\ufffd \ufffd\u01b4\u0574\u03f4\ufffd. \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd.");
				            break;
				        case 11:
				            failureAlert("\ufffd\u02f8\ufffd",
				            		"\ufffd\u00fd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0534\u03f4\ufffd. \ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd.");
				        	break;
				        default:
				        	break;
					}
					break;
				// Handles codes 2, 4, 7, 9 and 11; several messages are repeated from other
				// groups.
				case 2001:
		                switch(error_code)
		                {
		                    case 2:
		                        failureAlert("\ufffd\u02f8\ufffd",
		                        		"\ufffd?\ufffd\ufffd\ufffd\ufffd SKtelecom \u0238\ufffd\ufffd\ufffd\ufffd \ufffd\u01b4\u0574\u03f4\ufffd. \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd.");
		                        break;
		                    case 4:
		                        failureAlert("\ufffd\u02f8\ufffd",
		                        		"\ufffd\ufffd\ufffd \ufffd\u2c23\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd. \ufffd\ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u03fd\u00f4\ufffd \ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\u0170\ufffd \ufffd\u02bf\ufffd\ufffd\u0574\u03f4\ufffd.");
		                        break;
		                    case 7:
		                        failureAlert("\ufffd\u02f8\ufffd",
		                        		"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u022f \ufffd\ufffd\u01f0\ufffd\ufffd \ufffd\ufffd\ufffd.");
		                        break;
		                    case 9:
		                        failureAlert("\ufffd\u02f8\ufffd",
		                        		"\ufffd\ufffd\ufffd \ufffd\u2c23\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd. \ufffd\ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u03fd\u00f4\ufffd \ufffd\ufffd\ufffd \ufffd\u7c78\ufffd\u0170\ufffd \ufffd\u02bf\ufffd\ufffd\u0574\u03f4\ufffd.");
		                        break;
		                    case 11:
		                        failureAlert("\ufffd\u02f8\ufffd",
		                        		"\ufffd\u0634\ufffd \ufffd\ufffd\u01f0\ufffd\ufffd \ufffd\u01f8\u0170\ufffd \ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd.");
		                        break;
		                    default:
		                        break;
		                }
		    		break;
		        // Largest group: codes 1, 2, 3, 6, 7, 8, 9 and 11 each map to a message.
		        case 2002:
		            switch(error_code)
		            {
		                case 1:
		                    failureAlert("\ufffd\u02f8\ufffd",
		                    		"\ufffd?\ufffd\ufffd\ufffd\ufffd T Store \u0238\ufffd\ufffd\ufffd\ufffd \ufffd\u01b4\u0574\u03f4\ufffd. \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd.");
		                    break;
		                case 2:
		                    failureAlert("\ufffd\u02f8\ufffd",
		                    		"\ufffd?\ufffd\ufffd\ufffd\ufffd SKtelecom \u0238\ufffd\ufffd\ufffd\ufffd \ufffd\u01b4\u0574\u03f4\ufffd. \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd.");
		                    break;
		                case 3:
		                    failureAlert("\ufffd\u02f8\ufffd",
		                    		"\ufffd?\ufffd\ufffd\ufffd\ufffd \ufffd\u0738\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u0534\u03f4\ufffd.");
		                    break;
		                case 6:
		                    failureAlert("\ufffd\u02f8\ufffd",
		                    		" \ufffd\ufffd \ufffd\u033f\ufffd \ufffd\u0475\ufffd\ufffd\u077e\ufffd\ufffd\ufffd 20\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u02b0\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd. \ufffd\ufffd\ufffd\ufffd\ufffd\u07bf\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd.");
		                    break;
		                case 7:
		                    failureAlert("\ufffd\u02f8\ufffd",
		                    		"\ufffd\ufffd\u01f0\ufffd\ufffd \ufffd\u033f\ufffd \ufffd\u0475\ufffd\ufffd\u077e\ufffd\ufffd\ufffd 20\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u02b0\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd. \ufffd\ufffd\ufffd\ufffd\ufffd\u07bf\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd.");
		                    break;
		                case 8:
		                    failureAlert("\ufffd\u02f8\ufffd",
		                    		"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd \ufffd\u0475\ufffd\ufffd\ufffd \ufffd\u02b0\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd. \ufffd\u06bc\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u01f4\ufffd \ufffd?\ufffd\ufffd\ufffd\u0377\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u05bd\u00f1\ufffd \ufffd\u0676\ufffd\u03f4\ufffd.");
		                    break;
		                case 9:
		                    failureAlert("\ufffd\u02f8\ufffd",
		                    		"\ufffd\u0634\ufffd \ufffd\ufffd\u01f0\ufffd\ufffd \ufffd\u01f8\u0170\ufffd \ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd.");
		                    break;
		                case 11:
		                    failureAlert("\ufffd\u02f8\ufffd",
		                    		"\ufffd\u00fd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u0534\u03f4\ufffd. \ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd.");
		                    break;
		                default:
		                    break;
		            }
		    		break;
		        // Codes -5 and -2 share the same text; only this group also reports a failure to
		        // the purchase manager inside its case.
		        case 2003:
					switch(error_code)
		            {
						case -5:
							failureAlert("\ufffd\u02f8\ufffd",
									"\ufffd\ufffd\u01ae\ufffd\ufffd\u0169 \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u0230\ufffd\ufffd\ufffd\ufffd \ufffd\u02bd\ufffd\ufffd\u03f4\ufffd. \ufffd\u067d\ufffd \ufffd\u00f5\ufffd\ufffd\u03ff\ufffd \ufffd\u05bd\u00f1\ufffd \ufffd\u0676\ufffd\u03f4\ufffd.");
							break;
						case -4:
							failureAlert("\ufffd\u02f8\ufffd",
									"\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u0534\u03f4\ufffd.");
							break;
						case -2:
							failureAlert("\ufffd\u02f8\ufffd",
									"\ufffd\ufffd\u01ae\ufffd\ufffd\u0169 \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u0230\ufffd\ufffd\ufffd\ufffd \ufffd\u02bd\ufffd\ufffd\u03f4\ufffd. \ufffd\u067d\ufffd \ufffd\u00f5\ufffd\ufffd\u03ff\ufffd \ufffd\u05bd\u00f1\ufffd \ufffd\u0676\ufffd\u03f4\ufffd.");
							break;
		                case 9:
		                    failureAlert("\ufffd\u02f8\ufffd",
		                    		"\ufffd\u0634\ufffd \ufffd\ufffd\u01f0\ufffd\ufffd \ufffd\u01f8\u0170\ufffd \ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd.");
		                    break;
		                case 11:
		                    failureAlert("\ufffd\u02f8\ufffd",
		                    		"\ufffd\u00fd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0534\u03f4\ufffd. \ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd.");
		                    break;
		                case 12:
							failureAlert("\ufffd\u02f8\ufffd",
									"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u033f\ufffd \ufffd\u0475\ufffd\ufffd\ufffd \ufffd\u02b0\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd.");
		                    break;
		                case 14:
							failureAlert("\ufffd\u02f8\ufffd",
									"\ufffd\ufffd\u01f0 \ufffd\ufffd\ufffd\u0178\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u0475\ufffd \u00fc\u0169\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u02be\u04bd\ufffd\ufffd\u03f4\ufffd.");
		                    break;
		                default:
		                    break;
		            }
					
					// Only group 2003 reaches this, so after it the manager also gets
					// onPurchaseFailure below and receives two calls.
					GameActivity._thisActivity._purchaseManager.onPurchaseSuccessFailure();	
		    		break;
		        default:
		            break;
			}
			// Only applies when the item query had already completed; afterwards the flag is
			// cleared so the next error starts unflagged.
			if(isItemOpen)
			{
				// Moves the code 1000 further from zero while keeping its sign, for example 9
				// becomes 1009 and -3 becomes -1003; zero counts as non-negative and becomes 1000.
				error_code += error_code >= 0 ? 1000 : -1000;
                isItemOpen = false;
			}
		
			// Clears the shared product state so a later purchase cannot reuse this ID or the
			// progress bits.
			GameIAPActivity.pID = null;
			GameIAPActivity.pIdIndex = -1;
			// Runs for every error_num, including ones not listed above; the activity itself is
			// not finished here.
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
		}

		public void onTokenReceive(byte[] token) {
		}

		// This and the four cancel handlers below follow the same order: report the failure to the
		// purchase manager, then close the activity.
		public void onDlgError() {
			/* User Query Error Callback Method */
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			finish();
		}

		public void onDlgPurchaseCancel() {
			/* IAP Dialog Cancel Callback Method */
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			finish();
		}

		public void onJuminNumberDlgCancel() {
			/* Phone Auth Dialog Cancel Callback Method */
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			finish();
		}

		public void onDlgAutoPurchaseInfoCancel() {
			/* Auto Payment Info Cancel Callback Method */
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			finish();
		}

		public void onJoinDialogCancel() {
			/* Join Dialog Cancel Callback Method */
			GameActivity._thisActivity._purchaseManager.onPurchaseFailure();
			finish();
		}

		// A dismissed dialog triggers no report here; only the cancel and error callbacks notify
		// the purchase manager.
		public void onPurchaseDismiss() {
		}
	};

	/*************************************************************************************************************
	 * IAPLib Interface Method
	 *************************************************************************************************************/
	/* IAPLib Init Method */
	public void initializeIAPLib(IAPLib.OnClientListener _clientListener,
			String _appID, String _bp_ip, int _bp_port) {
		/*
		 * Create initialize setting object
		 */
		IAPLibSetting setting = new IAPLibSetting();

		/*
		 * Set initialize setting data
		 */
		setting.AppID = _appID;
		// The billing-server address is copied as given, with no check for null or a zero port.
		setting.BP_IP = _bp_ip;
		setting.BP_Port = _bp_port;

		// Links the listener so the library's results come back through mClientListener.
		setting.ClientListener = _clientListener;

		/*
		 * Call initialize method
		 */
		IAPLibInit(setting);
	}

	/**
	 * AlertTitle is ignored; only the message is printed, with a fixed prefix.
	 */
	public void failureAlert(String AlertTitle, String AlertMessage) {
		System.out.println("failure alert : " + AlertMessage);
	}

	/**
	 * Shows the message for the long toast duration in the given context.
	 */
	public void ShowToast(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.show();
	}
}
