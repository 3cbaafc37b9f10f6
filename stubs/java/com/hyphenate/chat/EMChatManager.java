// Stand-in for Easemob chat (com.hyphenate): keeps the conversations in memory, one per contact.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

    public synchronized void sendMessage(EMMessage message) {
        EMConversation conversation = conversations.get(message.to);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(message.to, conversation);
        }
        conversation.messages.add(message);
    }

    /** The conversation with this contact, or null when there is none on this device. */
    public synchronized EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    /** All conversations already live in memory. */
    public void loadAllConversations() {
    }

    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        return conversations.remove(username) != null;
    }
}
