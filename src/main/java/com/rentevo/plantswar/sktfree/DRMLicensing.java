package com.rentevo.plantswar.sktfree;

import android.os.Bundle;

import com.rentevo.lib.GvDrmActivity;
import com.rentevo.lib.profile.GvProfileData;

public class DRMLicensing extends GvDrmActivity {
	// T store application ID; GameIAPActivity hands it to the store.
	public static String AID;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Set before the game (and so any purchase) can start.
		AID = "YOUR_SKT_AID";

		// Must name this build's game activity, because startGameActivity starts it by class name.
		GvProfileData.setComponentName("com.rentevo.plantswar.sktfree.GameActivity");
		GvProfileData.setGid(26450);

		GvProfileData.setCompany((byte) 1);
		GvProfileData.setSale_cd((byte) 14);

		// Flurry Code
		GvProfileData.setFlurryApiKey("YOUR_FLURRY_API_KEY");

		GvProfileData.setUsingNetworkEncryption(false);
		
		GvProfileData.setNeedToCheckSIM(false);
		GvProfileData.setUseTestServer(false);
		
		GvProfileData.setCihEmbers("YOUR_CIH_EMBERS_KEY");
		
		// Runs after every profile setter so the bundle holds the values set above.
		GvProfileData.makeProfileBundleData();

		// Runs last, once the profile and bundle are complete. Shows the terms page if they
		// haven't been accepted yet.
		startGameActivity();
	}

}
