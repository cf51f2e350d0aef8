/*
 * Connects native game code to platform services. The constructor passes device and profile
 * identifiers to native code, and the public On methods show or hide news banners and the live
 * button, open the rating dialog, offerwalls and policy page, log analytics events and toggle push
 * acceptance. Results travel back through ReceiveCPI, ReceiveTapjoy and the SpendTapjoy methods,
 * which forward to native methods. Several entry points check the static _marketType, set by
 * SetMarketType, and skip the Samsung types. UI work is posted to a Handler, so it runs on the
 * constructing thread whichever thread calls in.
 */
package com.valmeNix.Library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.flurry.android.FlurryAgent;
import com.rentevo.lib.manager.GvDataManager;
import com.rentevo.lib.news.GvNews;
import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.utils.GvUtils;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.cpi.GiftData;
import com.rentevo.nexus2.live.RentevoLive;
import com.rentevo.plantswar.glo.GameActivity;
import com.tapjoy.TapjoyConnect;

public class GVManager {
	Activity _main				= null;
	/**
	 * new Handler() binds to the looper of the constructing thread, so GVManager must be built on
	 * a thread with a looper, and every posted Runnable runs there.
	 */
	Handler _handler			= null;
	/**
	 * OnRatePopup fills these dialog strings before posting, and the posted Runnable reads them
	 * later; a second call made before the first dialog is built overwrites them.
	 */
	String	alertTitle			= null;
	String	buttonYes			= null;
	String	buttonNo			= null;
	String	buttonMessage		= null;

	// Market Type
	public static final int MARKET_TYPE_IOS				= 0;
	public static final int MARKET_TYPE_SKT_FREE		= 1;
	public static final int MARKET_TYPE_SKT_PLUS		= 2;
	public static final int MARKET_TYPE_KT_FREE			= 3;
	public static final int MARKET_TYPE_KT_PLUS			= 4;
	public static final int MARKET_TYPE_LGT_FREE		= 5;
	public static final int MARKET_TYPE_LGT_PLUS		= 6;
	public static final int MARKET_TYPE_GLOBAL			= 7;
	public static final int MARKET_TYPE_SAMSUNG_WVGA	= 8;
	public static final int MARKET_TYPE_SAMSUNG_HD		= 9;
	public static final int MARKET_TYPE_SAMSUNG_WXGA	= 10;
	public static final int MARKET_TYPE_AMAZON			= 11;
	
	/**
	 * Defaults to the iOS type, which none of the gates below excludes and for which the rating
	 * dialog's Yes button opens nothing; it is static, so SetMarketType changes it for every
	 * instance.
	 */
	public static int _marketType		= MARKET_TYPE_IOS;
	
	// Banner Index
	public static int _banner1			= 0;
	public static int _banner2			= 0;
	public static int _banner3			= 0;
	/**
	 * Set once the second banner has been shown, so type 1 in OnViewNews shows it at most once
	 * while this static stays true.
	 */
	public static boolean _viewBanner2	= false;
	
    public GVManager(Activity main) {
    	_main		= main;
    	_handler	= new Handler();
    	
		// Passes device identifiers, profile values and the offerwall-enabled flag to native code
		// once, at construction.
		nativeGVManagerInstall(GvUtils.getPhoneNumber(_main), GvUtils.getAndroidID(_main), 
				GvUtils.getPhoneModel(), GvProfileData.getGid(), GvProfileData.getSale_cd(), 
				GvProfileData.getCompany(), GiftData.isOfferwallEnabled);
	}
    
