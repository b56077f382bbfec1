/*
 * A serializable holder that pairs a caption name with its caption id, through a no-argument
 * constructor, getters and setters.
 */
package com.calrovex.tumchaaamchajamla.caption;

import java.io.Serializable;

public class CaptionsMaster implements Serializable
{
	String CaptionName;

	String CaptionId;

	public CaptionsMaster()
	{
	}

	public String getCaptionName()
	{
		return CaptionName;
	}

	public void setCaptionName(String captionName)
	{
		CaptionName = captionName;
	}

	public String getCaptionId()
	{
		return CaptionId;
	}

	public void setCaptionId(String captionIId)
	{
		CaptionId = captionIId;
	}


}
