/*
 * Declares a Dagger subcomponent that fills the @Inject fields of repository, service, presenter
 * and OAuth login objects that already exist when passed in. An instance comes from
 * AppComponent.fragmentInjectorFactory().create(), sees all parent bindings and needs no modules
 * of its own. No fragment types appear among its targets. Each overload serves one concrete class,
 * chosen by the argument's compile-time type.
 */
package com.garvotro.app.di;

import dagger.Subcomponent;

import com.garvotro.app.di.scope.FragmentScope;
import com.garvotro.app.service.ActivityRepository;
import com.garvotro.app.service.ArticleRewardService;
import com.garvotro.app.service.ArticleService;
import com.garvotro.app.service.AddressService;
import com.garvotro.app.service.AnswerPresenter;
import com.garvotro.app.service.BlogRepository;
import com.garvotro.app.service.BookmarkRepository;
import com.garvotro.app.service.CommentRepository;
import com.garvotro.app.service.DiscoverService;
import com.garvotro.app.service.DiscussionService;
import com.garvotro.app.service.FollowingService;
import com.garvotro.app.service.ImageUploadService;
import com.garvotro.app.service.InboxRepository;
import com.garvotro.app.service.ListService;
import com.garvotro.app.service.LiveService;
import com.garvotro.app.service.NewsService;
import com.garvotro.app.service.NoteService;
import com.garvotro.app.service.NotificationSettingsService;
import com.garvotro.app.service.PayService;
import com.garvotro.app.service.ProfileService;
import com.garvotro.app.service.QuestionService;
import com.garvotro.app.service.ReportService;
import com.garvotro.app.service.SchoolService;
import com.garvotro.app.service.SearchService;
import com.garvotro.app.service.SettingsService;
import com.garvotro.app.service.TagService;
import com.garvotro.app.service.TimelinePresenter;
import com.garvotro.app.service.TweetPresenter;
import com.garvotro.app.service.UpgradeService;
import com.garvotro.app.service.UserPresenter;
import com.garvotro.app.service.UserService;
import com.garvotro.app.service.UtilsPresenter;
import com.garvotro.app.service.oauth.GithubLogin;
import com.garvotro.app.service.oauth.GoogleLogin;
import com.garvotro.app.service.oauth.PocketLogin;
import com.garvotro.app.service.oauth.WechatLogin;

@Subcomponent
@FragmentScope
public interface FragmentInjector {

    /**
     * The target's injected fields stay null until this runs. Whoever creates a repository or
     * service must inject it before calling any method that reads them.
     */
    void inject(ActivityRepository repository);

    void inject(CommentRepository repository);

    void inject(BlogRepository repository);

    void inject(BookmarkRepository repository);

    void inject(InboxRepository repository);

    void inject(UpgradeService designService);

    void inject(DiscoverService discoverService);

    void inject(DiscussionService discussionService);

    void inject(FollowingService followingService);

    void inject(ImageUploadService imageUploadService);

    void inject(ListService listService);

    void inject(LiveService liveService);

    void inject(NewsService newsService);

    void inject(NoteService noteService);

    void inject(NotificationSettingsService settingsService);

    void inject(PayService payService);

    void inject(ProfileService profileService);

    void inject(QuestionService questionService);

    void inject(ReportService reportService);

    void inject(ArticleRewardService rewardService);

    void inject(SchoolService schoolService);

    void inject(SearchService searchService);

    void inject(SettingsService settingsService);

    void inject(TagService tagService);

    void inject(TimelinePresenter presenter);

    void inject(TweetPresenter presenter);

    void inject(UserService userService);

    void inject(AddressService addressService);

    void inject(UserPresenter userPresenter);

    void inject(UtilsPresenter utilsPresenter);

    void inject(AnswerPresenter answerPresenter);

    void inject(ArticleService articleService);


    //Login
    void inject(WechatLogin login);

    void inject(GithubLogin login);

    void inject(GoogleLogin login);

    void inject(PocketLogin login);

    /**
     * Builder with only a no-arg create(), because the subcomponent declares no modules to pass
     * in. Dagger generates it inside the AppComponent implementation.
     */
    @Subcomponent.Builder
    interface Factory {
        FragmentInjector create();
    }
}
