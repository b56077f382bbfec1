/*
 * A Gson-mapped row of dtLangCaption: an English CaptionName key, its text in one language, and
 * that language's LanguageId. setSelectedLangData groups these rows by LanguageId into caption
 * maps.
 */
package com.calrovex.tumchaaamchajamla.caption;

import java.io.Serializable;

public class Captions implements Serializable
{
	String CaptionName;

	String NativeCaptionName;

	String LanguageId;

	public Captions()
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

	public String getNativeCaptionName()
	{
		return NativeCaptionName;
	}

	public void setNativeCaptionName(String nativeCaptionName)
	{
		NativeCaptionName = nativeCaptionName;
	}

	public String getLanguageId()
	{
		return LanguageId;
	}

	public void setLanguageId(String languageId)
	{
		LanguageId = languageId;
	}
}
