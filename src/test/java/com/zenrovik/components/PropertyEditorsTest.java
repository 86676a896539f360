/*
 * Drives the four property editors as a property sheet would, setting values by text or through
 * their custom dialogs. It then reads back the values, text, Java initialisation strings and
 * painted previews.
 */
package com.zenrovik.components;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyEditor;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

/** The property editors as a builder's property sheet uses them. */
class PropertyEditorsTest {

	/**
	 * Renders paintValue into a 200 by 20 image and returns its pixels, so two previews can be
	 * compared.
	 */
	static int[] paint(PropertyEditor e) {
		BufferedImage s = new BufferedImage(200, 20, BufferedImage.TYPE_INT_RGB);
		e.paintValue(s.getGraphics(), new Rectangle(0, 0, 200, 20));
		return s.getRGB(0, 0, 200, 20, null, 0, 200);
	}

	@Test
	void textPositionTagsValuesAndInitialisationStringsMatch() {
		TextPositionEditor e = new TextPositionEditor();
		String[] tags = e.getTags();
		// There must be five distinct tags; tag i sets value i and yields the constant named at
		// code[i].
		assertEquals(5, new HashSet<>(Arrays.asList(tags)).size());
		String[] code = { "TOOLTIP", "LABEL_SOUTH", "LABEL_EAST", "LABEL_NORTH", "LABEL_WEST" };
		for (int i = 0; i < tags.length; i++) {
			e.setAsText(tags[i]);
			assertEquals(i, e.getValue());
			assertEquals(tags[i], e.getAsText());
			assertEquals("IEButton." + code[i], e.getJavaInitializationString());
		}
	}

	@Test
	void tooltipPositionIsNorthOrElseSouth() {
		TooltipPositionEditor e = new TooltipPositionEditor();
		// Tag 0 selects north; any other text, even an unknown one, falls back to south.
		e.setAsText(e.getTags()[0]);
		assertEquals(IEButton.LABEL_NORTH, e.getValue());
		assertEquals("IEButton.LABEL_NORTH", e.getJavaInitializationString());
		e.setAsText("anything else");
		assertEquals(IEButton.LABEL_SOUTH, e.getValue());
		assertEquals(e.getTags()[1], e.getAsText());
		assertEquals("IEButton.LABEL_SOUTH", e.getJavaInitializationString());
	}

	@Test
	void preferredSizeFieldsSetTheValueAndANonNumberRestoresThem() throws Exception {
		PreferredSizeEditor e = new PreferredSizeEditor();
		e.setValue(new Dimension(40, 30));
		// The dialog must have a PreferredSizeEditorHideListener among its component listeners.
		PreferredSizeEditor.EditDialog d = (PreferredSizeEditor.EditDialog) e.getCustomEditor();
		assertTrue(Arrays.stream(d.getComponentListeners()).anyMatch(l -> l instanceof PreferredSizeEditorHideListener));
		// Showing the dialog in a frame lets text typed into its fields reach it.
		Frame f = new Frame();
		f.add(d);
		f.pack();
		f.setVisible(true);
		try {
			// A new width reaches the editor's value only after its field's text event has been
			// handled, hence the await.
			d.tfw.setText("55");
			IEButtonTest.await(() -> new Dimension(55, 30).equals(e.getValue()));
			assertEquals("new Dimension(55,30)", e.getJavaInitializationString());
			int[] shown = paint(e);
			// A non-number in the height field restores both fields and the value to the last good
			// 40 by 30, and the preview differs from the 55 by 30 one.
			d.tfh.setText("x");
			IEButtonTest.await(() -> d.tfw.getText().equals("40") && d.tfh.getText().equals("30")
					&& new Dimension(40, 30).equals(e.getValue()));
			assertFalse(Arrays.equals(shown, paint(e)));
		} finally {
			f.dispose();
		}
	}

	@Test
	void imageFileWritesAPathOrNullAndNoImageClearsIt() {
		ImageFileEditor e = new ImageFileEditor();
		e.setValue("C:\\pictures\\go.gif");
		// Backslashes in the path become forward slashes inside a quoted Java string.
		assertEquals("\"C:/pictures/go.gif\"", e.getJavaInitializationString());
		ImageFileEditor.GetImageDialog d = (ImageFileEditor.GetImageDialog) e.getCustomEditor();
		assertTrue(d.but.isEnabled());
		// The dialog's button sets the value to an empty string, whose initialisation string is
		// null, and disables itself.
		d.but.dispatchEvent(new ActionEvent(d.but, ActionEvent.ACTION_PERFORMED, d.but.getActionCommand()));
		assertEquals("", e.getValue());
		assertEquals("null", e.getJavaInitializationString());
		assertFalse(d.but.isEnabled());
		int[] none = paint(e);
		// The no-image message as a value paints the same preview as the empty value.
		e.setValue(IEButton.getString("no_image_msg"));
		assertArrayEquals(paint(e), none);
		// Once the value is empty, the custom editor's button is disabled.
		e.setValue("");
		assertFalse(((ImageFileEditor.GetImageDialog) e.getCustomEditor()).but.isEnabled());
	}
}
