/*
 * Builds, entirely in code, a full-screen white overlay that opens invisible and holds three
 * stacked panels: a terms panel with an agreement checkbox, a centered one-button message panel
 * and a centered yes/no panel. The constructor builds all three panels, then adds the header
 * images on top. Taps on the panels' buttons either record term acceptance and start a
 * GvProfileSender, or post GvMessageManager.MSG_CLOSE. Every size goes through getPxFromDip.
 * init() must be called after construction to replace the version label's placeholder text.
 */
package com.rentevo.lib.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentevo.lib.GvDrmActivity;
import com.rentevo.lib.manager.GvDataManager;
import com.rentevo.lib.manager.GvMessageManager;
import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.profile.GvProfileSender;

/**
 * Holds no state beyond the version label; the other child views are found only through the id
 * constants below.
 */
public class DrmView extends FrameLayout
{
	/**
	 * View ids, each set on exactly one view built in this class: 100 on this root, 101 on the
	 * terms panel, 102 on the OK panel, 103 on the yes/no panel, 105 on the OK panel's text and
	 * 106 on the yes/no panel's text.
	 */
	public static int CERTIFIY_MAIN_LAYOUT = 100;		
	public static int CERTIFIY_SELECT_LAYOUT = 101;
	public static int CERTIFIY_MESSAGE_OK_LAYOUT = 102;
	public static int CERTIFIY_MESSAGE_YES_NO_LAYOUT = 103;
	public static int CERTIFIY_MESSAGE_INFO_TEXT_VIEW = 105;		
	public static int CERTIFIY_MESSAGE_SMS_TEXT_VIEW = 106;		
	/**
	 * Assigned while setDrmView runs inside the constructor, so it is non-null by the time init()
	 * runs.
	 */
	private TextView version;
	
