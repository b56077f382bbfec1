/*
 * Holds one chat-list entry as string fields that all default to "", so an unset field reads as ""
 * rather than null. The constructor fills seven of them: id, image name, display name, last
 * message, its timestamp, unread count and pin flag. Only these seven have getters and setters
 * here. AdapterMyChats builds copies in its filter and compares these strings, for example pin "1"
 * and unread "0".
 */
package com.calrovex.tumchaaamchajamla.messaging;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding or
 * removing fields changes it and breaks reading instances serialized earlier.
 */
@SuppressWarnings("serial")
public class ContactsForLanding implements Serializable{

	String EntityId="";
	String EntityType="";
	String EntityName="";
	String EntityImage="";
	String LastConversationDateTIme="";
	String LastConversation="";
	String ParentGroupId="";
	String isAdmin="";
	String  PostingType="";
	String  GroupName="";
	String  PendingGroupJoinRequestCount="";
	String JoinType="";
	String ParentGroupName="";
	String UnreadConversations="";
    String FirstChildCount="";
    String ChildCount="";
    String Group_Id="";
    String PostedByProfileName="";
	String GroupImage="";
	String PostedByProfileId="";
	String CanMemberLeaveGroup="";
	String ShowGroupMembersNumber="";
	String ShowGroupMembers="";
	String IsPin="";
	String DeletedBy="";
	String isDeleted="";
	String DeletedByProfileId="";


	/**
	 * Arguments are stored as given, and a null is not replaced by "". The adapter's string calls
	 * on these values would then throw.
	 */
	public ContactsForLanding(String entityId, String entityImage, String entityName, String lastConversation, String lastConversationDateTIme,String unreadConversations,String isPin)
	{
		this.EntityId=entityId;
		this.EntityImage=entityImage;
		this.EntityName=entityName;
		this.LastConversation=lastConversation;
		this.LastConversationDateTIme=lastConversationDateTIme;
		this.UnreadConversations=unreadConversations;
		this.IsPin=isPin;
	}

	 public String getIsPin() {
		return IsPin;
	}

	public void setIsPin(String _IsPin) {
		IsPin = _IsPin;
	}

	 public String getEntityId() {
		return EntityId;
	}

	public void setEntityId(String entityId) {
		EntityId = entityId;
	}

     public String getEntityImage() {
		return EntityImage;
	}

	public void setEntityImage(String entityImage) {
		EntityImage = entityImage;
	}

     public String getEntityName() {
		return EntityName;
	}

	public void setEntityName(String entityName) {
		EntityName = entityName;
	}

     public String getLastConversation() {
		return LastConversation;
	}

	public void setLastConversation(String lastConversation) {
		LastConversation = lastConversation;
	}

     public String getLastConversationDateTIme() {
		return LastConversationDateTIme;
	}

	public void setLastConversationDateTIme(String lastConversationDateTIme) {
		LastConversationDateTIme = lastConversationDateTIme;
	}

     public String getUnreadConversations() {
		return UnreadConversations;
	}

	public void setUnreadConversations(String unreadConversations) {
		UnreadConversations = unreadConversations;
	}

}
