/*
 * Pages through the "urls" list with one SimpleDraweeView per page, which the adapter builds on
 * demand and removes when it drops out. A page-change listener and the opening position both feed
 * showIndex, which keeps the "n/total" label current.
 */
package com.dralalia.xldutils.activitys;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriren.fenriren.R;

import java.util.List;

/**
 * Full-screen pages of the "urls" pictures, opened at "position"; a tap closes it.
 */
public class ImagePagerActivity extends BaseActivity {

    private List<String> urls;
    private TextView indexView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xld_activity_image_pager);
        // The "urls" extra must be a serializable List of strings and must be present, since
        // getCount and showIndex both call urls.size().
        urls = (List<String>) getIntent().getSerializableExtra("urls");
        indexView = (TextView) findViewById(R.id.xld_pager_index);
        ViewPager pager = (ViewPager) findViewById(R.id.xld_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is the view itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view is built in code, so it takes the container's default layout size.
                SimpleDraweeView image = new SimpleDraweeView(container.getContext());
                image.setImageURI(urls.get(position));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view is added and also returned, so the pager's isViewFromObject can match
                // it.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The pager calls this for pages it no longer keeps, so their views leave the
                // container.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The "position" extra defaults to the first page.
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        // Set directly, because moving to the page already shown (position 0) sends no page-change
        // event. Example: position 2 of 5 urls shows "3/5".
        showIndex(position);
    }

    private void showIndex(int position) {
        indexView.setText((position + 1) + "/" + urls.size());
    }
}
