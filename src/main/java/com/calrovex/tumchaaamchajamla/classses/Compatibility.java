/*
 * Holds one questionnaire item with its answer as twelve strings (section, question, prompt and
 * answer fields). The constructor fills them and setters replace them one at a time. No ordering,
 * lookup or validation happens here, so callers group by section and sort by the display-sequence
 * fields themselves. It has the same fields as CompareProfile except the percentage.
 */
package com.calrovex.tumchaaamchajamla.classses;

import java.io.Serializable;

public class Compatibility implements Serializable {
    /**
     * Package-private, so classes in the same package may access these fields directly.
     */
    String SectionId;
    String SectionName;
    String SectionNameNative;
    /**
     * Sequence values are text: "10" sorts before "2" unless parsed to numbers first.
     */
    String SectionDisplaySequence;
    String QuestionId;
    String AnswerTypeId;
    String QuestionName;
    String QuestionNameNative;
    String QuestionDisplaySequence;
    /**
     * AnswerPrompt and PromptType are separate from Answer, so changing the answer does not change
     * the prompt stored with it.
     */
    String AnswerPrompt;
    String PromptType;
    String Answer;
    
    /**
     * Arguments are assigned by position in declaration order; swapping any two still compiles.
     */
    public Compatibility(String sectionId, String sectionName, String sectionNameNative, String sectionDisplaySequence, String questionId, String answerTypeId, String questionName, String questionNameNative, String questionDisplaySequence, String answerPrompt, String promptType, String answer) {
        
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
    
    /**
     * Overwrites only the answer; the section and question fields keep their constructed values.
     */
    public void setAnswer(String answer) {
        Answer = answer;
    }
}
