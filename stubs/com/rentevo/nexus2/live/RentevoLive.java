// Stand-in for Rentevo Live.
// init puts a plain "Live" button, hidden, at the bottom right over the activity's content; show and hide
// only change its visibility (the button does nothing when pressed).
package com.rentevo.nexus2.live;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class RentevoLive
{
	private static final RentevoLive _instance = new RentevoLive();

	private Button _liveButton;

	public static RentevoLive shared()
	{
		return _instance;
	}

	public void init(Activity activity)
	{
		_liveButton = new Button(activity);
		_liveButton.setText("Live");
		_liveButton.setVisibility(View.GONE);
		activity.addContentView(_liveButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
	}

	public void showLiveButton()
	{
		_liveButton.setVisibility(View.VISIBLE);
	}

	public void hideLiveButton()
	{
		_liveButton.setVisibility(View.GONE);
	}
}
