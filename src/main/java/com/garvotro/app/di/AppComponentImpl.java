/*
 * Assembles the app's object graph and fills the fields of framework objects that cannot be built
 * through constructors. A builder takes one AppModule, and initialize wires providers for the
 * context, event bus, UserStore, HTTP client, Retrofit, Picasso, LiteOrm and SnappyDB. The shared
 * objects are wrapped in DoubleCheck or SingleCheck, so one instance per component reaches every
 * consumer. Three nested factories create sub-injectors for screens and widgets, for network
 * services and for local caches; each builds its members injectors from the outer providers and
 * routes every inject overload to one of them. Callers build the component first, then pass each
 * object to the matching inject method.
 */
package com.garvotro.app.di;

import dagger.internal.SingleCheck;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.garvotro.app.App;
import com.garvotro.app.AppMembersInjector;
import com.garvotro.app.activity.AccountSettingsActivity;
import com.garvotro.app.activity.AccountSettingsInjector;
import com.garvotro.app.activity.ActivityDetailActivity;
import com.garvotro.app.activity.ActivityDetailInjector;
import com.garvotro.app.activity.AnswerListActivity;
import com.garvotro.app.activity.AnswerListActivity_MembersInjector;
import com.garvotro.app.activity.ArticleDetailActivity;
import com.garvotro.app.activity.ArticleDetailActivity_MembersInjector;
import com.garvotro.app.activity.ArticleListActivity;
import com.garvotro.app.activity.ArticleListActivity_MembersInjector;
import com.garvotro.app.activity.BlogDetailActivity;
import com.garvotro.app.activity.BlogDetailActivity_MembersInjector;
import com.garvotro.app.activity.BlogListActivity;
import com.garvotro.app.activity.BlogListActivity_MembersInjector;
import com.garvotro.app.activity.BookmarkActivity;
import com.garvotro.app.activity.BookmarkActivity_MembersInjector;
import com.garvotro.app.activity.BookmarkDetailActivity;
import com.garvotro.app.activity.BookmarkDetailActivity_MembersInjector;
import com.garvotro.app.activity.BrowserActivity;
import com.garvotro.app.activity.BrowserActivity_MembersInjector;
import com.garvotro.app.activity.ChatActivity;
import com.garvotro.app.activity.ChatActivity_MembersInjector;
import com.garvotro.app.activity.CommentListActivity;
import com.garvotro.app.activity.CommentListActivity_MembersInjector;
import com.garvotro.app.activity.DiscussionDetailActivity;
import com.garvotro.app.activity.DiscussionDetailActivity_MembersInjector;
import com.garvotro.app.activity.EventActivity;
import com.garvotro.app.activity.EventActivity_MembersInjector;
import com.garvotro.app.activity.FollowingActivity;
import com.garvotro.app.activity.FollowingActivity_MembersInjector;
import com.garvotro.app.activity.LiveDetailActivity;
import com.garvotro.app.activity.LiveDetailInjector;
import com.garvotro.app.activity.LivePlayActivity;
import com.garvotro.app.activity.LivePlayInjector;
import com.garvotro.app.activity.MainActivity;
import com.garvotro.app.activity.MainInjector;
import com.garvotro.app.activity.NewsDetailActivity;
import com.garvotro.app.activity.NewsDetailInjector;
import com.garvotro.app.activity.NoteDetailActivity;
import com.garvotro.app.activity.NoteDetailInjector;
import com.garvotro.app.activity.NoteListActivity;
import com.garvotro.app.activity.NoteListInjector;
import com.garvotro.app.activity.PeopleLiveListActivity;
import com.garvotro.app.activity.PeopleLiveListInjector;
import com.garvotro.app.activity.PersonActivity;
import com.garvotro.app.activity.PersonDetailActivity;
import com.garvotro.app.activity.PersonDetailInjector;
import com.garvotro.app.activity.PersonEditActivity;
import com.garvotro.app.activity.PersonEditInjector;
import com.garvotro.app.activity.PersonInjector;
import com.garvotro.app.activity.QuestionDetailActivity;
import com.garvotro.app.activity.QuestionDetailInjector;
import com.garvotro.app.activity.QuestionListActivity;
import com.garvotro.app.activity.QuestionListInjector;
import com.garvotro.app.activity.ReplyListActivity;
import com.garvotro.app.activity.ReplyListInjector;
import com.garvotro.app.activity.SettingsActivity;
import com.garvotro.app.activity.SettingsInjector;
import com.garvotro.app.activity.ShareListActivity;
import com.garvotro.app.activity.ShareListInjector;
import com.garvotro.app.activity.SpecialDetailActivity;
import com.garvotro.app.activity.SpecialDetailInjector;
import com.garvotro.app.activity.SplashActivity;
import com.garvotro.app.activity.SplashInjector;
import com.garvotro.app.activity.TagDetailActivity;
import com.garvotro.app.activity.TagDetailInjector;
import com.garvotro.app.activity.TimelineActivity;
import com.garvotro.app.activity.TimelineInjector;
import com.garvotro.app.adapter.ActiveUserAdapter;
import com.garvotro.app.adapter.ActiveUserAdapter_MembersInjector;
import com.garvotro.app.adapter.ChatAdapter;
import com.garvotro.app.adapter.ChatAdapter_MembersInjector;
import com.garvotro.app.adapter.FeedAdapter;
import com.garvotro.app.adapter.FeedAdapter_MembersInjector;
import com.garvotro.app.adapter.LiveChatAdapter;
import com.garvotro.app.adapter.LiveChatAdapterMembersInjector;
import com.garvotro.app.adapter.LiveDiscussionAdapter;
import com.garvotro.app.adapter.LiveDiscussionAdapterMembersInjector;
import com.garvotro.app.adapter.MessageAdapter;
import com.garvotro.app.adapter.MessageAdapterMembersInjector;
import com.garvotro.app.adapter.UserRankListAdapter;
import com.garvotro.app.adapter.UserRankListAdapterMembersInjector;
import com.garvotro.app.adapter.discover.ActivityItemProviderMembersInjector;
import com.garvotro.app.adapter.discover.BannerItemProviderMembersInjector;
import com.garvotro.app.adapter.discover.DiscoverActivityItemProvider;
import com.garvotro.app.adapter.discover.DiscoverBannerItemProvider;
import com.garvotro.app.adapter.discover.DiscoverTagItemProvider;
import com.garvotro.app.adapter.discover.TagItemProviderMembersInjector;
import com.garvotro.app.adapter.provider.ActivityViewProvider;
import com.garvotro.app.adapter.provider.ActivityViewProviderInjector;
import com.garvotro.app.adapter.provider.BlogViewProvider;
import com.garvotro.app.adapter.provider.BlogViewProviderInjector;
import com.garvotro.app.adapter.provider.BookmarkImageViewProvider;
import com.garvotro.app.adapter.provider.BookmarkImageViewProviderInjector;
import com.garvotro.app.adapter.provider.EventUserViewProvider;
import com.garvotro.app.adapter.provider.EventUserViewProvider_MembersInjector;
import com.garvotro.app.adapter.provider.EventViewProvider;
import com.garvotro.app.adapter.provider.EventViewProvider_MembersInjector;
import com.garvotro.app.adapter.provider.LiveViewProvider;
import com.garvotro.app.adapter.provider.LiveViewProvider_MembersInjector;
import com.garvotro.app.adapter.provider.ScoreViewProvider;
import com.garvotro.app.adapter.provider.ScoreViewProvider_MembersInjector;
import com.garvotro.app.adapter.provider.TagViewProvider;
import com.garvotro.app.adapter.provider.TagViewProvider_MembersInjector;
import com.garvotro.app.adapter.provider.UserRankViewProvider;
import com.garvotro.app.adapter.provider.UserRankViewProvider_MembersInjector;
import com.garvotro.app.adapter.provider.UserViewProvider;
import com.garvotro.app.adapter.provider.UserViewProvider_MembersInjector;
import com.garvotro.app.adapter.viewholder.timeline.NewsViewHolderInjector;
import com.garvotro.app.adapter.viewholder.timeline.QuestionViewHolderInjector;
import com.garvotro.app.adapter.viewholder.timeline.TagViewHolderInjector;
import com.garvotro.app.adapter.viewholder.timeline.TimelineActivityViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineActivityViewHolder_MembersInjector;
import com.garvotro.app.adapter.viewholder.timeline.TimelineArticleViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineArticleViewHolder_MembersInjector;
import com.garvotro.app.adapter.viewholder.timeline.TimelineBasicViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineBasicViewHolder_MembersInjector;
import com.garvotro.app.adapter.viewholder.timeline.TimelineBlogViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineBlogViewHolder_MembersInjector;
import com.garvotro.app.adapter.viewholder.timeline.TimelineBookmarkViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineBookmarkViewHolder_MembersInjector;
import com.garvotro.app.adapter.viewholder.timeline.TimelineLiveViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineLiveViewHolder_MembersInjector;
import com.garvotro.app.adapter.viewholder.timeline.TimelineNewsViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineQuestionViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineTagViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineUnknownViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineUserViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.UnknownViewHolderInjector;
import com.garvotro.app.adapter.viewholder.timeline.UserViewHolderInjector;
import com.garvotro.app.adapter.viewprovider.InnerSocialShareViewProvider;
import com.garvotro.app.manager.NotifyMessageManager;
import com.garvotro.app.manager.NotifyMessageManagerFactory;
import com.garvotro.app.auth2.NotificationStore;
import com.garvotro.app.auth2.NotificationStoreFactory;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.auth2.UserStoreFactory;
import com.garvotro.app.manager.cache.ArticleCache;
import com.garvotro.app.manager.cache.ArticleCacheMembersInjector;
import com.garvotro.app.manager.cache.NewsCache;
import com.garvotro.app.manager.cache.NewsCacheMembersInjector;
import com.garvotro.app.manager.cache.QuestionCache;
import com.garvotro.app.manager.cache.QuestionCacheMembersInjector;
import com.garvotro.app.manager.cache.SearchCache;
import com.garvotro.app.manager.cache.SearchCacheMembersInjector;
import com.garvotro.app.manager.cache.TagCache;
import com.garvotro.app.manager.cache.TagCacheMembersInjector;
import com.garvotro.app.dialog.ActiveMailDialogFragment;
import com.garvotro.app.dialog.ActiveMailDialogFragment_MembersInjector;
import com.garvotro.app.dialog.ActivePhoneDialogFragment;
import com.garvotro.app.dialog.ActivePhoneDialogFragment_MembersInjector;
import com.garvotro.app.dialog.ActiveWarningDialogFragment;
import com.garvotro.app.dialog.ActiveWarningDialogFragment_MembersInjector;
import com.garvotro.app.dialog.LoginDialogFragment2;
import com.garvotro.app.dialog.LoginDialogFragment2_MembersInjector;
import com.garvotro.app.dialog.ModifyPhoneDialogFragment;
import com.garvotro.app.dialog.ModifyPhoneDialogFragment_MembersInjector;
import com.garvotro.app.dialog.PhoneCheckerDialogFragment;
import com.garvotro.app.dialog.RegisterDialogFragment2;
import com.garvotro.app.dialog.ResetPasswordDialogFragment;
import com.garvotro.app.dialog.ResetPasswordDialogFragment2;
import com.garvotro.app.dialog.ResetPasswordDialogFragment_MembersInjector;
import com.garvotro.app.dialog.SendActiveMailDialogFragment;
import com.garvotro.app.dialog.SendActiveMailDialogFragment_MembersInjector;
import com.garvotro.app.dialog.VerifyPhoneDialogFragment;
import com.garvotro.app.dialog.VerifyPhoneDialogFragment_MembersInjector;
import com.garvotro.app.fragment.AddFragment;
import com.garvotro.app.fragment.AddFragmentMembersInjector;
import com.garvotro.app.fragment.DiscoverFragment;
import com.garvotro.app.fragment.DiscoverFragmentMembersInjector;
import com.garvotro.app.fragment.EditSyncFragment;
import com.garvotro.app.fragment.EditSyncFragmentMembersInjector;
import com.garvotro.app.fragment.FeedFragment;
import com.garvotro.app.fragment.FeedFragmentMembersInjector;
import com.garvotro.app.fragment.ImageFragment;
import com.garvotro.app.fragment.ImageFragmentMembersInjector;
import com.garvotro.app.fragment.LiveChatFragment;
import com.garvotro.app.fragment.LiveChatFragmentMembersInjector;
import com.garvotro.app.fragment.LiveDiscussFragment;
import com.garvotro.app.fragment.LiveDiscussFragmentMembersInjector;
import com.garvotro.app.fragment.LiveDocumentFragment;
import com.garvotro.app.fragment.LiveDocumentFragmentMembersInjector;
import com.garvotro.app.fragment.MessageFragment;
import com.garvotro.app.fragment.MessageFragmentMembersInjector;
import com.garvotro.app.fragment.MoreFragment;
import com.garvotro.app.fragment.MoreFragmentMembersInjector;
import com.garvotro.app.fragment.RegisterWelcomeFragment2;
import com.garvotro.app.fragment.RegisterWelcomeFragment2MembersInjector;
import com.garvotro.app.fragment.ViewImageFragment;
import com.garvotro.app.fragment.ViewImageFragmentMembersInjector;
import com.garvotro.app.fragment.ViewImageListFragment;
import com.garvotro.app.fragment.ViewImageListFragmentMembersInjector;
import com.garvotro.app.network.OkHttpClientProvider;
import com.garvotro.app.network.OkHttpClientProvider_Factory;
import com.garvotro.app.network.socket.ChatSocketClient;
import com.garvotro.app.network.socket.ChatSocketClient_Factory;
import com.garvotro.app.network.socket.RoomSocketClient;
import com.garvotro.app.network.socket.RoomSocketClient_Factory;
import com.garvotro.app.receiver.UserChangeReceiver;
import com.garvotro.app.receiver.UserChangeReceiverMembersInjector;
import com.garvotro.app.service.ActivityRepository;
import com.garvotro.app.service.AddressService;
import com.garvotro.app.service.AddressServiceInjector;
import com.garvotro.app.service.AnswerPresenter;
import com.garvotro.app.service.ApiClientInjector;
import com.garvotro.app.service.ApiPresenterInjector;
import com.garvotro.app.service.ArticleRewardService;
import com.garvotro.app.service.ArticleRewardServiceInjector;
import com.garvotro.app.service.ArticleService;
import com.garvotro.app.service.BlogMembersInjector;
import com.garvotro.app.service.BlogRepository;
import com.garvotro.app.service.BookmarkMembersInjector;
import com.garvotro.app.service.BookmarkRepository;
import com.garvotro.app.service.CommentMembersInjector;
import com.garvotro.app.service.CommentRepository;
import com.garvotro.app.service.DiscoverService;
import com.garvotro.app.service.DiscoverServiceMembersInjector;
import com.garvotro.app.service.DiscussionService;
import com.garvotro.app.service.DiscussionServiceMembersInjector;
import com.garvotro.app.service.FollowingService;
import com.garvotro.app.service.FollowingServiceMembersInjector;
import com.garvotro.app.service.ImageUploadService;
import com.garvotro.app.service.ImageUploadServiceMembersInjector;
import com.garvotro.app.service.InboxMembersInjector;
import com.garvotro.app.service.InboxRepository;
import com.garvotro.app.service.ListService;
import com.garvotro.app.service.ListServiceMembersInjector;
import com.garvotro.app.service.LiveService;
import com.garvotro.app.service.NewsService;
import com.garvotro.app.service.NewsServiceInjector;
import com.garvotro.app.service.NoteService;
import com.garvotro.app.service.NoteServiceInjector;
import com.garvotro.app.service.NotificationSettingsService;
import com.garvotro.app.service.NotificationSettingsServiceInjector;
import com.garvotro.app.service.PayService;
import com.garvotro.app.service.PayServiceInjector;
import com.garvotro.app.service.ProfileService;
import com.garvotro.app.service.ProfileServiceInjector;
import com.garvotro.app.service.QuestionService;
import com.garvotro.app.service.QuestionServiceInjector;
import com.garvotro.app.service.ReportService;
import com.garvotro.app.service.ReportServiceInjector;
import com.garvotro.app.service.SchoolService;
import com.garvotro.app.service.SchoolServiceInjector;
import com.garvotro.app.service.SearchService;
import com.garvotro.app.service.SearchServiceInjector;
import com.garvotro.app.service.SettingsService;
import com.garvotro.app.service.SettingsServiceInjector;
import com.garvotro.app.service.ServiceMembersInjector;
import com.garvotro.app.service.TagService;
import com.garvotro.app.service.TagServiceInjector;
import com.garvotro.app.service.TargetMembersInjector;
import com.garvotro.app.service.TimelinePresenter;
import com.garvotro.app.service.TimelinePresenterInjector;
import com.garvotro.app.service.TweetPresenter;
import com.garvotro.app.service.TweetPresenterInjector;
import com.garvotro.app.service.UpgradeService;
import com.garvotro.app.service.UpgradeServiceMembersInjector;
import com.garvotro.app.service.UserPresenter;
import com.garvotro.app.service.UserPresenterInjector;
import com.garvotro.app.service.UserService;
import com.garvotro.app.service.UserServiceInjector;
import com.garvotro.app.service.UtilsPresenter;
import com.garvotro.app.service.UtilsPresenterInjector;
import com.garvotro.app.service.oauth.GithubLogin;
import com.garvotro.app.service.oauth.GithubLoginMembersInjector;
import com.garvotro.app.service.oauth.GoogleLogin;
import com.garvotro.app.service.oauth.GoogleLoginMembersInjector;
import com.garvotro.app.service.oauth.PocketLogin;
import com.garvotro.app.service.oauth.PocketLoginMembersInjector;
import com.garvotro.app.service.oauth.WechatLogin;
import com.garvotro.app.service.oauth.WechatLoginMembersInjector;
import com.garvotro.app.sheetdialog.BookMarkBottomSheetFragment;
import com.garvotro.app.util.PicassoHolder;
import com.garvotro.app.util.PicassoHolderFactory;
import com.garvotro.app.view.ActivityWebViewClient;
import com.garvotro.app.view.HttpClientInjector;
import com.garvotro.app.view.SwipeView;
import com.garvotro.app.view.SwipeView_MembersInjector;
import com.garvotro.app.widget.SFEnvironmentPreferences;
import com.garvotro.app.widget.SFLogoutPreference;
import com.garvotro.app.widget.SFFeedbackPreference;
import com.garvotro.app.widget.SFLogoutPreferenceMembersInjector;
import com.snappydb.DB;
import com.squareup.picasso.Picasso;

