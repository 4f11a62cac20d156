/*
 * Drives an accepted conversation through the message center. The server's state is prepared
 * before the phone starts. The test then checks the list row, the unread badge, the history's
 * order, the read marks, sending a message, and that an empty input sends nothing. The Screens
 * helpers read rows, badge and messages from MainActivity and the ConversationHistoryFragment, and
 * Messaging exposes what the server holds for the conversation.
 */
package com.fentavex.app.ui.messagecenter;

import android.widget.EditText;

import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;
import com.fentavex.app.ui.main.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

import stubserver.Messaging;

import static com.fentavex.app.ui.messagecenter.MessageCenterTest.INITIAL_MESSAGE;
import static com.fentavex.app.ui.messagecenter.MessageCenterTest.INVITATION;
import static com.fentavex.app.ui.messagecenter.Screens.badge;
import static com.fentavex.app.ui.messagecenter.Screens.messages;
import static com.fentavex.app.ui.messagecenter.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(PhoneRunner.class)
public class ChatTest {

    @Test
    public void acceptedConversationShowsItsMessagesInOrderMarksThemReadAndSendsButNotAnEmptyOne() {
        // Signing in and preparing the server's data before Phone.start means the app meets them
        // on its first load rather than as later updates.
        Phone.signIn("chat" + System.nanoTime());
        JsonObject invitation = ServerSide.invitation();
        String id = ServerSide.id(invitation);
        String user = ServerSide.participant(invitation, "CANDIDATE");
        // accepted on the user's other device, then the recruiter answers, before this start
        ServerSide.answer(id, "ACCEPTED", "Hello Sandra");
        ServerSide.recruiterWrites(invitation, "When can we talk?");
        Phone phone = Phone.start();
        MainActivity main = Screens.main(phone);

        phone.click(R.id.tab_message_center);
        phone.waitFor("the recruiter's answer in the list",
                () -> rows(main).equals(Arrays.asList(INVITATION + " | When can we talk?")));
        // One conversation is unread at this point; opening its history must mark the recruiter's
        // messages read and bring the badge to "0".
        assertEquals("1", badge(main));
        Screens.open(phone, main, INVITATION);
        ConversationHistoryFragment history = Screens.history(phone, main);
        phone.waitFor("the messages in order", () -> messages(history).equals(
                Arrays.asList(INITIAL_MESSAGE, "Hello Sandra", "When can we talk?")));
        phone.waitFor("the recruiter's messages read", () -> Messaging.unread(id, user) == 0);
        phone.waitFor("no unread conversation", () -> badge(main).equals("0"));

        EditText input = history.getView().findViewById(R.id.message_text);
        history.getView().findViewById(R.id.send_button).performClick();
        phone.settle();
        // Three messages (the invitation, the acceptance answer and the recruiter's question) show
        // that the empty send added nothing, and the button stays enabled for the next attempt.
        assertEquals(3, Messaging.messages(id).size());
        assertTrue(history.getView().findViewById(R.id.send_button).isEnabled());

        input.setText("Tomorrow at 10");
        history.getView().findViewById(R.id.send_button).performClick();
        phone.waitFor("the sent message in the history", () -> messages(history).equals(
                Arrays.asList(INITIAL_MESSAGE, "Hello Sandra", "When can we talk?", "Tomorrow at 10")));
        List<String> sent = Messaging.messages(id);
        // The server stores each message as participant, a colon and the text, so the last entry
        // proves the user sent it.
        assertEquals(user + ": Tomorrow at 10", sent.get(sent.size() - 1));
        assertEquals("", input.getText().toString());

        // another part of the app loads another conversation's messages: this history keeps its own
        ServerSide.interestIn(103);
        for (JsonElement other : ServerSide.conversations()) {
            if (!ServerSide.id(other.getAsJsonObject()).equals(id)) {
                // Loading another conversation through the history's own layer must not replace
                // the messages it shows, as the assertion after idle checks.
                history.layer.get().retrieveMessagesForConversation(ServerSide.id(other.getAsJsonObject()));
            }
        }
        phone.idle();
        assertEquals(Arrays.asList(INITIAL_MESSAGE, "Hello Sandra", "When can we talk?", "Tomorrow at 10"),
                messages(history));
    }
}
