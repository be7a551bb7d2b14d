package com.garvotro.app.network.socket;

import a.j;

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

@j
public class RoomSocketClient {

    public static final String LOGIN = "login";
    public static final String JOIN = "join";
    public static final String ROOM_INFO = "room_info";
    public static final String CHAT = "chat";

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
                subscriber.add(new Subscription() {

                    private boolean unsubscribed = false;

                    @Override
                    public void unsubscribe() {
                        this.unsubscribed = true;
                        socket.d();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return unsubscribed;
                    }
                });
                try {
                    IO.Options opts = new IO.Options();
                    opts.a = true;
                    opts.o = "/" + roomId;
                    opts.h = 10000;
                    socket = IO.socket("https://app.example:7443", opts);
                    socket.b();

                    socket.a("connect", args -> {
                        String token = session.getToken();
                        socket.a(LOGIN, token);
                    });

                    socket.a(LOGIN, res -> {
                        Response parsed = JsonUtils.fromJson(res[0].toString(), Response.class);
                        if (parsed.status == 0) {
                            socket.a(JOIN, "");
                            socket.a(CHAT, "");
                        }

                    });

                    socket.a(JOIN, args -> {
                        String res = args[0].toString();
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            int status = jsonObject.getInt("status");
                            String type = jsonObject.getString("type");
                            if (status == 0 && TextUtils.equals(type, "unicast")) {
                                //unicast
                                socket.a(ROOM_INFO, "");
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
                            e.printStackTrace();
                        }
                    });

                    socket.a(ROOM_INFO, args -> {
                        String res = args[0].toString();
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String nameJson = data.getString("users");
                                List usersInRoom = JsonUtils.fromJson(nameJson, new TypeToken<ArrayList<UserModel>>() {
                                }.b());
                                RoomEvent event = new RoomEvent(ROOM_INFO, usersInRoom);
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onNext(event);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });

                    socket.a(CHAT, res -> {
                        String chatJson = res[0].toString();
                        try {
                            JSONObject jsonObject = new JSONObject(chatJson);
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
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

                    socket.a("disconnect", res -> {
                        String out = res[0].toString();
                        com.c.a.j.a(out + "");
                    });

                    socket.a("error", res -> {
                        String out = res[0].toString();
                        com.c.a.j.a(out + "");
                    });

                    socket.a("connect_timeout", res -> {
                        String out = res[0].toString();
                        com.c.a.j.a(out + "");
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(ex);
                        subscriber.onCompleted();
                    }
                }
            }
        });
    }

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
