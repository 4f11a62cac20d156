/*
 * Checks the message center list and the job details behind a conversation. Before the app starts,
 * the server holds an invitation plus a pending request created by interest in job 103. The list
 * must order them by latest activity and follow a new recruiter message. The second test opens job
 * details both from the pending row and from a history's header. INVITATION and INITIAL_MESSAGE
 * are shared with ChatTest and ConversationRequestTest.
 */
package com.fentavex.app.ui.messagecenter;

import android.support.v4.app.Fragment;

import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;
import com.fentavex.app.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import static com.fentavex.app.ui.messagecenter.Screens.badge;
import static com.fentavex.app.ui.messagecenter.Screens.detail;
import static com.fentavex.app.ui.messagecenter.Screens.rows;
import static com.fentavex.app.ui.messagecenter.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(PhoneRunner.class)
public class MessageCenterTest {

    /**
     * A conversation's label is company and job joined by ": "; each row is the label, " | " and
     * the state or last message.
     */
    static final String INVITATION = "Helvetia Digital AG: Senior Java Developer";
    static final String INITIAL_MESSAGE =
            "Hello! Your profile caught our eye. Would you like to talk about our Senior Java Developer position?";
    private static final String PENDING = "Alpstream Analytics: Data Engineer";

    @Test
    public void listsConversationsNewestFirstWithStateAndUnreadBadgeAndFollowsLayerChanges() {
        // interest in a company job, given on the user's other device before this start, opens a pending request
        Phone.signIn("center" + System.nanoTime());
        ServerSide.interestIn(103);
        Phone phone = Phone.start();
        MainActivity main = Screens.main(phone);
        phone.click(R.id.tab_message_center);
        phone.waitFor("the pending request above the invitation", () -> rows(main).equals(Arrays.asList(
                PENDING + " | Request pending",
                INVITATION + " | " + INITIAL_MESSAGE)));
        // Two rows are listed but the badge reads "1", so the pending request does not count as
        // unread.
        assertEquals("1", badge(main));

        // A new message moves the invitation above the pending request, and its row shows the new
        // text instead of the initial message, while the badge stays "1".
        ServerSide.recruiterWrites(ServerSide.invitation(), "Are you still looking?");
        phone.waitFor("the invitation on top with its last message", () -> rows(main).equals(Arrays.asList(
                INVITATION + " | Are you still looking?",
                PENDING + " | Request pending")));
        assertEquals("1", badge(main));
    }

    @Test
    public void pendingRequestAndHistoryHeaderShowTheJobBehindTheConversation() {
        Phone.signIn("behind" + System.nanoTime());
        ServerSide.interestIn(103);
        Phone phone = Phone.start();
        MainActivity main = Screens.main(phone);
        phone.click(R.id.tab_message_center);
        phone.waitFor("the pending request", () -> rows(main).contains(PENDING + " | Request pending"));

        Screens.open(phone, main, PENDING);
        assertJobShown(phone, main, "Data Engineer", "Alpstream Analytics");

        main.onBackPressed();
        phone.waitFor("the list again", () -> detail(main) == null);
        Screens.open(phone, main, INVITATION);
        Fragment history = Screens.history(phone, main);
        history.getView().findViewById(R.id.company_and_job).performClick();
        assertJobShown(phone, main, "Senior Java Developer", "Helvetia Digital AG");
    }

    private static void assertJobShown(Phone phone, MainActivity main, String title, String company) {
        // The wait requires both the details fragment and the expected title, so details left over
        // from an earlier opening cannot pass.
        phone.waitFor("details of " + title, () -> detail(main) instanceof MessageCenterJobDetailsFragment
                && text(detail(main).getView(), R.id.job_title).equals(title));
        assertEquals(company, text(detail(main).getView(), R.id.job_company));
        // Only a non-empty description is required, since its text comes from the server's job
        // data.
        assertFalse(text(detail(main).getView(), R.id.job_description).isEmpty());
    }
}
