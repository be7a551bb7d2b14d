package com.garvotro.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.garvotro.app.R;
import com.garvotro.app.listener.TwoStringActionListener;
import com.garvotro.app.service.BookmarkRepository;
import com.garvotro.app.fragment.EditNewsDescFragment;
import com.garvotro.app.fragment.EditPrivateFragment;
import com.garvotro.app.model.persistent.BookmarkModel;
import com.garvotro.app.model.persistent.EditModel;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.functions.Action1;

@SuppressWarnings("unchecked")
@Metadata(k = 1, mv = {1, 1, 9}, bv = {1, 0, 2}, d1 = "\0T\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\0\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 '2\u00020\u00012\u00020\u0002:\u0001'B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u0015\u001a\u00020\u0016H\u0002J\u0010\u0010\u0017\u001a\u00020\u00162\u0006\u0010\u0018\u001a\u00020\u0019H\u0003J\b\u0010\u001a\u001a\u00020\u0016H\u0002J\b\u0010\u001b\u001a\u00020\u0016H\u0002J\b\u0010\u001c\u001a\u00020\u0016H\u0002J&\u0010\u001d\u001a\u00020\u00162\b\u0010\u001e\u001a\u0004\u0018\u00010\u001f2\b\u0010 \u001a\u0004\u0018\u00010\u001f2\b\u0010!\u001a\u0004\u0018\u00010\u0019H\u0016J\b\u0010\"\u001a\u00020\u0016H\u0016J\b\u0010#\u001a\u00020\u0016H\u0016J\u0012\u0010$\u001a\u00020\u00162\b\u0010%\u001a\u0004\u0018\u00010&H\u0014R\u001b\u0010\u0004\u001a\u00020\u00058BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\b\u0010\t\u001a\u0004\b\u0006\u0010\u0007R\u001b\u0010\n\u001a\u00020\u000b8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000e\u0010\t\u001a\u0004\b\f\u0010\rR\u001e\u0010\u000f\u001a\u0012\u0012\u0004\u0012\u00020\u00110\u0010j\b\u0012\u0004\u0012\u00020\u0011`\u0012X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\u0014X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006(", d2 = {"Lcom/garvotro/app/activity/AddBookmarkActivity;",
                    "Lcom/garvotro/app/activity/BaseActivity;", "Lcom/garvotro/app/inter/OnEditListener;", "()V",
                    "mBookmarkModel", "Lcom/garvotro/app/model/persistent/BookmarkModel;", "getMBookmarkModel",
                    "()Lcom/garvotro/app/model/persistent/BookmarkModel;", "mBookmarkModel$delegate", "Lkotlin/Lazy;",
                    "mBookmarkPresenter", "Lcom/garvotro/app/presenter/BookmarkPresenter;", "getMBookmarkPresenter",
                    "()Lcom/garvotro/app/presenter/BookmarkPresenter;", "mBookmarkPresenter$delegate", "mFragments",
                    "Ljava/util/ArrayList;", "Landroid/support/v4/app/Fragment;", "Lkotlin/collections/ArrayList;", "mIndex", "",
                    "addFragment", "", "handlerAddBookmark", "any", "", "initContentEdit", "initPrivate", "loadBookmark",
                    "onAction", "action", "", "type", "content", "onBackPressed", "onContentChanged", "onCreate",
                    "savedInstanceState", "Landroid/os/Bundle;", "Companion", "app_yingyongbaoRelease"})
public final class AddBookmarkActivity extends BaseActivity implements TwoStringActionListener {

	private final Lazy bookmarkModelLazy;
	private final Lazy bookmarkPresenterLazy;
	private final ArrayList<Fragment> fragments;
	private int pageIndex;
	@NotNull
	private static String typeDescKey;
	@NotNull
	private static String typePrivateKey;
	private HashMap viewCache;
	static final KProperty[] propertyRefs;
	public static final Companion Companion;