    public void OnViewNews(final int type) {
    	// The Samsung and Amazon market types show no banners here, whereas OnHideNews lets Amazon
    	// through.
    	if (_marketType == MARKET_TYPE_SAMSUNG_WVGA || _marketType == MARKET_TYPE_SAMSUNG_HD ||
    		_marketType == MARKET_TYPE_SAMSUNG_WXGA || _marketType == MARKET_TYPE_AMAZON)
    		return;
    	
    	// Type 0 shows the live button and the third banner, 1 shows the second banner once, and
    	// -1 shows the first banner; any other value does nothing.
    	switch (type) {
    	case 0:
    		_handler.post(new Runnable() {
				public void run() {
		    		if (_marketType != MARKET_TYPE_AMAZON)
		                RentevoLive.shared().showLiveButton();
		    		
					System.out.println("news : " + _banner3);
					GvNews.showNewsBanner(_banner3);
				}
    		});
    		break;
    		
    	case 1:
    		_handler.post(new Runnable() {
				public void run() {
		    		if (!_viewBanner2) {
		    			System.out.println("news : " + _banner2);
		    			GvNews.showNewsBanner(_banner2);
		    			
		    			_viewBanner2 = true;
		    		}
				}
    		});
    		break;
    	
    	case -1:
    		_handler.post(new Runnable() {
				public void run() {
					System.out.println("news : " + _banner1);
					GvNews.showNewsBanner(_banner1);
				}
    		});
    		break;
    	}
    }
    
    public boolean OnGetEnableCPI() {
    	return GiftData.isOfferwallEnabled;
    }
    
    public void OnHideNews() {
    	if (_marketType == MARKET_TYPE_SAMSUNG_WVGA || _marketType == MARKET_TYPE_SAMSUNG_HD ||
    			_marketType == MARKET_TYPE_SAMSUNG_WXGA) 
    		return;
    	
    	// Amazon reaches this post, so its banners are hidden while its live button is left alone;
    	// exceptions from hiding banners are caught and printed inside the task.
    	_handler.post(new Runnable() {
    		public void run() {
	    		if (_marketType != MARKET_TYPE_AMAZON)
	    			RentevoLive.shared().hideLiveButton();
	            
	            try {
	                GvNews.hideAllNewsBanners();
	            } catch (Exception e) {
	            	System.out.println("error123123");
	                e.printStackTrace();
	            }
    		}
    	});
    }
    