	/**
	 * The root starts invisible, clickable and focusable in touch mode, so once it is shown it
	 * takes touches instead of passing them to views behind it.
	 */
	public DrmView(Context context)
	{
		super(context);
		
		FrameLayout.LayoutParams paramframe = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		paramframe.gravity = Gravity.LEFT | Gravity.TOP;
		this.setLayoutParams(paramframe);
		this.setId(CERTIFIY_MAIN_LAYOUT);
		this.setVisibility(View.INVISIBLE);
		this.setClickable(true);
		this.setFocusableInTouchMode(true);
		this.setPadding(0, 0, 0, 0);
		this.setBackgroundColor(Color.WHITE);
		
		ImageView topBgImage = new ImageView(context);
		topBgImage.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, getPxFromDip(92)));
		topBgImage.setBackgroundDrawable(GvDataManager.shared().getDrawable("auth_bg"));
		
		ImageView topImage = new ImageView(context);
        FrameLayout.LayoutParams lparam = new FrameLayout.LayoutParams(getPxFromDip(186), getPxFromDip(66));
        lparam.gravity = Gravity.LEFT | Gravity.TOP;
        lparam.topMargin = getPxFromDip(8);
        topImage.setLayoutParams(lparam);
		topImage.setImageDrawable(GvDataManager.shared().getDrawable("auth_ci"));
		
		new WebView(context);
		// Order matters because a FrameLayout draws later children above earlier ones: the yes/no
		// panel, then the OK panel, then the full-size terms panel, which covers both hidden
		// panels.
		setSmsMessageView(context);
		setMessageView(context);
		setDrmView(context);
		
		// The header background (92dip tall) and logo are added last so they stay above the terms
		// panel's white background.
		this.addView(topBgImage);
		this.addView(topImage);
	}
	
	/**
	 * Builds the terms panel: a title image, a local HTML terms page, a checkbox row, the confirm
	 * button pair and the version label, stacked vertically.
	 */
	private void setDrmView(Context context)
	{
		LinearLayout certifiSelectLayout = new LinearLayout(context);
		certifiSelectLayout.setId(CERTIFIY_SELECT_LAYOUT);
		LinearLayout.LayoutParams paramframe = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		certifiSelectLayout.setLayoutParams(paramframe);		
		// The 96dip top padding starts the content just below the 92dip header band, which is
		// drawn over this panel.
		certifiSelectLayout.setPadding(getPxFromDip(14), getPxFromDip(96), getPxFromDip(14), getPxFromDip(0));
		certifiSelectLayout.setOrientation(LinearLayout.VERTICAL);
		certifiSelectLayout.setBackgroundColor(Color.WHITE);
		
		FrameLayout titImageLayout = new FrameLayout(context);
		FrameLayout.LayoutParams titImageLayoutParam = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, getPxFromDip(85));
		titImageLayoutParam.gravity = Gravity.CENTER;
		titImageLayout.setLayoutParams(titImageLayoutParam);
		ImageView titImage = new ImageView(context);
		FrameLayout.LayoutParams titImageParam = new FrameLayout.LayoutParams(getPxFromDip(412), getPxFromDip(65));
		titImageParam.gravity = Gravity.CENTER;
		titImage.setLayoutParams(titImageParam);
		titImage.setImageDrawable(GvDataManager.shared().getDrawable("auth_tit"));
		titImageLayout.addView(titImage);
		certifiSelectLayout.addView(titImageLayout);
		
		WebView termsWeb = new WebView(context);
		LinearLayout.LayoutParams webparame = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		// Weight 1 lets the terms page take whatever height the title, checkbox row, button row
		// and label leave over.
		webparame.weight = 1;
		
		termsWeb.setBackgroundColor(Color.WHITE);
		termsWeb.loadUrl("file:///android_asset/auth_terms.html");			
		certifiSelectLayout.addView(termsWeb, webparame);
		
		LinearLayout checkButtonLayout = new LinearLayout(context);		
		checkButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams checkButtonLayoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, getPxFromDip(44));
		checkButtonLayoutParam.gravity = Gravity.LEFT | Gravity.TOP;
		checkButtonLayoutParam.topMargin = getPxFromDip(17);
		checkButtonLayout.setLayoutParams(checkButtonLayoutParam);
		final ImageButton checkButton = new ImageButton(context);
		FrameLayout.LayoutParams checkButtonParam = new FrameLayout.LayoutParams(getPxFromDip(44), getPxFromDip(44));
		checkButtonParam.gravity = Gravity.LEFT | Gravity.TOP;				
		checkButton.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		checkButton.setLayoutParams(checkButtonParam);
		Drawable btSelect = GvDataManager.shared().getDrawable("bt_check");
		Drawable btDeselect = GvDataManager.shared().getDrawable("bt_uncheck");
		StateListDrawable btDrawables = new StateListDrawable();
		// The empty state set matches every state, so the selected entry must be added first or it
		// would never be picked.
		btDrawables.addState(new int[] { android.R.attr.state_selected }, btSelect);
		btDrawables.addState(new int[] { }, btDeselect);
		checkButton.setBackgroundDrawable(btDrawables);			
		checkButtonLayout.addView(checkButton);
		
		ImageView agreeImage = new ImageView(context);
		FrameLayout.LayoutParams agreeImageParam = new FrameLayout.LayoutParams(getPxFromDip(358), getPxFromDip(44));
		agreeImageParam.gravity = Gravity.LEFT | Gravity.BOTTOM;
		agreeImageParam.topMargin = getPxFromDip(14);
		agreeImageParam.leftMargin = getPxFromDip(50);
		agreeImage.setLayoutParams(agreeImageParam);
		agreeImage.setImageDrawable(GvDataManager.shared().getDrawable("check_text"));
		checkButtonLayout.addView(agreeImage, agreeImageParam);
		certifiSelectLayout.addView(checkButtonLayout);
		
		FrameLayout buttonLayout = new FrameLayout(context);
		final ImageButton certiButtonYes = new ImageButton(context);					
		FrameLayout.LayoutParams buttonLayoutParam = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, getPxFromDip(80));
		buttonLayout.setLayoutParams(buttonLayoutParam);
		// This one params object also positions the disabled twin below, so both buttons share the
		// same 246x65dip slot at the bottom center.
		FrameLayout.LayoutParams buttonparam = new FrameLayout.LayoutParams(getPxFromDip(246), getPxFromDip(65));				
		buttonparam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		certiButtonYes.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		certiButtonYes.setLayoutParams(buttonparam);
		Drawable btOn = GvDataManager.shared().getDrawable("btt_normal");
		Drawable btOver = GvDataManager.shared().getDrawable("btt_touch");
		
		//disable 상태의 확인버튼 추가
		final ImageButton certiButtonYesDisable = new ImageButton(context);
		// Added after the real button in the same FrameLayout and visible from the start, it sits
		// on top and takes the taps until the checkbox is selected.
		certiButtonYesDisable.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		certiButtonYesDisable.setLayoutParams(buttonparam);
		Drawable btDisable = GvDataManager.shared().getDrawable("btt_disable");
		certiButtonYesDisable.setBackgroundDrawable(btDisable);
		// Tapping the overlay only shows a fixed-text dialog with a single OK button; nothing is
		// recorded.
		certiButtonYesDisable.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("약관 동의");
				builder.setMessage("개인정보 수집 및 이용안내에 동의해 주세요");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				});
				
				AlertDialog alertDlg = builder.create();
				// With cancel turned off, back presses and outside taps do not close the dialog;
				// the OK button still closes it, since AlertDialog buttons dismiss the dialog by
				// default.
				alertDlg.setCancelable(false);
				alertDlg.show();
			}
			
		});
		
		StateListDrawable drawables = new StateListDrawable();
		// As with the checkbox, the pressed entry goes before the match-all empty entry.
		drawables.addState(new int[] { android.R.attr.state_pressed }, btOver);
		drawables.addState(new int[] { }, btOn);
		certiButtonYes.setBackgroundDrawable(drawables);
		certiButtonYes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Records acceptance before sending, then passes "0" to execute; the yes/no
				// panel's yes button passes "1" instead and records nothing.
				GvProfileData.setAcceptTerms(context, true);
				GvProfileSender sendProfile = new GvProfileSender();
				sendProfile.setProfileData(context);
				sendProfile.execute("0");
			}
		});
		buttonLayout.addView(certiButtonYes);
		// The overlay must be added second so it draws and takes hits above certiButtonYes.
		buttonLayout.addView(certiButtonYesDisable);
		certifiSelectLayout.addView(buttonLayout);
		
		//체크 버튼 기능 추가 / 삭제
		checkButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each tap flips the checkbox and keeps the pair in step: selected means the
				// overlay is hidden and the real button enabled, deselected means the overlay is
				// shown over a disabled button.
				if(checkButton.isSelected()) 
				{
					checkButton.setSelected(false);
					certiButtonYes.setEnabled(false);
					certiButtonYesDisable.setVisibility(View.VISIBLE);
				}
				else 
				{
					checkButton.setSelected(true);
					certiButtonYes.setEnabled(true);
					certiButtonYesDisable.setVisibility(INVISIBLE);
				}
			}
		});
		
		// Placeholder text that init() replaces depending on the server settings.
		version = new TextView(context);
		version.setText("V9");
		version.setTextSize(7);
		version.setTextColor(Color.DKGRAY);
		FrameLayout.LayoutParams versionparam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		versionparam.gravity = Gravity.LEFT | Gravity.BOTTOM;
		version.setLayoutParams(versionparam);
		certifiSelectLayout.addView(version);
		this.addView(certifiSelectLayout, paramframe);	
	}
	
	public void init()
	{
		// The test-server check runs first, so it wins even when getServerType() would return 1;
		// any type other than 1 falls to the last label.
		if(GvProfileData.isTestServer())
		{
			version.setText("V9-Test Server-v2.1.2");
		}
		else if(GvProfileData.getServerType() == 1)
		{
			version.setText("V9-IDC-v2.1.2");
		}
		else
		{
			version.setText("V9-AWS-v2.1.2");
		}
	}
	
	/**
	 * Builds the centered 320x240dip panel with one message line and one confirm button; the panel
	 * starts invisible.
	 */
	private void setMessageView(Context context)
	{
		LinearLayout certifyConfirmLayout = new LinearLayout(context);
		certifyConfirmLayout.setId(CERTIFIY_MESSAGE_OK_LAYOUT);
		FrameLayout.LayoutParams paramframe = new FrameLayout.LayoutParams(getPxFromDip(320), getPxFromDip(240));
		paramframe.gravity = Gravity.CENTER;
		certifyConfirmLayout.setOrientation(LinearLayout.VERTICAL);
		certifyConfirmLayout.setBackgroundColor(Color.WHITE);
		certifyConfirmLayout.setVisibility(View.INVISIBLE);
		
		FrameLayout messageLayout = new FrameLayout(context);
		messageLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		messageLayout.setBackgroundColor(Color.WHITE);
		TextView infoMessageTextView = new TextView(context);
		FrameLayout.LayoutParams messageParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		messageParam.gravity = Gravity.CENTER;
		infoMessageTextView.setLayoutParams(messageParam);
		infoMessageTextView.setId(CERTIFIY_MESSAGE_INFO_TEXT_VIEW);
		infoMessageTextView.setTextColor(0xFF121212);
		infoMessageTextView.setTextSize(19);
		infoMessageTextView.setGravity(Gravity.CENTER);
		messageLayout.addView(infoMessageTextView);
		
		LinearLayout.LayoutParams webparame = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		// Weight 1 gives the message area the 240dip panel height minus the 65dip button row.
		webparame.weight = 1;
		certifyConfirmLayout.addView(messageLayout, webparame);
		
		FrameLayout buttonLayout = new FrameLayout(context);
		buttonLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, getPxFromDip(65)));
		FrameLayout.LayoutParams buttonparam = new FrameLayout.LayoutParams(getPxFromDip(246), getPxFromDip(65));
		buttonparam.gravity = Gravity.CENTER;
		ImageButton certiConfirmButtone = new ImageButton(context);
		certiConfirmButtone.setLayoutParams(buttonparam);
		Drawable btOn = GvDataManager.shared().getDrawable("btt_confirm");
		Drawable btOver = GvDataManager.shared().getDrawable("btt_confirm_over");
		StateListDrawable drawables = new StateListDrawable();
		drawables.addState(new int[] { android.R.attr.state_pressed }, btOver);
		drawables.addState(new int[] { }, btOn);
		certiConfirmButtone.setBackgroundDrawable(drawables);		
		certiConfirmButtone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{				
				// The confirm button's only action is to post MSG_CLOSE with a null payload and
				// two zero arguments.
				GvMessageManager.shared().sendMessage(GvMessageManager.MSG_CLOSE, null, 0, 0);
			}
		});				
		buttonLayout.addView(certiConfirmButtone);
		certifyConfirmLayout.addView(buttonLayout);
		
		this.addView(certifyConfirmLayout, paramframe);
	}
	
	/**
	 * Builds the centered 320x240dip yes/no panel, the same layout as the OK panel but with two
	 * buttons; it starts invisible.
	 */
	private void setSmsMessageView(Context context)
	{
		LinearLayout certifySMSLayout = new LinearLayout(context);
		certifySMSLayout.setId(CERTIFIY_MESSAGE_YES_NO_LAYOUT);
		FrameLayout.LayoutParams paramframe = new FrameLayout.LayoutParams(getPxFromDip(320), getPxFromDip(240));
		paramframe.gravity = Gravity.CENTER;
		certifySMSLayout.setOrientation(LinearLayout.VERTICAL);
		certifySMSLayout.setBackgroundColor(Color.WHITE);
		certifySMSLayout.setVisibility(View.INVISIBLE);
		
		
		FrameLayout messageLayout = new FrameLayout(context);
		messageLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		messageLayout.setBackgroundColor(Color.WHITE);
		FrameLayout.LayoutParams messageParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		messageParam.gravity = Gravity.CENTER;
		TextView infoMessageTextView = new TextView(context);
		infoMessageTextView.setLayoutParams(messageParam);
		infoMessageTextView.setId(CERTIFIY_MESSAGE_SMS_TEXT_VIEW);
		infoMessageTextView.setTextColor(0xFF121212);
		
		infoMessageTextView.setTextSize(19);
		infoMessageTextView.setGravity(Gravity.CENTER);
		messageLayout.addView(infoMessageTextView);
		
		LinearLayout.LayoutParams webparame = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		webparame.weight = 1;
		certifySMSLayout.addView(messageLayout, webparame);
		
		FrameLayout buttonLayout = new FrameLayout(context);		
		FrameLayout.LayoutParams buttonLayoutParam = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, getPxFromDip(65));
		buttonLayoutParam.gravity = Gravity.CENTER;
		buttonLayout.setLayoutParams(buttonLayoutParam);
		buttonLayout.setBackgroundColor(Color.WHITE);			
		
		ImageButton smsYesButtone = new ImageButton(context);
		FrameLayout.LayoutParams smsYesButtoneParam = new FrameLayout.LayoutParams(getPxFromDip(140), getPxFromDip(65));
		smsYesButtoneParam.gravity = Gravity.CENTER;
		// FrameLayout centers a child and then shifts it by leftMargin minus rightMargin. In the
		// 320dip row this moves yes 75dip right, to 165 to 305dip, and no 75dip left, to 15 to
		// 155dip, leaving a 10dip gap between them.
		smsYesButtoneParam.leftMargin = getPxFromDip(75);	
		smsYesButtone.setLayoutParams(smsYesButtoneParam);
		Drawable btOn = GvDataManager.shared().getDrawable("btt_yes");
		Drawable btOver = GvDataManager.shared().getDrawable("btt_yes_over");
		StateListDrawable drawables = new StateListDrawable();
		drawables.addState(new int[] { android.R.attr.state_pressed }, btOver);
		drawables.addState(new int[] { }, btOn);
		smsYesButtone.setBackgroundDrawable(drawables);
		
		smsYesButtone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				GvProfileSender sendProfile = new GvProfileSender();
				sendProfile.setProfileData(context);
				// The only difference from the terms confirm path is the "1" argument and the
				// missing acceptance write.
				sendProfile.execute("1");
			}
		});
		
		Button smsNoButtone = new Button(context);
		FrameLayout.LayoutParams smsNoButtoneParam = new FrameLayout.LayoutParams(getPxFromDip(140), getPxFromDip(65));
		smsNoButtoneParam.gravity = Gravity.CENTER;
		smsNoButtoneParam.rightMargin = getPxFromDip(75);
		smsNoButtone.setLayoutParams(smsNoButtoneParam);
		Drawable btOn2 = GvDataManager.shared().getDrawable("btt_no");
		Drawable btOver2 = GvDataManager.shared().getDrawable("btt_no_over");
		StateListDrawable drawables2 = new StateListDrawable();
		drawables2.addState(new int[] { android.R.attr.state_pressed }, btOver2);
		drawables2.addState(new int[] { }, btOn2);
		smsNoButtone.setBackgroundDrawable(drawables2);			
		smsNoButtone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{				
				GvMessageManager.shared().sendMessage(GvMessageManager.MSG_CLOSE, null, 0, 0);
			}
		});
		
		// The two buttons don't overlap after their margin shifts, so their add order has no
		// visible effect.
		buttonLayout.addView(smsNoButtone);
		buttonLayout.addView(smsYesButtone);
		certifySMSLayout.addView(buttonLayout);
		
		this.addView(certifySMSLayout, paramframe);
	}
	
	/**
	 * Every dip size in this class is turned into pixels here through GvDrmActivity.getRatioPx.
	 */
	public int getPxFromDip(int _dip)
	{
		return GvDrmActivity.getRatioPx(_dip);
	}	
}
