/*
 * Prints a fixed line to standard output whenever the watched component is hidden.
 */
package com.zenrovik.components;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class PreferredSizeEditorHideListener extends ComponentAdapter {

	public void componentHidden(ComponentEvent e) {
		System.out.println("Yes");
	}
}
