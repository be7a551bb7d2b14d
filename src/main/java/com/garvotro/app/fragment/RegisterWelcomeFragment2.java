/*
 * Offers the hottest tags as selectable chips in a flow layout and, when the fragment is
 * destroyed, follows the selected ones. Fetched tags go into the tags list that the TagListAdapter
 * shares. On destroy, the flow layout's selected positions index back into that list, and those
 * models are marked followed. They are then sent to TagService, saved to TagCache and announced
 * with a TagFollowingEvent. onAttach casts the context to BaseActivity to inject the EventBus, so
 * only a BaseActivity can host this fragment.
 */
package com.garvotro.app.fragment;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.manager.cache.TagCache;
import com.garvotro.app.model.event.TagFollowingEvent;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.service.TagService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.view.CheckableTagView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class RegisterWelcomeFragment2 extends BaseFragment {
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout mTagFlowLayout;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    private TagService tagService;

    /**
     * Local tag cache; written only after the server accepts a new following list.
     */
    private TagCache tagRepository;

    /**
     * Supplied by the activity component's inject call in onAttach, not constructed here.
     */
    @Inject
    EventBus eventBus;
    private TagAdapter<TagModel> tagAdapter;

    /**
     * Holds the same list instance the adapter holds; adding to it and calling notifyDataChanged
     * is how new chips appear.
     */
    private List<TagModel> tags;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity)context).component().inject(this);
        tagRepository = new TagCache(context);
        tagService = new TagService(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_welcome2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        tags = new ArrayList<>();
        tagAdapter = new TagListAdapter(tags);

        mTagFlowLayout.setAdapter(tagAdapter);

        LayoutTransition transition = new LayoutTransition();
        // The target is left null because LayoutTransition assigns each appearing chip as the
        // target. Each chip turns from edge-on (90 degrees about Y) to flat, over the transition's
        // default appearing duration.
        Animator animator = ObjectAnimator.ofFloat(null, "rotationY", 90, 0)
                .setDuration(transition.getDuration(LayoutTransition.APPEARING));
        transition.setAnimator(LayoutTransition.APPEARING, animator);
        mTagFlowLayout.setLayoutTransition(transition);

        // The progress bar shows on subscribe and hides on terminate, which covers both success
        // and error.
        tagService.getHottestTags()
                .doOnSubscribe(() -> mProgressBar.setVisibility(View.VISIBLE))
                .doOnTerminate(() -> mProgressBar.setVisibility(View.GONE))
                .subscribe(listData -> {
                    tags.addAll(listData.rows);
                    tagAdapter.notifyDataChanged();
                }, ErrorHandler::handle);
    }

    @Override
    public void onDestroy() {
        // Returns positions in the tags list, not tag ids.
        Set<Integer> selected = mTagFlowLayout.getSelectedList();
        if (!selected.isEmpty()) {
            List<Long> ids = new ArrayList<>();
            List<TagModel> models = new ArrayList<>();
            for (int i : selected) {
                TagModel tagModel = tags.get(i);
                // Mutates the shared model in place, so the same objects with followed set are
                // what get cached below.
                tagModel.setFollowed(true);
                ids.add(tagModel.getId());
                models.add(tagModel);
            }
            tagService.editFollowingTags(ids)
                    .doOnNext(tagList -> tagRepository.saveTags(models))
                    .subscribe(tagList -> {
                        eventBus.post(new TagFollowingEvent());
                    }, ErrorHandler::handle);
        }
        super.onDestroy();
    }

    public class TagListAdapter extends TagAdapter<TagModel> {

        private LayoutInflater inflater;

        public TagListAdapter(List<TagModel> datas) {
            super(datas);
            // Uses the enclosing fragment's layout inflater, which getView then uses for every
            // chip.
            inflater = getLayoutInflater(null);
        }

        /**
         * Leaves inflater unset.
         */
        public TagListAdapter(TagModel[] datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, TagModel t) {
            // Inflates a new chip for every position; the layout's root must be a CheckableTagView
            // or the cast throws.
            CheckableTagView tagView = (CheckableTagView) inflater.inflate(R.layout.item_tag_register_welcome,
                    parent, false);
            tagView.setText(t.getName());
            return tagView;
        }
    }
}
