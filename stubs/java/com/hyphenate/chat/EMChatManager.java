// Stand-in for Easemob chat (com.hyphenate): does the chat server's work in memory, one store for the whole process.
// A message sent goes from the name signed in to the contact: the sender keeps it as sent, the contact gets it as
// received; a conversation is the messages between the name signed in and that contact, in the order sent.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {
    /** Every message each name has sent or received, in order: the chat server's store. */
    static final List<EMMessage> serverMessages = new ArrayList<EMMessage>();

    public void sendMessage(EMMessage message) {
        synchronized (serverMessages) {
            message.from = EMClient.getInstance().currentUser;
            serverMessages.add(message);
            serverMessages.add(message.received());
        }
    }

    /** The conversation of the name signed in with this contact. */
    public EMConversation getConversation(String username) {
        return new EMConversation(EMClient.getInstance().currentUser, username);
    }

    /** All conversations already live in memory. */
    public void loadAllConversations() {
    }

    /** Drops the messages of the name signed in with this contact; the contact keeps theirs. */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        EMConversation conversation = getConversation(username);
        synchronized (serverMessages) {
            return serverMessages.removeIf(conversation::has);
        }
    }
}
