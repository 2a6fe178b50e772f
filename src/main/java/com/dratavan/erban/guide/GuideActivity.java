/*
 * Shows a three-image introduction in a ViewPager and closes with RESULT_OK when the user taps the
 * last image. Each page is inflated on demand, gets its image through Glide cropped to fill, and
 * is removed from the pager when destroyed.
 */
package com.dratavan.erban.guide;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.my.onichat.R;
import com.netease.nim.uikit.StatusBarUtil;
import com.dratavan.erban.base.BaseActivity;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Page count and order come from this array, and its last index decides which page can close
     * the guide.
     */
    private int[] pageImages = new int[]{R.drawable.pic_app_guide_0, R.drawable.pic_app_guide_1, R.drawable.pic_app_guide_2};

    @Override
    protected int getStatusBarType() {
        return 5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        StatusBarUtil.StatusBarModeV2(this, true);
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return GuideActivity.this.pageImages.length;
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = View.inflate(GuideActivity.this, R.layout.pager_guide, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_content);
                // setOnClickListener marks the view clickable, so the setClickable call below must
                // come after it; if they were swapped, every page would close the guide. With
                // three images, only position 2 stays clickable.
                view.setOnClickListener(v -> finishWithResult(v));
                // only the last page closes the guide
                view.setClickable(position == GuideActivity.this.pageImages.length - 1);
                Glide.with(GuideActivity.this).load(GuideActivity.this.pageImages[position]).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(imageView);
                container.addView(view);
                return view;
            }

            private void finishWithResult(View v) {
                setResult(RESULT_OK);
                finish();
            }

            // instantiateItem returns the page view itself, so the view is its own key:
            // destroyItem removes it directly and isViewFromObject compares identity.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
    }
}