import com.garvotro.app.di.module.AppModule;
import com.garvotro.app.di.module.ContextFactory;
import com.garvotro.app.di.module.EventBusFactory;
import com.garvotro.app.di.module.LiteOrmFactory;
import com.garvotro.app.di.module.OkHttpClientFactory;
import com.garvotro.app.di.module.PicassoFactory;
import com.garvotro.app.di.module.RetrofitBuilderFactory;
import com.garvotro.app.di.module.RetrofitFactory;
import com.garvotro.app.di.module.SnappyDbFactory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Keeps every application-wide provider in fields that the inner non-static classes read directly.
 * The sub-injectors therefore share the parent's cached UserStore, Picasso, Retrofit,
 * NotifyMessageManager and databases. Each build() call yields a separate component whose cached
 * objects are separate from any other component's.
 */
public final class AppComponentImpl implements AppComponent {

    /**
     * Its get() returns a fresh ActivityInjector.Factory on every call. activityBuilder() reads
     * it, so nothing behind this field is cached.
     */
    private Provider<ActivityInjector.Factory> activityBuilderProvider;
    /**
     * Its get() yields a new ServiceComponentBuilder each time. The injectors that builder
     * produces fill services, presenters, repositories and login helpers with Retrofit and the
     * UserStore.
     */
    private Provider<FragmentInjector.Factory> serviceBuilderProvider;
    /**
     * Its get() yields a new RepositoryComponentBuilder each time. The injectors that builder
     * produces give the cache classes either LiteOrm or SnappyDB.
     */
    private Provider<ModelInjector.Factory> repositoryBuilderProvider;
    /**
     * SingleCheck-wrapped OkHttpClientProvider built from the UserStore. Together with the module,
     * it is the only input to the shared OkHttpClient.
     */
    private Provider<OkHttpClientProvider> apiClientProvider;
    /**
     * DoubleCheck-cached. SwipeView, ActivityWebViewClient, PicassoHolder and Retrofit.Builder
     * therefore all receive the same OkHttpClient, and provideHttpClient() returns that same
     * instance.
     */
    private Provider<OkHttpClient> okHttpClientProvider;
    /**
     * Not wrapped in a cache, so each get() goes back to the module's context factory. It feeds
     * UserStore, NotifyMessageManager, PicassoHolder, LiteOrm, SnappyDB and the
     * per-ActivityInjector NotificationStore.
     */
    private Provider<Context> contextProvider;
    /**
     * DoubleCheck-cached event bus. UserStore receives it when created, RegisterWelcomeFragment2
     * receives it through its injector, and the reflective inject(Object) hands the same instance
     * to any EventBus field.
     */
    private Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;
    /**
     * DoubleCheck-cached builder seeded with the shared OkHttpClient. Its only reader is
     * retrofitProvider, so Retrofit is built from it once.
     */
    private Provider<Retrofit.Builder> retrofitBuilderProvider;
    /**
     * Cached Retrofit passed to every injector in ServiceComponentImpl, so all network services
     * built through this component share one Retrofit instance.
     */
    private Provider<Retrofit> retrofitProvider;
    /**
     * SingleCheck-wrapped NotifyMessageManager created from the context and the UserStore. It is
     * read by UserChangeReceiver, MainActivity, MessageFragment and EventActivity.
     */
    private Provider<NotifyMessageManager> dataStoreProvider;
    /**
     * Holds the SingleCheck-wrapped PicassoHolder built from the OkHttpClient and context.
     * picassoProvider derives Picasso from it, and the reflective injector hands it to
     * PicassoHolder-typed fields.
     */
    private Provider<PicassoHolder> userServiceProvider;
    /**
     * Holds the SingleCheck-wrapped UserStore. Most members injectors in this file take it, the
     * HTTP stack is built from it, and provideRepository() returns it.
     */
    private Provider<UserStore> sessionProvider;
    /**
     * DoubleCheck-cached Picasso derived from PicassoHolder through the module. View holders,
     * adapters, view providers, image fragments and several activities read it.
     */
    private Provider<Picasso> picassoProvider;
    /**
     * DoubleCheck-cached LiteOrm. It is read only by the TagCache and SearchCache injectors in
     * RepositoryComponentImpl.
     */
    private Provider<LiteOrm> liteOrmProvider;
    /**
     * DoubleCheck-cached SnappyDB handle. It is read only by the QuestionCache, ArticleCache and
     * NewsCache injectors.
     */
    private Provider<DB> snappyDbProvider;
    /**
     * Returns this component on every get(). App receives it through appMembersInjector.
     */
    private Provider<AppComponent> selfProvider;
    /**
     * Members injectors for the five types this outer component fills itself. Each captures its
     * providers at the moment initialize creates it.
     */
    private dagger.MembersInjector<App> appMembersInjector;
    private dagger.MembersInjector<UserChangeReceiver> userChangeReceiverInjector;
    private dagger.MembersInjector<SFLogoutPreference> logoutPreferenceInjector;
    private dagger.MembersInjector<SwipeView> swipeViewInjector;
    /**
     * Injector for ActivityWebViewClient, created by HttpClientInjector and given the shared
     * OkHttpClient.
     */
    private dagger.MembersInjector<ActivityWebViewClient> refreshViewInjector;

