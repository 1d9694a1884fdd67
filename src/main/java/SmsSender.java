/*
 * Sends one text message from its own thread and reports the outcome through BootScreen's static
 * status, so the caller starts it on a Thread and polls smsStatus instead of waiting.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender implements Runnable {
    private final String number;
    private final String text;

    SmsSender(String number, String text) {
        this.number = number;
        this.text = text;
    }

    public final void run() {
        try {
            Object placeholder = null;
            MessageConnection connection;
            TextMessage message;
            ((Message) (message = (TextMessage) (connection = (MessageConnection) Connector.open(number)).newMessage("text"))).setAddress(number);
            message.setPayloadText(text);
            connection.send(message);
            BootScreen.onSent();
            BootScreen.smsStatus = 5;
            return;
        } catch (Exception ex) {
        }
        // Any failure while opening, building or sending ends here with status 6; success sets 5
        // only after onSent() returns.
        BootScreen.smsStatus = 6;
    }
}