	static {
		propertyRefs = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddBookmarkActivity.class), "mBookmarkModel",
						"getMBookmarkModel()Lcom/garvotro/app/model/persistent/BookmarkModel;")),
						(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddBookmarkActivity.class), "mBookmarkPresenter",
										"getMBookmarkPresenter()Lcom/garvotro/app/presenter/BookmarkPresenter;"))};
		Companion = new Companion((DefaultConstructorMarker) null);
		typeDescKey = "TYPE_DESC";
		typePrivateKey = "TYPE_PRIVATE";
	}

	@SuppressWarnings("unchecked")
	public AddBookmarkActivity() {
		@Metadata(k = 3, mv = {1, 1, 9}, bv = {1, 0, 2}, d1 = "\0\n\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\n \u0002*\u0004\u0018\u00010\u00010\u0001H\n\u00a2\u0006\u0002\b\u0003", d2 = {
						"<anonymous>", "Lcom/garvotro/app/model/persistent/BookmarkModel;", "kotlin.jvm.PlatformType", "invoke"})
		final class BookmarkModelLoader extends Lambda implements Function0 {

			public final BookmarkModel loadBookmark() {
				final Parcelable parcelableExtra =
								AddBookmarkActivity.this.getIntent().getParcelableExtra("OPTION_BOOKMARK");
				Intrinsics.checkExpressionValueIsNotNull(parcelableExtra, "intent.getParcelableExtra(BookmarkModel.OPTION)");
				return (BookmarkModel) parcelableExtra;
			}

			public BookmarkModelLoader() {
				super(0);
			}

			@Override
			public Object invoke() {
				return this.loadBookmark();
			}
		}

		this.bookmarkModelLazy = LazyKt.lazy((Function0) new BookmarkModelLoader());
		@Metadata(k = 3, mv = {1, 1, 9}, bv = {1, 0, 2}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {
						"<anonymous>", "Lcom/garvotro/app/presenter/BookmarkPresenter;", "invoke"})
		final class BookmarkPresenterProvider extends Lambda implements Function0 {

			@NotNull
			public final BookmarkRepository createPresenter() {
				return new BookmarkRepository((Context) AddBookmarkActivity.this);
			}

			public BookmarkPresenterProvider() {
				super(0);
			}

			@Override
			public Object invoke() {
				return this.createPresenter();
			}
		}

		this.bookmarkPresenterLazy = LazyKt.lazy((Function0) new BookmarkPresenterProvider());
		this.fragments = (ArrayList<Fragment>) new ArrayList();
	}

	@Override
	protected void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_framelayout);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		this.addDescFragment();
		this.addPrivateFragment();
		this.addFragments();
		final FragmentTransaction beginTransaction = this.getSupportFragmentManager().beginTransaction();
		beginTransaction.show((Fragment) this.fragments.get(0));
		beginTransaction.commit();
	}

	private final void addDescFragment() {
		final EditNewsDescFragment editNewsFragment = new EditNewsDescFragment();
		final Bundle arguments = new Bundle();
		final EditModel editModel = new EditModel();
		editModel.setType(AddBookmarkActivity.Companion.getTypeDesc());
		editModel.setTitle(this.getString(R.string.create_bookmark));
		editModel.setContent(this.getBookmarkModel().getDescription());
		editModel.setHint(this.getString(R.string.hint_bookmark_desc));
		editModel.setNewsTitle(this.getBookmarkModel().getTitle());
		editModel.setNewsTitleHint(this.getString(R.string.hint_bookmark_name));
		editModel.setMinLength(1);
		editModel.setMaxLength(32);
		editModel.setMenuText(this.getString(R.string.next_step));
		editModel.setMenu(1);
		editModel.setNavi(1);
		arguments.putParcelable("option", (Parcelable) editModel);
		editNewsFragment.setActionListener(this);
		editNewsFragment.setArguments(arguments);
		this.fragments.add(editNewsFragment);
	}

	private final void addPrivateFragment() {
		final EditPrivateFragment editPrivateFragment = new EditPrivateFragment();
		final Bundle arguments = new Bundle();
		final EditModel editModel = new EditModel();
		editModel.setType(AddBookmarkActivity.Companion.getTypePrivate());
		editModel.setIsPrivate(this.getBookmarkModel().getIsPrivate());
		editModel.setMenu(2);
		editModel.setMenuText(this.getString(R.string.complete));
		editModel.setNavi(2);
		arguments.putParcelable("option", (Parcelable) editModel);
		editPrivateFragment.setListener(this);
		editPrivateFragment.setArguments(arguments);
		this.fragments.add(editPrivateFragment);
	}

	// Adds all pages hidden, replacing any restored ones; onContentChanged shows the first one.
	private final void addFragments() {
		final FragmentTransaction beginTransaction = this.getSupportFragmentManager().beginTransaction();
		removeRestoredFragments(beginTransaction);
		int n = 0;
		for (int size = this.fragments.size(); n < size; ++n) {
			beginTransaction.add(R.id.content, this.fragments.get(n));
			beginTransaction.hide((Fragment) this.fragments.get(n));
		}
		beginTransaction.commit();
	}

	// A bookmark without an id is created, otherwise the existing one is edited.
	private final void submitBookmark() {
		if (this.getBookmarkModel().getId() == 0L) {
			Observable<Object> observable =
							this.getBookmarkPresenter().addBookmark(this.getBookmarkModel().getTitle(),
											this.getBookmarkModel().getDescription(), this.getBookmarkModel().getIsPrivate());

			@Metadata(k = 3, mv = {1, 1, 9}, bv = {1, 0, 2}, d1 = "\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\0\u001a\u00020\u00012\u0015\u0010\u0002\u001a\u00110\u0003\u00a2\u0006\f\b\u0004\u0012\b\b\u0005\u0012\u0004\b\b(\u0006\u00a2\u0006\u0002\b\u0007", d2 = {
							"<anonymous>", "", "p1", "", "Lkotlin/ParameterName;", "name", "any", "invoke"})
			final class CreateBookmarkHandler extends FunctionReference implements Function1 {

				public final void handleResult(final Object result) {
					((AddBookmarkActivity) this.receiver).handlerAddBookmark(result);
				}

				CreateBookmarkHandler(final AddBookmarkActivity addBookmarkActivity) {
					super(1, (Object) addBookmarkActivity);
				}

				@Override
				public final KDeclarationContainer getOwner() {
					return Reflection.getOrCreateKotlinClass(AddBookmarkActivity.class);
				}

				@Override
				public final String getName() {
					return "handlerAddBookmark";
				}

				@Override
				public final String getSignature() {
					return "handlerAddBookmark(Ljava/lang/Object;)V";
				}

				@Override
				public Object invoke(Object argument) {
					this.handleResult(argument);
					return Unit.INSTANCE;
				}
			}

			Function1<Object, Unit> handler = (Function1) new CreateBookmarkHandler((AddBookmarkActivity) this);
			final Action1 action = (Action1) new KotlinAction1Adapter(handler);
			Function1 errorCapture = (Function1) CreateErrorCapture.instance;
			final Object o = errorCapture;
			observable.subscribe(action, (Action1) (o != null ? new KotlinAction1Adapter(errorCapture) : o));
		}
		else {
			Observable<Object> observable2 =
							this.getBookmarkPresenter().editBookmark(Long.valueOf(this.getBookmarkModel().getId()),
											this.getBookmarkModel().getTitle(), this.getBookmarkModel().getDescription(),
											this.getBookmarkModel().getIsPrivate());

			@Metadata(k = 3, mv = {1, 1, 9}, bv = {1, 0, 2}, d1 = "\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\0\u001a\u00020\u00012\u0015\u0010\u0002\u001a\u00110\u0003\u00a2\u0006\f\b\u0004\u0012\b\b\u0005\u0012\u0004\b\b(\u0006\u00a2\u0006\u0002\b\u0007", d2 = {
							"<anonymous>", "", "p1", "", "Lkotlin/ParameterName;", "name", "any", "invoke"})
			final class UpdateBookmarkHandler extends FunctionReference implements Function1 {

				public final void handleResult(final Object result) {
					((AddBookmarkActivity) this.receiver).handlerAddBookmark(result);
				}

				UpdateBookmarkHandler(final AddBookmarkActivity addBookmarkActivity) {
					super(1, (Object) addBookmarkActivity);
				}

				@Override
				public final KDeclarationContainer getOwner() {
					return Reflection.getOrCreateKotlinClass(AddBookmarkActivity.class);
				}

				@Override
				public final String getName() {
					return "handlerAddBookmark";
				}

				@Override
				public final String getSignature() {
					return "handlerAddBookmark(Ljava/lang/Object;)V";
				}

				@Override
				public Object invoke(Object argument) {
					this.handleResult(argument);
					return Unit.INSTANCE;
				}
			}

			Function1<Object, Unit> handler = (Function1) new UpdateBookmarkHandler((AddBookmarkActivity) this);
			final Action1 action2 = (Action1) new KotlinAction1Adapter(handler);
			Function1 errorCapture = (Function1) UpdateErrorCapture.instance;
			final Object o = errorCapture;
			observable2.subscribe(action2, (Action1) (o != null ? new KotlinAction1Adapter(errorCapture) : o));
		}
	}

	private final void handlerAddBookmark(final Object any) {
		final Intent intent = new Intent();
		intent.putExtra("OPTION_BOOKMARK", (Parcelable) this.getBookmarkModel());
		this.setResult(-1, intent);
		this.finish();
	}

	@Override
	public void onAction(@Nullable final String action, @Nullable final String type, @Nullable final Object content) {
		if (Intrinsics.areEqual((Object) type, (Object) AddBookmarkActivity.Companion.getTypeDesc())) {
			if (content instanceof EditModel) {
				this.getBookmarkModel().setTitle(((EditModel) content).getNewsTitle());
				this.getBookmarkModel().setDescription(((EditModel) content).getContent());
			}
		}
		else if (Intrinsics.areEqual((Object) type, (Object) AddBookmarkActivity.Companion.getTypePrivate()) && content instanceof EditModel) {
			this.getBookmarkModel().setIsPrivate(((EditModel) content).getIsPrivate());
		}
		final FragmentTransaction beginTransaction = this.getSupportFragmentManager().beginTransaction();
		if (action != null) {
			switch (action) {
				case "ACTION_SUBMIT": {
					this.submitBookmark();
					return;
				}
				case "ACTION_CANCEL": {
					this.finish();
					return;
				}
				case "ACTION_BACK": {
					beginTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
					beginTransaction.hide((Fragment) this.fragments.get(1));
					beginTransaction.show((Fragment) this.fragments.get(0));
					beginTransaction.commit();
					--this.pageIndex;
					return;
				}
				case "ACTION_NEXT": {
					beginTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
					beginTransaction.hide((Fragment) this.fragments.get(0));
					beginTransaction.show((Fragment) this.fragments.get(1));
					beginTransaction.commit();
					++this.pageIndex;
					return;
				}
				default:
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (this.pageIndex > 0) {
			final FragmentTransaction beginTransaction = this.getSupportFragmentManager().beginTransaction();
			beginTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
			beginTransaction.hide((Fragment) this.fragments.get(this.pageIndex));
			beginTransaction.show((Fragment) this.fragments.get(this.pageIndex - 1));
			beginTransaction.commit();
			--this.pageIndex;
		}
		else {
			super.onBackPressed();
		}
	}

	private final BookmarkModel getBookmarkModel() {
		final Lazy bookmarkModelLazy = this.bookmarkModelLazy;
		final KProperty property = AddBookmarkActivity.propertyRefs[0];
		return (BookmarkModel) bookmarkModelLazy.getValue();
	}

	private final BookmarkRepository getBookmarkPresenter() {
		final Lazy bookmarkPresenterLazy = this.bookmarkPresenterLazy;
		final KProperty property = AddBookmarkActivity.propertyRefs[1];
		return (BookmarkRepository) bookmarkPresenterLazy.getValue();
	}

	public void _$_clearFindViewByIdCache() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}
	}

	// Looks a view up once and keeps it by id.
	public View _$_findCachedViewById(final int i) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View value;
		if ((value = (View) this.viewCache.get(i)) == null) {
			value = this.findViewById(i);
			this.viewCache.put(i, value);
		}
		return value;
	}

	@Metadata(k = 1, mv = {1, 1, 9}, bv = {1, 0, 2}, d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J \u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\b\u0010\r\u001a\u0004\u0018\u00010\u000e2\u0006\u0010\u000f\u001a\u00020\u0010J\u0016\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\u000f\u001a\u00020\u0010J \u0010\t\u001a\u00020\n2\u0006\u0010\u0011\u001a\u00020\u00122\b\u0010\r\u001a\u0004\u0018\u00010\u000e2\u0006\u0010\u000f\u001a\u00020\u0010J\u0016\u0010\t\u001a\u00020\n2\u0006\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u000f\u001a\u00020\u0010R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\u0006\u00a8\u0006\u0013", d2 = {
					"Lcom/garvotro/app/activity/AddBookmarkActivity$Companion;", "", "()V", "TYPE_DESC", "", "getTYPE_DESC", "()Ljava/lang/String;", "TYPE_PRIVATE", "getTYPE_PRIVATE",
					"start", "", "activity", "Landroid/app/Activity;", "bookmark", "Lcom/garvotro/app/model/persistent/BookmarkModel;", "requestCode", "", "fragment",
					"Landroid/support/v4/app/Fragment;", "app_yingyongbaoRelease"})
	public static final class Companion {

		@NotNull
		public final String getTypeDesc() {
			return AddBookmarkActivity.typeDescKey;
		}

		@NotNull
		public final String getTypePrivate() {
			return AddBookmarkActivity.typePrivateKey;
		}

		public final void start(@NotNull final Fragment fragment, final int requestCode) {
			Intrinsics.checkParameterIsNotNull(fragment, "fragment");
			this.start(fragment, new BookmarkModel(), requestCode);
		}

		public final void start(@NotNull final Fragment fragment, @Nullable final BookmarkModel bookmarkModel, final int requestCode) {
			Intrinsics.checkParameterIsNotNull(fragment, "fragment");
			final Intent intent = new Intent(fragment.getContext(), (Class) AddBookmarkActivity.class);
			intent.putExtra("OPTION_BOOKMARK", (Parcelable) bookmarkModel);
			fragment.startActivityForResult(intent, requestCode);
		}

		public final void start(@NotNull final Activity activity, final int requestCode) {
			Intrinsics.checkParameterIsNotNull(activity, "activity");
			this.start(activity, new BookmarkModel(), requestCode);
		}

		public final void start(@NotNull final Activity activity, @Nullable final BookmarkModel bookmarkModel, final int requestCode) {
			Intrinsics.checkParameterIsNotNull(activity, "activity");
			final Intent intent = new Intent((Context) activity, (Class) AddBookmarkActivity.class);
			intent.putExtra("OPTION_BOOKMARK", (Parcelable) bookmarkModel);
			activity.startActivityForResult(intent, requestCode);
		}

		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
