/*
 * Base for the UI tests: start launches the emulator headless with a file-backed record store and
 * keeps the MIDlet instance. Then tap, waitFor and waitUntil drive and observe it by polling the
 * current Displayable. Record store files are deleted before each test, so each test must call
 * start or startToMenu itself.
 */
package unnamed;

import com.DalleTix.DalleTix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/**
 * Runs the DalleTix MIDlet in MicroEmulator's headless host as a 240x400 touch
 * phone, taps its screens through the host and reads what it shows.
 */
public abstract class HeadlessPhone {
	/**
	 * Tap points as {x, y} in pixels on the 240x400 screen; each one only hits its button on the
	 * screen that shows it.
	 */
	public static final int[] PLAY = {135, 265}, SOUND = {105, 265}, ABOUT = {75, 265}, INFO = {45, 265}, EXIT = {225, 375};
	public static final int[] ON = {120, 200}, OFF = {60, 200}, CONTINUE = {220, 300}, BACK_TO_MENU = {40, 30};

	protected DalleTix midlet;

	/** The pom keeps user.home under target/, so a wipe makes the next start a first start. */
	@Before
	public void wipeRecordStore() throws IOException {
		File home = new File(System.getProperty("user.home"), ".microemulator");
		if (home.exists()) {
			try (Stream<Path> files = Files.walk(home.toPath())) {
				// Reverse order deletes each file before its directory, since only an empty
				// directory can be deleted; failed deletes are ignored.
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
	}

	protected void start() {
		Headless.main(new String[] {"--resizableDevice", "240", "400", "--rms", "file", "--usesystemclassloader", "com.DalleTix.DalleTix"});
		// Taken from the bridge right after launch; every helper below works on this instance.
		midlet = (DalleTix) MIDletBridge.getCurrentMIDlet();
	}

	protected MenuScene startToMenu() {
		start();
		return waitFor(MenuScene.class);
	}

	protected Displayable current() {
		return midlet.display.getCurrent();
	}

	protected void tap(int[] at) {
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		// A press and release at the same point make one tap, with no drag between them.
		display.pointerPressed(at[0], at[1]);
		display.pointerReleased(at[0], at[1]);
	}

	protected <T> T waitFor(Class<T> screen) {
		waitUntil(screen.getSimpleName(), () -> screen.isInstance(current()));
		return screen.cast(current());
	}

	protected void waitUntil(String what, BooleanSupplier done) {
		// Polls every 5 ms for up to two minutes; done is checked before the deadline, so a
		// condition true at the last check still passes, and an interrupt becomes a test failure.
		for (long end = System.currentTimeMillis() + 120000; !done.getAsBoolean(); ) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected boolean ended() {
		// True once the bridge holds a different MIDlet, or none, than the one start launched.
		return MIDletBridge.getCurrentMIDlet() != midlet;
	}

	protected static String soundRecord() throws Exception {
		// Record 1 of the "claverfox" store read as text; with false, openRecordStore throws if
		// the store does not exist.
		return new String(RecordStore.openRecordStore("claverfox", false).getRecord(1));
	}

	/** The colour on the phone's screen at x, y. */
	protected static int pixel(int x, int y) {
		int[] rgb = new int[1];
		// Reads one ARGB pixel of the emulated display into rgb[0], so it compares directly with
		// colour().
		DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage().getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}

	/** The flat colour of a placeholder picture. */
	protected static int colour(String picture) {
		int[] rgb = new int[1];
		try {
			Image.createImage(picture).getRGB(rgb, 0, 1, 0, 0, 1, 1);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return rgb[0];
	}
}
