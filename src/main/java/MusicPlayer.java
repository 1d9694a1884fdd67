/*
 * Plays one looping MIDI file at a time at the music level, 0 (off) to 5; the volume is the
 * level times 20. Media errors, such as a machine without a sound device, are printed and
 * never reach the game loop or the menus.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {
    /** Music level, 0 (off) to 5. */
    static int musicLevel;
    /** The file last asked for, started again when the level rises from 0. */
    private static String path;
    private static Player player;

    /** Stops what plays and, unless the level is 0, loops the MIDI resource at path. */
    static void play(String path) {
        stop();
        MusicPlayer.path = path;
        if (musicLevel == 0) {
            return;
        }
        try {
            player = Manager.createPlayer(MusicPlayer.class.getResourceAsStream(path), "audio/midi");
            player.realize();
            player.setLoopCount(-1);
            applyVolume();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    /** Sets the level: 0 stops the music, another level sets the volume or starts the music. */
    static void setLevel(int level) {
        musicLevel = level;
        if (level == 0) {
            stop();
        } else if (player == null) {
            if (path != null) {
                play(path);
            }
        } else {
            applyVolume();
        }
    }

    private static void applyVolume() {
        VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
        if (volume != null) {
            volume.setLevel(musicLevel * 20);
        }
    }

    static void pause() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void resume() {
        try {
            if (player != null) {
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void stop() {
        if (player != null) {
            player.close();
            player = null;
        }
    }
}
