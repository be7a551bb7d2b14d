/*
 * Shows one tag: a header with its name, follower count, image and excerpt, a follow button, and
 * three tabs of tag content. The tag passed in the intent supplies the name used to fetch the full
 * tag. onCreate injects dependencies and builds the services, then setContentView triggers
 * onContentChanged, which binds the views, sets up the toolbar and starts the fetch. bindTag
 * replaces the tag, fills the header, attaches the pager and sets dataLoaded, so the options menu
 * switches to the share menu. Follow toggling and sharing both read the current tag field.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import com.garvotro.app.R;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.service.FollowingService;
import com.garvotro.app.service.TagService;
import com.garvotro.app.fragment.TagContentFragment;
import com.garvotro.app.util.AppBarOffsetListener;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.auth.ShareHelper;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.sheetdialog.ShareBottomSheetFragment;

import javax.inject.Inject;

public class TagDetailActivity extends BaseActivity implements View.OnClickListener {
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.appbar) AppBarLayout mAppbar;
  @BindView(R.id.layout_tab) TabLayout mTabLayout;
  @BindView(R.id.pager) ViewPager mViewPager;
  @BindView(R.id.iv_tag_image) ImageView mImageViewAvatar;
  @BindView(R.id.tv_tag_name) TextView mTextViewName;
  @BindView(R.id.tv_tag_data) TextView mTextViewData;
  @BindView(R.id.btn_follow) Button mButtonFollow;
  @BindView(R.id.tv_tag_desc) TextView mTextViewDesc;
  @BindView(R.id.iv_tag_desc_more) View mViewTagDescMore;

  @Inject Picasso picasso;
  @Inject UserStore loginChecker;

  private TagService tagRepository;
  private FollowingService followRepository;
  private TagPagerAdapter pagerAdapter;
  /**
   * Starts as the parcel from the intent and is replaced by the fetched copy in bindTag; the
   * follow, share and tab code all read whichever copy is current.
   */
  private TagModel tag;
  /**
   * Stays false until the fetch succeeds; onCreateOptionsMenu uses it to choose between menu_main
   * and menu_share.
   */
  private boolean dataLoaded;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    component().inject(this);
    // Must be set before setContentView, because onContentChanged calls loadTag, which reads
    // tag.getName().
    tag = getIntent().getParcelableExtra("tag");

    tagRepository = new TagService(this);
    followRepository = new FollowingService(this);
    setContentView(R.layout.activity_tag_detail);
  }

  @Override public void onContentChanged() {
    super.onContentChanged();
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // The toolbar title shows the tag name only while the app bar is collapsed and is cleared
    // otherwise; the emptiness checks skip setting a title that is already in the wanted state.
    mAppbar.addOnOffsetChangedListener(new AppBarOffsetListener() {
      @Override public void onOffsetProgress(OffsetState state, float offset) {
      }

      @Override public void onStateChanged(AppBarLayout appBarLayout, OffsetState state) {
        if (state == OffsetState.COLLAPSED) {
          if (TextUtils.isEmpty(mToolbar.getTitle())) {
            mToolbar.setTitle(tag.getName());
          }
        } else {
          if (!TextUtils.isEmpty(mToolbar.getTitle())) {
            mToolbar.setTitle("");
          }
        }
      }
    });

    // The adapter is created here but attached to the pager only in bindTag, so no tabs appear
    // until the tag has loaded.
    pagerAdapter = new TagPagerAdapter(getSupportFragmentManager());
    loadTag();
  }

  private void loadTag() {
    // On error only ErrorHandler runs and bindTag never does, so dataLoaded stays false and the
    // pager gets no adapter.
    tagRepository.getTag(tag.getName())
        .subscribe(this::bindTag, ErrorHandler::handle);
  }

  private void bindTag(TagModel tag) {
    this.tag = tag;
    dataLoaded = true;
    // Rebuilds the menu now that dataLoaded is true, which swaps in the share menu.
    supportInvalidateOptionsMenu();

    // Animates the text and visibility changes that follow inside layout_content.
    TransitionManager.beginDelayedTransition(ButterKnife.findById(this, R.id.layout_content));
    mTextViewName.setText(tag.getName());
    mTextViewData.setText(getString(R.string.feed_follow, tag.getFollowers()));
    updateFollowButton(tag.isFollowed());
    mButtonFollow.setVisibility(View.VISIBLE);
    mButtonFollow.setOnClickListener(this);
    Uri uri = UrlUtils.parseApiUri(tag.getThumbnailUrl());
    // An empty parsed URI hides the image view rather than passing an empty URI to Picasso;
    // otherwise the primary_3 colour shows until the image loads.
    if (TextUtils.isEmpty(uri.toString())) {
      mImageViewAvatar.setVisibility(View.GONE);
    } else {
      mImageViewAvatar.setVisibility(View.VISIBLE);
      picasso.load(uri)
          .placeholder(R.color.primary_3)
          .into(mImageViewAvatar);
    }

    String excerpt = tag.getExcerpt();
    // The more arrow is shown and hidden together with the excerpt text.
    if (TextUtils.isEmpty(excerpt)) {
      mTextViewDesc.setVisibility(View.GONE);
      mViewTagDescMore.setVisibility(View.GONE);
    } else {
      mTextViewDesc.setVisibility(View.VISIBLE);
      mViewTagDescMore.setVisibility(View.VISIBLE);
      mTextViewDesc.setText(excerpt);
    }

    mViewPager.setAdapter(pagerAdapter);
    mTabLayout.setupWithViewPager(mViewPager);
  }

  private void updateFollowButton(boolean followed) {
    // Keeps the model's followed flag in step with the button, so the next click reads the new
    // state from tag.isFollowed().
    tag.setFollowed(followed);
    if (followed) {
      mButtonFollow.setText(R.string.followed);
      mButtonFollow.setTextColor(ContextCompat.getColor(this,
          R.color.text_primary));
      mButtonFollow.setBackgroundResource(R.drawable.radius_primary_2dp_2);
    } else {
      mButtonFollow.setText(R.string.follow);
      mButtonFollow.setTextColor(ContextCompat.getColor(this,
          R.color.text_white));
      mButtonFollow.setBackgroundResource(R.drawable.radius_primary_2dp);
    }
  }

  /**
   * Sends follow when the tag is not followed and unfollow when it is. The button and flag change
   * only after the request succeeds, so a failed call leaves both as they were. For example,
   * followed false sends a follow request, and on success calls updateFollowButton(true).
   */
  private void toggleFollow(boolean followed) {
    (!followed
        ? followRepository.follow("tag", tag.getId())
        : followRepository.unfollow("tag", tag.getId()))
        .subscribe(o -> updateFollowButton(!followed), ErrorHandler::handle);
  }

  /**
   * The follow button gets this listener in bindTag, while the more arrow gets it through the view
   * binding; following toggles only when requireLogin returns true.
   */
  @OnClick(R.id.iv_tag_desc_more) @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_follow:
        if (loginChecker.requireLogin(getSupportFragmentManager())) {
          toggleFollow(tag.isFollowed());
        }
        break;
      case R.id.iv_tag_desc_more:
        TagIntroActivity.start(this, tag);
        break;
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Passes the current tag's title, link and excerpt to the share sheet; this item comes only
      // from menu_share, which is inflated after the tag has loaded.
      case R.id.share:
        ShareBottomSheetFragment bottomSheetDialogFragment = new ShareBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", tag.getName());
        bundle.putString("link", tag.getUrl());
        bundle.putString("excerpt", tag.getExcerpt());
        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "share");
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every activity result goes to ShareHelper along with share text built from the tag: the
    // excerpt and the normalised url are the format arguments of format_share_text.
    String title = tag.getName() + " - SegmentFault";
    String url = UrlUtils.normalizeUrl(tag.getUrl());
    String content = getString(R.string.format_share_text, tag.getExcerpt(), url);
    ShareHelper.getInstance(this).handleActivityResult(requestCode, resultCode, data,
        title, content, url);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    if (dataLoaded) {
      inflater.inflate(R.menu.menu_share, menu);
    } else {
      inflater.inflate(R.menu.menu_main, menu);
    }
    return true;
  }

  /**
   * The tag parcel is stored under the same "tag" key that onCreate reads back.
   */
  public static void start(Context context, TagModel tag) {
    Intent intent = new Intent(context, TagDetailActivity.class);
    intent.putExtra("tag", tag);
    context.startActivity(intent);
  }

  /**
   * Keeps one fragment per tab and reuses it on later getItem calls, re-running init with the
   * current tag each time. Types 1, 2 and 3 go to positions 0, 1 and 2, and any position above 1
   * gets the third fragment.
   */
  class TagPagerAdapter extends FragmentPagerAdapter {
    private TagContentFragment questionsFragment;
    private TagContentFragment articlesFragment;
    private TagContentFragment usersFragment;

    public TagPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public Fragment getItem(int position) {
      if (position == 0) {
        if (questionsFragment == null) {
          questionsFragment = new TagContentFragment();
        }
        questionsFragment.init(1, tag);
        return questionsFragment;
      } else if (position == 1) {
        if (articlesFragment == null) {
          articlesFragment = new TagContentFragment();
        }
        articlesFragment.init(2, tag);
        return articlesFragment;
      } else {
        if (usersFragment == null) {
          usersFragment = new TagContentFragment();
        }
        usersFragment.init(3, tag);
        return usersFragment;
      }
    }

    @Override public int getCount() {
      return 3;
    }

    /**
     * Titles follow the same order as getItem; any other position defers to the base class.
     */
    @Override public CharSequence getPageTitle(int position) {
      switch (position) {
        case 0:
          return "问题";
        case 1:
          return "文章";
        case 2:
          return "活跃用户";
        default:
          return super.getPageTitle(position);
      }
    }
  }
}
