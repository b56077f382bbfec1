/*
 * A Gson-mapped entry of the server's dtLang array, holding a language's English name, id and
 * native name. ActivitySelectLanguage lists these entries and stores the tapped one as JSON.
 */
package com.calrovex.tumchaaamchajamla.caption;

import java.io.Serializable;

public class Langauge implements Serializable
{
	String LanguageName;

	String LanguageId;

	String NativeLanguageName;

	public Langauge()
	{
	}

	public String getLanguageName()
	{
		return LanguageName;
	}

	public void setLanguageName(String languageName)
	{
		LanguageName = languageName;
	}

	public String getLanguageId()
	{
		return LanguageId;
	}

	public void setLanguageId(String languageId)
	{
		LanguageId = languageId;
	}

	public String getNativeLanguageName()
	{
		return NativeLanguageName;
	}

	public void setNativeLanguageName(String nativeLanguageName)
	{
		NativeLanguageName = nativeLanguageName;
	}
}
