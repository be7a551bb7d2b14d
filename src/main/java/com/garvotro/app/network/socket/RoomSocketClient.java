/*
 * Opens a socket.io connection for one live room and turns the server's replies into a stream of
 * RoomEvent values. Subscribing to joinRoom connects with the room id as the socket path and logs
 * in with the stored token. After a successful login it asks to join and to receive chat, and the
 * join reply in turn triggers a room info request. Each reply is a JSON object with a status, and
 * only replies with status 0 become events. Unsubscribing disconnects the socket.
 */
package com.garvotro.app.network.socket;

import dagger.Reusable;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.ChatModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.Response;
import com.garvotro.app.util.json.JsonUtils;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

@Reusable
public class RoomSocketClient {

    public static final String DEFAULT_URL = "https://app.example:7443";
    // The live-room socket.io server; App.prepareInjection sets it from the settings
    public static String url = DEFAULT_URL;

    public static final String LOGIN = "login";
    public static final String JOIN = "join";
    public static final String ROOM_INFO = "room_info";
    public static final String CHAT = "chat";

    /**
     * Replaced by each joinRoom subscription. Unsubscribing disconnects whichever socket the field
     * holds at that time.
     */
    private Socket socket;
    private UserStore session;
    private Map<String, List> handlers;

    @Inject
    public RoomSocketClient(UserStore userStore) {
        session = userStore;
        handlers = new HashMap<>();
    }

    public Observable<RoomEvent> joinRoom(long roomId) {
        return Observable.create(new Observable.OnSubscribe<RoomEvent>() {
            @Override
            public void call(Subscriber<? super RoomEvent> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                // Unsubscribing marks this subscription and disconnects the socket in the field.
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
                    opts.forceNew = true;
                    // For room 15 the path is "/15", so the room is chosen by the socket path
                    // rather than by an event argument. The timeout is 10000 ms.
                    opts.path = "/" + roomId;
                    opts.timeout = 10000;
                    socket = IO.socket(url, opts);
                    socket.connect();

                    // The token is read when the connection is made and sent as the login event.
                    socket.on("connect", args -> {
                        String token = session.getToken();
                        socket.emit(LOGIN, token);
                    });

                    socket.on(LOGIN, res -> {
                        // The login reply is parsed only for its status. Any status other than 0
                        // stops the flow here, so no join or chat request is sent.
                        Response parsed = JsonUtils.fromJson(res[0].toString(), Response.class);
                        if (parsed.status == 0) {
                            // The replies to these two requests arrive through the JOIN and CHAT
                            // listeners below.
                            socket.emit(JOIN, "");
                            socket.emit(CHAT, "");
                        }

                    });

                    socket.on(JOIN, args -> {
                        String res = args[0].toString();
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            int status = jsonObject.getInt("status");
                            String type = jsonObject.getString("type");
                            // With status 0, type "unicast" requests the user list and emits JOIN
                            // with a null payload, and type "broadcast" emits JOIN with the
                            // UserModel taken from data.user. Any other status or type emits
                            // nothing.
                            if (status == 0 && TextUtils.equals(type, "unicast")) {
                                //unicast
                                socket.emit(ROOM_INFO, "");
                                RoomEvent event = new RoomEvent(JOIN, null);
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onNext(event);
                                }
                            } else if (status == 0 && TextUtils.equals(type, "broadcast")) {
                                //broadcast
                                String user = jsonObject.getJSONObject("data").getString("user");
                                UserModel userModel = JsonUtils.fromJson(user, UserModel.class);
                                RoomEvent event = new RoomEvent(JOIN, userModel);
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onNext(event);
                                }
                            }

                        } catch (JSONException e) {
                            // A missing or mistyped field throws JSONException. It is printed and
                            // dropped, so the subscriber sees neither an event nor an error.
                            e.printStackTrace();
                        }
                    });

                    socket.on(ROOM_INFO, args -> {
                        String res = args[0].toString();
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // The users field is read as a string and parsed again by
                                // JsonUtils into an ArrayList of UserModel, which becomes the
                                // ROOM_INFO payload.
                                String nameJson = data.getString("users");
                                List usersInRoom = JsonUtils.fromJson(nameJson, new TypeToken<ArrayList<UserModel>>() {
                                }.getType());
                                RoomEvent event = new RoomEvent(ROOM_INFO, usersInRoom);
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onNext(event);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });

                    socket.on(CHAT, res -> {
                        String chatJson = res[0].toString();
                        try {
                            JSONObject jsonObject = new JSONObject(chatJson);
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                // A chat reply with status 0 carries a ChatModel under data; other
                                // replies are dropped.
                                ChatModel chatModel = JsonUtils.fromJson(jsonObject.getString("data"), ChatModel.class);
                                RoomEvent event = new RoomEvent(CHAT, chatModel);
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onNext(event);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    });

                    // disconnect, error and connect_timeout are only logged. Unlike in the chat
                    // client, a timeout is not passed on to the subscriber.
                    socket.on("disconnect", res -> {
                        String out = res[0].toString();
                        com.orhanobut.logger.Logger.d(out + "");
                    });

                    socket.on("error", res -> {
                        String out = res[0].toString();
                        com.orhanobut.logger.Logger.d(out + "");
                    });

                    socket.on("connect_timeout", res -> {
                        String out = res[0].toString();
                        com.orhanobut.logger.Logger.d(out + "");
                    });
                } catch (Exception ex) {
                    // Setup failures, such as a url that cannot be parsed, are printed and then
                    // sent to the subscriber as onError.
                    ex.printStackTrace();
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(ex);
                        subscriber.onCompleted();
                    }
                }
            }
        });
    }

    /**
     * Pairs an event name with a payload whose type depends on it: null or a UserModel for JOIN, a
     * list of UserModel for ROOM_INFO, a ChatModel for CHAT. As an inner class, each instance
     * keeps a reference to its RoomSocketClient.
     */
    public class RoomEvent {
        private String name;
        private Object payload;

        public RoomEvent(String name, Object payload) {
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
