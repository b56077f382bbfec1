// Stands in for the app's backend (Constant.newUrl = ImageURL + "/CallForDataOperations.aspx"):
// chat. Two members may chat once a request between them was accepted and neither blocked the
// other. getmycontactsforlanding / ischatingallowed / clearindividualconversations come from the
// chat list; getindividualconversations / sendindividualconversation / deleteindividualconversation
// from the conversation screen (rows carry the fields of IndividualMessage).
package stubs.backend;

import static stubs.backend.BackendServer.arr;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.obj;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.page;
import static stubs.backend.BackendServer.put;
import static stubs.backend.BackendServer.unknownDevice;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.backend.BackendServer.Action;
import stubs.backend.BackendServer.Req;
import stubs.backend.Store.Interest;
import stubs.backend.Store.Message;
import stubs.backend.Store.Profile;

final class ChatActions {

    private ChatActions() { }

    static void register(Map<String, Action> m) {
        m.put("getmycontactsforlanding", ChatActions::contacts);
        m.put("ischatingallowed", ChatActions::chatAllowed);
        m.put("clearindividualconversations", ChatActions::clear);
        m.put("getindividualconversations", ChatActions::conversation);
        m.put("sendindividualconversation", ChatActions::send);
        m.put("deleteindividualconversation", ChatActions::delete);
    }

    static boolean between(Message m, String a, String b) {
        return (m.from.equals(a) && m.to.equals(b)) || (m.from.equals(b) && m.to.equals(a));
    }

    /** Messages of a thread as this member still sees them (not cleared by them), oldest first. */
    static List<Message> thread(Store s, String me, String other) {
        List<Message> out = new ArrayList<>();
        for (Message m : s.messages) if (between(m, me, other) && !m.clearedFor.contains(me)) out.add(m);
        return out;
    }

    static JSONObject contacts(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Store s = q.s;
        Set<String> partners = new LinkedHashSet<>();
        for (Interest i : s.interests.values()) {
            if (!i.state.equals(Store.ACCEPTED)) continue;
            if (i.from.equals(me.id)) partners.add(i.to);
            if (i.to.equals(me.id)) partners.add(i.from);
        }
        for (Message m : s.messages) {
            if (m.clearedFor.contains(me.id)) continue;
            if (m.from.equals(me.id)) partners.add(m.to);
            if (m.to.equals(me.id)) partners.add(m.from);
        }
        Map<String, Long> lastTime = new LinkedHashMap<>();
        List<JSONObject> rows = new ArrayList<>();
        List<String> order = new ArrayList<>();
        for (String id : partners) {
            Profile p = s.profile(id);
            if (p == null || s.status(p).equals("3")) continue;
            List<Message> t = thread(s, me.id, id);
            lastTime.put(id, t.isEmpty() ? 0L : t.get(t.size() - 1).time);
            order.add(id);
        }
        order.sort(Comparator.comparingLong((String id) -> lastTime.get(id)).reversed());
        for (String id : order) {
            Profile p = s.profile(id);
            Map<String, String> v = s.viewFor(me, p);
            List<Message> t = thread(s, me.id, id);
            int unread = 0;
            for (Message m : t) if (m.to.equals(me.id) && !m.read && !m.deleted) unread++;
            Message last = t.isEmpty() ? null : t.get(t.size() - 1);
            rows.add(obj("MessageByProfileId", id, "IsPin", "0", "ProfileName", v.get("ProfileName"),
                    "ProfileImage", v.get("ThumbImage"), "ProfilePhotoUpdatedOn", v.get("ProfilePhotoUpdatedOn"),
                    "UnreadConversations", String.valueOf(unread),
                    "LastConversation", last == null ? "" : last.deleted ? "This message was deleted" : lastText(last),
                    "isBlocked", s.blockedEitherWay(me.id, id) ? "true" : "false",
                    "LastConversationDateTIme", last == null ? "" : Store.utcChat(last.time),
                    "ProfileSerialNumber", v.get("ProfileSerialNumber"), "DatingProfileStatus", v.get("DatingProfileStatus")));
        }
        return put(ok(), "dtMemberList", arr(rows));
    }