    /**
     * Private; build() is its only caller and always passes its own builder. The assert runs only
     * when assertions are enabled. Otherwise a null builder would fail in initialize when
     * builder.appModule is read.
     */
    private AppComponentImpl(AppComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Entry point for creating the component: call appModule(...) on the returned builder, then
     * build(). Each builder starts with no module set.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Wires the graph in dependency order. Each create call receives the current values of the
     * provider fields, so a provider must be assigned before any line that passes it on; moving a
     * line above the one assigning its input would hand null to that factory. Only the DoubleCheck
     * and SingleCheck wrappers cache, and they create their object on the first get(), not here,
     * so this method constructs none of the shared objects.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppComponentBuilder builder) {
        // Assigned first because appMembersInjector needs it a few lines below. InstanceFactory
        // returns this same component on each get().
        this.selfProvider = dagger.internal.InstanceFactory.create(this);
        // build() has already rejected a missing module, so builder.appModule is non-null here and
        // in every module factory below.
        this.contextProvider = ContextFactory.create(builder.appModule);
        // DoubleCheck uses double-checked locking, so concurrent first calls still end up with one
        // EventBus.
        this.eventBusProvider = dagger.internal.DoubleCheck.provider(EventBusFactory.create(builder.appModule));
        // UserStore needs both the context and the event bus, which is why those two are assigned
        // above it. SingleCheck caches without locking, so racing first calls could each create
        // one before the value settles.
        this.sessionProvider = SingleCheck.provider(UserStoreFactory.create(contextProvider, eventBusProvider));
        // App receives the component itself and the UserStore. Both providers are assigned on the
        // preceding lines.
        this.appMembersInjector = AppMembersInjector.create(selfProvider, sessionProvider);
        // The HTTP stack depends on the session. OkHttpClientProvider is built from the UserStore,
        // and the OkHttpClient on the next line is built from it.
        this.apiClientProvider = SingleCheck.provider(OkHttpClientProvider_Factory.create(sessionProvider));
        // The module factory receives the OkHttpClientProvider. DoubleCheck then fixes a single
        // client for the component's lifetime.
        this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(OkHttpClientFactory.create(builder.appModule, apiClientProvider));
        // SwipeView and ActivityWebViewClient take the shared client, so these two lines must stay
        // below okHttpClientProvider.
        this.swipeViewInjector = SwipeView_MembersInjector.create(okHttpClientProvider);
        this.refreshViewInjector = HttpClientInjector.create(okHttpClientProvider);
        // Needs both the context and the UserStore assigned earlier. It is cached with SingleCheck
        // like the UserStore.
        this.dataStoreProvider = SingleCheck.provider(NotifyMessageManagerFactory.create(contextProvider, sessionProvider));
        // UserChangeReceiver receives NotifyMessageManager and the UserStore, so it must come
        // after dataStoreProvider.
        this.userChangeReceiverInjector = UserChangeReceiverMembersInjector.create(dataStoreProvider, sessionProvider);
        // SFLogoutPreference receives only the UserStore.
        this.logoutPreferenceInjector = SFLogoutPreferenceMembersInjector.create(sessionProvider);
        // Raw dagger.internal.Factory whose get() delegates to create(), so every call returns a
        // new ActivityComponentBuilder and nothing is cached. The unchecked suppression on this
        // method covers assigning this raw type to the typed field.
        this.activityBuilderProvider = new dagger.internal.Factory() {

            public ActivityInjector.Factory create() {
                return new ActivityComponentBuilder();
            }

            // activityBuilder() receives this Object through the typed field, and the compiler
            // inserts the cast there. A wrong return type would surface at that call as a
            // ClassCastException.
            @Override
            public Object get() {
                return create();
            }
        };
        // Same pattern for ServiceComponentBuilder, so each fragmentInjectorFactory() call gets a
        // new builder.
        this.serviceBuilderProvider = new dagger.internal.Factory() {

            public FragmentInjector.Factory create() {
                return new ServiceComponentBuilder();
            }

            @Override
            public Object get() {
                return create();
            }
        };
        // Same pattern for RepositoryComponentBuilder. These three factories are assigned before
        // picassoProvider and the storage providers, which is harmless because nothing calls their
        // get() until the constructor has returned and every field is set.
        this.repositoryBuilderProvider = new dagger.internal.Factory() {

            public ModelInjector.Factory create() {
                return new RepositoryComponentBuilder();
            }

            @Override
            public Object get() {
                return create();
            }
        };

        // PicassoHolder receives the shared OkHttpClient and the context, so okHttpClientProvider
        // must be set before this line.
        this.userServiceProvider = SingleCheck.provider(PicassoHolderFactory.create(okHttpClientProvider, contextProvider));
        // The module derives Picasso from the PicassoHolder, and DoubleCheck keeps a single
        // Picasso for every injector that asks.
        this.picassoProvider = dagger.internal.DoubleCheck.provider(PicassoFactory.create(builder.appModule, userServiceProvider));
        // Retrofit is built in two cached stages: the builder from the OkHttpClient, then Retrofit
        // from that builder. Both are created on the first get() of retrofitProvider.
        this.retrofitBuilderProvider = dagger.internal.DoubleCheck.provider(RetrofitBuilderFactory.create(builder.appModule, okHttpClientProvider));
        this.retrofitProvider = dagger.internal.DoubleCheck.provider(RetrofitFactory.create(builder.appModule, retrofitBuilderProvider));
        // LiteOrm and SnappyDB each need only the context. Nothing else in this method reads these
        // two fields; RepositoryComponentImpl reads them only after construction.
        this.liteOrmProvider = dagger.internal.DoubleCheck.provider(LiteOrmFactory.create(builder.appModule, contextProvider));
        this.snappyDbProvider = dagger.internal.DoubleCheck.provider(SnappyDbFactory.create(builder.appModule, contextProvider));
    }

    /**
     * App receives this component and the UserStore through the injector built in initialize.
     */
    @Override
    public void inject(App instance) {
        appMembersInjector.injectMembers(instance);
    }

    /**
     * Fills the receiver with the NotifyMessageManager and the UserStore, both of which come from
     * SingleCheck caches.
     */
    @Override
    public void inject(UserChangeReceiver receiver) {
        userChangeReceiverInjector.injectMembers(receiver);
    }

