/*
 * Exercises the chat store against its local database under Robolectric. The first test fills one
 * conversation with 25 messages on a worker thread, pages through them twice, reads the
 * conversation list, then deletes the chat and polls until the list is empty. The second feeds
 * reminder JSON of both shapes, and two unparsable inputs, to the static parser. Every store call
 * runs through offMain, and setUp must point the app's static context at the test application
 * first.
 */
package com.dorbebex.kidswatch.app.business.wechat.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorbebex.kidswatch.app.business.wechat.data.WeChatConversation;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatConversationData;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatDatabase;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessage;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageContent;
import com.dorbebex.kidswatch.app.business.wechat.models.RemindMsgDetailModel;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatConversationModel;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatFlowModel;
import com.hihonor.magichome.HonorApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The watch chat store: messages stored in a conversation are listed a page of 20 at a time,
 * newest first, and the conversation list shows each chat with its last message until the chat
 * is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatRepositoryTest {
    /**
     * Base send time in milliseconds. Message i is sent at T0 + i·1000, so message 25, at T0 + 25
     * 000, is the newest.
     */
    private static final long T0 = 1_700_000_000_000L;

    @Before
    public void setUp() {
        // Set before any store or database call, so code that reads this static context gets the
        // Robolectric application.
        HonorApplication.appContext = RuntimeEnvironment.getApplication();
    }

    /** The store refuses the main thread, as the app's callers keep off it. */
    private static <T> T offMain(Callable<T> task) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // get() blocks until the task ends and rethrows its failure wrapped in an
            // ExecutionException, so a failed query inside still fails the test. The executor is
            // shut down either way.
            return executor.submit(task).get();
        } finally {
            executor.shutdown();
        }
    }

    private static WeChatMessage message(int index) {
        WeChatMessage message = new WeChatMessage();
        message.conversationId = "chat-1";
        message.messageId = index;
        message.localMsgId = index;
        message.senderId = "watch";
        message.sendTime = T0 + index * 1000L;
        message.messageType = "TEXT";
        WeChatMessageContent content = new WeChatMessageContent();
        content.text = "hello " + index;
        // The content is stored as JSON, and the listing parses it back into messageContent; the
        // first page's text check relies on this.
        message.content = content.toJson();
        message.messageStatus = "UNREAD";
        return message;
    }

    @Test
    public void storedMessagesAreListedByPageAndTheChatHidesOnceDeleted() throws Exception {
        WeChatRepository repository = WeChatRepository.getInstance();
        WeChatDatabase database = WeChatDatabase.getInstance(RuntimeEnvironment.getApplication());
        offMain(() -> {
            WeChatConversation conversation = new WeChatConversation();
            conversation.setId("chat-1");
            conversation.setDeviceId("watch-1");
            conversation.setChat(true);
            conversation.setName("Family");
            database.conversationDao().insertConversation(conversation);
            // Messages 1 to 25 all belong to chat-1.
            for (int i = 1; i <= 25; i++) {
                repository.getMessageDao().insertMessage(message(i));
            }
            return null;
        });

        // The bound T0 + 60 000 lies after all 25 send times, so the page starts at the newest. It
        // holds ids 25 down to 6, twenty in all, with message 5 held as nextMessage and hasMore
        // set.
        WeChatFlowModel first = offMain(() -> repository.getMessageListFromLocal("chat-1", T0 + 60_000L));
        assertEquals(20, first.messageList.size());
        assertEquals(25, first.messageList.get(0).messageId);
        assertEquals("hello 25", first.messageList.get(0).messageContent.text);
        assertEquals(6, first.messageList.get(19).messageId);
        assertTrue(first.hasMore);
        assertEquals(5, first.nextMessage.messageId);

        // Paging on with message 5's send time, T0 + 5 000, returns five messages, 5 down to 1, so
        // the bound includes the message that carries it. A page shorter than 20 clears hasMore
        // and leaves nextMessage null.
        WeChatFlowModel second = offMain(() -> repository.getMessageListFromLocal("chat-1", first.nextMessage.sendTime));
        assertEquals(5, second.messageList.size());
        assertFalse(second.hasMore);
        assertNull(second.nextMessage);

        WeChatConversationModel list = offMain(() -> repository.getConversationListFromLocal("watch-1"));
        assertEquals(1, list.chatList.size());
        WeChatConversationData chat = list.chatList.get(0);
        assertEquals("chat-1", chat.getId());
        assertNotNull(chat.lastMessage);
        // The chat's last message is the newest one, id 25.
        assertEquals(25, chat.lastMessage.messageId);

        // The deletion is not awaited here. The loop below polls the list up to 50 times, 100 ms
        // apart, about five seconds in all, and stops as soon as the list is empty.
        repository.markConversation("chat-1", true);
        WeChatConversationModel afterDelete = null;
        for (int i = 0; i < 50; i++) {
            afterDelete = offMain(() -> repository.getConversationListFromLocal("watch-1"));
            if (afterDelete.chatList.isEmpty()) {
                break;
            }
            Thread.sleep(100);
        }
        assertTrue(afterDelete.chatList.isEmpty());
        // Deleting the chat also removes its messages, so the same query as the first page now
        // returns nothing.
        assertTrue(offMain(() -> repository.getMessageListFromLocal("chat-1", T0 + 60_000L)).messageList.isEmpty());
    }

    @Test
    public void aPageOfRemindersIsReadFromAListOrAnObject() {
        // Twenty entries, each with id and msgTime equal to its index, and a comma before every
        // entry but the first.
        StringBuilder full = new StringBuilder("[");
        for (int i = 0; i < 20; i++) {
            full.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"msgTime\":").append(i).append('}');
        }
        RemindMsgDetailModel fullPage = WeChatRepository.parseRemindModel(full.append(']').toString());
        assertEquals(20, fullPage.list.size());
        // A bare array carries no hasMore, yet a full page of 20 comes back with hasMore set.
        assertTrue(fullPage.hasMore);

        // The object form brings its own list and hasMore flag, and both are read as given.
        RemindMsgDetailModel object = WeChatRepository.parseRemindModel(
                "{\"list\":[{\"id\":\"7\",\"msgType\":\"Warn\",\"msgTime\":5}],\"hasMore\":false}");
        assertEquals(1, object.list.size());
        assertEquals("Warn", object.list.get(0).msgType);
        assertFalse(object.hasMore);

        // Text that is not JSON, and the empty string, both give null rather than an empty model.
        assertNull(WeChatRepository.parseRemindModel("not json"));
        assertNull(WeChatRepository.parseRemindModel(""));
    }
}
