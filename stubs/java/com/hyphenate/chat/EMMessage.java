// Stand-in for Easemob chat (com.hyphenate): one chat message, sent or received.
package com.hyphenate.chat;

public class EMMessage {
    public enum Direct {
        SEND, RECEIVE
    }

    private final Direct direct;
    private final EMMessageBody body;
    final String to;

    private EMMessage(Direct direct, EMMessageBody body, String to) {
        this.direct = direct;
        this.body = body;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Direct.SEND, new EMTextMessageBody(content), username);
    }

    public Direct direct() {
        return direct;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
