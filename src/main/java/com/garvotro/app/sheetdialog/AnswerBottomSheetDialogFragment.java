package com.garvotro.app.sheetdialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.StringViewProvider2;
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.model.persistent.AnswerModel;
import com.garvotro.app.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        k = 1,
        mv = {1, 1, 9},
        bv = {1, 0, 2},
        d1 = "\0l\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0011\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 02\u00020\u00012\u00020\u0002:\u00010B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u001f\u001a\u00020 H\u0016J\u0018\u0010!\u001a\u00020\"2\u0006\u0010#\u001a\u00020\u00062\u0006\u0010$\u001a\u00020%H\u0016J(\u0010&\u001a\u0004\u0018\u00010'2\b\u0010(\u001a\u0004\u0018\u00010)2\b\u0010*\u001a\u0004\u0018\u00010+2\b\u0010,\u001a\u0004\u0018\u00010-H\u0016J\u001c\u0010.\u001a\u00020\"2\b\u0010/\u001a\u0004\u0018\u00010'2\b\u0010,\u001a\u0004\u0018\u00010-H\u0016R!\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u00058BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\t\u0010\n\u001a\u0004\b\u0007\u0010\bR\u001b\u0010\u000b\u001a\u00020\f8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000f\u0010\n\u001a\u0004\b\r\u0010\u000eR\u000e\u0010\u0010\u001a\u00020\u0011X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001b\u0010\u0012\u001a\u00020\u00138BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0016\u0010\n\u001a\u0004\b\u0014\u0010\u0015R\u001e\u0010\u0017\u001a\u0012\u0012\u0004\u0012\u00020\u00060\u0018j\b\u0012\u0004\u0012\u00020\u0006`\u0019X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001c\u0010\u001a\u001a\u0004\u0018\u00010\u0002X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001b\u0010\u001c\"\u0004\b\u001d\u0010\u001e\u00a8\u00061",
        d2 = {"Lcom/garvotro/app/sheetdialog/AnswerBottomSheetDialogFragment;",
                "Lcom/garvotro/app/sheetdialog/BaseBottomSheetDialogFragment;",
                "Lcom/garvotro/app/inter/OnActionListener;", "()V", "data", "", "", "getData", "()[Ljava/lang/String;",
                "data$delegate", "Lkotlin/Lazy;", "mAnswerModel", "Lcom/garvotro/app/model/persistent/AnswerModel;",
                "getMAnswerModel", "()Lcom/garvotro/app/model/persistent/AnswerModel;", "mAnswerModel$delegate", "mItems",
                "Lme/drakeet/multitype/Items;", "mMultiTypeAdapter", "Lme/drakeet/multitype/MultiTypeAdapter;",
                "getMMultiTypeAdapter", "()Lme/drakeet/multitype/MultiTypeAdapter;", "mMultiTypeAdapter$delegate", "mReasons",
                "Ljava/util/ArrayList;", "Lkotlin/collections/ArrayList;", "onActionListener", "getOnActionListener",
                "()Lcom/garvotro/app/inter/OnActionListener;", "setOnActionListener",
                "(Lcom/garvotro/app/inter/OnActionListener;)V", "getTheme", "", "onAction", "", "action", "any", "",
                "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container",
                "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onViewCreated", "view", "Companion",
                "app_yingyongbaoRelease"}
)
public final class AnswerBottomSheetDialogFragment extends BaseBottomSheetDialogFragment implements StringActionListener {

    @NotNull
    public static final String ACTION_REPORT = "ACTION_ANSWER_REPORT";
    @NotNull
    public static final String ACTION_EDIT = "ACTION_ANSWER_EDIT";
    @NotNull
    public static final String ACTION_DELETE = "ACTION_ANSWER_DELETE";
    @NotNull
    public static final String ACTION_ACCEPT = "ACTION_ANSWER_ACCEPT";

    private final Items mItems = new Items();
    private final Lazy mMultiTypeAdapter$delegate = LazyKt.lazy(new MultiTypeAdapterInitializer());

    private final Lazy mAnswerModel$delegate = LazyKt.lazy(new AnswerModelLoader());

    private final Lazy data$delegate = LazyKt.lazy(new PickEditArrayLoader());
    private final ArrayList<String> mReasons = new ArrayList<>();
    @Nullable
    private StringActionListener onActionListener;
    // Views looked up by id, cached until the view is destroyed
    private HashMap<Integer, View> viewCache;

    static final KProperty[] $$delegatedProperties;

    @NotNull
    private static String KEY_ANSWER;

    public static final AnswerBottomSheetDialogFragment.Companion Companion;

