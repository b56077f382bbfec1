/*
 * A mutable carrier for one message row: it is created empty, then filled column by column through
 * setters and read back through getters. Each field is null until its setter runs, and no setter
 * checks or converts its value.
 */
package com.calrovex.tumchaaamchajamla.classses;

/**
 * One row of DatabaseHandler's "Message" table: the six columns, as Strings.
 */
public class SQLMessageData {

    /**
     * Ids and the date are kept as text, so comparing two of them compares strings.
     */
    String MessageId, MessageText, GroupId, Name, MessageDate, PostedBy;

    public SQLMessageData() {
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getMessageText() {
        return MessageText;
    }

    public void setMessageText(String messageText) {
        MessageText = messageText;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMessageDate() {
        return MessageDate;
    }

    public void setMessageDate(String messageDate) {
        MessageDate = messageDate;
    }

    public String getPostedBy() {
        return PostedBy;
    }

    public void setPostedBy(String postedBy) {
        PostedBy = postedBy;
    }
}
