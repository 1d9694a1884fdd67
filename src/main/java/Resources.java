/*
 * Reaches the game's images, sprite sheets, saved records and random numbers through static
 * members. The menu images are loaded with the fonts before any screen is built and dropped once
 * the play screen takes over; the play screen's images are loaded when it is built.
 */
import java.io.IOException;
import java.util.Random;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class Resources {
    private static Random random;
    /** Menu images. */
    static Image splashLogo;
    static Image backgroundImage;
    static Image logoImage;
    static Image mascotImage;
    static Image arrowImage;
    static Image aboutImage;
    /** Play screen images. */
    static Image lifeIcon;
    static Image bottomIcon;
    static Image cornerSheet;
    static Image cursorIcon;
    static Image dialogImage;
    static Image discImage;
    static SpriteSheet tileSprite;
    static SpriteSheet cursorSprite;
    static SpriteSheet windowSprite;
    static SpriteSheet foodSprite;
    static SpriteSheet humanSprite;

    static void init() {
        random = new Random();
    }

    static void loadAssets() {
        splashLogo = loadImage("/img/splash.png");
        backgroundImage = loadImage("/img/bg.png");
        logoImage = loadImage("/img/logo.png");
        mascotImage = loadImage("/img/title.png");
        arrowImage = loadImage("/img/arrow.png");
        aboutImage = loadImage("/img/about.png");
        Fonts.load();
    }

    static void loadAll() {
        lifeIcon = loadImage("/img/life.png");
        bottomIcon = loadImage("/img/bottom.png");
        cornerSheet = loadImage("/img/corner.png");
        cursorIcon = loadImage("/img/cursor.png");
        tileSprite = new SpriteSheet(loadImage("/img/tile.png"), 32, 32);
        cursorSprite = new SpriteSheet(loadImage("/img/ring.png"), 24, 24);
    }

    /** Drops the menu images, which nothing shows once the game has started. */
    static void clearCache() {
        splashLogo = null;
        backgroundImage = null;
        logoImage = null;
        mascotImage = null;
        arrowImage = null;
        aboutImage = null;
        System.gc();
    }

    static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The first record of the store, or null when there is none. */
    static byte[] loadData(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            byte[] data = store.getNumRecords() > 0 ? store.getRecord(1) : null;
            store.closeRecordStore();
            return data;
        } catch (RecordStoreNotFoundException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Stores data as the store's only record. */
    static void saveData(byte[] data, String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A number from min to max - 1. */
    static int randomInt(int min, int max) {
        return min + random.nextInt(max - min);
    }

    /** A number from min to max - 1 other than except. */
    static int randomExcept(int min, int max, int except) {
        int value;
        do {
            value = randomInt(min, max);
        } while (value == except);
        return value;
    }

    /** The text of a zero-padded field, up to its first zero byte. */
    static String readString(int offset, int length, byte[] data) {
        int end = offset;
        while (end < offset + length && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset);
    }

    static void writeString(String text, int length, int offset, byte[] data) {
        byte[] bytes = text.getBytes();
        for (int i = 0; i < length; i++) {
            data[offset + i] = i < bytes.length ? bytes[i] : 0;
        }
    }

    /** A 4-byte big-endian int. */
    static int readInt(int offset, byte[] data) {
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16
                | (data[offset + 2] & 0xFF) << 8 | data[offset + 3] & 0xFF;
    }

    static void writeInt(int value, int offset, byte[] data) {
        data[offset] = (byte) (value >> 24);
        data[offset + 1] = (byte) (value >> 16);
        data[offset + 2] = (byte) (value >> 8);
        data[offset + 3] = (byte) value;
    }
}
