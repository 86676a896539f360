package com.zenrovik.components;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Handles resizing of an <I>IEButton</I>. When the button is resized the
 * loaded flag is reset so that the image can be shrunk or enlarged.
 */

final class IEButtonResizeListener extends ComponentAdapter {
	/**
	 * Each listener holds one button and changes only that button's loaded flag.
	 */
	private final IEButton button;


	IEButtonResizeListener(IEButton button) {
		this.button = button;
	}


	public void componentResized(ComponentEvent e) {
		// Clearing the flag is the whole effect; no repaint is requested here.
		button.loaded = false;
	}
}
