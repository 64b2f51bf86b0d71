/*
 * Runs MessageDao against Robolectric's SQLite with one DAO in one test, so each step sees the
 * rows the previous step left. Three messages are added out of date order and read back newest
 * sendTime first. Later steps then set a status, rewrite content and delete.
 */
package com.prinotix.data.dao;

import static org.junit.Assert.assertEquals;

import com.prinotix.data.dto.LftMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local news-message table (ORMLite over SQLite): store, read newest first, mark read, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {

    /**
     * Only id, title and sendTime are set; every other field keeps its LftMessage default.
     */
    private static LftMessage message(int id, String title, String sendTime) {
        LftMessage m = new LftMessage();
        m.setId(id);
        m.setTitle(title);
        m.setSendTime(sendTime);
        return m;
    }

    @Test
    public void messagesAreStoredReadMarkedEditedAndDeleted() {
        MessageDao dao = new MessageDao(RuntimeEnvironment.getApplication());
        dao.addMessages(new ArrayList<>(Arrays.asList(
                message(1, "old", "2020-01-01 08:00"),
                message(2, "new", "2020-03-01 08:00"),
                message(3, "mid", "2020-02-01 08:00"))));

        List<LftMessage> all = dao.getAllMessages();
        // Send times of March, February and January give ids 2, 3, 1.
        assertEquals(Arrays.asList(2, 3, 1), Arrays.asList(all.get(0).getId(), all.get(1).getId(), all.get(2).getId()));

        LftMessage read = message(3, "mid", "2020-02-01 08:00");
        read.setStatus(1);
        // Only message 3 gets status 1, so exactly one row matches status 1.
        dao.updateMessagesStaut(read);
        assertEquals(1, dao.getMessagesByStauts(1).size());
        assertEquals(3, dao.getMessagesByStauts(1).get(0).getId());

        // Editing the content keeps the status that was stored.
        LftMessage edited = message(3, "mid, edited", "2020-02-01 08:00");
        edited.setPraiseCount(7);
        dao.updateLftMessageAll(edited);
        LftMessage stored = dao.getMessagesByStauts(1).get(0);
        assertEquals("mid, edited", stored.getTitle());
        assertEquals(7, stored.getPraiseCount());

        // The message passed carries only id 2; one of three rows goes, leaving two.
        dao.deleteMessages(message(2, null, null));
        assertEquals(2, dao.getAllMessages().size());
        dao.deleteAllMessages();
        assertEquals(0, dao.getAllMessages().size());
    }
}
