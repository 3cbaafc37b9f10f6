// Stand-in for Easemob chat (com.hyphenate): one chat message, from one chat name to another, as the sender's copy
// (sent) or the contact's (received).
package com.hyphenate.chat;

public class EMMessage {
    public enum Direct {
        SEND, RECEIVE
    }

    private final Direct direct;
    private final EMMessageBody body;
    String from;
    final String to;

    private EMMessage(Direct direct, EMMessageBody body, String from, String to) {
        this.direct = direct;
        this.body = body;
        this.from = from;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Direct.SEND, new EMTextMessageBody(content), null, username);
    }

    /** The contact's copy of a message sent. */
    EMMessage received() {
        return new EMMessage(Direct.RECEIVE, body, from, to);
    }

    public Direct direct() {
        return direct;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