    /**
     * Only the UserStore is set on the preference.
     */
    @Override
    public void inject(SFLogoutPreference notifyListPreference) {
        logoutPreferenceInjector.injectMembers(notifyListPreference);
    }

    /**
     * The view receives the single OkHttpClient that Retrofit and PicassoHolder also use.
     */
    @Override
    public void inject(SwipeView webView) {
        swipeViewInjector.injectMembers(webView);
    }

    /**
     * The web view client receives the same cached OkHttpClient through refreshViewInjector.
     */
    @Override
    public void inject(ActivityWebViewClient webViewClient) {
        refreshViewInjector.injectMembers(webViewClient);
    }

    /**
     * ChatSocketClient, PicassoHolder, RoomSocketClient and the two preference types below use the
     * noOp injector, which leaves the object unchanged. Calling these overloads has no effect on
     * the argument.
     */
    @Override
    public void inject(ChatSocketClient chatClient) {
        dagger.internal.MembersInjectors.noOp().injectMembers(chatClient);
    }

    @Override
    public void inject(PicassoHolder picassoProvider) {
        dagger.internal.MembersInjectors.noOp().injectMembers(picassoProvider);
    }

    @Override
    public void inject(RoomSocketClient roomSocketClient) {
        dagger.internal.MembersInjectors.noOp().injectMembers(roomSocketClient);
    }

    @Override
    public void inject(SFEnvironmentPreferences sfEnvironmentPreferences) {
        dagger.internal.MembersInjectors.noOp().injectMembers(sfEnvironmentPreferences);
    }

    @Override
    public void inject(SFFeedbackPreference preference) {
        dagger.internal.MembersInjectors.noOp().injectMembers(preference);
    }

    /**
     * Each call returns a new factory, and each create() on it makes a new ActivityComponentImpl
     * with its own socket clients and NotificationStore. Callers that need those objects shared
     * must reuse one injector.
     */
    @Override
    public ActivityInjector.Factory activityBuilder() {
        return activityBuilderProvider.get();
    }

    /**
     * Each call yields a new ServiceComponentBuilder. Its injectors hold only outer providers, so
     * every instance it creates shares one Retrofit and one UserStore.
     */
    @Override
    public FragmentInjector.Factory fragmentInjectorFactory() {
        return serviceBuilderProvider.get();
    }

    /**
     * Each call yields a new RepositoryComponentBuilder, whose injectors share the outer LiteOrm
     * and SnappyDB.
     */
    @Override
    public ModelInjector.Factory modelInjectorFactory() {
        return repositoryBuilderProvider.get();
    }

    /**
     * Returns the same OkHttpClient given to views, PicassoHolder and Retrofit. The first call,
     * from here or from any of those users, is what creates it.
     */
    @Override
    public OkHttpClient provideHttpClient() {
        return okHttpClientProvider.get();
    }

    /**
     * Returns the UserStore. After it is first created, every caller and injector receives that
     * same object.
     */
    @Override
    public UserStore provideRepository() {
        return sessionProvider.get();
    }

    /**
     * The context is not cached in this component; each call returns whatever the module's context
     * factory yields.
     */
    @Override
    public Context applicationContext() {
        return contextProvider.get();
    }

    /**
     * Collects the one required module. Its constructor is private, so builder() is the only way
     * to get an instance.
     */
    public static final class AppComponentBuilder {
        /**
         * Stays null until appModule(...) is called; build() checks this field.
         */
        private AppModule appModule;

        private AppComponentBuilder() {
        }

        /**
         * Each call creates a new, independent component that uses the same module object, so
         * building twice gives two sets of cached singletons.
         */
        public AppComponent build() {
            // Fails fast with an IllegalStateException naming AppModule when appModule(...) was
            // never called.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponentImpl(this);
        }

        /**
         * A null argument is rejected at once by checkNotNull with a NullPointerException, so
         * build() only ever sees a module that is missing, never one that is null. Calling this
         * twice keeps the last module, and it returns the builder for chaining.
         */
        public AppComponentBuilder appModule(AppModule appModule) {
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }
    }

    /**
     * Holds no state; every create() makes a new ActivityComponentImpl and so rebuilds all of its
     * members injectors.
     */
    private final class ActivityComponentBuilder implements ActivityInjector.Factory {
        @Override
        public ActivityInjector create() {
            return new ActivityComponentImpl(this);
        }
    }

    /**
     * Injector for activities, dialogs, fragments, adapters, view holders and view providers. As a
     * non-static inner class it reads the outer provider fields directly, so the UserStore,
     * Picasso, event bus and NotifyMessageManager come from the parent's caches. Only the two
     * socket clients and NotificationStore are created per instance.
     */
    private final class ActivityComponentImpl implements ActivityInjector {

        /**
         * SingleCheck-wrapped per ActivityComponentImpl. ChatActivity objects injected through
         * different ActivityInjector instances therefore receive different ChatSocketClient
         * objects.
         */
        private Provider<ChatSocketClient> chatSocketClientProvider;
        /**
         * NotificationStore built from the context and cached per instance. Only MainActivity's
         * injector reads it.
         */
        private Provider<NotificationStore> notificationStoreProvider;
        /**
         * RoomSocketClient cached per instance. Only LiveChatFragment's injector reads it.
         */
        private Provider<RoomSocketClient> roomSocketClientProvider;
        /**
         * These injector fields are assigned once in initialize and never reassigned. Each
         * type-specific overload below that is not a no-op reads exactly one of them.
         */
        private dagger.MembersInjector<SplashActivity> splashActivityInjector;
        private dagger.MembersInjector<DiscussionDetailActivity> discussionDetailActivityInjector;
        private dagger.MembersInjector<LivePlayActivity> livePlayActivityInjector;
        private dagger.MembersInjector<ArticleDetailActivity> articleDetailActivityInjector;
        private dagger.MembersInjector<QuestionDetailActivity> questionDetailActivityInjector;
        private dagger.MembersInjector<NewsDetailActivity> newsDetailActivityInjector;
        private dagger.MembersInjector<CommentListActivity> commentListActivityInjector;
        private dagger.MembersInjector<ReplyListActivity> replyListActivityInjector;
        private dagger.MembersInjector<TimelineActivity> timelineActivityInjector;
        private dagger.MembersInjector<SettingsActivity> settingsActivityInjector;
        private dagger.MembersInjector<NoteListActivity> noteListActivityInjector;
        private dagger.MembersInjector<ShareListActivity> shareListActivityInjector;
        private dagger.MembersInjector<AnswerListActivity> answerListActivityInjector;
        private dagger.MembersInjector<PersonActivity> personActivityInjector;
        private dagger.MembersInjector<BookmarkActivity> bookmarkActivityInjector;
        private dagger.MembersInjector<AccountSettingsActivity> accountSettingsActivityInjector;
        private dagger.MembersInjector<PersonDetailActivity> personDetailActivityInjector;
        private dagger.MembersInjector<BlogListActivity> blogListActivityInjector;
        private dagger.MembersInjector<NoteDetailActivity> noteDetailActivityInjector;
        private dagger.MembersInjector<BookmarkDetailActivity> bookmarkDetailActivityInjector;
        private dagger.MembersInjector<FollowingActivity> followingActivityInjector;
        private dagger.MembersInjector<PeopleLiveListActivity> peopleLiveListActivityInjector;
        private dagger.MembersInjector<TagDetailActivity> tagDetailActivityInjector;
        private dagger.MembersInjector<BlogDetailActivity> blogDetailActivityInjector;
        private dagger.MembersInjector<QuestionListActivity> questionListActivityInjector;
        private dagger.MembersInjector<ArticleListActivity> articleListActivityInjector;
        private dagger.MembersInjector<ActivityDetailActivity> activityDetailActivityInjector;
        private dagger.MembersInjector<LiveDetailActivity> liveDetailActivityInjector;
        private dagger.MembersInjector<ChatActivity> chatActivityInjector;
        private dagger.MembersInjector<PersonEditActivity> personEditActivityInjector;
        private dagger.MembersInjector<BrowserActivity> browserActivityInjector;
        private dagger.MembersInjector<EventActivity> eventActivityInjector;
        private dagger.MembersInjector<SpecialDetailActivity> specialDetailActivityInjector;
        private dagger.MembersInjector<MainActivity> mainActivityInjector;
        private dagger.MembersInjector<TimelineBasicViewHolder> timelineBasicViewHolderInjector;
        private dagger.MembersInjector<TimelineArticleViewHolder> timelineArticleViewHolderInjector;
        private dagger.MembersInjector<TimelineQuestionViewHolder> timelineQuestionViewHolderInjector;
        private dagger.MembersInjector<TimelineActivityViewHolder> timelineActivityViewHolderInjector;
        private dagger.MembersInjector<TimelineBlogViewHolder> timelineBlogViewHolderInjector;
        private dagger.MembersInjector<TimelineLiveViewHolder> timelineLiveViewHolderInjector;
        private dagger.MembersInjector<TimelineNewsViewHolder> timelineNewsViewHolderInjector;
        private dagger.MembersInjector<TimelineUserViewHolder> timelineUserViewHolderInjector;
        private dagger.MembersInjector<TimelineTagViewHolder> timelineTagViewHolderInjector;
        private dagger.MembersInjector<TimelineBookmarkViewHolder> timelineBookmarkViewHolderInjector;
        private dagger.MembersInjector<TimelineUnknownViewHolder> timelineUnknownViewHolderInjector;
        private dagger.MembersInjector<ActiveUserAdapter> activeUserAdapterInjector;
        private dagger.MembersInjector<LiveDiscussionAdapter> liveDiscussionAdapterInjector;
        private dagger.MembersInjector<LiveChatAdapter> liveChatAdapterInjector;
        private dagger.MembersInjector<FeedAdapter> feedAdapterInjector;
        private dagger.MembersInjector<MessageAdapter> messageAdapterInjector;
        private dagger.MembersInjector<UserRankListAdapter> userRankListAdapterInjector;
        private dagger.MembersInjector<TagViewProvider> tagViewProviderInjector;
        private dagger.MembersInjector<UserViewProvider> userViewProviderInjector;
        private dagger.MembersInjector<ScoreViewProvider> scoreViewProviderInjector;
        private dagger.MembersInjector<EventUserViewProvider> eventUserViewProviderInjector;
        private dagger.MembersInjector<EventViewProvider> eventViewProviderInjector;
        private dagger.MembersInjector<BlogViewProvider> blogViewProviderInjector;
        private dagger.MembersInjector<LiveViewProvider> liveViewProviderInjector;
        private dagger.MembersInjector<DiscoverBannerItemProvider> discoverBannerItemProviderInjector;
        private dagger.MembersInjector<DiscoverTagItemProvider> discoverTagItemProviderInjector;
        private dagger.MembersInjector<DiscoverActivityItemProvider> discoverActivityItemProviderInjector;
        private dagger.MembersInjector<ActivityViewProvider> activityViewProviderInjector;
        private dagger.MembersInjector<BookmarkImageViewProvider> bookmarkImageViewProviderInjector;
        private dagger.MembersInjector<UserRankViewProvider> userRankViewProviderInjector;
        private dagger.MembersInjector<ChatAdapter> chatAdapterInjector;
        private dagger.MembersInjector<ActiveMailDialogFragment> activeMailDialogFragmentInjector;
        private dagger.MembersInjector<ActiveWarningDialogFragment> activeWarningDialogFragmentInjector;
        private dagger.MembersInjector<ViewImageFragment> viewImageFragmentInjector;
        private dagger.MembersInjector<ResetPasswordDialogFragment> resetPasswordDialogFragmentInjector;
        private dagger.MembersInjector<LoginDialogFragment2> loginDialogFragment2Injector;
        private dagger.MembersInjector<SendActiveMailDialogFragment> sendActiveMailDialogFragmentInjector;
        private dagger.MembersInjector<ActivePhoneDialogFragment> activePhoneDialogFragmentInjector;
        private dagger.MembersInjector<VerifyPhoneDialogFragment> verifyPhoneDialogFragmentInjector;
        private dagger.MembersInjector<ModifyPhoneDialogFragment> modifyPhoneDialogFragmentInjector;
        private dagger.MembersInjector<RegisterWelcomeFragment2> registerWelcomeFragment2Injector;
        private dagger.MembersInjector<LiveDocumentFragment> liveDocumentFragmentInjector;
        private dagger.MembersInjector<ViewImageListFragment> viewImageListFragmentInjector;
        private dagger.MembersInjector<LiveDiscussFragment> liveDiscussFragmentInjector;
        private dagger.MembersInjector<LiveChatFragment> liveChatFragmentInjector;
        private dagger.MembersInjector<MoreFragment> moreFragmentInjector;
        private dagger.MembersInjector<MessageFragment> messageFragmentInjector;
        private dagger.MembersInjector<DiscoverFragment> discoverFragmentInjector;
        private dagger.MembersInjector<FeedFragment> feedFragmentInjector;
        private dagger.MembersInjector<AddFragment> addFragmentInjector;
        private dagger.MembersInjector<EditSyncFragment> editSyncFragmentInjector;
        private dagger.MembersInjector<ImageFragment> imageFragmentInjector;

