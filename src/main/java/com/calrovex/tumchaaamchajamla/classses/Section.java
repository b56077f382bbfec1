/*
 * Groups data under one section identifier, English name and native-language name, in one of two
 * shapes chosen by which constructor is used. The first shape carries three CompareProfile lists
 * plus two lists of percentage strings. The second shape carries a single list of Compatibility
 * entries. Whichever lists the chosen constructor does not take stay null, so readers must know
 * which shape they hold before dereferencing a list. All lists are stored and returned by
 * reference.
 */
package com.calrovex.tumchaaamchajamla.classses;

import java.io.Serializable;
import java.util.ArrayList;

 /**
  * Serializing a Section writes out its lists and their elements too. That succeeds only if
  * CompareProfile and Compatibility are themselves Serializable; otherwise writing fails at
  * runtime with NotSerializableException.
  */
 public class Section  implements Serializable
{
    String SectionId;
    String SectionName;
    String SectionNameNative;
    ArrayList<CompareProfile> arrayListCompareProfileSelf;
    ArrayList<CompareProfile> arrayListCompareProfile1;
    ArrayList<CompareProfile> arrayListCompareProfile2;
    ArrayList<String> arrayPercentageProfile1;
    ArrayList<String> arrayPercentageProfile2;
    ArrayList<Compatibility> arrayListCompatibility;
    /**
     * This constructor leaves arrayListCompatibility null. The lists are stored as given rather
     * than copied, so later changes made by the caller to those lists show through this object.
     */
    public Section(String sectionId, String sectionName, String sectionNameNative, ArrayList<CompareProfile> arrayListCompareProfileSelf, ArrayList<CompareProfile> arrayListCompareProfile1, ArrayList<CompareProfile> arrayListCompareProfile2, ArrayList<String> arrayPercentageProfile1, ArrayList<String> arrayPercentageProfile2) {
        SectionId = sectionId;
        SectionName = sectionName;
        SectionNameNative = sectionNameNative;
        this.arrayListCompareProfileSelf = arrayListCompareProfileSelf;
        this.arrayListCompareProfile1 = arrayListCompareProfile1;
        this.arrayListCompareProfile2 = arrayListCompareProfile2;
        this.arrayPercentageProfile1 = arrayPercentageProfile1;
        this.arrayPercentageProfile2 = arrayPercentageProfile2;
    }

    /**
     * This constructor leaves all five comparison and percentage lists null; only
     * arrayListCompatibility is set.
     */
    public Section(String sectionId, String sectionName, String sectionNameNative, ArrayList<Compatibility> arrayListCompatibility) {
        SectionId = sectionId;
        SectionName = sectionName;
        SectionNameNative = sectionNameNative;
        this.arrayListCompatibility = arrayListCompatibility;
    }

    /**
     * Each getter returns the stored list itself. Adding to or removing from the result changes
     * this Section, and a null comes back for lists the chosen constructor did not fill.
     */
    public ArrayList<Compatibility> getArrayListCompatibility() {
        return arrayListCompatibility;
    }

    public void setArrayListCompatibility(ArrayList<Compatibility> arrayListCompatibility) {
        this.arrayListCompatibility = arrayListCompatibility;
    }

    /**
     * The percentage lists hold strings, so any numeric use requires parsing by the reader.
     * Nothing here ties their length to the matching CompareProfile list.
     */
    public ArrayList<String> getArrayPercentageProfile1() {
        return arrayPercentageProfile1;
    }

    public void setArrayPercentageProfile1(ArrayList<String> arrayPercentageProfile1) {
        this.arrayPercentageProfile1 = arrayPercentageProfile1;
    }

    public ArrayList<String> getArrayPercentageProfile2() {
        return arrayPercentageProfile2;
    }

    public void setArrayPercentageProfile2(ArrayList<String> arrayPercentageProfile2) {
        this.arrayPercentageProfile2 = arrayPercentageProfile2;
    }

    public ArrayList<CompareProfile> getArrayListCompareProfileSelf() {
        return arrayListCompareProfileSelf;
    }

    public void setArrayListCompareProfileSelf(ArrayList<CompareProfile> arrayListCompareProfileSelf) {
        this.arrayListCompareProfileSelf = arrayListCompareProfileSelf;
    }

    public ArrayList<CompareProfile> getArrayListCompareProfile1() {
        return arrayListCompareProfile1;
    }

    public void setArrayListCompareProfile1(ArrayList<CompareProfile> arrayListCompareProfile1) {
        this.arrayListCompareProfile1 = arrayListCompareProfile1;
    }

    public ArrayList<CompareProfile> getArrayListCompareProfile2() {
        return arrayListCompareProfile2;
    }

    public void setArrayListCompareProfile2(ArrayList<CompareProfile> arrayListCompareProfile2) {
        this.arrayListCompareProfile2 = arrayListCompareProfile2;
    }

    public String getSectionId() {
        return SectionId;
    }

    public void setSectionId(String sectionId) {
        SectionId = sectionId;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public String getSectionNameNative() {
        return SectionNameNative;
    }

    public void setSectionNameNative(String sectionNameNative) {
        SectionNameNative = sectionNameNative;
    }
}
