/*
 * Pages through five search fragments, one with no keyword set followed by ones for question,
 * article, tag and user, and pushes one filter string to all of them. The list built in the
 * constructor supplies getItem and getCount. instantiateItem swaps in whichever fragment instance
 * the pager actually shows, and getPageTitle labels positions 0 to 4 to match.
 */
package com.garvotro.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.garvotro.app.fragment.SearchFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchPagerAdapter extends FragmentPagerAdapter {

    private List<SearchFragment> fragments = new ArrayList<>();

    public SearchPagerAdapter(FragmentManager fm) {
        super(fm);
        // The first fragment gets no keyword; the other four get the keywords that the titles for
        // positions 1 to 4 name.
        fragments.add(new SearchFragment());

        SearchFragment qf = new SearchFragment();
        qf.setKeyword("question");
        fragments.add(qf);

        SearchFragment af = new SearchFragment();
        af.setKeyword("article");
        fragments.add(af);

        SearchFragment tf = new SearchFragment();
        tf.setKeyword("tag");
        fragments.add(tf);

        SearchFragment uf = new SearchFragment();
        uf.setKeyword("user");
        fragments.add(uf);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof SearchFragment) {
            // A fragment restored after recreation has lost its type; give it this page's again.
            ((SearchFragment) item).setKeyword(fragments.get(position).getKeyword());
            // Storing the instance that is shown lets search reach the fragment on screen rather
            // than the one built in the constructor.
            fragments.set(position, (SearchFragment) item);
        }
        return item;
    }


    public void search(String filter) {
        for (SearchFragment fragment : fragments) {
            // Sets the filter on all five stored fragments, including any the pager has not
            // attached yet.
            fragment.setFilter(filter);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence filter;
        switch (position) {
            case 0:
                filter = "综合";
                break;
            case 1:
                filter = "问题";
                break;
            case 2:
                filter = "文章";
                break;
            case 3:
                filter = "标签";
                break;
            case 4:
                filter = "用户";
                break;
            default:
                // Positions beyond 4 fall back to the base class title.
                filter = super.getPageTitle(position);
                break;
        }
        return filter;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged, so
        // each page is instantiated again.
        return POSITION_NONE;
    }
}
