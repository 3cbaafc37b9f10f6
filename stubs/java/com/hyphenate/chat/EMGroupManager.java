// Stand-in for Easemob chat (com.hyphenate): group chats; the app uses none.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
