package com.calrovex.tumchaaamchajamla.classses;

/**
 * One saved search from DtSavedSearch: its id and the name the user gave it.
 */
public class SavedSearchData {

    String ProfileDatingSaveSearchId, SearchName;

    public SavedSearchData(String profileDatingSaveSearchId, String searchName) {
        ProfileDatingSaveSearchId = profileDatingSaveSearchId;
        SearchName = searchName;
    }

    public String getProfileDatingSaveSearchId() {
        return ProfileDatingSaveSearchId;
    }

    public String getSearchName() {
        return SearchName;
    }
}
