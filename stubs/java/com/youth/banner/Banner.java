// Stand-in for the unserved Banner library (com.youth.banner, youth5201314/banner): a pager over the
// images given, each page made and filled by the app's image loader; it turns to the next image every
// few seconds and reports a tap by the image's one-based position. It draws no indicator, so the
// indicator's place and style that the callers set are kept for nothing. Only the members its callers use.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final long TURN_DELAY_MS = 3000;

    private final ViewPager pager;
    private final List<View> pages = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerClickListener clickListener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
            postDelayed(this, TURN_DELAY_MS);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    public Banner setBannerStyle(int style) {
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** The images to show from the next start(). */
    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /** Makes a page for each image and starts turning them. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        removeCallbacks(turn);
        pages.clear();
        for (int i = 0; i < images.size(); i++) {
            View page = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(i), page);
            final int position = i + 1;
            page.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.OnBannerClick(position);
                }
            });
            pages.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }
        });
        if (pages.size() > 1) {
            postDelayed(turn, TURN_DELAY_MS);
        }
        return this;
    }
}
