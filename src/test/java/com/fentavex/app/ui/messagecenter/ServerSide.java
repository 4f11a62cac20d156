package com.fentavex.app.ui.messagecenter;

import com.fentavex.app.Phone;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Messaging;

/**
 * The signed-in user's conversations as the stand-in server keeps them, read and changed over its HTTP
 * interface with the credentials the app stored (as the user's other device would), and the recruiter's
 * side of the messaging service.
 */
public final class ServerSide {

    private ServerSide() {
    }

    /** The user's conversations ("conversation" objects), oldest first. */
    public static JsonArray conversations() {
        JsonArray conversations = new JsonArray();
        for (JsonElement item : Phone.server("GET", "/api/v1.0/communications/conversationvacancies", null).getAsJsonArray()) {
            conversations.add(item.getAsJsonObject().getAsJsonObject("conversation"));
        }
        return conversations;
    }

    /** The seed recruiter's invitation every new account gets. */
    public static JsonObject invitation() {
        for (JsonElement conversation : conversations()) {
            if (conversation.getAsJsonObject().get("type").getAsString().equals("IN")) {
                return conversation.getAsJsonObject();
            }
        }
        throw new AssertionError("no invitation");
    }

    public static String id(JsonObject conversation) {
        return conversation.get("externalConversationId").getAsString();
    }

    /** The conversation's invite status at the server now. */
    public static String status(String conversationId) {
        for (JsonElement conversation : conversations()) {
            if (id(conversation.getAsJsonObject()).equals(conversationId)) {
                return conversation.getAsJsonObject().get("inviteStatus").getAsString();
            }
        }
        throw new AssertionError("no conversation " + conversationId);
    }

    /** The messaging user id of the participant of that type (CANDIDATE or RECRUITER). */
    public static String participant(JsonObject conversation, String userType) {
        for (JsonElement participant : conversation.getAsJsonArray("participants")) {
            if (participant.getAsJsonObject().get("userType").getAsString().equals(userType)) {
                return participant.getAsJsonObject().get("uuid").getAsString();
            }
        }
        throw new AssertionError("no " + userType);
    }

    /** The user answers a pending request from another device. */
    public static void answer(String conversationId, String status, String message) {
        Phone.server("PATCH", "/api/v1.0/communications/conversations", "{\"inviteStatusUpdate\":{\"conversationId\":\""
                + conversationId + "\",\"inviteStatus\":\"" + status + "\",\"message\":\"" + message + "\"}}");
    }

    /** The user marks interest in a job from another device; a company job opens a pending request. */
    public static void interestIn(int vacancyId) {
        Phone.server("PATCH", "/api/v2.0/users/vacancies/" + vacancyId + "/relation/INTERESTED", "{}");
    }

    /** The recruiter writes in the conversation. */
    public static void recruiterWrites(JsonObject conversation, String text) {
        Messaging.sendMessage(id(conversation), participant(conversation, "RECRUITER"), text);
    }
}