        /**
         * Private; only ActivityComponentBuilder.create() calls it.
         */
        @SuppressWarnings("unchecked")
        private ActivityComponentImpl(ActivityComponentBuilder builder) {
            assert builder != null;
            initialize(builder);
        }

        /**
         * Follows the same ordering rule as the outer initialize: each of the three local
         * providers is assigned just before the injector that consumes it. The outer fields are
         * always set by now, because an ActivityComponentImpl can only be made after the outer
         * constructor returns.
         */
        @SuppressWarnings("unchecked")
        private void initialize(ActivityComponentBuilder builder) {
            // Most dialog fragments in this group receive only the UserStore.
            this.activeMailDialogFragmentInjector = ActiveMailDialogFragment_MembersInjector.create(sessionProvider);
            this.activeWarningDialogFragmentInjector = ActiveWarningDialogFragment_MembersInjector.create(sessionProvider);
            // ViewImageFragment and ResetPasswordDialogFragment receive Picasso rather than the
            // UserStore.
            this.viewImageFragmentInjector = ViewImageFragmentMembersInjector.create(picassoProvider);
            this.resetPasswordDialogFragmentInjector = ResetPasswordDialogFragment_MembersInjector.create(picassoProvider);
            this.loginDialogFragment2Injector = LoginDialogFragment2_MembersInjector.create(sessionProvider);
            this.sendActiveMailDialogFragmentInjector = SendActiveMailDialogFragment_MembersInjector.create(sessionProvider);
            this.activePhoneDialogFragmentInjector = ActivePhoneDialogFragment_MembersInjector.create(sessionProvider);
            this.verifyPhoneDialogFragmentInjector = VerifyPhoneDialogFragment_MembersInjector.create(sessionProvider);
            this.modifyPhoneDialogFragmentInjector = ModifyPhoneDialogFragment_MembersInjector.create(sessionProvider);
            // RegisterWelcomeFragment2 is the only type in this injector given the event bus
            // through a members injector.
            this.registerWelcomeFragment2Injector = RegisterWelcomeFragment2MembersInjector.create(eventBusProvider);
            this.liveDocumentFragmentInjector = LiveDocumentFragmentMembersInjector.create(picassoProvider);
            this.viewImageListFragmentInjector = ViewImageListFragmentMembersInjector.create(picassoProvider);
            this.liveDiscussFragmentInjector = LiveDiscussFragmentMembersInjector.create(sessionProvider);
            // Must precede the LiveChatFragment injector on the next line, which captures this
            // provider.
            this.roomSocketClientProvider = SingleCheck.provider(RoomSocketClient_Factory.create(sessionProvider));
            this.liveChatFragmentInjector = LiveChatFragmentMembersInjector.create(roomSocketClientProvider, sessionProvider);
            // MoreFragment and FeedFragment take both the UserStore and Picasso, in that argument
            // order.
            this.moreFragmentInjector = MoreFragmentMembersInjector.create(sessionProvider, picassoProvider);
            // MessageFragment receives the outer NotifyMessageManager alongside the UserStore.
            this.messageFragmentInjector = MessageFragmentMembersInjector.create(sessionProvider, dataStoreProvider);
            this.discoverFragmentInjector = DiscoverFragmentMembersInjector.create(sessionProvider);
            this.feedFragmentInjector = FeedFragmentMembersInjector.create(sessionProvider, picassoProvider);
            this.addFragmentInjector = AddFragmentMembersInjector.create(sessionProvider);
            this.editSyncFragmentInjector = EditSyncFragmentMembersInjector.create(sessionProvider);
            this.imageFragmentInjector = ImageFragmentMembersInjector.create(picassoProvider);
            // Assigned before mainActivityInjector, which is its only consumer.
            this.notificationStoreProvider = SingleCheck.provider(NotificationStoreFactory.create(contextProvider));
            // MainActivity receives three providers: NotifyMessageManager, the UserStore and this
            // instance's NotificationStore.
            this.mainActivityInjector = MainInjector.create(dataStoreProvider, sessionProvider, notificationStoreProvider);
            // The activities from here to SpecialDetailActivity mostly take only the UserStore,
            // and some also take Picasso. Argument order follows each injector's own create
            // signature, with Picasso first for TagDetail, BlogDetail, ActivityDetail, LiveDetail,
            // PersonEdit and SpecialDetail.
            this.splashActivityInjector = SplashInjector.create(sessionProvider);
            this.discussionDetailActivityInjector = DiscussionDetailActivity_MembersInjector.create(sessionProvider);
            // LivePlayActivity receives only Picasso, not the UserStore.
            this.livePlayActivityInjector = LivePlayInjector.create(picassoProvider);
            this.articleDetailActivityInjector = ArticleDetailActivity_MembersInjector.create(sessionProvider);
            this.questionDetailActivityInjector = QuestionDetailInjector.create(sessionProvider);
            this.newsDetailActivityInjector = NewsDetailInjector.create(sessionProvider);
            this.commentListActivityInjector = CommentListActivity_MembersInjector.create(sessionProvider);
            this.replyListActivityInjector = ReplyListInjector.create(sessionProvider);
            this.timelineActivityInjector = TimelineInjector.create(sessionProvider);
            this.settingsActivityInjector = SettingsInjector.create(sessionProvider);
            this.noteListActivityInjector = NoteListInjector.create(sessionProvider);
            this.shareListActivityInjector = ShareListInjector.create(sessionProvider);
            this.answerListActivityInjector = AnswerListActivity_MembersInjector.create(sessionProvider);
            // PersonActivity takes the UserStore before Picasso, the reverse of the detail screens
            // further down.
            this.personActivityInjector = PersonInjector.create(sessionProvider, picassoProvider);
            this.bookmarkActivityInjector = BookmarkActivity_MembersInjector.create(sessionProvider);
            this.accountSettingsActivityInjector = AccountSettingsInjector.create(sessionProvider);
            this.personDetailActivityInjector = PersonDetailInjector.create(sessionProvider);
            this.blogListActivityInjector = BlogListActivity_MembersInjector.create(sessionProvider);
            this.noteDetailActivityInjector = NoteDetailInjector.create(sessionProvider);
            this.bookmarkDetailActivityInjector = BookmarkDetailActivity_MembersInjector.create(sessionProvider);
            this.followingActivityInjector = FollowingActivity_MembersInjector.create(sessionProvider);
            this.peopleLiveListActivityInjector = PeopleLiveListInjector.create(sessionProvider);
            this.tagDetailActivityInjector = TagDetailInjector.create(picassoProvider, sessionProvider);
            this.blogDetailActivityInjector = BlogDetailActivity_MembersInjector.create(picassoProvider, sessionProvider);
            this.questionListActivityInjector = QuestionListInjector.create(sessionProvider);
            this.articleListActivityInjector = ArticleListActivity_MembersInjector.create(sessionProvider);
            this.activityDetailActivityInjector = ActivityDetailInjector.create(picassoProvider, sessionProvider);
            this.liveDetailActivityInjector = LiveDetailInjector.create(picassoProvider, sessionProvider);
            // Must come before chatActivityInjector on the next line.
            this.chatSocketClientProvider = SingleCheck.provider(ChatSocketClient_Factory.create(sessionProvider));
            this.chatActivityInjector = ChatActivity_MembersInjector.create(chatSocketClientProvider, sessionProvider);
            this.personEditActivityInjector = PersonEditInjector.create(picassoProvider, sessionProvider);
            this.browserActivityInjector = BrowserActivity_MembersInjector.create(sessionProvider);
            // EventActivity receives only NotifyMessageManager, not the UserStore.
            this.eventActivityInjector = EventActivity_MembersInjector.create(dataStoreProvider);
            this.specialDetailActivityInjector = SpecialDetailInjector.create(picassoProvider, sessionProvider);
            // Each timeline view holder from here to the unknown-type holder receives only
            // Picasso.
            this.timelineBasicViewHolderInjector = TimelineBasicViewHolder_MembersInjector.create(picassoProvider);
            this.timelineArticleViewHolderInjector = TimelineArticleViewHolder_MembersInjector.create(picassoProvider);
            this.timelineQuestionViewHolderInjector = QuestionViewHolderInjector.create(picassoProvider);
            this.timelineActivityViewHolderInjector = TimelineActivityViewHolder_MembersInjector.create(picassoProvider);
            this.timelineBlogViewHolderInjector = TimelineBlogViewHolder_MembersInjector.create(picassoProvider);
            this.timelineLiveViewHolderInjector = TimelineLiveViewHolder_MembersInjector.create(picassoProvider);
            this.timelineNewsViewHolderInjector = NewsViewHolderInjector.create(picassoProvider);
            this.timelineUserViewHolderInjector = UserViewHolderInjector.create(picassoProvider);
            this.timelineTagViewHolderInjector = TagViewHolderInjector.create(picassoProvider);
            this.timelineBookmarkViewHolderInjector = TimelineBookmarkViewHolder_MembersInjector.create(picassoProvider);
            this.timelineUnknownViewHolderInjector = UnknownViewHolderInjector.create(picassoProvider);
            // Adapters and view providers take Picasso, except LiveChatAdapter, which takes only
            // the UserStore, and ChatAdapter, which takes both.
            this.activeUserAdapterInjector = ActiveUserAdapter_MembersInjector.create(picassoProvider);
            this.liveDiscussionAdapterInjector = LiveDiscussionAdapterMembersInjector.create(picassoProvider);
            this.liveChatAdapterInjector = LiveChatAdapterMembersInjector.create(sessionProvider);
            this.feedAdapterInjector = FeedAdapter_MembersInjector.create(picassoProvider);
            this.messageAdapterInjector = MessageAdapterMembersInjector.create(picassoProvider);
            this.userRankListAdapterInjector = UserRankListAdapterMembersInjector.create(picassoProvider);
            this.tagViewProviderInjector = TagViewProvider_MembersInjector.create(picassoProvider);
            this.userViewProviderInjector = UserViewProvider_MembersInjector.create(picassoProvider);
            this.scoreViewProviderInjector = ScoreViewProvider_MembersInjector.create(picassoProvider);
            this.eventUserViewProviderInjector = EventUserViewProvider_MembersInjector.create(picassoProvider);
            this.eventViewProviderInjector = EventViewProvider_MembersInjector.create(picassoProvider);
            this.blogViewProviderInjector = BlogViewProviderInjector.create(picassoProvider);
            this.liveViewProviderInjector = LiveViewProvider_MembersInjector.create(picassoProvider);
            this.discoverBannerItemProviderInjector = BannerItemProviderMembersInjector.create(picassoProvider);
            this.discoverTagItemProviderInjector = TagItemProviderMembersInjector.create(picassoProvider);
            this.discoverActivityItemProviderInjector = ActivityItemProviderMembersInjector.create(picassoProvider);
            this.activityViewProviderInjector = ActivityViewProviderInjector.create(picassoProvider);
            this.bookmarkImageViewProviderInjector = BookmarkImageViewProviderInjector.create(picassoProvider);
            this.userRankViewProviderInjector = UserRankViewProvider_MembersInjector.create(picassoProvider);
            // ChatAdapter receives the UserStore before Picasso.
            this.chatAdapterInjector = ChatAdapter_MembersInjector.create(sessionProvider, picassoProvider);
        }

