/*
 * Declares the members-injection methods of a Dagger subcomponent for the listed activities,
 * adapters, dialogs, fragments, timeline view holders and view providers. Code gets an instance
 * from AppComponent.activityBuilder() followed by create(), then passes an already built object to
 * the matching inject overload. That call assigns the object's @Inject fields from this graph and
 * its parent's. The fields stay null until then, so the call has to come before they are read. The
 * overload is picked by the argument's compile-time type, not its runtime class.
 */
package com.garvotro.app.di;

import dagger.Subcomponent;

import com.garvotro.app.activity.AccountSettingsActivity;
import com.garvotro.app.activity.ActivityDetailActivity;
import com.garvotro.app.activity.AnswerListActivity;
import com.garvotro.app.activity.ArticleDetailActivity;
import com.garvotro.app.activity.ArticleListActivity;
import com.garvotro.app.activity.BlogDetailActivity;
import com.garvotro.app.activity.BlogListActivity;
import com.garvotro.app.activity.BookmarkActivity;
import com.garvotro.app.activity.BookmarkDetailActivity;
import com.garvotro.app.activity.BrowserActivity;
import com.garvotro.app.activity.ChatActivity;
import com.garvotro.app.activity.CommentListActivity;
import com.garvotro.app.activity.DiscussionDetailActivity;
import com.garvotro.app.activity.EventActivity;
import com.garvotro.app.activity.FollowingActivity;
import com.garvotro.app.activity.LiveDetailActivity;
import com.garvotro.app.activity.LivePlayActivity;
import com.garvotro.app.activity.MainActivity;
import com.garvotro.app.activity.NewsDetailActivity;
import com.garvotro.app.activity.NoteDetailActivity;
import com.garvotro.app.activity.NoteListActivity;
import com.garvotro.app.activity.PeopleLiveListActivity;
import com.garvotro.app.activity.PersonActivity;
import com.garvotro.app.activity.PersonDetailActivity;
import com.garvotro.app.activity.PersonEditActivity;
import com.garvotro.app.activity.QuestionDetailActivity;
import com.garvotro.app.activity.QuestionListActivity;
import com.garvotro.app.activity.ReplyListActivity;
import com.garvotro.app.activity.SettingsActivity;
import com.garvotro.app.activity.ShareListActivity;
import com.garvotro.app.activity.SpecialDetailActivity;
import com.garvotro.app.activity.SplashActivity;
import com.garvotro.app.activity.TagDetailActivity;
import com.garvotro.app.activity.TimelineActivity;
import com.garvotro.app.adapter.ActiveUserAdapter;
import com.garvotro.app.adapter.ChatAdapter;
import com.garvotro.app.adapter.FeedAdapter;
import com.garvotro.app.adapter.LiveChatAdapter;
import com.garvotro.app.adapter.LiveDiscussionAdapter;
import com.garvotro.app.adapter.MessageAdapter;
import com.garvotro.app.adapter.UserRankListAdapter;
import com.garvotro.app.adapter.discover.DiscoverActivityItemProvider;
import com.garvotro.app.adapter.discover.DiscoverBannerItemProvider;
import com.garvotro.app.adapter.discover.DiscoverTagItemProvider;
import com.garvotro.app.adapter.provider.ActivityViewProvider;
import com.garvotro.app.adapter.provider.BlogViewProvider;
import com.garvotro.app.adapter.provider.BookmarkImageViewProvider;
import com.garvotro.app.adapter.provider.EventUserViewProvider;
import com.garvotro.app.adapter.provider.EventViewProvider;
import com.garvotro.app.adapter.provider.LiveViewProvider;
import com.garvotro.app.adapter.provider.ScoreViewProvider;
import com.garvotro.app.adapter.provider.TagViewProvider;
import com.garvotro.app.adapter.provider.UserRankViewProvider;
import com.garvotro.app.adapter.provider.UserViewProvider;
import com.garvotro.app.adapter.viewholder.timeline.TimelineActivityViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineArticleViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineBasicViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineBlogViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineBookmarkViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineLiveViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineNewsViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineQuestionViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineTagViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineUnknownViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineUserViewHolder;
import com.garvotro.app.adapter.viewprovider.InnerSocialShareViewProvider;
import com.garvotro.app.dialog.ActiveMailDialogFragment;
import com.garvotro.app.dialog.ActivePhoneDialogFragment;
import com.garvotro.app.dialog.ActiveWarningDialogFragment;
import com.garvotro.app.dialog.LoginDialogFragment2;
import com.garvotro.app.dialog.ModifyPhoneDialogFragment;
import com.garvotro.app.dialog.PhoneCheckerDialogFragment;
import com.garvotro.app.dialog.RegisterDialogFragment2;
import com.garvotro.app.dialog.ResetPasswordDialogFragment;
import com.garvotro.app.dialog.ResetPasswordDialogFragment2;
import com.garvotro.app.dialog.SendActiveMailDialogFragment;
import com.garvotro.app.dialog.VerifyPhoneDialogFragment;
import com.garvotro.app.fragment.AddFragment;
import com.garvotro.app.fragment.DiscoverFragment;
import com.garvotro.app.fragment.EditSyncFragment;
import com.garvotro.app.fragment.FeedFragment;
import com.garvotro.app.fragment.ImageFragment;
import com.garvotro.app.fragment.LiveChatFragment;
import com.garvotro.app.fragment.LiveDiscussFragment;
import com.garvotro.app.fragment.LiveDocumentFragment;
import com.garvotro.app.fragment.MessageFragment;
import com.garvotro.app.fragment.MoreFragment;
import com.garvotro.app.fragment.RegisterWelcomeFragment2;
import com.garvotro.app.fragment.ViewImageFragment;
import com.garvotro.app.fragment.ViewImageListFragment;
import com.garvotro.app.di.scope.AppScope;
import com.garvotro.app.sheetdialog.BookMarkBottomSheetFragment;

