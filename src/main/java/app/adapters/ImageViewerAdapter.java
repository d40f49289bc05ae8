/*
 * Feeds a ViewPager one page per upload. instantiateItem builds a fresh full-size ImageView, loads
 * the upload's file into it through ImageLoader's cache and adds it to the container, and
 * destroyItem removes that same view.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.conversation.Upload;
import app.imageloader.ImageLoader;

/**
 * The pages of the chat's picture viewer (app/chat2/ImageViewerFragment): one picture a page, from
 * its file.
 */
public class ImageViewerAdapter extends PagerAdapter {
    private List<Upload> uploads = new ArrayList<>();

    /**
     * Swaps the list without notifying, so the pager sees the new count only once
     * notifyDataSetChanged is called.
     */
    public void updateMessagesList(List<Upload> list) {
        uploads = list;
    }

    @Override
    public int getCount() {
        return uploads.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.loadImageWithCache(imageView, uploads.get(position).file);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity matches a page to its view.
        return view == object;
    }
}
