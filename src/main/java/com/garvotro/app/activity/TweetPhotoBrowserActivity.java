/*
 * Pages through a tweet's photos, given as two string-list extras, and hands each page a
 * TweetPhotoFragment with that index's thumbnail and original URL.
 */
package com.garvotro.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.garvotro.app.R;
import com.garvotro.app.fragment.TweetPhotoFragment;

import java.util.ArrayList;

/*
 * A tweet's photos, one page each ("thumbnailUrls" and "originalUrls", index for index); tapping a
 * photo closes the browser.
 */
public class TweetPhotoBrowserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);
        ArrayList<String> thumbnails = getIntent().getStringArrayListExtra("thumbnailUrls");
        ArrayList<String> originals = getIntent().getStringArrayListExtra("originalUrls");
        ViewPager pager = findViewById(R.id.pager);
        // FragmentStatePagerAdapter keeps only the fragments near the current page. It calls
        // getItem again to rebuild any other page, so each page is recreated from the lists.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // Both lists are read at the same position, so thumbnails must hold at least as
                // many entries as originals, or get throws.
                args.putString("thumbnailUrl", thumbnails.get(position));
                args.putString("originalUrl", originals.get(position));
                Fragment fragment = new TweetPhotoFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                // The page count follows originals only.
                return originals.size();
            }
        });
    }
}
