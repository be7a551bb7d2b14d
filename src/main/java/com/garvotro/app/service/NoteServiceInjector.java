/*
 * Sets the session and retrofit fields of a NoteService from the providers given to create or the
 * constructor. injectMembers delegates to injectFields, which throws NullPointerException for a
 * null target and calls get() on each provider once. injectSession and injectRetrofit set one
 * field from a provider passed per call.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NoteServiceInjector
  implements MembersInjector<NoteService>
{
  private final Provider<UserStore> sessionProvider;
  private final Provider<Retrofit> retrofitProvider;

  public NoteServiceInjector(Provider<UserStore> sessionProvider, Provider<Retrofit> retrofitProvider)
  {
    // The asserts act only with assertions enabled, so a null provider is otherwise kept and fails
    // on first injection.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<NoteService> create(Provider<UserStore> sessionProvider, Provider<Retrofit> retrofitProvider)
  {
    return new NoteServiceInjector(sessionProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(NoteService noteService)
  {
    injectFields(noteService);
  }

  public void injectFields(NoteService noteService)
  {
    if (noteService == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    noteService.session = this.sessionProvider.get();
    noteService.retrofit = this.retrofitProvider.get();
  }

  public static void injectSession(NoteService noteService, Provider<UserStore> sessionProvider)
  {
    noteService.session = sessionProvider.get();
  }

  public static void injectRetrofit(NoteService noteService, Provider<Retrofit> retrofitProvider)
  {
    noteService.retrofit = retrofitProvider.get();
  }
}
