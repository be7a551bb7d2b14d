/*
 * Edits the profile's tag set and three entry lists (work, school and project) through
 * form-encoded POSTs that each carry the token. Each list has an add call, a set call and a remove
 * call. Add and set reply with the whole list as an ArrayList of models, while remove replies with
 * an untyped Response. Set and remove pick an entry by the int sent in the sort field, not by an
 * id, so callers pass that position value for the entry they mean.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.EducationExperienceModel;
import com.garvotro.app.model.persistent.ProjectExperienceModel;
import com.garvotro.app.model.persistent.WorkExperienceModel;
import com.garvotro.app.response.Response;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ProfileAPI {

    /**
     * Every element of tagIds is sent as a separate tags[] field, so an empty list sends only the
     * token.
     */
    @FormUrlEncoded
    @POST("/user/profile/tag/set")
    Observable<Response> setTag(@Field(value = "tags[]") List<Long> tagIds,
                                @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/profile/company/add")
    Observable<Response<ArrayList<WorkExperienceModel>>> addWork(@Field("name") String name,
                                                                @Field("role") String role,
                                                                 @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/profile/company/set")
    Observable<Response<ArrayList<WorkExperienceModel>>> editWork(@Field("sort") int index,
                                                                 @Field("name") String name,
                                                                 @Field("role") String role,
                                                                 @Field("token") String token);

    /**
     * Removal sends just the sort index and token, with no name or role.
     */
    @FormUrlEncoded
    @POST("/user/profile/company/remove")
    Observable<Response> removeWork(@Field("sort") int index,
                                    @Field("token") String token);

    /**
     * In the school calls the argument named role is sent under the field name department, unlike
     * the work calls, which send it as role.
     */
    @FormUrlEncoded
    @POST("/user/profile/school/add")
    Observable<Response<ArrayList<EducationExperienceModel>>> addSchool(@Field("name") String name,
                                                                        @Field("department") String role,
                                                                        @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/profile/school/set")
    Observable<Response<ArrayList<EducationExperienceModel>>> editSchool(@Field("sort") int index,
                                                                         @Field("name") String name,
                                                                         @Field("department") String role,
                                                                         @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/profile/school/remove")
    Observable<Response> removeSchool(@Field("sort") int index,
                                      @Field("token") String token);

    /**
     * Project entries send a description where the other lists send a role or department.
     */
    @FormUrlEncoded
    @POST("/user/profile/project/add")
    Observable<Response<ArrayList<ProjectExperienceModel>>> addProject(@Field("name") String name,
                                                                    @Field("description") String description,
                                                                    @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/profile/project/set")
    Observable<Response<ArrayList<ProjectExperienceModel>>> editProject(@Field("sort") int index,
                                                                  @Field("name") String name,
                                                                  @Field("description") String description,
                                                                  @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/profile/project/remove")
    Observable<Response> removeProject(@Field("sort") int index,
                                    @Field("token") String token);


}
