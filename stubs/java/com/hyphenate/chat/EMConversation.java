// Stand-in for Easemob chat (com.hyphenate): the messages exchanged with one contact.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    final List<EMMessage> messages = new ArrayList<EMMessage>();

    public List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    /** Every message here was sent from this device, so none is unread. */
    public void markAllMessagesAsRead() {
    }
}
