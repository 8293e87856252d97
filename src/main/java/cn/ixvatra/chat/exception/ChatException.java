/*
 * Checked exception for this code, built with or without a detail message.
 */
package cn.ixvatra.chat.exception;

/**
 * 异常类
 */
public class ChatException extends Exception {

    public ChatException() {
        super();
    }

    public ChatException(String detailMessage) {
        super(detailMessage);
    }
}
