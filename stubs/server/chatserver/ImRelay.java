/*
 * Part of the server stand-in: the IM messages the server sends users (NetEase IM custom messages
 * in the app) and the messages of the call rooms, queued per IM account until fetched.
 */
package chatserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ImRelay {

    /** One message: who sent it, its text, its remote extension {type, subtype, uid, tuid, …}. */
    public static class Message {
        public String uuid = UUID.randomUUID().toString();
        public String from;
        public String to;
        /** The call room the message belongs to; null for a message to one account. */
        public String room;
        public String content;
        public Map<String, Object> ext;
        public long time = System.currentTimeMillis();
    }

    private final Map<String, List<Message>> queues = new HashMap<>();

    /** Queues a message for one IM account. */
    public Message send(String fromNetid, String toNetid, String content, Map<String, Object> ext) {
        Message message = new Message();
        message.from = fromNetid;
        message.to = toNetid;
        message.content = content;
        message.ext = ext;
        queues.computeIfAbsent(toNetid, k -> new ArrayList<>()).add(message);
        return message;
    }

    /** Queues a message of a call room for each given member. */
    public void sendRoom(String room, String fromNetid, List<String> memberNetids, String content, Map<String, Object> ext) {
        for (String member : memberNetids) {
            Message message = send(fromNetid, member, content, ext);
            message.room = room;
        }
    }

    /** Takes the queued messages of an account, oldest first. */
    public List<Message> take(String netid) {
        List<Message> list = queues.remove(netid);
        return list == null ? new ArrayList<>() : list;
    }

    /** The extension map of a system message: type 1 with the subtype and the users concerned. */
    public static Map<String, Object> ext(int type, int subtype, long uid, long tuid) {
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("type", type);
        ext.put("subtype", subtype);
        ext.put("uid", uid);
        ext.put("tuid", tuid);
        return ext;
    }
}
