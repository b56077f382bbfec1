/*
 * Holds one question of a profile comparison: its section, the question, the answer prompt, the
 * given answer and a percentage. Everything is text set by the 13-argument constructor and changed
 * only through single-field setters. Ordering and scoring are left to callers. It has the same
 * fields as Compatibility plus the percentage.
 */
package com.calrovex.tumchaaamchajamla.classses;

import java.io.Serializable;

public class CompareProfile implements Serializable {
    String SectionId;
    /**
     * Section and question names each have a separate Native variant. The two are set
     * independently and neither is derived from the other.
     */
    String SectionName;
    String SectionNameNative;
    /**
     * Display sequences are strings, so as text "10" sorts before "2"; parse them to order
     * sections and questions numerically.
     */
    String SectionDisplaySequence;
    String QuestionId;
    /**
     * The answer type ID is raw text; nothing here maps it to any kind of input.
     */
    String AnswerTypeId;
    String QuestionName;
    String QuestionNameNative;
    String QuestionDisplaySequence;
    String AnswerPrompt;
    String PromptType;
    String Answer;
    /**
     * The percentage is a string. Any numeric use needs parsing, and no 0–100 range is enforced.
     */
    String Percentage;
    
    /**
     * Parameters are positional Strings, so a call with arguments in the wrong order compiles and
     * stores values in the wrong fields.
     */
    public CompareProfile(String sectionId, String sectionName, String sectionNameNative, String sectionDisplaySequence, String questionId, String answerTypeId, String questionName, String questionNameNative, String questionDisplaySequence, String answerPrompt, String promptType, String answer, String percentage) {
        SectionId = sectionId;
        SectionName = sectionName;
        SectionNameNative = sectionNameNative;
        SectionDisplaySequence = sectionDisplaySequence;
        QuestionId = questionId;
        AnswerTypeId = answerTypeId;
        QuestionName = questionName;
        QuestionNameNative = questionNameNative;
        QuestionDisplaySequence = questionDisplaySequence;
        AnswerPrompt = answerPrompt;
        PromptType = promptType;
        Answer = answer;
        Percentage = percentage;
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
    
    public String getSectionDisplaySequence() {
        return SectionDisplaySequence;
    }
    
    public void setSectionDisplaySequence(String sectionDisplaySequence) {
        SectionDisplaySequence = sectionDisplaySequence;
    }
    
    public String getQuestionId() {
        return QuestionId;
    }
    
    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }
    
    public String getAnswerTypeId() {
        return AnswerTypeId;
    }
    
    public void setAnswerTypeId(String answerTypeId) {
        AnswerTypeId = answerTypeId;
    }
    
    public String getQuestionName() {
        return QuestionName;
    }
    
    public void setQuestionName(String questionName) {
        QuestionName = questionName;
    }
    
    public String getQuestionNameNative() {
        return QuestionNameNative;
    }
    
    public void setQuestionNameNative(String questionNameNative) {
        QuestionNameNative = questionNameNative;
    }
    
    public String getQuestionDisplaySequence() {
        return QuestionDisplaySequence;
    }
    
    public void setQuestionDisplaySequence(String questionDisplaySequence) {
        QuestionDisplaySequence = questionDisplaySequence;
    }
    
    public String getAnswerPrompt() {
        return AnswerPrompt;
    }
    
    public void setAnswerPrompt(String answerPrompt) {
        AnswerPrompt = answerPrompt;
    }
    
    public String getPromptType() {
        return PromptType;
    }
    
    public void setPromptType(String promptType) {
        PromptType = promptType;
    }
    
    public String getAnswer() {
        return Answer;
    }
    
    public void setAnswer(String answer) {
        Answer = answer;
    }
    
    /**
     * Returns the stored text unchanged, or null if null was supplied.
     */
    public String getPercentage() {
        return Percentage;
    }
    
    public void setPercentage(String percentage) {
        Percentage = percentage;
    }
}
