/*
 * Test stand-in for a phone's text-message service, found by the emulator's Connector for
 * "sms://" addresses. It refuses, as the emulator does, unless a test has set paid.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import javax.microedition.io.ConnectionNotFoundException;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;
import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation {
    public static boolean paid;
    /** The text of the last message sent. */
    public static String sent;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException {
        if (!paid) {
            throw new ConnectionNotFoundException(name);
        }
        return new MessageConnection() {
            private String text;

            public Message newMessage(String type) {
                return new TextMessage() {
                    public void setAddress(String address) {
                    }

                    public void setPayloadText(String payload) {
                        text = payload;
                    }
                };
            }

            public void send(Message message) {
                sent = text;
            }

            public void close() {
            }
        };
    }
}
