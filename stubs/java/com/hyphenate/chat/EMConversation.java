// Stand-in for Easemob chat (com.hyphenate): the messages between the name signed in and one contact, in order; its
// own as sent, the contact's as received (read from the in-memory chat server's store, see EMChatManager).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String user;
    private final String contact;

    EMConversation(String user, String contact) {
        this.user = user;
        this.contact = contact;
    }

    boolean has(EMMessage message) {
        return message.direct() == EMMessage.Direct.SEND
                ? user != null && user.equals(message.from) && contact.equals(message.to)
                : user != null && user.equals(message.to) && contact.equals(message.from);
    }

    public List<EMMessage> getAllMessages() {
        List<EMMessage> messages = new ArrayList<EMMessage>();
        synchronized (EMChatManager.serverMessages) {
            for (EMMessage message : EMChatManager.serverMessages) {
                if (has(message)) messages.add(message);
            }
        }
        return messages;
    }

    /** No unread count is kept here (the app's own server counts unread chats in its recent contacts). */
    public void markAllMessagesAsRead() {
    }
}
