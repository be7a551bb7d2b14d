/*
 * Note endpoints declared for Retrofit: each method turns its annotated arguments into one HTTP
 * request and returns an RxJava Observable of the decoded reply, which is wrapped in Response.
 * Reads are GETs that send page and token as query parameters. Writes are form-encoded POSTs that
 * carry the token in the body. Every path starts with a slash, so Retrofit resolves it against the
 * host of the base URL rather than the base URL's path.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.NoteModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.Response;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface NoteAPI {

    @GET("/note/newest")
    Observable<Response<ListData<NoteModel>>> list(@Query("page") int page);

    @GET("/notes/me")
    Observable<Response<ListData<NoteModel>>> myNotesList(@Query("page") int page, @Query("token") String token);

    @GET("/user/{id}/notes")
    Observable<Response<ListData<NoteModel>>> userList(@Path("id") long id, @Query("page") int page,
                                                       @Query("token") String token);

    @GET("/note/{id}")
    Observable<Response<NoteModel>> detail(@Path("id") long id, @Query("token") String token);

    @GET("/notes/{id}")
    Observable<Response<ListData<NoteModel>>> getNotes(@Path("id") long id, @Query("token") String token,
                                                       @Query("page") int page);

    /**
     * Edit and add send the same four note fields, with isPrivate as an int flag; edit also puts
     * the note id into the path, so id 7 posts to /note/7/edit.
     */
    @FormUrlEncoded
    @POST("/note/{id}/edit")
    Observable<Response<NoteModel>> edit(@Path("id") long id,
                                         @Field("title") String title,
                                         @Field("language") String language,
                                         @Field("isPrivate") int isPrivate,
                                         @Field("text") String text,
                                         @Field("token") String token);

    @FormUrlEncoded
    @POST("/notes/add")
    Observable<Response<NoteModel>> add(@Field("title") String title,
                                        @Field("language") String language,
                                        @Field("isPrivate") int isPrivate,
                                        @Field("text") String text,
                                        @Field("token") String token);

    /**
     * Fork sends only the token, and its reply is an untyped Response with no decoded payload.
     */
    @FormUrlEncoded
    @POST("/note/{id}/fork")
    Observable<Response> fork(@Path("id") long id, @Field("token") String token);

    /**
     * Each element of the list goes out as its own archiveIds[] field, so ids 3 and 5 give
     * archiveIds[]=3&archiveIds[]=5; an empty list sends only the token.
     */
    @FormUrlEncoded
    @POST("/note/{id}/bookmark")
    Observable<Response> archive(@Path("id") long id, @Field(value = "archiveIds[]") List<Long> tagIds,
                                 @Field("token") String token);
}
