/*
 * Feeds a ListView from a list of HomeAd entries. Each row loads the game's logo asynchronously
 * through the shared ImageLoader and shows its name and header text in the entry's text colour.
 * The adapter keeps the list it was given rather than a copy, and the row position indexes
 * straight into it.
 */
package com.obnerix.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.cocos2dx.lib.R;

/**
 * The rows of the home list: logo, name and header text. Tapping a row opens its store link.
 */
public class HomeAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ArrayList<HomeAd> homeList;

	public HomeAdapter(Activity a, ArrayList<HomeAd> homeList) {
		this.activity = a;
		this.homeList = homeList;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		// Caches logos in memory and on disk and decodes them as RGB_565, which takes half the
		// memory per pixel of ARGB_8888 but has no transparency.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public int getCount() {
		return homeList.size();
	}

	public Object getItem(int position) {
		return homeList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// The list recycles rows, so a convertView from an earlier position is reused and every
		// view below must be set again for this position.
		if (vi == null)
			vi = inflater.inflate(R.layout.home_item, null);
		final HomeAd home = homeList.get(position);
		ImageView logo = vi.findViewById(R.id.homeLogo);
		TextView name = vi.findViewById(R.id.homeName);
		TextView header = vi.findViewById(R.id.homeHeader);
		// Clears the old picture first, so a recycled row doesn't show the previous game's logo
		// while the new one loads.
		logo.setImageBitmap(null);
		imageLoader.displayImage(home.logoUrl, logo, options);
		name.setText(home.gameName);
		header.setText(home.headerText);
		// Color.parseColor throws on a malformed or null colour; the empty catch keeps the row
		// instead of failing the list.
		try {
			name.setTextColor(Color.parseColor(home.descriptionTextColor));
			header.setTextColor(Color.parseColor(home.descriptionTextColor));
		} catch (Exception e) {}
		vi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// home is final, so each row's listener keeps its own entry and opens that entry's
				// store link as a VIEW intent.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(home.storeLink)));
			}
		});
		return vi;
	}
}
