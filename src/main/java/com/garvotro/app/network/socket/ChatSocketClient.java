/*
 * Keeps a socket.io connection to the chat server and turns its events into a stream of ChatEvent
 * values. Subscribing to connect opens the socket and sends the user's token under "auth" once
 * connected. It then pushes the auth reply, incoming chat messages and connect timeouts to the
 * subscriber. Unsubscribing disconnects. sendChat writes through the same socket field, so it
 * works only after a subscription has created the socket.
 */
package com.garvotro.app.network.socket;

import dagger.Reusable;

import com.google.gson.reflect.TypeToken;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.ChatModel;
import com.garvotro.app.response.Response;
import com.garvotro.app.util.json.JsonUtils;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

@Reusable
public class ChatSocketClient {

    public static final String DEFAULT_URL = "https://app.example:8443";
    // The chat socket.io server; App.prepareInjection sets it from the settings
    public static String url = DEFAULT_URL;

    public static final String CHAT = "chat";
    public static final String AUTH = "auth";

    /**
     * Replaced on every subscription to connect. sendChat and each subscription's unsubscribe act
     * on whatever socket the field holds at that moment.
     */
    private Socket socket;
    private UserStore session;
    private Map<String, List> handlers;

    @Inject
    public ChatSocketClient(UserStore userStore) {
        session = userStore;
        handlers = new HashMap<>();
    }

    private void emit(String name, Object... args) {
        socket.emit(name, args);
    }

    public void sendChat(long toUserId, String content, String nonce) {
        // The recipient id is sent as a string, so user 42 goes out as "42", followed by the text
        // and the nonce.
        emit(CHAT, String.valueOf(toUserId), content, nonce);
    }

    public Observable<ChatEvent> connect() {

        return Observable.create(new Observable.OnSubscribe<ChatEvent>() {
            @Override
            public void call(Subscriber<? super ChatEvent> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                // Unsubscribing marks this subscription and disconnects the socket held in the
                // field.
                subscriber.add(new Subscription() {

                    private boolean unsubscribed = false;

                    @Override
                    public void unsubscribe() {
                        this.unsubscribed = true;
                        socket.disconnect();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return unsubscribed;
                    }
                });
                try {
                    IO.Options opts = new IO.Options();
                    // forceNew gives each subscription its own connection rather than sharing one
                    // for the same URL. The timeout is 20000 ms, that is 20 seconds.
                    opts.forceNew = true;
                    opts.timeout = 20000;
                    socket = IO.socket(url, opts);
                    socket.connect();

                    // The token is read when the connection is made, not when connect is
                    // subscribed.
                    socket.on("connect", args -> {
                        String token = session.getToken();
                        socket.emit(AUTH, token);
                    });

                    socket.on(AUTH, res -> {
                        // The auth reply is read as the user id, so "42" becomes 42L. These
                        // listeners run after call has returned, so the catch below does not see
                        // their exceptions.
                        long uid = Long.parseLong(res[0].toString());
                        ChatEvent event = new ChatEvent(AUTH, uid);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(event);
                        }
                    });

                    socket.on(CHAT, res -> {
                        String chatJson = res[0].toString();
                        com.orhanobut.logger.Logger.i(chatJson);
                        // The message arrives as JSON holding a ChatModel inside a Response
                        // envelope.
                        Response<ChatModel> chatModel = JsonUtils.fromJson(chatJson, new TypeToken<Response<ChatModel>>() {
                        }.getType());
                        ChatEvent event = new ChatEvent(CHAT, chatModel);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(event);
                        }
                    });

                    // disconnect and error events are only logged and never reach the subscriber.
                    socket.on("disconnect", res -> {
                        String out = res[0].toString();
                        com.orhanobut.logger.Logger.d("" + out);
                    });

                    socket.on("error", res -> {
                        String out = res[0].toString();
                        com.orhanobut.logger.Logger.d("" + out);
                    });

                    socket.on("connect_timeout", res -> {
                        String out = res[0].toString();
                        com.orhanobut.logger.Logger.d("" + out);
                        // The payload here is the raw socket.io argument array.
                        ChatEvent event = new ChatEvent("connect_timeout", res);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(event);
                        }
                    });
                } catch (Exception ex) {
                    // Setup failures, such as a url that cannot be parsed, reach the subscriber as
                    // onError.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(ex);
                        subscriber.onCompleted();
                    }
                }
            }
        });
    }

    /**
     * Pairs an event name (AUTH, CHAT or "connect_timeout") with a payload whose type depends on
     * it: a Long user id, a Response<ChatModel>, or the raw argument array. As an inner class,
     * each instance holds a reference to its ChatSocketClient.
     */
    public class ChatEvent {
        private String name;
        private Object payload;

        public ChatEvent(String name, Object payload) {
            this.name = name;
            this.payload = payload;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getPayload() {
            return payload;
        }

        public void setPayload(Object payload) {
            this.payload = payload;
        }
    }

}
