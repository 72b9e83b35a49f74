/*
 * Shows an exit prompt with three actions: finish the activity, open this app's store page, or
 * open a more-apps link. The constructor picks a fallback more-apps link from isPlayStore, and
 * onCreate puts the texts on the views and wires the buttons. Each button dismisses first and acts
 * 600 ms later through a Handler.
 */
package com.obnerix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.cocos2dx.lib.R;

public class AISExitRateDialog extends Dialog {
	public Context context;
	private String url, amazonUrl = "http://www.amazon.com/gp/mas/dl/android?p=",
			playUrl = "http://play.google.com/store/apps/details?id=", moreAppsUrl;
	String title, message, yes, rate, more;
	boolean isPlayStore;

	public AISExitRateDialog(Context context, String title, String message, String yes, String rate, String more, boolean isPlayStore, String moreAppsUrl) {
		super(context);
		this.context = context;
		this.title = title;
		this.message = message;
		this.yes = yes;
		this.rate = rate;
		this.more = more;
		this.isPlayStore = isPlayStore;
		
		// A null or empty moreAppsUrl is replaced with a string resource chosen by store; for
		// example, isPlayStore true gives more_play_gamecastor.
		if(moreAppsUrl==null || moreAppsUrl.isEmpty())
			{
				if(isPlayStore)
					moreAppsUrl=context.getString(R.string.more_play_gamecastor);
				else
					moreAppsUrl=context.getString(R.string.more_amazon_gamecastor);
			}
		this.moreAppsUrl = moreAppsUrl;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().windowAnimations = R.style.AlertAnimation;
		getWindow().setBackgroundDrawableResource(android.R.color.black);

		setContentView(R.layout.dialog_exit_rate);
		setCancelable(false);

		// The texts come straight from the constructor; a null argument leaves its view empty.
		TextView TV_exit_desc = findViewById(R.id.rate_exit_desc);
		TV_exit_desc.setText(message);

		TextView TV_exit_yes = findViewById(R.id.rate_exit_yes);
		TV_exit_yes.setText(yes);

		TextView TV_exit_rate = findViewById(R.id.rate_exit_rate);
		TV_exit_rate.setText(rate);

		
		TextView TV_exit_more = findViewById(R.id.rate_exit_more);
		TV_exit_more.setText(more);
		
		
		TV_exit_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				// The delayed finish() casts the dialog's context, so that context must be an
				// Activity.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						((Activity)context).finish();
					}
				}, 600);
			}
				
			
		});

		TV_exit_rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// The store URL is chosen when the click is handled and is the prefix plus
						// this app's package name; for example, package com.example.game gives
						// playUrl followed by com.example.game.
						if(isPlayStore)
							url = playUrl + context.getPackageName();
						else
							url = amazonUrl + context.getPackageName();
						context.startActivity((new Intent(Intent.ACTION_VIEW,
								Uri.parse(url))));
					}
				}, 600);
				
			}
		});

		TV_exit_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						context.startActivity((new Intent(Intent.ACTION_VIEW,
								Uri.parse(moreAppsUrl))));
					}
				}, 600);
				
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back only dismisses and takes none of the three actions.
		dismiss();
	}
}
