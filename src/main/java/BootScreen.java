/*
 * The activation screen that stands before the game until one text message has unlocked it.
 * It offers the unlock, the trial and exit. Send starts SmsSender on its own thread and polls
 * smsStatus: 5 activates the game and goes on, 6 shows the failure with the offer again. The
 * activation is saved, so a later start skips this screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class BootScreen extends Form implements CommandListener, Runnable {
    private static final String SMS_ADDRESS = "sms://8100";
    private static final String SMS_TEXT = "FOOD ON";
    /** True once the game is activated. */
    static boolean ready;
    /** 0 = the offer, 1 = sending, 2 = sending failed. */
    static int stage;
    /** Set by SmsSender: 5 = sent, 6 = failed. */
    static volatile int smsStatus;
    private final GameCanvas canvas;
    private final CMidlet midlet;
    final Command sendCommand;
    final Command playCommand;
    final Command exitCommand;
    private boolean started;

    public BootScreen(GameCanvas canvas, CMidlet midlet) {
        super(Texts.creditsLines[0]);
        this.canvas = canvas;
        this.midlet = midlet;
        ready = Resources.loadData("FoodAct") != null;
        sendCommand = new Command(Texts.sendText, Command.SCREEN, 1);
        playCommand = new Command(Texts.trialText, Command.SCREEN, 2);
        exitCommand = new Command(Texts.menuItems[0][3], Command.EXIT, 3);
        addCommand(sendCommand);
        addCommand(playCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }

    /** Shows the text for the current stage. */
    public void update() {
        deleteAll();
        if (stage == 1) {
            append(Texts.sendingText);
            return;
        }
        if (stage == 2) {
            append(Texts.sendFailedText + "\n");
        }
        append(Texts.bootText);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == sendCommand && stage != 1) {
            setStage(1);
            smsStatus = 0;
            update();
            new Thread(new SmsSender(SMS_ADDRESS, SMS_TEXT)).start();
            new Thread(this).start();
        } else if (command == playCommand) {
            goOn();
        } else if (command == exitCommand) {
            midlet.destroyApp(false);
        }
    }

    /** Waits for SmsSender's outcome. */
    public void run() {
        while (smsStatus != 5 && smsStatus != 6) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        if (smsStatus == 5) {
            setStage(0);
            goOn();
        } else {
            setStage(2);
            update();
        }
    }

    private void goOn() {
        if (!started) {
            started = true;
            CMidlet.display.setCurrent(canvas);
            canvas.start();
        } else {
            GameCanvas.resume();
            CMidlet.display.setCurrent(canvas);
        }
    }

    static void onSent() {
        ready = true;
        Resources.saveData(new byte[] {1}, "FoodAct");
    }

    static void setStage(int stage) {
        BootScreen.stage = stage;
    }
}