    /** The list shows an attachment as its placeholder (AdapterMyChats): 1 photo, 2 audio, 3 video, 4 document, 5 contact. */
    static String lastText(Message m) {
        switch (m.type) {
            case "1": return "Photo icon: Photo";
            case "2": return "Audio icon: Audio";
            case "3": return "Video icon: Video";
            case "4": return "Documents icon: Documents";
            case "5": return "Contact icon: Contact";
            default: return m.text;
        }
    }

    static JSONObject chatAllowed(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Profile p = q.s.profile(q.get("ChatWithProfileId"));
        boolean allowed = p != null && !p.id.equals(me.id) && !q.s.status(p).equals("3") && q.s.chatAllowed(me.id, p.id);
        return obj("status", "true", "IsChatingAllowed", allowed ? "true" : "false");
    }

    static JSONObject clear(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        String other = q.get("ChatWithProfileId");
        for (Message m : q.s.messages) if (between(m, me.id, other)) m.clearedFor.add(me.id);
        return ok();
    }

    static JSONObject messageRow(Store s, Message m) {
        Profile from = s.profile(m.from), by = s.profile(m.deletedBy);
        return obj("ConversationId", String.valueOf(m.id), "ConversationText", m.deleted ? "" : m.text,
                "ConversationTime", Store.utcChat(m.time), "FileCount", m.type.equals("0") ? "0" : "1", "ParentFolder", "",
                "ProfileId", m.from, "SecondProfileId", m.to, "TimeStamp", String.valueOf(m.time),
                "Profilename", from == null ? "" : (from.get("FirstName") + " " + from.get("LastName")).trim(),
                "MessageAttachmentType", m.type, "IsDeleted", m.deleted ? "1" : "0",
                "DeletedBy", by == null ? "" : by.get("FirstName"), "DeletedByProfileId", m.deletedBy);
    }

    /** ChatWithProfileId, ConversationText, optional MessageAttachmentType (0 text). */
    static JSONObject send(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Profile p = q.s.profile(q.get("ChatWithProfileId"));
        if (p == null || p.id.equals(me.id)) return fail("Profile not found");
        if (!q.s.chatAllowed(me.id, p.id) || q.s.status(p).equals("3")) return fail("You cannot chat with this profile");
        String text = q.raw("ConversationText");
        if (text.trim().isEmpty()) return fail("Message is empty");
        String type = q.get("MessageAttachmentType").isEmpty() ? "0" : q.get("MessageAttachmentType");
        Message m = new Message(q.s.nextSeq(), me.id, p.id, text, type);
        q.s.messages.add(m);
        return put(ok(), "dtConversations", arr(List.of(messageRow(q.s, m))));
    }

    /** The thread with ChatWithProfileId, oldest first (StartIndex/EndIndex optional); marks the partner's messages read. */
    static JSONObject conversation(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Profile p = q.s.profile(q.get("ChatWithProfileId"));
        if (p == null) return fail("Profile not found");
        List<Message> t = thread(q.s, me.id, p.id);
        List<JSONObject> rows = new ArrayList<>();
        for (Message m : page(t, q)) rows.add(messageRow(q.s, m));
        for (Message m : t) if (m.to.equals(me.id)) m.read = true;
        return put(ok(), "dtConversations", arr(rows));
    }

    /** Deletes a message of the caller's thread for both sides; it then shows as deleted by the caller. */
    static JSONObject delete(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        for (Message m : q.s.messages) {
            if (String.valueOf(m.id).equals(q.get("ConversationId"))) {
                if (!m.from.equals(me.id) && !m.to.equals(me.id)) return fail("Message not found");
                if (!m.deleted) {
                    m.deleted = true;
                    m.deletedBy = me.id;
                }
                return ok();
            }
        }
        return fail("Message not found");
    }
}