    @Nullable
    public final StringActionListener getOnActionListener() {
        return onActionListener;
    }

    public final void setOnActionListener(@Nullable StringActionListener listener) {
        onActionListener = listener;
    }

    @Override
    @Nullable
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater != null ? inflater.inflate(R.layout.dialog_simple, container, false) : null;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((RecyclerView) findCachedViewById(R.id.recycler_view)).setAdapter((RecyclerView.Adapter<?>) getMMultiTypeAdapter());
        ((RecyclerView) findCachedViewById(R.id.recycler_view)).addItemDecoration(new DividerItemDecoration(getContext()));

        getMMultiTypeAdapter().register(String.class, new StringViewProvider2((StringActionListener) this));

        if (getMAnswerModel().isCanAccept()) {
            mReasons.add(getData()[3]);
        }
        if (getMAnswerModel().isCanEdit()) {
            mReasons.add(getData()[1]);
        }
        if (getMAnswerModel().isCanDelete()) {
            mReasons.add(getData()[2]);
        }
        mReasons.add(getData()[0]);

        mItems.addAll(mReasons);
        getMMultiTypeAdapter().notifyDataSetChanged();

        ((TextView) findCachedViewById(R.id.tv_cancel)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dismiss();
            }
        }));
    }

    @Override
    public void onAction(@NotNull String action, @NotNull Object any) {
        int index = (Integer) any;
        String reason = mReasons.get(index);
        if (Intrinsics.areEqual(reason, getData()[0])) {
            if (onActionListener != null) {
                if (onActionListener != null) {
                    onActionListener.onAction(ACTION_REPORT, getMAnswerModel());
                }
            }
        } else if (Intrinsics.areEqual(reason, getData()[1])) {
            if (onActionListener != null) {
                if (onActionListener != null) {
                    onActionListener.onAction(ACTION_EDIT, getMAnswerModel());
                }
            }
        } else if (Intrinsics.areEqual(reason, getData()[2])) {
            if (onActionListener != null) {
                if (onActionListener != null) {
                    onActionListener.onAction(ACTION_DELETE, getMAnswerModel());
                }
            }
        } else if (Intrinsics.areEqual(reason, getData()[3])) {
            if (onActionListener != null) {
                if (onActionListener != null) {
                    onActionListener.onAction(ACTION_ACCEPT, getMAnswerModel());
                }
            }
        }
        // 记得关闭 Dialog
        dismiss();
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_Dialog_BottomSheetDialog;
    }

    private final MultiTypeAdapter getMMultiTypeAdapter() {
        Lazy lazy = this.mMultiTypeAdapter$delegate;
        KProperty property = $$delegatedProperties[0];
        return (MultiTypeAdapter) lazy.getValue();
    }

    private final AnswerModel getMAnswerModel() {
        Lazy lazy = this.mAnswerModel$delegate;
        KProperty property = $$delegatedProperties[1];
        return (AnswerModel) lazy.getValue();
    }

    private final String[] getData() {
        Lazy lazy = this.data$delegate;
        KProperty property = $$delegatedProperties[2];
        return (String[]) lazy.getValue();
    }

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                view = null;
            } else {
                view = root.findViewById(id);
                viewCache.put(id, view);
            }
        }
        return view;
    }

    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    public AnswerBottomSheetDialogFragment() {

    }

    static {
        KProperty[] properties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AnswerBottomSheetDialogFragment.class), "mMultiTypeAdapter", "getMMultiTypeAdapter()Lme/drakeet/multitype/MultiTypeAdapter;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AnswerBottomSheetDialogFragment.class), "mAnswerModel", "getMAnswerModel()Lcom/garvotro/app/model/persistent/AnswerModel;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AnswerBottomSheetDialogFragment.class), "data", "getData()[Ljava/lang/String;"))};
        $$delegatedProperties = properties;
        Companion = new AnswerBottomSheetDialogFragment.Companion((DefaultConstructorMarker) null);
        KEY_ANSWER = "KEY_ANSWER";
    }

    @Metadata(
            k = 3,
            mv = {1, 1, 9},
            bv = {1, 0, 2},
            d1 = "\u0000\b\n\u0000\n\u0002\u0018\u0002\n\u0000\u0010\u0000\u001a\u00020\u0001H\n¢\u0006\u0002\b\u0002",
            d2 = {"<anonymous>", "Lme/drakeet/multitype/MultiTypeAdapter;", "invoke"}
    )
    final class MultiTypeAdapterInitializer extends Lambda implements Function0 {

        @Override
        public Object invoke() {
            return createAdapter();
        }

        @NotNull
        public final MultiTypeAdapter createAdapter() {
            return new MultiTypeAdapter((List) mItems);
        }

        MultiTypeAdapterInitializer() {
            super(0);
        }
    }

    @Metadata(
            k = 3,
            mv = {1, 1, 9},
            bv = {1, 0, 2},
            d1 = "\u0000\n\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\u0000\u001a\n \u0002*\u0004\u0018\u00010\u00010\u0001H\n¢\u0006\u0002\b\u0003",
            d2 = {"<anonymous>", "Lcom/garvotro/app/model/persistent/AnswerModel;", "kotlin.jvm.PlatformType", "invoke"}
    )
    final class AnswerModelLoader extends Lambda implements Function0 {

        @Override
        public Object invoke() {
            return loadAnswerModel();
        }

        public final AnswerModel loadAnswerModel() {
            Parcelable parcelable = getArguments().getParcelable(AnswerBottomSheetDialogFragment.Companion.getKeyAnswer());
            Intrinsics.checkExpressionValueIsNotNull(parcelable, "arguments.getParcelable(KEY_ANSWER)");
            return (AnswerModel) parcelable;
        }

        AnswerModelLoader() {
            super(0);
        }
    }

    @Metadata(
            k = 3,
            mv = {1, 1, 9},
            bv = {1, 0, 2},
            d1 = "\u0000\u000e\n\u0000\n\u0002\u0010\u0011\n\u0002\u0010\u000e\n\u0002\b\u0003\u0010\u0000\u001a(\u0012\f\u0012\n \u0003*\u0004\u0018\u00010\u00020\u0002 \u0003*\u0014\u0012\u000e\b\u0001\u0012\n \u0003*\u0004\u0018\u00010\u00020\u0002\u0018\u00010\u00010\u0001H\n¢\u0006\u0004\b\u0004\u0010\u0005",
            d2 = {"<anonymous>", "", "", "kotlin.jvm.PlatformType", "invoke", "()[Ljava/lang/String;"}
    )
    final class PickEditArrayLoader extends Lambda implements Function0 {

        @Override
        public Object invoke() {
            return getPickEditArray();
        }

        public final String[] getPickEditArray() {
            String[] stringArray = getResources().getStringArray(R.array.pick_edit);
            Intrinsics.checkExpressionValueIsNotNull(stringArray, "resources.getStringArray(R.array.pick_edit)");
            return stringArray;
        }

        PickEditArrayLoader() {
            super(0);
        }
    }

    @Metadata(
            k = 1,
            mv = {1, 1, 9},
            bv = {1, 0, 2},
            d1 = "\u0000,\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0007\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002J&\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\n\b\u0002\u0010\u000f\u001a\u0004\u0018\u00010\u00102\n\b\u0002\u0010\u0011\u001a\u0004\u0018\u00010\u0012R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000R\u0014\u0010\b\u001a\u00020\u0004X\u0082D¢\u0006\b\n\u0000\u001a\u0004\b\t\u0010\n¨\u0006\u0013",
            d2 = {"Lcom/garvotro/app/sheetdialog/AnswerBottomSheetDialogFragment$Companion;", "", "()V", "ACTION_ACCEPT", "", "ACTION_DELETE", "ACTION_EDIT", "ACTION_REPORT", "KEY_ANSWER", "getKEY_ANSWER", "()Ljava/lang/String;", "start", "", "manager", "Landroid/support/v4/app/FragmentManager;", "onActionListener", "Lcom/garvotro/app/inter/OnActionListener;", "answer", "Lcom/garvotro/app/model/persistent/AnswerModel;", "app_yingyongbaoRelease"}
    )
    public static final class Companion {

        @NotNull
        private final String getKeyAnswer() {
            return KEY_ANSWER;
        }

        // Bits 2 and 4 of the mask select the default listener and answer.
        public static void start(Companion companion, FragmentManager manager, StringActionListener listener, AnswerModel answer, int mask, Object marker) {
            companion.start(manager, (mask & 2) != 0 ? (StringActionListener) null : listener, (mask & 4) != 0 ? new AnswerModel() : answer);
        }

        public final void start(@NotNull FragmentManager manager, @Nullable StringActionListener onActionListener, @Nullable AnswerModel answer) {
            Intrinsics.checkParameterIsNotNull(manager, "manager");
            Bundle bundle = new Bundle();
            bundle.putParcelable(this.getKeyAnswer(), (Parcelable) answer);
            AnswerBottomSheetDialogFragment fragment = new AnswerBottomSheetDialogFragment();
            fragment.setArguments(bundle);
            fragment.setOnActionListener(onActionListener);
            fragment.show(manager, "simple");
        }

        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
