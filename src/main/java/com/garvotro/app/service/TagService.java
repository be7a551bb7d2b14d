/*
 * Handles tags through the tag API and the shared transformer: the followed list, the hottest
 * list, following and unfollowing, looking a tag up by name, adding a tag, and a tag's top users.
 * Most calls read the session token when invoked, but the hottest list and top users are requested
 * without one. Recommended tags need no request and come from a fixed list built locally.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.garvotro.app.api.TagAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.model.view.TagViewModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.TagTopUserListData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class TagService extends BaseRepository {
    @Inject
    UserStore session;
    @Inject
    Retrofit retrofit;
    private TagAPI api;

    public TagService(Context context) {
        super(context);
        // Must precede retrofit.create, since retrofit is set only by injection.
        getComponent().inject(this);
        api = retrofit.create(TagAPI.class);
    }

    public Observable<ListData<TagModel>> getFollowingTags() {
        String token = session.getToken();
        // Here, as in getHottestTags, the data is pulled out before the transformer runs; getTag,
        // getTopUsers and addTag apply the transformer first.
        return api.getFollowingTagList(token)
                .map(response -> response.data)
                .compose(getTransformer());
    }

    public Observable<Object> editFollowingTags(List<Long> ids) {
        String token = session.getToken();
        // Emits the whole response, not its data field; the ids are sent as given.
        return api.editFollowingTags(ids, token)
                .compose(getTransformer());
    }

    public Observable<ListData<TagModel>> getHottestTags() {
        return api.getHottestTagList()
                .map(response -> response.data)
                .compose(getTransformer());
    }

    public Observable<TagModel> getTag(String name) {
        String token = session.getToken();
        // The name is URL-encoded before it goes into the request, e.g. "node.js" stays the same
        // while "c++" becomes "c%2B%2B".
        try {
            name = URLEncoder.encode(name, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 were unsupported, the error would only be logged and the unencoded name
            // sent.
            Logger.e("unsupport encoding", e);
        }
        return api.tag(name, token)
                .compose(getTransformer())
                .map(response -> response.data);
    }

    public Observable<Object> follow(Long id) {
        String token = session.getToken();
        return api.follow(id, token).compose(getTransformer());
    }

    public Observable<Object> cancelFollow(Long id) {
        String token = session.getToken();
        return api.cancelFollow(id, token).compose(getTransformer());
    }

    public Observable<TagViewModel> getRecommendedTags() {
        // The list is built anew on each subscription and emitted once before completion.
        return Observable.<TagViewModel>create(subscriber -> {
            ArrayList<TagModel> tags = buildDefaultTags();
            TagViewModel tagViewModel = new TagViewModel(tags);
            subscriber.onNext(tagViewModel);
            subscriber.onCompleted();
        }).compose(getTransformer());
    }

    /**
     * Returns nine tags in fixed order, each with a hard-coded name and id; every call makes a new
     * list and new models, so a change by one caller does not reach another.
     */
    private ArrayList<TagModel> buildDefaultTags() {
        ArrayList<TagModel> tags = new ArrayList<>();
        TagModel model = new TagModel();
        model.setName("javascript");
        model.setId(1040000000089436L);
        tags.add(model);

        model = new TagModel();
        model.setName("php");
        model.setId(1040000000089387L);
        tags.add(model);

        model = new TagModel();
        model.setName("python");
        model.setId(1040000000089534L);
        tags.add(model);

        model = new TagModel();
        model.setName("css");
        model.setId(1040000000089434L);
        tags.add(model);

        model = new TagModel();
        model.setName("ios");
        model.setId(1040000000089442L);
        tags.add(model);

        model = new TagModel();
        model.setName("android");
        model.setId(1040000000089658L);
        tags.add(model);

        model = new TagModel();
        model.setName("node.js");
        model.setId(1040000000089918L);
        tags.add(model);

        model = new TagModel();
        model.setName("html5");
        model.setId(1040000000089409L);
        tags.add(model);

        model = new TagModel();
        model.setName("go");
        model.setId(1040000000090203L);
        tags.add(model);
        return tags;
    }

    public Observable<List<UserModel>> getTopUsers(long id) {
        // The data field is cast to TagTopUserListData, so data of any other type fails with a
        // ClassCastException; only its top list is emitted.
        return api.topUser(id)
                .compose(getTransformer())
                .map(response -> ((TagTopUserListData) response.data).top);
    }

    public Observable<Object> addTag(String name, String description) {
        String token = session.getToken();
        return api.add(name, description, token)
                .compose(getTransformer())
                .map(response -> response.data);
    }
}
