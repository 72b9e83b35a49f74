/*
 * Feeds a grid with one cell per entry of three parallel lists, holding a logo URL, a name and a
 * store link at the same index. Each cell loads its logo through the shared Universal Image
 * Loader, shows the name, and opens the store link with an ACTION_VIEW intent when the cell or its
 * button is tapped. Recycled cells reuse their ViewHolder.
 */
package com.obnerix.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.cocos2dx.lib.R;

public class GridAdapter2 extends BaseAdapter {
	private Activity activity;
	/**
	 * Static and reassigned by each constructor, so all adapters share the latest inflater.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ArrayList<String> logoList;
	private ArrayList<String> nameList;
	ArrayList<String> gameStoreLink;

	public GridAdapter2(Activity a, ArrayList<String> nameList,
			ArrayList<String> logoList, ArrayList<String> link) {
		this.activity = a;
		this.logoList = logoList;
		this.nameList = nameList;
		this.gameStoreLink = link;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		// Logos are cached in memory and on disk, rotated per EXIF data, and decoded as RGB_565,
		// two bytes per pixel with no alpha.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public int getCount() {
		// The count comes from nameList, so logoList and gameStoreLink must be at least as long.
		return nameList.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not a list entry.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder = null;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.grid_item, null);
			holder = new ViewHolder();
			holder.image = vi.findViewById(R.id.image);
			holder.nameView = vi.findViewById(R.id.nameView);
			holder.freeButton = vi.findViewById(R.id.free);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		// Clears a recycled cell's old logo so it does not show while the new one loads.
		holder.image.setImageBitmap(null);
		imageLoader.displayImage(logoList.get(position), holder.image, options);
		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.nameView.setText(nameList.get(position));
		// Set on every bind so a click uses this position, not the one the recycled cell had
		// before.
		holder.freeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(gameStoreLink.get(position))));
			}
		});
		vi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(gameStoreLink.get(position))));
			}
		});
		return vi;
	}

	private static class ViewHolder {
		RoundedImageView image;
		TextView nameView;
		ImageButton freeButton;
	}
}
