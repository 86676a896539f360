/*
 * Carries a source and a boolean flag set at construction, returned by getState.
 */
package com.zenrovik.components;

import java.util.EventObject;

public class EnterExitEvent extends EventObject {
	private boolean entered;

	public EnterExitEvent(Object source,boolean entered) {
		super(source);
		this.entered = entered;
	}

	public boolean getState() {
		return entered;
	}
}