        /**
         * Each overload below is chosen by the argument's static type at compile time. An object
         * passed through an Object variable, or any type without its own overload, reaches
         * inject(Object) instead.
         */
        @Override
        public void inject(ActiveMailDialogFragment fragment) {
            activeMailDialogFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ActiveWarningDialogFragment fragment) {
            activeWarningDialogFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ViewImageFragment fragment) {
            viewImageFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ResetPasswordDialogFragment fragment) {
            resetPasswordDialogFragmentInjector.injectMembers(fragment);
        }

        /**
         * ResetPasswordDialogFragment2 uses the noOp injector, so calling inject leaves the
         * fragment unchanged.
         */
        @Override
        public void inject(ResetPasswordDialogFragment2 fragment) {
            dagger.internal.MembersInjectors.noOp().injectMembers(fragment);
        }

        @Override
        public void inject(LoginDialogFragment2 fragment) {
            loginDialogFragment2Injector.injectMembers(fragment);
        }

        @Override
        public void inject(SendActiveMailDialogFragment fragment) {
            sendActiveMailDialogFragmentInjector.injectMembers(fragment);
        }

        /**
         * No-op like the overload above; no fields are set.
         */
        @Override
        public void inject(RegisterDialogFragment2 fragment) {
            dagger.internal.MembersInjectors.noOp().injectMembers(fragment);
        }

        /**
         * No-op; no fields are set.
         */
        @Override
        public void inject(PhoneCheckerDialogFragment fragment) {
            dagger.internal.MembersInjectors.noOp().injectMembers(fragment);
        }

