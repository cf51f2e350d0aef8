/*
 * Sets up the shared static profile settings (game, company, sale code, analytics and network
 * options) when the activity is created, calls makeProfileBundleData, then starts the game
 * activity.
 */
package com.rentevo.plantswar.amazon;

import android.os.Bundle;

import com.rentevo.lib.GvDrmActivity;
import com.rentevo.lib.profile.GvProfileData;

public class DRMLicensing extends GvDrmActivity {
	private String Msg;
	public static String AID;
	private boolean useARM;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		GvProfileData.setComponentName("com.rentevo.plantswar.amazon.GameActivity");
		GvProfileData.setGid(17182);

		GvProfileData.setCompany((byte) 6);
		GvProfileData.setSale_cd((byte) 14);

		// Flurry Code
		GvProfileData.setFlurryApiKey("YOUR_FLURRY_API_KEY");

		GvProfileData.setUsingNetworkEncryption(false);
		
		GvProfileData.setNeedToCheckSIM(false);
		GvProfileData.setUseTestServer(false);
		
		GvProfileData.setCihEmbers("YOUR_CIH_EMBERS_KEY");
		
		GvProfileData.makeProfileBundleData();

		// Called last, after every profile value has been set.
		startGameActivity();
	}

}
