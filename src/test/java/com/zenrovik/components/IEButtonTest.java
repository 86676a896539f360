/*
 * Drives IEButtons placed in one shared, visible Frame by dispatching synthetic mouse and key
 * events on the AWT event thread. Results are checked through action and enter/exit listeners and
 * through the pixels of offscreen paints. Helpers build solid-colour pictures and temporary PNG
 * files, add buttons, send events, capture a paint with shot and locate colours with box. Each
 * test adds its own buttons and clear empties the frame afterwards, while anything IEButton keeps
 * statically, such as the depressed group button, is read through IEButton itself.
 */
package com.zenrovik.components;

import static java.awt.event.MouseEvent.MOUSE_ENTERED;
import static java.awt.event.MouseEvent.MOUSE_EXITED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static java.awt.event.MouseEvent.MOUSE_RELEASED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** IEButtons in a shown Frame, with mouse and key events dispatched to them. */
class IEButtonTest {
	/**
	 * BACK is both the frame's background and the fill shot paints behind a button, so corner
	 * pixels are compared with it and with its brighter and darker forms.
	 */
	static final Color BACK = Color.lightGray;
	static final int RED = Color.red.getRGB();
	static final int BLUE = Color.blue.getRGB();
	static final int GRAY = 0xff555555; // what the gray-out makes of pure red or blue
	/**
	 * Shared by every test; created once in show and disposed in hide.
	 */
	static Frame frame;

	@BeforeAll
	static void show() throws Exception {
		new Robot().mouseMove(0, 0); // keep the real pointer off the buttons
		frame = new Frame();
		frame.setLayout(new FlowLayout());
		frame.setBackground(BACK);
		frame.setBounds(100, 100, 500, 300);
		frame.setVisible(true);
	}

	@AfterAll
	static void hide() {
		frame.dispose();
	}

	@AfterEach
	void clear() throws Exception {
		// Runs on the event thread and waits for it, so the next test starts with an empty frame.
		EventQueue.invokeAndWait(frame::removeAll);
	}

	/**
	 * One colour over the whole picture means any pixel of that colour in a shot came from the
	 * picture or from text set to it.
	 */
	static BufferedImage picture(int w, int h, Color c) {
		BufferedImage p = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = p.getGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		return p;
	}

	static String file(BufferedImage p) throws Exception {
		// The PNG is deleted when the JVM exits; its path is what setImageFile takes.
		File f = File.createTempFile("picture", ".png");
		f.deleteOnExit();
		ImageIO.write(p, "png", f);
		return f.getPath();
	}

	static IEButton add(IEButton b) throws Exception {
		// Adding and validating on the event thread gives the button its laid-out size before shot
		// reads getWidth and getHeight.
		EventQueue.invokeAndWait(() -> {
			frame.add(b);
			frame.validate();
		});
		return b;
	}

