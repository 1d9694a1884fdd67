/*
 * Stand-in for the phone's Wireless Messaging API, which no registry serves: only the members that
 * SmsSender calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
    void setPayloadText(String text);
}
