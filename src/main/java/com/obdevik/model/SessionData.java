package com.obdevik.model;

/**
 * One row of the message list.
 */
public class SessionData {
    private String text, code, date, owner, read, answerRead, answered, bubble, messageId;

    /** The text shown: the answer once answered, else the message. */
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getCode() { return code; }
    /** The date text. */
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    /** The owner: "Ben" or "O". */
    public String getOwner() { return owner; }
    public void setOwner(String owner) { this.owner = owner; }
    /** Read by its receiver. */
    public String getRead() { return read; }
    public void setRead(String read) { this.read = read; }
    /** Its answer read by its sender. */
    public String getAnswerRead() { return answerRead; }
    public void setAnswerRead(String answerRead) { this.answerRead = answerRead; }
    /** Answered. */
    public String getAnswered() { return answered; }
    public void setAnswered(String answered) { this.answered = answered; }
    /** "ac" shows the bubble. */
    public String getBubble() { return bubble; }
    public void setBubble(String bubble) { this.bubble = bubble; }
    /** The message id. */
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
}