	static void mouse(IEButton b, int id, int x, int y) throws Exception {
		// Only a press carries the button-1 down mask; releases, entries and exits go with no
		// modifiers.
		int mods = (id == MOUSE_PRESSED) ? InputEvent.BUTTON1_DOWN_MASK : 0;
		EventQueue.invokeAndWait(() -> b.dispatchEvent(
				new MouseEvent(b, id, System.currentTimeMillis(), mods, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	static void mouse(IEButton b, int id) throws Exception {
		// The point (2,2) lies inside the button; tests pass (-1,-1) or (-5,-5) when they need a
		// point outside it.
		mouse(b, id, 2, 2);
	}

	static void click(IEButton b) throws Exception {
		mouse(b, MOUSE_PRESSED);
		mouse(b, MOUSE_RELEASED);
	}

	static void key(IEButton b, int code) throws Exception {
		// Sends a press then a release with no key char, so only the key code can make the button
		// fire.
		for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED }) {
			EventQueue.invokeAndWait(() -> b.dispatchEvent(
					new KeyEvent(b, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
		}
	}

	static List<String> listen(IEButton b) {
		// Synchronized because the event thread adds to the list while the test thread reads it.
		List<String> heard = Collections.synchronizedList(new ArrayList<>());
		b.addActionListener(e -> heard.add(e.getActionCommand()));
		return heard;
	}

	/** What the button paints on its parent's background, once its filtered images are made. */
	static BufferedImage shot(IEButton b) throws Exception {
		// Waiting on altimg and darkimg first means the paint uses the finished filtered images
		// rather than ones still being produced.
		MediaTracker mt = new MediaTracker(b);
		if (b.altimg != null)
			mt.addImage(b.altimg, 0);
		if (b.darkimg != null)
			mt.addImage(b.darkimg, 0);
		mt.waitForAll();
		BufferedImage s = new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Painting on the event thread over a BACK fill shows what the button draws on its parent;
		// any pixel it leaves alone reads as BACK.
		EventQueue.invokeAndWait(() -> {
			Graphics g = s.getGraphics();
			g.setColor(BACK);
			g.fillRect(0, 0, s.getWidth(), s.getHeight());
			b.paint(g);
			g.dispose();
		});
		return s;
	}

	/** The bounds of the pixels of one colour, or null if there are none. */
	static Rectangle box(BufferedImage s, int rgb) {
		Rectangle r = null;
		// Scans row by row, and Rectangle.add grows r to the union; pixels at (3,4) and (10,7)
		// give x 3, y 4, width 8, height 4.
		for (int y = 0; y < s.getHeight(); y++)
			for (int x = 0; x < s.getWidth(); x++)
				if (s.getRGB(x, y) == rgb) {
					if (r == null)
						r = new Rectangle(x, y, 1, 1);
					else
						r.add(new Rectangle(x, y, 1, 1));
				}
		return r;
	}

	static boolean has(BufferedImage s, int rgb) {
		return box(s, rgb) != null;
	}

	static <T> T await(Supplier<T> found) throws Exception {
		// Polls up to 100 times, 50 ms apart, about 5 s; a Boolean result counts as found only
		// when true, any other result when non-null.
		for (int i = 0; i < 100; i++) {
			T t = found.get();
			if (t != null && !Boolean.FALSE.equals(t))
				return t;
			Thread.sleep(50);
		}
		throw new AssertionError("not seen in 5 s");
	}

	@Test
	void grayAtRestColouredAndRaisedOnHoverSunkWhenPressed() throws Exception {
		IEButton b = add(new IEButton(picture(16, 16, Color.red), "Go"));
		BufferedImage s = shot(b);
		// At rest the picture is grayed, so pure red is absent, and the corner shows BACK because
		// nothing is painted there.
		assertTrue(has(s, GRAY));
		assertFalse(has(s, RED));
		assertEquals(BACK.getRGB(), s.getRGB(0, 0));

		mouse(b, MOUSE_ENTERED);
		s = shot(b);
		Rectangle up = box(s, RED);
		assertFalse(has(s, GRAY));
		// On hover the frame is painted brighter than BACK and the picture shows in colour.
		assertEquals(BACK.brighter().getRGB(), s.getRGB(0, 0));

		mouse(b, MOUSE_PRESSED);
		s = shot(b);
		assertEquals(BACK.darker().getRGB(), s.getRGB(0, 0));
		// Pressing darkens the corner and shifts the picture one pixel right and down from its
		// hover place.
		assertEquals(new Point(up.x + 1, up.y + 1), box(s, RED).getLocation());

		// A fully transparent ARGB picture must not come out black after gray-out.
		IEButton clear = add(new IEButton(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)));
		assertFalse(has(shot(clear), Color.black.getRGB()));
	}

	@Test
	void labelSitsAtItsSideOfThePicture() throws Exception {
		// Sides run from LABEL_SOUTH to LABEL_WEST, and beside is indexed by that value with slot
		// 0 unused; the TextPositionEditor test ties values 1 to 4 to south, east, north and west.
		for (int side = IEButton.LABEL_SOUTH; side <= IEButton.LABEL_WEST; side++) {
			IEButton b = add(new IEButton(picture(16, 16, Color.red), "Label", side));
			b.setTextColor(Color.blue);
			BufferedImage s = shot(b);
			// Blue text and the grayed picture give two bounds that can be located separately.
			Rectangle p = box(s, GRAY), t = box(s, BLUE);
			boolean[] beside = { false, t.y >= p.getMaxY(), t.x >= p.getMaxX(), t.getMaxY() <= p.y, t.getMaxX() <= p.x };
			assertTrue(beside[side], "side " + side);
		}
	}

	@Test
	void textOnlyAndImageOnlyButtonsSizeToTheirContent() throws Exception {
		IEButton t = new IEButton("Print");
		FontMetrics fm = t.getFontMetrics(t.getFont());
		// A text-only button adds 32 to the text width and 16 to the font height; an image-only
		// one adds 16 to each side, so 20 by 10 gives 36 by 26.
		assertEquals(new Dimension(fm.stringWidth("Print") + 32, fm.getHeight() + 16), t.getPreferredSize());
		assertEquals(new Dimension(36, 26), new IEButton(picture(20, 10, Color.red)).getPreferredSize());
	}

	@Test
	void releaseInsideFiresTextOrCommandToEveryListener() throws Exception {
		IEButton b = add(new IEButton("Go"));
		// Two listeners show that each registered listener hears every firing.
		List<String> one = listen(b), two = listen(b);
		click(b);
		b.setActionCommand("run");
		click(b);
		// The first click fires the label text; after setActionCommand the command is fired
		// instead.
		assertEquals(List.of("Go", "run"), one);
		assertEquals(one, two);

		// A release outside the button at (-5,-5) must not fire, nor may a click on a disabled
		// button, so the count stays at 2.
		mouse(b, MOUSE_PRESSED);
		mouse(b, MOUSE_RELEASED, -5, -5);
		b.setEnabled(false);
		click(b);
		assertEquals(2, one.size());
	}

	@Test
	void tooltipPopsUpAfterTheDelayBelowOrAboveAndHidesOnExit() throws Exception {
		IEButton b = add(new IEButton(picture(16, 16, Color.red)));
		b.setText("Home");
		b.setTooltipTimeDelay(300);
		shot(b); // a first paint finds the frame that owns the tooltip
		for (int side : new int[] { IEButton.LABEL_SOUTH, IEButton.LABEL_NORTH }) {
			b.setTooltipPosition(side);
			// The tooltip window is owned by IEButton.frame; none may be showing right after
			// entry, only once the 300 ms delay has passed.
			mouse(b, MOUSE_ENTERED);
			Supplier<Window> shown = () -> Arrays.stream(IEButton.frame.getOwnedWindows())
					.filter(Window::isShowing).findFirst().orElse(null);
			assertNull(shown.get());
			Window tip = await(shown);
			assertEquals("Home", ((Label) tip.getComponent(0)).getText());
			int y = b.getLocationOnScreen().y;
			// South puts the tip's top 1 pixel below the button; north puts its bottom 1 pixel
			// above it.
			assertEquals(side == IEButton.LABEL_SOUTH ? y + b.getHeight() + 1 : y - tip.getHeight() - 1, tip.getY());
			mouse(b, MOUSE_EXITED, -1, -1);
			assertFalse(tip.isVisible());
		}
	}

	@Test
	void onlyAFocusTraversableButtonFiresOnEnterOrSpace() throws Exception {
		IEButton b = add(new IEButton("Go"));
		List<String> heard = listen(b);
		// Without focus traversal Enter is ignored; with it, Enter and Space each fire once and
		// other keys such as A do nothing.
		key(b, KeyEvent.VK_ENTER);
		assertEquals(0, heard.size());
		b.setFocusTraversable(true);
		key(b, KeyEvent.VK_ENTER);
		key(b, KeyEvent.VK_SPACE);
		key(b, KeyEvent.VK_A);
		assertEquals(List.of("Go", "Go"), heard);
	}

	@Test
	void heldRepeatButtonFiresAtItsIntervalUntilReleased() throws Exception {
		IEButton b = add(new IEButton("Go"));
		b.setRepeat(true);
		b.setRepeatInterval(40);
		List<Long> times = Collections.synchronizedList(new ArrayList<>());
		b.addActionListener(e -> times.add(System.nanoTime()));
		mouse(b, MOUSE_PRESSED);
		await(() -> times.size() >= 6);
		mouse(b, MOUSE_RELEASED);
		// Averages in milliseconds the four gaps from the second to the sixth firing; 160 ms
		// across them gives 40, the interval set.
		long gap = (times.get(5) - times.get(1)) / 4 / 1000000;
		assertTrue(gap >= 38 && gap < 400, gap + " ms");
		int n = times.size();
		// After the release, no further firing may arrive within 200 ms.
		Thread.sleep(200);
		assertEquals(n, times.size());
	}

	@Test
	void stickyButtonStaysDownAndAGroupKeepsOneDown() throws Exception {
		IEButton s = add(new IEButton("S")), a = add(new IEButton("A")), b = add(new IEButton("B"));
		s.setSticky(true);
		// After a click and setDepressed(true) the sticky button reads as down and paints the
		// darker corner; the next click lets it up.
		click(s);
		s.setDepressed(true);
		assertTrue(s.isDepressed());
		assertEquals(BACK.darker().getRGB(), shot(s).getRGB(0, 0));
		click(s);
		assertFalse(s.isDepressed());

		// Group buttons share one depressed button, read through the static getDepressedButton.
		// Pressing one releases the other, setDepressed switches it too, and clicking the one that
		// is down leaves none.
		a.setInGroup(true);
		b.setInGroup(true);
		click(a);
		assertSame(a, IEButton.getDepressedButton());
		click(b);
		assertSame(b, IEButton.getDepressedButton());
		assertFalse(a.isDepressed());
		a.setDepressed(true);
		assertSame(a, IEButton.getDepressedButton());
		assertFalse(b.isDepressed());
		click(a);
		assertNull(IEButton.getDepressedButton());
		assertFalse(a.isDepressed());
	}

	@Test
	void enterExitListenersHearTheMouseAndAListeningButtonLightsUp() throws Exception {
		IEButton a = add(new IEButton("A")), lamp = add(new IEButton(picture(16, 16, Color.red)));
		List<Boolean> heard = new ArrayList<>();
		// The lamp button is itself registered as a listener, so entering a shows lamp's picture
		// in colour and leaving grays it again; heard gets true then false.
		a.addEnterExitListener((EnterExitListener) e -> heard.add(e.getState()));
		a.addEnterExitListener(lamp);
		mouse(a, MOUSE_ENTERED);
		assertTrue(has(shot(lamp), RED));
		mouse(a, MOUSE_EXITED, -1, -1);
		assertFalse(has(shot(lamp), RED));
		assertEquals(List.of(true, false), heard);
	}

	@Test
	void disabledInvertedAndDarkenedChangeThePicture() throws Exception {
		IEButton b = add(new IEButton(picture(16, 16, Color.red), "Go"));
		// With gray-out off, the picture stays red at rest, but disabling still grays it even
		// while hovered.
		b.setImageGrayOutEnabled(false);
		assertTrue(has(shot(b), RED));
		b.setEnabled(false);
		mouse(b, MOUSE_ENTERED);
		BufferedImage s = shot(b);
		assertTrue(has(s, GRAY));
		assertFalse(has(s, RED));

		b.setEnabled(true);
		b.setImageGrayOutEnabled(true);
		// Inverted gray-out brings cyan into the picture; setDownDarkened then makes the pressed
		// picture paint in the darkened colour checked below.
		b.setGrayOutInverted(true);
		assertTrue(has(shot(b), Color.cyan.getRGB()));
		b.setDownDarkened(true);
		mouse(b, MOUSE_PRESSED);
		assertTrue(has(shot(b), 0xffaf0000));

		// Darkening set before any picture still applies once setImage supplies one.
		IEButton t = add(new IEButton("Go"));
		t.setDownDarkened(true);
		t.setImage(picture(16, 16, Color.red));
		mouse(t, MOUSE_PRESSED);
		assertTrue(has(shot(t), 0xffaf0000));
	}

	@Test
	void opaqueOutlineAndBorderWidthChangeTheFrame() throws Exception {
		IEButton b = add(new IEButton("Go"));
		int orange = Color.orange.getRGB(), bright = Color.orange.brighter().getRGB();
		b.setTextColor(Color.blue);
		// An opaque button fills with its own background instead of leaving BACK, and hover
		// brightens that fill.
		b.setOpaque(true);
		b.setButtonBackground(Color.orange);
		assertEquals(orange, shot(b).getRGB(0, 0));
		mouse(b, MOUSE_ENTERED);
		assertEquals(bright, shot(b).getRGB(0, 0));
		// The outline takes the text colour on the outermost pixel while the next pixel in keeps
		// the bright fill; with border width 0 the corner is plain orange though the pointer is
		// still inside.
		b.setOutlineDrawn(true);
		BufferedImage s = shot(b);
		assertEquals(BLUE, s.getRGB(0, 0));
		assertEquals(bright, s.getRGB(1, 1));
		b.setBorderWidth(0);
		assertEquals(orange, shot(b).getRGB(0, 0));
	}

	@Test
	void setImageFileLoadsAndSizesAndSetImageReplacesThePicture() throws Exception {
		IEButton b = new IEButton();
		b.setText("Go");
		b.setImageFile(file(picture(30, 20, Color.red)));
		FontMetrics fm = b.getFontMetrics(b.getFont());
		// A 30 by 20 picture with text below: width 30 + 16 = 46, height the picture plus 16 plus
		// the font height plus 8.
		assertEquals(new Dimension(46, 20 + 16 + fm.getHeight() + 8), b.getPreferredSize());
		assertTrue(has(shot(add(b)), GRAY));

		// setImage replaces the grayed red picture with a dark blue one, so the old gray
		// disappears and the new picture's grayed colour appears.
		b.setImage(picture(30, 20, new Color(0, 0, 150)));
		BufferedImage s = shot(b);
		assertTrue(has(s, 0xff323232));
		assertFalse(has(s, GRAY));

		// setImage on a text-only button adds a picture that is grayed at rest and in colour on
		// hover.
		IEButton t = add(new IEButton("Go"));
		t.setImage(picture(16, 16, Color.blue));
		assertTrue(has(shot(t), GRAY));
		mouse(t, MOUSE_ENTERED);
		assertTrue(has(shot(t), BLUE));
	}

	static IEButton saved(IEButton b) throws Exception {
		// Round-trips the button through Java serialization in memory.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream o = new ObjectOutputStream(bytes)) {
			o.writeObject(b);
		}
		return (IEButton) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	static int[] pixels(IEButton b) throws Exception {
		// Adding the button to the frame gives it a size; its painted pixels are then returned row
		// by row.
		return shot(add(b)).getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth());
	}

	@Test
	void aSavedButtonKeepsItsSettingsAndPaintsItsPicture() throws Exception {
		BufferedImage noise = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		// Seed 1 makes the noise repeatable, and random pixels make any change to the picture
		// across serialization show in the pixel comparison.
		Random r = new Random(1);
		for (int y = 0; y < 48; y++)
			for (int x = 0; x < 48; x++)
				noise.setRGB(x, y, r.nextInt());
		IEButton b = new IEButton();
		b.setImageFile(file(noise));
		b.setText("Save");
		b.setTextPosition(IEButton.LABEL_EAST);
		b.setSticky(true);
		b.setTooltipTimeDelay(300);
		IEButton c = saved(b);
		assertEquals("Save", c.getText());
		assertEquals(IEButton.LABEL_EAST, c.getTextPosition());
		assertTrue(c.isSticky());
		assertEquals(300, c.getTooltipTimeDelay());

		// Pixels must match after one save, after saving the copy again, and after replacing the
		// picture and saving.
		int[] before = pixels(b);
		assertTrue(Arrays.equals(before, pixels(c)));
		assertTrue(Arrays.equals(before, pixels(saved(c))));
		b.setImage(picture(48, 48, Color.blue));
		assertTrue(Arrays.equals(pixels(b), pixels(saved(b))));
	}
}
