package com.garvotro.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.garvotro.app.listener.TwoStringActionListener;
import com.garvotro.app.service.CommentRepository;
import com.garvotro.app.fragment.EditFragment;
import com.garvotro.app.model.persistent.CommentModel;
import com.garvotro.app.model.persistent.EditModel;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

@Metadata(mv = {1, 1, 9}, bv = {1, 0, 2}, d1 = {"\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0007\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u001d2\u00020\u00012\u00020\u0002:\u0001\u001dB\u0005\u00a2\u0006\u0002\u0010\u0003J\u0010\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u0005H\u0002J\b\u0010\u0012\u001a\u00020\u0010H\u0002J\b\u0010\u0013\u001a\u00020\u0010H\u0002J&\u0010\u0014\u001a\u00020\u00102\b\u0010\u0015\u001a\u0004\u0018\u00010\f2\b\u0010\u0016\u001a\u0004\u0018\u00010\f2\b\u0010\u0017\u001a\u0004\u0018\u00010\u0018H\u0016J\b\u0010\u0019\u001a\u00020\u0010H\u0016J\u0012\u0010\u001a\u001a\u00020\u00102\b\u0010\u001b\u001a\u0004\u0018\u00010\u001cH\u0014R\u0010\u0010\u0004\u001a\u0004\u0018\u00010\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0012\u0010\b\u001a\u0004\u0018\u00010\tX\u0082\u000e\u00a2\u0006\u0004\n\u0002\u0010\nR\u0010\u0010\u000b\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\r\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000e\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001e"}, d2 = {"Lcom/garvotro/app/activity/AddCommentActivity;", "Lcom/garvotro/app/activity/BaseActivity;", "Lcom/garvotro/app/inter/OnEditListener;", "()V", "mCommentModel", "Lcom/garvotro/app/model/persistent/CommentModel;", "mCommentPresenter", "Lcom/garvotro/app/presenter/CommentPresenter;", "mId", "", "Ljava/lang/Long;", "mName", "", "mSlug", "mType", "handlerAddComment", "", "data", "initFragment", "loadAddComment", "onAction", "action", "type", "content", "", "onContentChanged", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "Companion", "app_yingyongbaoRelease"})
public final class AddCommentActivity extends com.garvotro.app.activity.BaseActivity implements com.garvotro.app.listener.TwoStringActionListener {
    private com.garvotro.app.model.persistent.CommentModel commentModel;
    private com.garvotro.app.service.CommentRepository commentPresenter;
    private java.lang.Long id;
    private java.lang.String type;
    private java.lang.String name;
    private java.lang.String slug;
    private static final java.lang.String KEY_TYPE = "KEY_TYPE";
    private static final java.lang.String KEY_ID = "KEY_ID";
    private static final java.lang.String KEY_NAME = "KEY_NAME";
    private static final java.lang.String KEY_SLUG = "KEY_SLUG";
    private java.util.HashMap _$_findViewCache;
    @org.jetbrains.annotations.NotNull()
    public static final com.garvotro.app.activity.AddCommentActivity.Companion Companion = new com.garvotro.app.activity.AddCommentActivity.Companion();
    
