/*
 * Stand-in for the phone's Wireless Messaging API, which no registry serves: only the members that
 * SmsSender calls. Connector.open("sms://...") finds no such connection on the emulator.
 */
package javax.wireless.messaging;

import java.io.IOException;
import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
    Message newMessage(String type);

    void send(Message message) throws IOException;
}
