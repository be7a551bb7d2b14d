/*
 * Edits the parts of a user profile (work, project and education entries, and tags) through a
 * Retrofit-built ProfileAPI. Each method reads the token from the injected UserStore when called
 * and sends it with the request. Each routes the response through the base class transformer and
 * maps it to its data part. Add and edit calls emit a list of entries of the edited kind, while
 * removals and setTags emit an untyped result.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.ProfileAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.EducationExperienceModel;
import com.garvotro.app.model.persistent.ProjectExperienceModel;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.WorkExperienceModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class ProfileService extends BaseRepository {

    @Inject
    UserStore session;

    @Inject
    Retrofit retrofit;

    private ProfileAPI api;

    public ProfileService(Context context) {
        super(context);
        // Fills the @Inject fields; the next line reads retrofit, so this order is required.
        getComponent().inject(this);
        api = retrofit.create(ProfileAPI.class);
    }

    public Observable<ArrayList<WorkExperienceModel>> addWork(String name, String position){
        String token = session.getToken();
        return api.addWork(name, position, token).compose(getTransformer())
                .map(r->r.data);
    }

    /**
     * Entries are addressed by an int id here, while tags are sent as long ids.
     */
    public Observable<ArrayList<WorkExperienceModel>> editWork(int id, String name, String position){
        String token = session.getToken();
        return api.editWork(id, name, position,token)
                .compose(getTransformer())
                .map(r->r.data);
    }

    /**
     * Emits whatever the data part holds, typed only as Object.
     */
    public Observable<Object> removeWork(int id){
        String token = session.getToken();
        return api.removeWork(id, token)
                .compose(getTransformer())
                .map(r->r.data);
    }

    public Observable<ArrayList<ProjectExperienceModel>> addProject(String name, String description){
        String token = session.getToken();
        return api.addProject(name, description, token).compose(getTransformer())
                .map(r->r.data);
    }

    public Observable<ArrayList<ProjectExperienceModel>> editProject(int id, String name, String description){
        String token = session.getToken();
        return api.editProject(id, name, description, token).compose(getTransformer())
                .map(r->r.data);
    }

    public Observable<Object> removeProject(int id){
        String token = session.getToken();
        return api.removeProject(id, token).compose(getTransformer())
                .map(r->r.data);
    }

    public Observable<ArrayList<EducationExperienceModel>> addSchool(String name, String specialty){
        String token = session.getToken();
        return api.addSchool(name, specialty, token).compose(getTransformer())
                .map(r->r.data);
    }

    public Observable<ArrayList<EducationExperienceModel>> editSchool(int id, String name, String specialty){
        String token = session.getToken();
        return api.editSchool(id, name, specialty, token).compose(getTransformer())
                .map(r->r.data);
    }

    public Observable<Object> removeSchool(int id){
        String token = session.getToken();
        return api.removeSchool(id, token).compose(getTransformer())
                .map(r->r.data);
    }

    public Observable<Object> setTags(List<TagModel> tags){
        // Only the tag ids are sent, in the list's order: tags with ids 3 and 7 become [3, 7]. An
        // empty list sends an empty id list, and a null list throws NullPointerException in the
        // loop before any request is made.
        List<Long> array = new ArrayList<Long>();
        for(TagModel tag:tags){
            array.add(tag.getId());
        }
        String token = session.getToken();
        return api.setTag(array,token).compose(getTransformer())
                .map(r->r.data);
    }
}