    @java.lang.Override()
    protected void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getLongExtra(Companion.getKEY_ID(), -1L);
        type = getIntent().getStringExtra(Companion.getKEY_TYPE());
        name = getIntent().getStringExtra(Companion.getKEY_NAME());
        slug = getIntent().getStringExtra(Companion.getKEY_SLUG());
        commentModel = new CommentModel();
        commentPresenter = new CommentRepository(this);
        setContentView(com.garvotro.app.R.layout.activity_framelayout);
    }
    
    @java.lang.Override()
    public void onContentChanged() {
        super.onContentChanged();
        initFragment();
    }
    
    private final void initFragment() {
        android.support.v4.app.Fragment existing = getSupportFragmentManager().findFragmentById(com.garvotro.app.R.id.content);
        if (existing instanceof EditFragment) {
            ((EditFragment) existing).setActionListener(this);
            return;
        }
        EditFragment fragment = new EditFragment();
        Bundle bundle = new Bundle();
        EditModel model = new EditModel();
        model.setNavi(1);
        model.setMenu(2);
        model.setTitle(getString(com.garvotro.app.R.string.add_comment));
        model.setHint(getString(com.garvotro.app.R.string.add_comment_hint));
        model.setMenuText(getString(com.garvotro.app.R.string.publish));
        model.setType("TYPE_COMMENT");
        // Replying to a specific user mentions them in the editor
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(slug)) {
            model.setMention(true);
            model.setName(name);
            model.setSlug(slug);
            model.setTitle(getString(com.garvotro.app.R.string.reply_name, name));
            model.setHint(getString(com.garvotro.app.R.string.add_reply_hint));
        }
        bundle.putParcelable("option", model);
        fragment.setArguments(bundle);
        fragment.setActionListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(com.garvotro.app.R.id.content, fragment);
        transaction.commit();
    }
    
    @java.lang.Override()
    public void onAction(@org.jetbrains.annotations.Nullable()
    java.lang.String action, @org.jetbrains.annotations.Nullable()
    java.lang.String type, @org.jetbrains.annotations.Nullable()
    java.lang.Object content) {
        CommentModel model = commentModel;
        if (model != null) {
            model.setParsedText((String) content);
        }
        if (TextUtils.equals(action, "ACTION_CANCEL")) {
            finish();
        } else if (TextUtils.equals(action, "ACTION_SUBMIT")) {
            loadAddComment();
        }
    }
    
    private final void loadAddComment() {
        if (!TextUtils.isEmpty(this.type)) {
            CommentRepository presenter = commentPresenter;
            if (presenter != null) {
                CommentModel model = commentModel;
                Observable<CommentModel> observable = presenter.addComment(this.type, id, model != null ? model.getParsedText() : null);
                if (observable != null) {
                    @Metadata(k = 3, mv = {1, 1, 9}, bv = {1, 0, 2}, d1 = {"\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\0\u001a\u00020\u00012\u0015\u0010\u0002\u001a\u00110\u0003\u00a2\u0006\f\b\u0004\u0012\b\b\u0005\u0012\u0004\b\b(\u0006\u00a2\u0006\u0002\b\u0007"}, d2 = {"<anonymous>", "", "p1", "Lcom/garvotro/app/model/persistent/CommentModel;", "Lkotlin/ParameterName;", "name", "data", "invoke"})
                    final class TypedAddCommentHandler extends FunctionReference implements Function1 {
                        @Override
                        public Object invoke(Object data) {
                            handle((CommentModel) data);
                            return Unit.INSTANCE;
                        }

                        public final void handle(@NotNull CommentModel p1) {
                            Intrinsics.checkParameterIsNotNull(p1, "p1");
                            ((AddCommentActivity) receiver).handlerAddComment(p1);
                        }

                        TypedAddCommentHandler(AddCommentActivity activity) {
                            super(1, activity);
                        }

                        @Override
                        public final KDeclarationContainer getOwner() {
                            return Reflection.getOrCreateKotlinClass(AddCommentActivity.class);
                        }

                        @Override
                        public final String getName() {
                            return "handlerAddComment";
                        }

                        @Override
                        public final String getSignature() {
                            return "handlerAddComment(Lcom/garvotro/app/model/persistent/CommentModel;)V";
                        }
                    }
                    Function1 handler = new TypedAddCommentHandler(this);
                    observable.subscribe(new FunctionBackedAction(handler), new FunctionBackedAction(ErrorCapture.INSTANCE));
                }
            }
        } else {
            CommentRepository presenter = commentPresenter;
            if (presenter != null) {
                CommentModel model = commentModel;
                Observable<CommentModel> observable = presenter.replyComment(id, model != null ? model.getParsedText() : null);
                if (observable != null) {
                    @Metadata(k = 3, mv = {1, 1, 9}, bv = {1, 0, 2}, d1 = {"\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\0\u001a\u00020\u00012\u0015\u0010\u0002\u001a\u00110\u0003\u00a2\u0006\f\b\u0004\u0012\b\b\u0005\u0012\u0004\b\b(\u0006\u00a2\u0006\u0002\b\u0007"}, d2 = {"<anonymous>", "", "p1", "Lcom/garvotro/app/model/persistent/CommentModel;", "Lkotlin/ParameterName;", "name", "data", "invoke"})
                    final class AddCommentHandler extends FunctionReference implements Function1 {
                        @Override
                        public Object invoke(Object data) {
                            handle((CommentModel) data);
                            return Unit.INSTANCE;
                        }

                        public final void handle(@NotNull CommentModel p1) {
                            Intrinsics.checkParameterIsNotNull(p1, "p1");
                            ((AddCommentActivity) receiver).handlerAddComment(p1);
                        }

                        AddCommentHandler(AddCommentActivity activity) {
                            super(1, activity);
                        }

                        @Override
                        public final KDeclarationContainer getOwner() {
                            return Reflection.getOrCreateKotlinClass(AddCommentActivity.class);
                        }

                        @Override
                        public final String getName() {
                            return "handlerAddComment";
                        }

                        @Override
                        public final String getSignature() {
                            return "handlerAddComment(Lcom/garvotro/app/model/persistent/CommentModel;)V";
                        }
                    }
                    Function1 handler = new AddCommentHandler(this);
                    observable.subscribe(new FunctionBackedAction(handler), new FunctionBackedAction(ErrorCaptureSecond.INSTANCE));
                }
            }
        }
    }
    
    private final void handlerAddComment(com.garvotro.app.model.persistent.CommentModel data) {
        Intent intent = new Intent();
        intent.putExtra("comment", (Parcelable) data);
        intent.putExtra("replyId", (Serializable) id);
        intent.putExtra("mId", (Serializable) id);
        setResult(-1, intent);
        finish();
    }
    
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }
    
    public android.view.View _$_findCachedViewById(int viewId) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            _$_findViewCache.put(viewId, view);
        }
        return view;
    }
    
    public AddCommentActivity() {
        super();
    }
    
    @kotlin.Metadata(mv = {1, 1, 9}, bv = {1, 0, 2}, d1 = {"\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\t\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\b\n\u0002\b\u0004\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u001e\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u0014J&\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0015\u001a\u00020\u00042\u0006\u0010\u0013\u001a\u00020\u0014J.\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0016\u001a\u00020\u00042\u0006\u0010\u0017\u001a\u00020\u00042\u0006\u0010\u0013\u001a\u00020\u0014J<\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u00122\b\u0010\u0015\u001a\u0004\u0018\u00010\u00042\b\u0010\u0016\u001a\u0004\u0018\u00010\u00042\b\u0010\u0017\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0013\u001a\u00020\u0014R\u0014\u0010\u0003\u001a\u00020\u0004X\u0082D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\u0004X\u0082D\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\u0006R\u0014\u0010\t\u001a\u00020\u0004X\u0082D\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u0006R\u0014\u0010\u000b\u001a\u00020\u0004X\u0082D\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\u0006\u00a8\u0006\u0018"}, d2 = {"Lcom/garvotro/app/activity/AddCommentActivity$Companion;", "", "()V", "KEY_ID", "", "getKEY_ID", "()Ljava/lang/String;", "KEY_NAME", "getKEY_NAME", "KEY_SLUG", "getKEY_SLUG", "KEY_TYPE", "getKEY_TYPE", "start", "", "activity", "Landroid/app/Activity;", "id", "", "requestCode", "", "type", "name", "slug", "app_yingyongbaoRelease"})
    public static final class Companion {
        
        private final java.lang.String getKEY_TYPE() {
            return AddCommentActivity.KEY_TYPE;
        }
        
        private final java.lang.String getKEY_ID() {
            return AddCommentActivity.KEY_ID;
        }
        
        private final java.lang.String getKEY_NAME() {
            return AddCommentActivity.KEY_NAME;
        }
        
        private final java.lang.String getKEY_SLUG() {
            return AddCommentActivity.KEY_SLUG;
        }
        
        public final void start(@org.jetbrains.annotations.NotNull()
        android.app.Activity activity, long id, int requestCode) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            start(activity, id, "", "", "", requestCode);
        }
        
        public final void start(@org.jetbrains.annotations.NotNull()
        android.app.Activity activity, long id, @org.jetbrains.annotations.Nullable()
        java.lang.String type, @org.jetbrains.annotations.Nullable()
        java.lang.String name, @org.jetbrains.annotations.Nullable()
        java.lang.String slug, int requestCode) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intent intent = new Intent(activity, AddCommentActivity.class);
            intent.putExtra(getKEY_TYPE(), type);
            intent.putExtra(getKEY_ID(), id);
            intent.putExtra(getKEY_NAME(), name);
            intent.putExtra(getKEY_SLUG(), slug);
            activity.startActivityForResult(intent, requestCode);
        }
        
        public final void start(@org.jetbrains.annotations.NotNull()
        android.app.Activity activity, long id, @org.jetbrains.annotations.NotNull()
        java.lang.String type, int requestCode) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(type, "type");
            start(activity, id, type, "", "", requestCode);
        }
        
        public final void start(@org.jetbrains.annotations.NotNull()
        android.app.Activity activity, long id, @org.jetbrains.annotations.NotNull()
        java.lang.String name, @org.jetbrains.annotations.NotNull()
        java.lang.String slug, int requestCode) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(name, "name");
            Intrinsics.checkParameterIsNotNull(slug, "slug");
            start(activity, id, "", name, slug, requestCode);
        }
        
        private Companion() {
            super();
        }
    }
}
