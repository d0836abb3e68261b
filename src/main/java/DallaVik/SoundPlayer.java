/*
 * Wraps two MMAPI players for the gun and machine sounds read from the JAR. The constructor
 * creates each one, sets it to play once per start, and realizes and prefetches it. After that,
 * the play and stop methods only start or stop a player, skip a null one, and print any
 * MediaException instead of throwing.
 */
package DallaVik;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Two WAV players, each realized and prefetched up front so later start() calls have less work. If
 * createPlayer fails, the field stays null and that sound is not played.
 */
public final class SoundPlayer {
	private Player gunPlayer;
	private Player machinePlayer;

	public SoundPlayer() {

		try {
			gunPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/gun.wav"), "audio/x-wav");
		} catch (java.io.IOException iOException) {
			iOException.printStackTrace();
		} catch (MediaException mediaException) {
			mediaException.printStackTrace();
		}
		if (gunPlayer != null) {
			// A loop count of 1 plays the clip once for each start call.
			gunPlayer.setLoopCount(1);
			try {
				gunPlayer.realize();
			} catch (MediaException mediaException) {
				mediaException.printStackTrace();
			}
			// Prefetch is tried even if realize failed. A failure is printed, and the player is
			// kept.
			try {
				gunPlayer.prefetch();
			} catch (MediaException mediaException) {
				mediaException.printStackTrace();
			}
		}
		try {
			machinePlayer = Manager.createPlayer(getClass()
					.getResourceAsStream("/sound/machine.wav"), "audio/x-wav");
		} catch (java.io.IOException iOException) {
			iOException.printStackTrace();
		} catch (MediaException mediaException) {
			mediaException.printStackTrace();
		}
		if (machinePlayer != null) {
			machinePlayer.setLoopCount(1);
			try {
				machinePlayer.realize();
			} catch (MediaException mediaException) {
				mediaException.printStackTrace();
			}
			try {
				machinePlayer.prefetch();
			} catch (MediaException mediaException) {
				mediaException.printStackTrace();
			}
		}
	}

	public final void playGun() {
		try {
			if (gunPlayer != null)
				gunPlayer.start();
		} catch (MediaException mediaException) {
			mediaException.printStackTrace();
		}
	}

	/**
	 * Player.stop pauses at the current media time, so a later playGun resumes from that point
	 * rather than from the start.
	 */
	public final void stopGun() {
		try {
			if (gunPlayer != null)
				gunPlayer.stop();
		} catch (MediaException mediaException) {
			mediaException.printStackTrace();
		}
	}

	public final void playMachine() {
		try {
			if (machinePlayer != null)
				machinePlayer.start();
		} catch (MediaException mediaException) {
			mediaException.printStackTrace();
		}
	}

	public final void stopMachine() {
		try {
			if (machinePlayer != null)
				machinePlayer.stop();
		} catch (MediaException mediaException) {
			mediaException.printStackTrace();
		}
	}
}