    public void OnRatePopup() {
    	if (_marketType == MARKET_TYPE_SAMSUNG_WVGA || _marketType == MARKET_TYPE_SAMSUNG_HD ||
    		_marketType == MARKET_TYPE_SAMSUNG_WXGA) 
    		return;
    	
		// The device locale's country picks the texts: KR gets the Korean set and every other
		// country gets English.
		if (_main.getResources().getConfiguration().locale.getCountry().equals("KR")) {
			alertTitle = "\ufffd\u00f7\ufffd\ufffd\ufffd\ufffd\ufffd";
			buttonMessage = "\ufffd\u00f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u05b0\ufffd \ufffd\ufffd\ufffd\ufffd\u05bc\u017c\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd^^\n\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u0435\ufffd\ufffd\ufffd \ufffd\u0532\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u05b5\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u00f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u0131\ufffd, \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u05bc\ufffd\ufffd\ufffd!";
			buttonYes = "\ufffd\ufffd";
			buttonNo = "\ufffd\u01b4\u03ff\ufffd";
		} else {
			alertTitle = "Plants War";
			buttonMessage = "Thank you for playing Plants War.\nYour 5 star rating keeps us going to make Plants War even better!";
			buttonYes = "Yes";
			buttonNo = "No thanks.";
		}

		_handler.post(new Runnable() {	
			public void run() {
				new AlertDialog.Builder(_main)
				.setTitle(alertTitle)
				.setMessage(buttonMessage)
				.setPositiveButton(buttonYes,
						new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
								// Yes opens a store or event page chosen by market type; the iOS
								// type has no case, so there Yes only closes the dialog. No passes
								// a null listener, which just dismisses.
								switch (_marketType) {
								case MARKET_TYPE_GLOBAL:
									GvUtils.openUrl(_main, "market://details?id=com.rentevo.plantswar.glo");				
									break;					
								case MARKET_TYPE_SKT_FREE:
									GvUtils.openUrl(_main, "http://events.publisher.example/event/r/pw/sf.php");
									break;
								case MARKET_TYPE_SKT_PLUS:
									GvUtils.openUrl(_main, "http://events.publisher.example/event/r/pw/sp.php");
									break;
								case MARKET_TYPE_KT_FREE:
									GvUtils.openUrl(_main, "http://events.publisher.example/event/r/pw/kf.php");
									break;
								case MARKET_TYPE_KT_PLUS:
									GvUtils.openUrl(_main, "http://events.publisher.example/event/r/pw/kp.php");
									break;
								case MARKET_TYPE_LGT_FREE:
									GvUtils.openUrl(_main, "http://events.publisher.example/event/r/pw/lf.php");
									break;
								case MARKET_TYPE_LGT_PLUS:
									GvUtils.openUrl(_main, "http://events.publisher.example/event/r/pw/lp.php");
									break;
								case MARKET_TYPE_AMAZON:
									GvUtils.openUrl(_main, "http://www.amazon.com/gp/mas/dl/android?p=com.rentevo.plantswar.amazon");
									break;
								}
							}
				})
				.setNegativeButton(buttonNo, null)
				.show();
			}
		});
    }
    
    public void OnOpenCPI() {
    	if (_marketType == MARKET_TYPE_SAMSUNG_WVGA || _marketType == MARKET_TYPE_SAMSUNG_HD ||
    		_marketType == MARKET_TYPE_SAMSUNG_WXGA) 
    		return;
    	
    	RentevoGift.requestOffer();
    }
    
    public void OnRequestCPI() {
    	if (_marketType == MARKET_TYPE_SAMSUNG_WVGA || _marketType == MARKET_TYPE_SAMSUNG_HD ||
    		_marketType == MARKET_TYPE_SAMSUNG_WXGA) 
    		return;
    	
    	RentevoGift.requestRentevoGift();
    }
    
    /**
     * Forwards the point count and error code to native code unchanged.
     */
    public void ReceiveCPI(int point, int error) {
    	nativeRequestCPI(point, error);
    }
    
    /**
     * Updates the Java copy first and then native code, so both sides gate on the same type.
     */
    public void SetMarketType(int marketType) {    	
    	_marketType = marketType;
    	
    	nativeSetMarketType(marketType);
    }
    
    public void ReceiveTapjoy(int point) {
    	nativeRequestTapjoy(point);
    }
    
    public void OnRequestTapjoy() {
        // The casts require _main to be a GameActivity, or a ClassCastException is thrown; the
        // activity is the object the library reports point results back to.
        TapjoyConnect.getTapjoyConnectInstance().getTapPoints((GameActivity)_main);
    }
    
    public void OnOpenTapjoy() {
        TapjoyConnect.getTapjoyConnectInstance().showOffers();
    }
    
    public void OnUseTapjoy(int point) {
    	TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(point, (GameActivity)_main);
    }
    
    /**
     * Success passes true and failure passes false to the native side.
     */
    public void SpendTapjoySuccess() {
    	nativeSpendTapjoy(true);
    }
    
    public void SpendTapjoyFailure() {
    	nativeSpendTapjoy(false);
    }
    
    public void OnEnablePush() {
    	// Writes only when the stored preference differs, so repeated calls leave it unchanged.
    	if (!GvDataManager.shared().isUserAcceptC2dm(_main)) {
    		GvDataManager.shared().setUserAcceptC2dm(_main, true);
    	}
    }
    
    public void OnDisablePush() {
    	if (GvDataManager.shared().isUserAcceptC2dm(_main)) {
    		GvDataManager.shared().setUserAcceptC2dm(_main, false);
    	}
    }
    
    public void OnFlurryEvent(String str) {
    	if (_marketType == MARKET_TYPE_SAMSUNG_WVGA || _marketType == MARKET_TYPE_SAMSUNG_HD ||
    		_marketType == MARKET_TYPE_SAMSUNG_WXGA)
    		return;
    	
    	FlurryAgent.logEvent(str);
    }

    public void OpenPolicyWeb() {
    	// Posted like the other UI actions so the URL opens on the handler's thread; no market
    	// type check applies here.
    	_handler.post(new Runnable() {
        	public void run() {
        		GvUtils.openUrl(_main, "http://www.publisher.example/news.php?m=policy");
        	}
        });
    }
    
	/**
	 * The install call receives the constructor's values, and the remaining native methods receive
	 * the arguments of the public forwarding methods.
	 */
	private native void nativeGVManagerInstall(String phoneNumber, String androidID, String phoneModel, int gid, int sale_cd, int company, boolean cpiEnable);
	private native void nativeRequestTapjoy(int dec);
	private native void nativeSpendTapjoy(boolean error);
	private native void nativeRequestCPI(int dec, int error);
	private native void nativeSetMarketType(int marketType);
}
