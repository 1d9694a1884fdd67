/*
 * Stand-in for the phone's Wireless Messaging API, which no registry serves: only the members that
 * SmsSender calls. The emulator has no text-message service, so no connection implements it here.
 */
package javax.wireless.messaging;

public interface Message {
    void setAddress(String address);
}