        @Override
        public void inject(ActivePhoneDialogFragment fragment) {
            activePhoneDialogFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(VerifyPhoneDialogFragment fragment) {
            verifyPhoneDialogFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ModifyPhoneDialogFragment fragment) {
            modifyPhoneDialogFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(RegisterWelcomeFragment2 fragment) {
            registerWelcomeFragment2Injector.injectMembers(fragment);
        }

        /**
         * No-op; no fields are set.
         */
        @Override
        public void inject(BookMarkBottomSheetFragment fragment) {
            dagger.internal.MembersInjectors.noOp().injectMembers(fragment);
        }

        @Override
        public void inject(LiveDocumentFragment fragment) {
            liveDocumentFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ViewImageListFragment fragment) {
            viewImageListFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(LiveDiscussFragment fragment) {
            liveDiscussFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(LiveChatFragment fragment) {
            // LiveChatFragment receives the RoomSocketClient cached in this ActivityComponentImpl,
            // plus the UserStore.
            liveChatFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(MoreFragment fragment) {
            moreFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(MessageFragment fragment) {
            // MessageFragment receives the UserStore and the NotifyMessageManager shared with
            // MainActivity and EventActivity.
            messageFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(DiscoverFragment fragment) {
            discoverFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(FeedFragment fragment) {
            feedFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(AddFragment fragment) {
            addFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(EditSyncFragment fragment) {
            editSyncFragmentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ImageFragment imageFragment) {
            imageFragmentInjector.injectMembers(imageFragment);
        }

        @Override
        public void inject(MainActivity activity) {
            // Any MainActivity injected through this same ActivityComponentImpl receives the same
            // NotificationStore.
            mainActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(SplashActivity activity) {
            splashActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(DiscussionDetailActivity activity) {
            discussionDetailActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(LivePlayActivity activity) {
            livePlayActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(ArticleDetailActivity activity) {
            articleDetailActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(QuestionDetailActivity activity) {
            questionDetailActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(NewsDetailActivity activity) {
            newsDetailActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(CommentListActivity activity) {
            commentListActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(ReplyListActivity activity) {
            replyListActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(TimelineActivity activity) {
            timelineActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(SettingsActivity activity) {
            settingsActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(NoteListActivity activity) {
            noteListActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(ShareListActivity activity) {
            shareListActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(AnswerListActivity activity) {
            answerListActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(PersonActivity activity) {
            personActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(BookmarkActivity activity) {
            bookmarkActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(AccountSettingsActivity activity) {
            accountSettingsActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(PersonDetailActivity activity) {
            personDetailActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(BlogListActivity activity) {
            blogListActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(NoteDetailActivity activity) {
            noteDetailActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(BookmarkDetailActivity activity) {
            bookmarkDetailActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(FollowingActivity activity) {
            followingActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(PeopleLiveListActivity activity) {
            peopleLiveListActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(TagDetailActivity activity) {
            tagDetailActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(BlogDetailActivity activity) {
            blogDetailActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(QuestionListActivity activity) {
            questionListActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(ArticleListActivity activity) {
            articleListActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(ActivityDetailActivity activity) {
            activityDetailActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(LiveDetailActivity activity) {
            liveDetailActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(ChatActivity activity) {
            // Two ChatActivity objects injected through the same injector receive the same
            // ChatSocketClient. Through different injectors, they receive different clients.
            chatActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(PersonEditActivity activity) {
            personEditActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(BrowserActivity activity) {
            browserActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(EventActivity activity) {
            eventActivityInjector.injectMembers(activity);
        }

        @Override
        public void inject(SpecialDetailActivity activity) {
            specialDetailActivityInjector.injectMembers(activity);
        }

        /**
         * Every view holder overload from here down forwards to an injector that sets only
         * Picasso.
         */
        @Override
        public void inject(TimelineBasicViewHolder holder) {
            timelineBasicViewHolderInjector.injectMembers(holder);
        }

        @Override
        public void inject(TimelineArticleViewHolder holder) {
            timelineArticleViewHolderInjector.injectMembers(holder);
        }

        @Override
        public void inject(TimelineQuestionViewHolder holder) {
            timelineQuestionViewHolderInjector.injectMembers(holder);
        }

        @Override
        public void inject(TimelineActivityViewHolder holder) {
            timelineActivityViewHolderInjector.injectMembers(holder);
        }

        @Override
        public void inject(TimelineBlogViewHolder holder) {
            timelineBlogViewHolderInjector.injectMembers(holder);
        }

        @Override
        public void inject(TimelineLiveViewHolder holder) {
            timelineLiveViewHolderInjector.injectMembers(holder);
        }

        @Override
        public void inject(TimelineNewsViewHolder holder) {
            timelineNewsViewHolderInjector.injectMembers(holder);
        }

        @Override
        public void inject(TimelineUserViewHolder holder) {
            timelineUserViewHolderInjector.injectMembers(holder);
        }

        @Override
        public void inject(TimelineTagViewHolder holder) {
            timelineTagViewHolderInjector.injectMembers(holder);
        }

        @Override
        public void inject(TimelineBookmarkViewHolder holder) {
            timelineBookmarkViewHolderInjector.injectMembers(holder);
        }

        @Override
        public void inject(TimelineUnknownViewHolder holder) {
            timelineUnknownViewHolderInjector.injectMembers(holder);
        }

        @Override
        public void inject(ActiveUserAdapter adapter) {
            activeUserAdapterInjector.injectMembers(adapter);
        }

        /**
         * No-op; the provider is left unchanged.
         */
        @Override
        public void inject(InnerSocialShareViewProvider provider) {
            dagger.internal.MembersInjectors.noOp().injectMembers(provider);
        }

        @Override
        public void inject(LiveDiscussionAdapter adapter) {
            liveDiscussionAdapterInjector.injectMembers(adapter);
        }

        /**
         * LiveChatAdapter receives the UserStore rather than Picasso.
         */
        @Override
        public void inject(LiveChatAdapter adapter) {
            liveChatAdapterInjector.injectMembers(adapter);
        }

        @Override
        public void inject(FeedAdapter adapter) {
            feedAdapterInjector.injectMembers(adapter);
        }

        @Override
        public void inject(MessageAdapter adapter) {
            messageAdapterInjector.injectMembers(adapter);
        }

        @Override
        public void inject(UserRankListAdapter adapter) {
            userRankListAdapterInjector.injectMembers(adapter);
        }

        @Override
        public void inject(TagViewProvider provider) {
            tagViewProviderInjector.injectMembers(provider);
        }

        @Override
        public void inject(UserViewProvider provider) {
            userViewProviderInjector.injectMembers(provider);
        }

        @Override
        public void inject(ScoreViewProvider provider) {
            scoreViewProviderInjector.injectMembers(provider);
        }

        @Override
        public void inject(EventUserViewProvider provider) {
            eventUserViewProviderInjector.injectMembers(provider);
        }

        @Override
        public void inject(EventViewProvider provider) {
            eventViewProviderInjector.injectMembers(provider);
        }

        @Override
        public void inject(BlogViewProvider provider) {
            blogViewProviderInjector.injectMembers(provider);
        }

        @Override
        public void inject(LiveViewProvider provider) {
            liveViewProviderInjector.injectMembers(provider);
        }

        @Override
        public void inject(DiscoverBannerItemProvider provider) {
            discoverBannerItemProviderInjector.injectMembers(provider);
        }

        @Override
        public void inject(DiscoverTagItemProvider provider) {
            discoverTagItemProviderInjector.injectMembers(provider);
        }

        @Override
        public void inject(DiscoverActivityItemProvider provider) {
            discoverActivityItemProviderInjector.injectMembers(provider);
        }

        @Override
        public void inject(ActivityViewProvider provider) {
            activityViewProviderInjector.injectMembers(provider);
        }

        @Override
        public void inject(BookmarkImageViewProvider provider) {
            bookmarkImageViewProviderInjector.injectMembers(provider);
        }

        @Override
        public void inject(UserRankViewProvider provider) {
            userRankViewProviderInjector.injectMembers(provider);
        }

        /**
         * ChatAdapter receives both the UserStore and Picasso.
         */
        @Override
        public void inject(ChatAdapter adapter) {
            chatAdapterInjector.injectMembers(adapter);
        }

        /**
         * Reflective fallback for any type without its own overload. It walks from the runtime
         * class up through each superclass. For every declared instance field whose type is
         * exactly UserStore, Picasso, PicassoHolder or EventBus, it fills the field from the
         * matching outer provider, but only while the field is still null. Other fields, such as
         * ones a type-specific injector would set, are left alone.
         */
        @Override
        public void inject(Object target) {
            // The loop ends after java.lang.Object, whose superclass is null. A null target throws
            // a NullPointerException here before any field is touched.
            for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
                // getDeclaredFields returns private fields too, but only those declared by this
                // exact class, which is why the outer loop climbs the hierarchy. A field shadowed
                // in a subclass is visited at both levels.
                for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                    // Matching uses == on the declared type, not assignability, so a field typed
                    // as a subclass of these types, or as Object, gets no provider. For example, a
                    // field declared UserStore store matches sessionProvider, but one declared
                    // Object store is skipped.
                    Provider<?> provider = field.getType() == UserStore.class ? sessionProvider
                            : field.getType() == Picasso.class ? picassoProvider
                            : field.getType() == PicassoHolder.class ? userServiceProvider
                            : field.getType() == org.greenrobot.eventbus.EventBus.class ? eventBusProvider : null;
                    // Static fields are skipped even when their type matches, so class-level
                    // holders are never set here.
                    if (provider != null && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                        try {
                            // Required for private and protected fields. Exceptions thrown by
                            // setAccessible itself are not caught by this block.
                            field.setAccessible(true);
                            // Existing values are kept, so injecting the same object twice is
                            // harmless: the second pass sees non-null fields and never calls
                            // get(). For example, a Picasso field the caller already set stays as
                            // it is, while a null EventBus field in a superclass receives the
                            // shared bus.
                            if (field.get(target) == null) field.set(target, provider.get());
                        } catch (IllegalAccessException e) {
                            // Rethrown as an unchecked exception, since this method declares no
                            // checked ones. Fields set before the failure keep their new values.
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds no state; each create() builds a new ServiceComponentImpl.
     */
    private final class ServiceComponentBuilder implements FragmentInjector.Factory {
        @Override
        public FragmentInjector create() {
            return new ServiceComponentImpl(this);
        }
    }

    /**
     * Injector for network services, presenters, repositories and login helpers. Every injector
     * here draws only on the outer Retrofit and UserStore, so separate instances of this class
     * still share those objects, and nothing besides the injectors is created per instance.
     */
    private final class ServiceComponentImpl implements FragmentInjector {
        /**
         * Some targets are filled by injectors with different class names: ActivityRepository by
         * ApiPresenterInjector, ArticleService by TargetMembersInjector, AnswerPresenter by
         * ServiceMembersInjector, and LiveService by ApiClientInjector. Trace them through
         * initialize.
         */
        private dagger.MembersInjector<ActivityRepository> activityRepositoryInjector;
        private dagger.MembersInjector<AddressService> addressServiceInjector;
        private dagger.MembersInjector<UserService> userServiceInjector;
        private dagger.MembersInjector<ImageUploadService> imageUploadServiceInjector;
        private dagger.MembersInjector<ArticleService> articleServiceInjector;
        private dagger.MembersInjector<BookmarkRepository> bookmarkRepositoryInjector;
        private dagger.MembersInjector<SchoolService> schoolServiceInjector;
        private dagger.MembersInjector<QuestionService> questionServiceInjector;
        private dagger.MembersInjector<NewsService> newsServiceInjector;
        private dagger.MembersInjector<AnswerPresenter> answerPresenterInjector;
        private dagger.MembersInjector<CommentRepository> commentRepositoryInjector;
        private dagger.MembersInjector<BlogRepository> blogRepositoryInjector;
        private dagger.MembersInjector<ReportService> reportServiceInjector;
        private dagger.MembersInjector<UpgradeService> upgradeServiceInjector;
        private dagger.MembersInjector<TagService> tagServiceInjector;
        private dagger.MembersInjector<TweetPresenter> tweetPresenterInjector;
        private dagger.MembersInjector<UtilsPresenter> utilsPresenterInjector;
        private dagger.MembersInjector<NoteService> noteServiceInjector;
        private dagger.MembersInjector<GithubLogin> githubLoginInjector;
        private dagger.MembersInjector<GoogleLogin> googleLoginInjector;
        private dagger.MembersInjector<InboxRepository> inboxRepositoryInjector;
        private dagger.MembersInjector<SearchService> searchServiceInjector;
        private dagger.MembersInjector<WechatLogin> wechatLoginInjector;
        private dagger.MembersInjector<NotificationSettingsService> notificationSettingsServiceInjector;
        private dagger.MembersInjector<TimelinePresenter> timelinePresenterInjector;
        private dagger.MembersInjector<ProfileService> profileServiceInjector;
        private dagger.MembersInjector<SettingsService> settingsServiceInjector;
        private dagger.MembersInjector<PayService> payServiceInjector;
        private dagger.MembersInjector<ArticleRewardService> articleRewardServiceInjector;
        private dagger.MembersInjector<LiveService> liveServiceInjector;
        private dagger.MembersInjector<DiscussionService> discussionServiceInjector;
        private dagger.MembersInjector<PocketLogin> pocketLoginInjector;
        private dagger.MembersInjector<ListService> listServiceInjector;
        private dagger.MembersInjector<UserPresenter> userPresenterInjector;
        private dagger.MembersInjector<DiscoverService> discoverServiceInjector;
        private dagger.MembersInjector<FollowingService> followingServiceInjector;

        /**
         * Private; only ServiceComponentBuilder.create() calls it.
         */
        private ServiceComponentImpl(ServiceComponentBuilder builder) {
            assert builder != null;
            initialize(builder);
        }

        /**
         * Every input is an outer field already set by the time this runs, so the order of these
         * lines carries no dependency. The argument order, Retrofit first or UserStore first,
         * varies between lines and must match each injector's create signature.
         */
        private void initialize(ServiceComponentBuilder builder) {
            // ActivityRepository is filled by ApiPresenterInjector with Retrofit and the
            // UserStore.
            this.activityRepositoryInjector = ApiPresenterInjector.create(retrofitProvider, sessionProvider);
            this.addressServiceInjector = AddressServiceInjector.create(retrofitProvider, sessionProvider);
            this.userServiceInjector = UserServiceInjector.create(retrofitProvider, sessionProvider);
            this.imageUploadServiceInjector = ImageUploadServiceMembersInjector.create(sessionProvider, retrofitProvider);
            // ArticleService is filled by TargetMembersInjector, with the UserStore first.
            this.articleServiceInjector = TargetMembersInjector.create(sessionProvider, retrofitProvider);
            this.bookmarkRepositoryInjector = BookmarkMembersInjector.create(retrofitProvider, sessionProvider);
            this.schoolServiceInjector = SchoolServiceInjector.create(sessionProvider, retrofitProvider);
            this.questionServiceInjector = QuestionServiceInjector.create(sessionProvider, retrofitProvider);
            this.newsServiceInjector = NewsServiceInjector.create(sessionProvider, retrofitProvider);
            // AnswerPresenter is filled by ServiceMembersInjector.
            this.answerPresenterInjector = ServiceMembersInjector.create(sessionProvider, retrofitProvider);
            this.commentRepositoryInjector = CommentMembersInjector.create(sessionProvider, retrofitProvider);
            this.blogRepositoryInjector = BlogMembersInjector.create(sessionProvider, retrofitProvider);
            this.reportServiceInjector = ReportServiceInjector.create(sessionProvider, retrofitProvider);
            this.upgradeServiceInjector = UpgradeServiceMembersInjector.create(retrofitProvider, sessionProvider);
            this.tagServiceInjector = TagServiceInjector.create(sessionProvider, retrofitProvider);
            this.tweetPresenterInjector = TweetPresenterInjector.create(sessionProvider, retrofitProvider);
            this.utilsPresenterInjector = UtilsPresenterInjector.create(sessionProvider, retrofitProvider);
            this.noteServiceInjector = NoteServiceInjector.create(sessionProvider, retrofitProvider);
            // GithubLogin, GoogleLogin, WechatLogin and PocketLogin receive only Retrofit, with no
            // UserStore.
            this.githubLoginInjector = GithubLoginMembersInjector.create(retrofitProvider);
            this.googleLoginInjector = GoogleLoginMembersInjector.create(retrofitProvider);
            this.inboxRepositoryInjector = InboxMembersInjector.create(sessionProvider, retrofitProvider);
            this.searchServiceInjector = SearchServiceInjector.create(retrofitProvider, sessionProvider);
            this.wechatLoginInjector = WechatLoginMembersInjector.create(retrofitProvider);
            this.notificationSettingsServiceInjector = NotificationSettingsServiceInjector.create(sessionProvider, retrofitProvider);
            this.timelinePresenterInjector = TimelinePresenterInjector.create(sessionProvider, retrofitProvider);
            this.profileServiceInjector = ProfileServiceInjector.create(sessionProvider, retrofitProvider);
            this.settingsServiceInjector = SettingsServiceInjector.create(retrofitProvider, sessionProvider);
            this.payServiceInjector = PayServiceInjector.create(retrofitProvider, sessionProvider);
            this.articleRewardServiceInjector = ArticleRewardServiceInjector.create(retrofitProvider, sessionProvider);
            // LiveService is filled by ApiClientInjector.
            this.liveServiceInjector = ApiClientInjector.create(retrofitProvider, sessionProvider);
            this.discussionServiceInjector = DiscussionServiceMembersInjector.create(retrofitProvider, sessionProvider);
            this.pocketLoginInjector = PocketLoginMembersInjector.create(retrofitProvider);
            this.listServiceInjector = ListServiceMembersInjector.create(sessionProvider, retrofitProvider);
            this.userPresenterInjector = UserPresenterInjector.create(retrofitProvider, sessionProvider);
            this.discoverServiceInjector = DiscoverServiceMembersInjector.create(sessionProvider, retrofitProvider);
            this.followingServiceInjector = FollowingServiceMembersInjector.create(retrofitProvider, sessionProvider);
        }

        /**
         * Each overload forwards to its injector. The object receives the component-wide Retrofit
         * and, for all but the four login classes, the UserStore.
         */
        @Override
        public void inject(ActivityRepository repository) {
            activityRepositoryInjector.injectMembers(repository);
        }

        @Override
        public void inject(AddressService repository) {
            addressServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(UserService repository) {
            userServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(ImageUploadService repository) {
            imageUploadServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(ArticleService repository) {
            articleServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(BookmarkRepository repository) {
            bookmarkRepositoryInjector.injectMembers(repository);
        }

        @Override
        public void inject(SchoolService repository) {
            schoolServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(QuestionService repository) {
            questionServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(NewsService repository) {
            newsServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(AnswerPresenter repository) {
            answerPresenterInjector.injectMembers(repository);
        }

        @Override
        public void inject(CommentRepository repository) {
            commentRepositoryInjector.injectMembers(repository);
        }

        @Override
        public void inject(BlogRepository repository) {
            blogRepositoryInjector.injectMembers(repository);
        }

        @Override
        public void inject(ReportService repository) {
            reportServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(UpgradeService service) {
            upgradeServiceInjector.injectMembers(service);
        }

        @Override
        public void inject(TagService repository) {
            tagServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(TweetPresenter repository) {
            tweetPresenterInjector.injectMembers(repository);
        }

        @Override
        public void inject(UtilsPresenter repository) {
            utilsPresenterInjector.injectMembers(repository);
        }

        @Override
        public void inject(NoteService repository) {
            noteServiceInjector.injectMembers(repository);
        }

        /**
         * The login overloads set only Retrofit on their argument.
         */
        @Override
        public void inject(GithubLogin githubLogin) {
            githubLoginInjector.injectMembers(githubLogin);
        }

        @Override
        public void inject(GoogleLogin googleLogin) {
            googleLoginInjector.injectMembers(googleLogin);
        }

        @Override
        public void inject(InboxRepository repository) {
            inboxRepositoryInjector.injectMembers(repository);
        }

        @Override
        public void inject(SearchService repository) {
            searchServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(WechatLogin wechatLogin) {
            wechatLoginInjector.injectMembers(wechatLogin);
        }

        @Override
        public void inject(NotificationSettingsService repository) {
            notificationSettingsServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(TimelinePresenter repository) {
            timelinePresenterInjector.injectMembers(repository);
        }

        @Override
        public void inject(ProfileService repository) {
            profileServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(SettingsService repository) {
            settingsServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(PayService repository) {
            payServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(ArticleRewardService repository) {
            articleRewardServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(LiveService repository) {
            liveServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(DiscussionService repository) {
            discussionServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(PocketLogin pocketLogin) {
            pocketLoginInjector.injectMembers(pocketLogin);
        }

        @Override
        public void inject(ListService repository) {
            listServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(UserPresenter repository) {
            userPresenterInjector.injectMembers(repository);
        }

        @Override
        public void inject(DiscoverService repository) {
            discoverServiceInjector.injectMembers(repository);
        }

        @Override
        public void inject(FollowingService followingService) {
            followingServiceInjector.injectMembers(followingService);
        }
    }

    /**
     * Holds no state; each create() builds a new RepositoryComponentImpl.
     */
    private final class RepositoryComponentBuilder implements ModelInjector.Factory {
        @Override
        public ModelInjector create() {
            return new RepositoryComponentImpl(this);
        }
    }

    /**
     * Injector for local caches. Whether backed by LiteOrm or SnappyDB, each cache draws on the
     * outer DoubleCheck providers, so every RepositoryComponentImpl hands out the same database
     * objects.
     */
    private final class RepositoryComponentImpl implements ModelInjector {
        private dagger.MembersInjector<TagCache> tagCacheInjector;
        private dagger.MembersInjector<SearchCache> searchCacheInjector;
        private dagger.MembersInjector<QuestionCache> questionCacheInjector;
        private dagger.MembersInjector<ArticleCache> articleCacheInjector;
        private dagger.MembersInjector<NewsCache> newsCacheInjector;

        /**
         * Private; only RepositoryComponentBuilder.create() calls it.
         */
        private RepositoryComponentImpl(RepositoryComponentBuilder builder) {
            assert builder != null;
            initialize(builder);
        }

        private void initialize(RepositoryComponentBuilder builder) {
            // TagCache and SearchCache use LiteOrm.
            this.tagCacheInjector = TagCacheMembersInjector.create(liteOrmProvider);
            this.searchCacheInjector = SearchCacheMembersInjector.create(liteOrmProvider);
            // QuestionCache, ArticleCache and NewsCache share the one SnappyDB handle. The first
            // get() on snappyDbProvider creates it through the module factory.
            this.questionCacheInjector = QuestionCacheMembersInjector.create(snappyDbProvider);
            this.articleCacheInjector = ArticleCacheMembersInjector.create(snappyDbProvider);
            this.newsCacheInjector = NewsCacheMembersInjector.create(snappyDbProvider);
        }

        /**
         * The five overloads below forward to the matching injector, which sets the cache's
         * database field.
         */
        @Override
        public void inject(TagCache ormCache) {
            tagCacheInjector.injectMembers(ormCache);
        }

        @Override
        public void inject(SearchCache ormCache) {
            searchCacheInjector.injectMembers(ormCache);
        }

        /**
         * QuestionCache receives the same SnappyDB handle as ArticleCache and NewsCache.
         */
        @Override
        public void inject(QuestionCache ormCache) {
            questionCacheInjector.injectMembers(ormCache);
        }

        @Override
        public void inject(ArticleCache ormCache) {
            articleCacheInjector.injectMembers(ormCache);
        }

        @Override
        public void inject(NewsCache ormCache) {
            newsCacheInjector.injectMembers(ormCache);
        }
    }
}
