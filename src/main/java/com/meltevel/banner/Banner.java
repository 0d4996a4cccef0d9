/*
 * A ViewPager configured by chained setters and then start. start installs an adapter over the
 * image list and, when auto play is on and the list is not empty, schedules autoPlayTask on the
 * view's message queue. The task reposts itself after each page turn, so one pending task drives
 * the cycle until the last page, detachment or the next start. The image loader must be set before
 * pages are created, since instantiateItem calls it for each new page.
 */
package com.meltevel.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through images, one per page, drawn by the ImageLoader. With auto play the next page
 * comes every 3 s, stopping at the last unless shuffling is on, which wraps round to the first.
 */
public class Banner extends ViewPager {
    private static final long DELAY = 3000;
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private boolean autoPlay;
    private boolean shuffling;

    public interface ImageLoader {
        void displayImage(Context context, Object path, ImageView imageView);
    }

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int next = getCurrentItem() + 1;
            // With 5 images at page 4, next is 5: without shuffling the task ends there, and with
            // it 5 % 5 selects page 0 and play goes on.
            if (next < images.size() || shuffling) {
                setCurrentItem(next % images.size());
                postDelayed(this, DELAY);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner isShuffling(boolean shuffling) {
        this.shuffling = shuffling;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner start() {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageLoader.displayImage(getContext(), images.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clearing first keeps at most one pending task when start is called again.
        removeCallbacks(autoPlayTask);
        if (autoPlay && !images.isEmpty()) {
            postDelayed(autoPlayTask, DELAY);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting task once the view leaves the window.
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }
}