@Subcomponent
@AppScope
public interface ActivityInjector {

    //Activities
    void inject(BookmarkActivity activity);

    /**
     * Dagger sets the fields declared on the named class and on its superclasses, superclass
     * fields first. Fields that a subclass adds are set only if the subclass has an overload of
     * its own. A new class added without a line here falls to the nearest supertype overload
     * listed, or to inject(Object).
     */
    void inject(ReplyListActivity activity);

    void inject(EventActivity activity);

    void inject(NewsDetailActivity activity);

    void inject(ChatActivity activity);

    void inject(BlogDetailActivity activity);

    void inject(MainActivity activity);

    void inject(FollowingActivity activity);

    void inject(BookmarkDetailActivity activity);

    void inject(PersonActivity activity);

    void inject(ActivityDetailActivity activity);

    void inject(NoteDetailActivity activity);

    void inject(SplashActivity activity);

    void inject(QuestionDetailActivity activity);

    void inject(DiscussionDetailActivity activity);

    void inject(BlogListActivity activity);

    void inject(NoteListActivity activity);

    void inject(PersonDetailActivity activity);

    void inject(AccountSettingsActivity activity);

    void inject(PersonEditActivity activity);

    void inject(BrowserActivity activity);

    void inject(SettingsActivity activity);

    void inject(TimelineActivity activity);

    void inject(AnswerListActivity activity);

    void inject(ArticleListActivity activity);

    void inject(ShareListActivity activity);

    void inject(SpecialDetailActivity activity);

    void inject(TagDetailActivity activity);

    void inject(QuestionListActivity activity);

    void inject(CommentListActivity activity);

    void inject(PeopleLiveListActivity activity);

    void inject(LivePlayActivity activity);

    void inject(LiveDetailActivity activity);

    void inject(ArticleDetailActivity activity);

    //Adapters
    void inject(FeedAdapter adapter);

    void inject(UserRankListAdapter adapter);

    void inject(ChatAdapter adapter);

    void inject(MessageAdapter adapter);

