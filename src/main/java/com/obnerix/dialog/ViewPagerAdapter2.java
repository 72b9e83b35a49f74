/*
 * Supplies a ViewPager with one ImageView per URL in imageList. Each page loads its URL through
 * the shared ImageLoader with memory and disk caching. A tap opens the store link at the same
 * index. Pages are built when the pager asks for them and removed when it drops them, and the page
 * view itself is the key object.
 */
package com.obnerix.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One page per banner image of the more-apps screen; tapping a page opens its store link.
 */
public class ViewPagerAdapter2 extends PagerAdapter {
	private Context context;
	/**
	 * The two lists are paired by index. storeLinkList must be at least as long as imageList, or a
	 * tap on a later page throws an index error.
	 */
	private ArrayList<String> imageList, storeLinkList;
	private DisplayImageOptions options;

	/**
	 * bitmapList is not used: the pages load imageList's URLs.
	 */
	public ViewPagerAdapter2(Context context, ArrayList<Bitmap> bitmapList,
			ArrayList<String> imageList, ArrayList<String> storeLinkList) {
		this.context = context;
		this.imageList = imageList;
		this.storeLinkList = storeLinkList;
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This holds because instantiateItem returns the page view itself as its key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView page = new ImageView(context);
		// FIT_XY stretches each image to fill the page and ignores its aspect ratio.
		page.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(imageList.get(position), page, options);
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(storeLinkList.get(position))));
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
