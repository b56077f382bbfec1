/*
 * Holds one message tied to a GroupId, with its poster, date, IP address and file details from the
 * server. The two-argument constructors instead build a plain text or status message. It overrides
 * neither equals nor hashCode, so two instances are equal only when they are the same object.
 */
package com.calrovex.tumchaaamchajamla.messaging;

public class Message {
    /**
     * These fields have no initializer, so the two-argument constructors leave every one of them
     * null.
     */
    String Name, MessageId,GroupId,MessageDate,MessageText,
            PostedBy,IPAddress,FileSize, FileCount,TimeStamp,MessageAttachmentType;
    String message;
    boolean isMine;



    /**
     * Copies the eleven server values in order; message stays null and both flags stay false.
     */
    public Message(String mName, String mMessageId, String mGroupId, String mMessageDate, String mMessageText, String mPostedBy, String mIPAddress, String mFileSize, String mFileCount, String mTimeStamp,String mMessageAttachmentType)
    {
        Name = mName;
        MessageId =mMessageId;
        GroupId = mGroupId;
        MessageDate = mMessageDate;
        MessageText = mMessageText;
        PostedBy = mPostedBy;
        IPAddress = mIPAddress;
        FileSize = mFileSize;
        FileCount = mFileCount;
        TimeStamp = mTimeStamp;
        MessageAttachmentType = mMessageAttachmentType;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getMessageDate() {
        return MessageDate;
    }

    public void setMessageDate(String messageDate) {
        MessageDate = messageDate;
    }

    public String getMessageText() {
        return MessageText;
    }

    public void setMessageText(String messageText) {
        MessageText = messageText;
    }

    public String getPostedBy() {
        return PostedBy;
    }

    public void setPostedBy(String postedBy) {
        PostedBy = postedBy;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public String getFileSize() {
        return FileSize;
    }

    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }

    public String getFileCount() {
        return FileCount;
    }

    public void setFileCount(String fileCount) {
        FileCount = fileCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

     public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public boolean isStatusMessage() {
        return isStatusMessage;
    }

    public void setStatusMessage(boolean statusMessage) {
        isStatusMessage = statusMessage;
    }

    /**
     * Declared after the methods that use it, which Java allows for fields.
     */
    boolean isStatusMessage;

    /**
     * Text message whose sender flag comes from the caller; it is never a status message.
     */
    public Message(String message, boolean isMine) {
        this.message = message;
        this.isMine = isMine;
        isStatusMessage = false;
    }
    /**
     * The swapped argument order keeps this signature distinct from the one above; isMine is
     * always false here.
     */
    public Message(boolean isStatusMessage, String message) {
        this.message = message;
        this.isMine = false;
        this.isStatusMessage = isStatusMessage;
    }

    public String getMessageAttachmentType() {
        return MessageAttachmentType;
    }

    public void setMessageAttachmentType(String messageAttachmentType) {
        MessageAttachmentType = messageAttachmentType;
    }
}
