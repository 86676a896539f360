/*
 * Callback interface whose single method receives an EnterExitEvent.
 */
package com.zenrovik.components;

import java.util.EventListener;

public interface EnterExitListener extends EventListener {
	public void buttonStateChanged(EnterExitEvent e);
}
