package backend;

/* Stand-in for the app's two socket.io servers (network/socket/*), both on one netty-socketio
 * server of the backend stand-in (see Backend):
 * - private chat (ChatSocketClient, default path): `auth`(token) is answered with `auth`(uid, 0 when
 *   the token carries no session); messages sent over HTTP (/message/send) reach the receiver as
 *   `chat`(Response<ChatModel> JSON), as do those sent as `chat`(receiver id, text, nonce).
 * - live room (RoomSocketClient, path "/<roomId>"): `login`(token) → `login`(Response JSON);
 *   `join` → `join` {status, type: unicast, data: {user}} to the joiner and type broadcast to the
 *   others; `room_info` → {status, data: {users}}; messages sent over HTTP (/live/{id}/chat) reach
 *   the room as `chat` {status, data: ChatModel}.
 * A room's path is mapped onto the default one with the room id as a parameter. */

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.HttpRequest;

import static backend.Store.m;

final class Sockets {
    private static final Pattern ROOM_PATH = Pattern.compile("/(\\d+)/?(?:\\?(.*))?");

    final int port;
    private final SocketIOServer server;
    private final Store st;

    Sockets(Store st, int port) throws IOException {
        this.st = st;
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
        }
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addAfter(HTTP_AGGREGATOR, "roomPath", new ChannelInboundHandlerAdapter() {
                    @Override
                    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
                        if (msg instanceof HttpRequest) {
                            HttpRequest request = (HttpRequest) msg;
                            Matcher room = ROOM_PATH.matcher(request.uri());
                            if (room.matches()) {
                                request.setUri("/socket.io/?" + (room.group(2) == null ? "" : room.group(2) + "&")
                                        + "room=" + room.group(1));
                            }
                        }
                        super.channelRead(ctx, msg);
                    }
                });
            }
        });

        server.addEventListener("auth", String.class, (client, token, ack) -> {
            Long uid;
            synchronized (st) {
                uid = st.uidOf(token);
            }
            if (uid != null) {
                client.set("uid", uid);
                client.joinRoom("user" + uid);
            }
            client.sendEvent("auth", uid == null ? 0 : uid);
        });
        server.addMultiTypeEventListener("chat", (client, args, ack) -> {
            Long uid = client.get("uid");
            // in a live room `chat` only opens the room's messages; they are sent over HTTP
            if (uid != null && args.size() >= 2 && client.getHandshakeData().getSingleUrlParam("room") == null) {
                synchronized (st) {
                    try {
                        st.send(uid, Long.parseLong(args.first()), args.second());
                    } catch (Store.Fail | NumberFormatException e) {
                        System.out.println("[backend] chat not sent: " + e.getMessage());
                    }
                }
            }
        }, String.class, String.class, String.class);
        server.addEventListener("login", String.class, (client, token, ack) -> {
            String reply;
            synchronized (st) {
                Long uid = st.uidOf(token);
                String room = client.getHandshakeData().getSingleUrlParam("room");
                Store.R live = room == null ? null : st.find(Long.parseLong(room));
                if (uid == null || live == null || !"live".equals(live.kind())) {
                    reply = Backend.GSON.toJson(Backend.envelope(1, "invalid user", "3430001", null));
                } else {
                    client.set("uid", uid);
                    reply = Backend.GSON.toJson(Backend.envelope(0, "", "0", st.view(st.user(uid), uid)));
                }
            }
            client.sendEvent("login", reply);
        });
        server.addEventListener("join", String.class, (client, data, ack) -> {
            Long uid = client.get("uid");
            String room = client.getHandshakeData().getSingleUrlParam("room");
            if (uid == null || room == null) {
                return;
            }
            client.joinRoom("live" + room);
            Object user;
            synchronized (st) {
                user = st.view(st.user(uid), null);
            }
            client.sendEvent("join", Backend.GSON.toJson(m("status", 0, "type", "unicast", "data", m("user", user))));
            server.getRoomOperations("live" + room).sendEvent("join", client,
                    Backend.GSON.toJson(m("status", 0, "type", "broadcast", "data", m("user", user))));
        });
        server.addEventListener("room_info", String.class, (client, data, ack) -> {
            String room = client.getHandshakeData().getSingleUrlParam("room");
            if (room == null) {
                return;
            }
            Set<Long> uids = new LinkedHashSet<>();
            for (SocketIOClient other : server.getRoomOperations("live" + room).getClients()) {
                Long uid = other.get("uid");
                if (uid != null) {
                    uids.add(uid);
                }
            }
            List<Object> users = new ArrayList<>();
            synchronized (st) {
                for (long uid : uids) {
                    users.add(st.view(st.user(uid), null));
                }
            }
            client.sendEvent("room_info", Backend.GSON.toJson(m("status", 0, "data", m("users", users))));
        });
    }

    void start() {
        server.start();
    }

    void stop() {
        server.stop();
    }

    void toUser(long uid, String event, String json) {
        server.getRoomOperations("user" + uid).sendEvent(event, json);
    }

    void toLive(long liveId, String event, String json) {
        server.getRoomOperations("live" + liveId).sendEvent(event, json);
    }
}
