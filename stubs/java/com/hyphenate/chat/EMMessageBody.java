// Stand-in for Easemob chat (com.hyphenate): the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
