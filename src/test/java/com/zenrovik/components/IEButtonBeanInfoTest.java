/*
 * Asks the Introspector for IEButton's BeanInfo and checks what a GUI builder would get from it.
 * That covers property display names taken from the IEButtonResources bundle, the custom property
 * editors, the default property and the default font. It also covers the two listener event sets,
 * the first method descriptor, and the 16 and 32 pixel colour icons.
 */
package com.zenrovik.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** What a GUI builder learns of IEButton through the Introspector. */
class IEButtonBeanInfoTest {

	@Test
	void aBuilderSeesThePropertiesEventsMethodAndIcons() throws Exception {
		BeanInfo info = Introspector.getBeanInfo(IEButton.class);
		ResourceBundle rb = ResourceBundle.getBundle("com.zenrovik.components.IEButtonResources");
		Set<String> texts = new HashSet<>();
		// Collects every string value in the bundle, so display names can be checked against them
		// without knowing their keys.
		rb.keySet().forEach(k -> texts.add(rb.getString(k)));

		PropertyDescriptor[] props = info.getPropertyDescriptors();
		Map<String, PropertyDescriptor> byName = new HashMap<>();
		Set<String> shown = new HashSet<>();
		for (PropertyDescriptor p : props) {
			byName.put(p.getName(), p);
			shown.add(p.getDisplayName());
		}
		// Counts distinct display names, so two properties sharing one name would leave the count
		// short of 26.
		assertEquals(26, shown.size());
		assertTrue(texts.containsAll(shown));
		assertEquals(rb.getString("text_position"), byName.get("TextPosition").getDisplayName());
		assertEquals(ImageFileEditor.class, byName.get("ImageFile").getPropertyEditorClass());
		assertEquals(TextPositionEditor.class, byName.get("TextPosition").getPropertyEditorClass());
		assertEquals(PreferredSizeEditor.class, byName.get("PreferredSize").getPropertyEditorClass());
		assertEquals(TooltipPositionEditor.class, byName.get("Tooltip position").getPropertyEditorClass());
		assertEquals("Text", props[info.getDefaultPropertyIndex()].getName());
		// Calls the Font getter on a fresh button, so this checks the constructor's default rather
		// than anything in a descriptor.
		assertEquals(new Font("Helvetica", Font.BOLD, 12), byName.get("Font").getReadMethod().invoke(new IEButton()));

		// Keying by listener type means two event sets with the same listener type would collapse
		// into one and fail the size check of 2.
		Map<Class<?>, EventSetDescriptor> events = new HashMap<>();
		for (EventSetDescriptor e : info.getEventSetDescriptors())
			events.put(e.getListenerType(), e);
		assertEquals(2, events.size());
		EventSetDescriptor action = events.get(java.awt.event.ActionListener.class);
		EventSetDescriptor enterExit = events.get(EnterExitListener.class);
		assertEquals("addActionListener", action.getAddListenerMethod().getName());
		assertEquals("removeActionListener", action.getRemoveListenerMethod().getName());
		assertEquals("addEnterExitListener", enterExit.getAddListenerMethod().getName());
		assertEquals("removeEnterExitListener", enterExit.getRemoveListenerMethod().getName());
		assertEquals("buttonStateChanged", info.getMethodDescriptors()[0].getName());

		// The icons may still be loading when returned; the MediaTracker on a spare Label waits
		// for both, since getWidth and getHeight give -1 until the size is known.
		Image small = info.getIcon(BeanInfo.ICON_COLOR_16x16), large = info.getIcon(BeanInfo.ICON_COLOR_32x32);
		MediaTracker mt = new MediaTracker(new Label());
		mt.addImage(small, 0);
		mt.addImage(large, 0);
		mt.waitForAll();
		assertEquals(16, small.getWidth(null));
		assertEquals(32, large.getHeight(null));
	}
}