    void inject(LiveDiscussionAdapter adapter);

    void inject(ActiveUserAdapter adapter);

    void inject(LiveChatAdapter adapter);

    //Dialogs
    void inject(RegisterDialogFragment2 dialogFragment);

    void inject(LoginDialogFragment2 dialogFragment);

    void inject(ResetPasswordDialogFragment2 dialogFragment);

    void inject(VerifyPhoneDialogFragment dialogFragment);

    void inject(ModifyPhoneDialogFragment dialogFragment);

    void inject(ResetPasswordDialogFragment dialogFragment);

    void inject(ActiveMailDialogFragment dialogFragment);

    void inject(ActiveWarningDialogFragment dialogFragment);

    void inject(SendActiveMailDialogFragment dialogFragment);

    void inject(ActivePhoneDialogFragment dialogFragment);

    void inject(PhoneCheckerDialogFragment dialogFragment);

    //Fragments
    void inject(RegisterWelcomeFragment2 fragment);

    void inject(FeedFragment feedFragment);

    void inject(ViewImageFragment viewImageFragment);

    void inject(ViewImageListFragment viewImageListFragment);

    void inject(AddFragment addFragment);

    void inject(EditSyncFragment editSyncFragment);

    void inject(MoreFragment moreFragment);

    void inject(DiscoverFragment discoverFragment);

    void inject(MessageFragment messageFragment);

    void inject(LiveDiscussFragment liveDiscussFragment);

    void inject(LiveDocumentFragment liveDocumentFragment);

    void inject(LiveChatFragment liveChatFragment);

    void inject(ImageFragment imageFragment);


    //Timeline
    void inject(TimelineArticleViewHolder timelineArticleViewHolder);

    /**
     * Overloads resolve on compile-time type. Passing this from code inside
     * TimelineBasicViewHolder therefore reaches inject(TimelineBasicViewHolder) even when the
     * instance is, say, a TimelineBlogViewHolder. In that case only the fields visible on
     * TimelineBasicViewHolder and its supertypes get set. The subclass overloads here are reached
     * only when the argument is typed as the subclass.
     */
    void inject(TimelineQuestionViewHolder timelineQuestionViewHolder);

    void inject(TimelineUnknownViewHolder timelineUnknownViewHolder);

    void inject(TimelineUserViewHolder timelineUserViewHolder);

    void inject(TimelineBlogViewHolder timelineBlogViewHolder);

    void inject(TimelineTagViewHolder timelineTagViewHolder);

    void inject(TimelineBasicViewHolder timelineViewHolder);

    void inject(TimelineNewsViewHolder timelineNewsViewHolder);

    void inject(TimelineActivityViewHolder timelineActivityViewHolder);

    void inject(TimelineBookmarkViewHolder timelineBookmarkViewHolder);

    void inject(TimelineLiveViewHolder timelineLiveViewHolder);

    //Providers
    void inject(ScoreViewProvider viewProvider);

    void inject(LiveViewProvider viewProvider);

    void inject(EventViewProvider viewProvider);

    void inject(EventUserViewProvider viewProvider);

    void inject(TagViewProvider viewProvider);

    void inject(ActivityViewProvider viewProvider);

    void inject(BlogViewProvider viewProvider);

    void inject(UserRankViewProvider viewProvider);

    void inject(UserViewProvider viewProvider);

    void inject(BookmarkImageViewProvider viewProvider);

    //Others
    void inject(InnerSocialShareViewProvider viewProvider);

    void inject(DiscoverActivityItemProvider viewProvider);

    void inject(DiscoverBannerItemProvider viewProvider);

    void inject(DiscoverTagItemProvider viewProvider);

    void inject(BookMarkBottomSheetFragment viewProvider);

    // Screens, dialogs and rows that have no injector of their own: their UserStore, Picasso,
    // PicassoHolder and EventBus fields that are still unset are set by type.
    void inject(Object target);

    @Subcomponent.Builder
    interface Factory {
        ActivityInjector create();
    }
}
