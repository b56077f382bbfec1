/*
 * Holds one message of a one-to-one conversation. It is either filled from server fields through
 * the thirteen-argument constructor or built as a plain text or status message through the
 * two-argument ones. Equality and hash code depend only on ConversationId, so sets and lookups
 * treat two objects with the same id as one message. The deletion fields record whether and by
 * whom a message was removed, and the isMine and isStatusMessage flags are set by the short
 * constructors or their setters.
 */
package com.calrovex.tumchaaamchajamla.messaging;

public class IndividualMessage {

    /**
     * Server fields start as empty strings rather than null, so the short constructors leave them
     * non-null.
     */
    String ConversationId = "", ConversationText = "", ConversationTime = "",
            FileCount = "", ParentFolder = "",
            ProfileId = "",
            SecondProfileId = "", TimeStamp = "", Profilename = "",
            MessageAttachmentType = "" ;
    /**
     * message is set only by the short constructors or setMessage; the full constructor leaves it
     * null.
     */
    String message,str_isDeleted="",DeletedBy="",DeletedByProfileId="";
    boolean isMine;
    boolean isStatusMessage;

    /**
     * Copies each argument into its field in order; message stays null and both flags stay false.
     */
    public IndividualMessage(String mConversationId, String mConversationText, String mConversationTime, String mFileCount,
                             String mParentFolder, String mProfileId, String mSecondProfileId,
                             String mTimeStamp, String mProfilename, String mMessageAttachmentType, String mstr_isDeleted, String mDeletedBy, String mDeletedByProfileId )
    {
        ConversationId = mConversationId;
        ConversationText = mConversationText;
        ConversationTime = mConversationTime;
        FileCount = mFileCount;
        ParentFolder = mParentFolder;
        ProfileId = mProfileId;
        SecondProfileId = mSecondProfileId;
        TimeStamp = mTimeStamp;
        Profilename = mProfilename;
        MessageAttachmentType = mMessageAttachmentType;
        str_isDeleted = mstr_isDeleted;
        DeletedBy = mDeletedBy;
        DeletedByProfileId = mDeletedByProfileId;
    }

    public String getStr_isDeleted() {
        return str_isDeleted;
    }

    public void setStr_isDeleted(String str_isDeleted) {
        this.str_isDeleted = str_isDeleted;
    }

    public String getDeletedBy() {
        return DeletedBy;
    }

    public void setDeletedBy(String deletedBy) {
        DeletedBy = deletedBy;
    }

    public String getDeletedByProfileId() {
        return DeletedByProfileId;
    }

    public void setDeletedByProfileId(String deletedByProfileId) {
        DeletedByProfileId = deletedByProfileId;
    }

    public String getMessageAttachmentType() {
        return MessageAttachmentType;
    }

    public void setMessageAttachmentType(String messageAttachmentType) {
        MessageAttachmentType = messageAttachmentType;
    }

    public String getConversationId() {
        return ConversationId;
    }

    public void setConversationId(String conversationId) {
        ConversationId = conversationId;
    }

    public String getConversationText() {
        return ConversationText;
    }

    public void setConversationText(String conversationText) {
        ConversationText = conversationText;
    }

    public String getConversationTime() {
        return ConversationTime;
    }

    public void setConversationTime(String conversationTime) {
        ConversationTime = conversationTime;
    }

    public String getFileCount() {
        return FileCount;
    }

    public void setFileCount(String fileCount) {
        FileCount = fileCount;
    }

    public String getParentFolder() {
        return ParentFolder;
    }

    public void setParentFolder(String parentFolder) {
        ParentFolder = parentFolder;
    }

    public String getProfileId() {
        return ProfileId;
    }

    public void setProfileId(String profileId) {
        ProfileId = profileId;
    }



    public String getSecondProfileId() {
        return SecondProfileId;
    }

    public void setSecondProfileId(String secondProfileId) {
        SecondProfileId = secondProfileId;
    }

    public void setTimeStamp(String timeStamp) {

    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public boolean isMine() {
        return isMine;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    /**
     * Two messages are equal when their ConversationId strings match, whatever their text or
     * flags.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IndividualMessage that = (IndividualMessage) o;

        // A null ConversationId, possible through the full constructor or the setter, makes this
        // call throw NullPointerException. Messages from the short constructors all keep the same
        // initial id and so compare equal.
        return getConversationId().equals(that.getConversationId());
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two consistent for
        // hash-based collections.
        return getConversationId().hashCode();
    }

    /**
     * Plain text message: the sender flag comes from the caller, and it is never a status message.
     */
    public IndividualMessage(String message, boolean isMine) {
        this.message = message;
        this.isMine = isMine;
        isStatusMessage = false;
    }

    /**
     * The argument order is swapped relative to the other short constructor, because two (String,
     * boolean) signatures would clash; isMine is always false here.
     */
    public IndividualMessage(boolean isStatusMessage, String message) {
        this.message = message;
        this.isMine = false;
        this.isStatusMessage = isStatusMessage;
    }

    public boolean isStatusMessage() {
        return isStatusMessage;
    }

    public void setStatusMessage(boolean statusMessage) {
        this.isStatusMessage = statusMessage;
    }

    public String getProfilename() {
        return Profilename;
    }

    public void setProfilename(String profilename) {
        Profilename = profilename;
    }
}
