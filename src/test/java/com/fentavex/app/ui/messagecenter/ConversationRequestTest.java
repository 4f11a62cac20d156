/*
 * Covers a pending conversation request answered in each place the app offers: the request card at
 * start with accept or decline, a first reply typed in the pending history, and the history's
 * decline link. Each test checks the server's status through ServerSide.status and then what the
 * message center shows. startWithRequestCard brings the phone to the card, and openPendingHistory
 * brings it to the pending history with its single invitation message and its decline link.
 */
package com.fentavex.app.ui.messagecenter;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Messaging;

import static com.fentavex.app.ui.messagecenter.MessageCenterTest.INITIAL_MESSAGE;
import static com.fentavex.app.ui.messagecenter.MessageCenterTest.INVITATION;
import static com.fentavex.app.ui.messagecenter.Screens.declineLink;
import static com.fentavex.app.ui.messagecenter.Screens.detail;
import static com.fentavex.app.ui.messagecenter.Screens.messages;
import static com.fentavex.app.ui.messagecenter.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(PhoneRunner.class)
public class ConversationRequestTest {

    @Test
    public void requestCardAtStartAcceptedReachesServerAndTheMessageCenterFollows() {
        Phone phone = startWithRequestCard("accept");
        String id = ServerSide.id(ServerSide.invitation());
        // Accepting on the card leads on to the main screen, and the server's status must already
        // be ACCEPTED once Screens.main returns.
        phone.click(R.id.accept_button);
        MainActivity main = Screens.main(phone);
        assertEquals("ACCEPTED", ServerSide.status(id));

        // the reloaded list opens the conversation as accepted: its first message has no decline link
        phone.click(R.id.tab_message_center);
        // The list may still hold the pending state at first. Each try opens the conversation and
        // waits for its one message. It succeeds only when the decline link is gone; otherwise it
        // goes back to the list and the outer wait tries again.
        phone.waitFor("the accepted conversation from the list", () -> {
            if (detail(main) == null) {
                Screens.open(phone, main, INVITATION);
            }
            Fragment history = Screens.history(phone, main);
            phone.waitFor("its message", () -> messages(history).equals(Arrays.asList(INITIAL_MESSAGE)));
            if (declineLink(history) == null) {
                return true;
            }
            main.onBackPressed();
            phone.waitFor("the list", () -> detail(main) == null);
            return false;
        });
    }

    @Test
    public void requestCardAtStartDeclinedReachesServerAndTheMessageCenterFollows() {
        Phone phone = startWithRequestCard("decline");
        String id = ServerSide.id(ServerSide.invitation());
        // Rotating before the decline checks that the card survives a configuration change with
        // its buttons still working.
        phone.rotate();
        assertTrue(phone.top() instanceof IncomingConversationRequestActivity);
        phone.click(R.id.decline_button);
        MainActivity main = Screens.main(phone);
        assertEquals("DECLINED", ServerSide.status(id));
        phone.click(R.id.tab_message_center);
        phone.waitFor("the declined row", () -> rows(main).equals(Arrays.asList(INVITATION + " | Declined by you")));
    }

    @Test
    public void firstMessageInPendingHistoryAcceptsWithIt() {
        Phone phone = Phone.startSignedIn("reply" + System.nanoTime());
        MainActivity main = Screens.main(phone);
        String id = ServerSide.id(ServerSide.invitation());
        Fragment history = openPendingHistory(phone, main);

        EditText input = history.getView().findViewById(R.id.message_text);
        input.setText("Happy to talk");
        history.getView().findViewById(R.id.send_button).performClick();
        phone.waitFor("the reply in the history",
                () -> messages(history).equals(Arrays.asList(INITIAL_MESSAGE, "Happy to talk")));
        // Sending the first reply accepts the request on the server as well as adding the message.
        assertEquals("ACCEPTED", ServerSide.status(id));
        String user = ServerSide.participant(ServerSide.invitation(), "CANDIDATE");
        List<String> sent = Messaging.messages(id);
        assertEquals(user + ": Happy to talk", sent.get(sent.size() - 1));
        assertEquals("", input.getText().toString());

        // the conversation is accepted now: the next messages go through the messaging service
        phone.waitFor("no decline link", () -> declineLink(history) == null);
        // The list shown grows with each sent text, and each wait compares the whole history
        // against it, order included.
        List<String> shown = new ArrayList<>(Arrays.asList(INITIAL_MESSAGE, "Happy to talk"));
        for (String text : new String[]{"Shall I bring my certificates?", "See you on Monday"}) {
            input.setText(text);
            history.getView().findViewById(R.id.send_button).performClick();
            shown.add(text);
            phone.waitFor("the message in the history", () -> messages(history).equals(shown));
        }
        assertEquals(Arrays.asList(user + ": Happy to talk", user + ": Shall I bring my certificates?",
                user + ": See you on Monday"), Messaging.messages(id).subList(sent.size() - 1, sent.size() + 2));
        assertEquals("ACCEPTED", ServerSide.status(id));
    }

    @Test
    public void declineLinkInPendingHistoryDeclines() {
        Phone phone = Phone.startSignedIn("declinelink" + System.nanoTime());
        MainActivity main = Screens.main(phone);
        String id = ServerSide.id(ServerSide.invitation());
        Fragment history = openPendingHistory(phone, main);

        declineLink(history).performClick();
        phone.waitFor("the list again", () -> detail(main) == null);
        assertEquals("DECLINED", ServerSide.status(id));
        phone.waitFor("the declined row", () -> rows(main).equals(Arrays.asList(INVITATION + " | Declined by you")));
    }

    /** A request comes as a card at a start that is not the app's very first (that one shows no cards). */
    private static Phone startWithRequestCard(String name) {
        // The flag is set before the start, since this start decides from it whether request cards
        // are shown.
        new Preferences(RuntimeEnvironment.getApplication()).setIsFirstAppLaunch(false);
        Phone phone = Phone.startSignedIn(name + System.nanoTime());
        phone.waitFor("request card", () -> phone.top() instanceof IncomingConversationRequestActivity);
        assertTrue(phone.texts().containsAll(Arrays.asList("Contact request", "Helvetia Digital AG",
                "Senior Java Developer", INITIAL_MESSAGE)));
        return phone;
    }

    private static Fragment openPendingHistory(Phone phone, MainActivity main) {
        phone.click(R.id.tab_message_center);
        // The check uses contains rather than equals, so other rows may be listed; the pending
        // invitation's row shows its initial message.
        phone.waitFor("the invitation", () -> rows(main).contains(INVITATION + " | " + INITIAL_MESSAGE));
        Screens.open(phone, main, INVITATION);
        Fragment history = Screens.history(phone, main);
        phone.waitFor("its first message", () -> messages(history).equals(Arrays.asList(INITIAL_MESSAGE)));
        assertNotNull(declineLink(history));
        return history;
    }
}
