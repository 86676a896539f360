/*
 * Describes IEButton to bean builder tools through the java.beans introspection API: the default
 * property, the two event sets, one public method, the palette icons, and the editable properties
 * with localized display names and, for a few, custom editors. Each descriptor getter builds a new
 * array on every call. When introspection fails partway, the entries from that point on are left
 * null and the array is still returned.
 */
package com.zenrovik.components;

import java.awt.Image;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class IEButtonBeanInfo extends SimpleBeanInfo {
	/**
	 * Get the Default property index
	 * 
	 * @return the default property index
	 */

	public int getDefaultPropertyIndex() {
		// Index into the array built by getPropertyDescriptors, where slot 5 is Text; reordering
		// that array means changing this number.
		return 5;
	}


	/**
	 * Get all the Event descriptors
	 * 
	 * @return the event descriptors
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		EventSetDescriptor[] data;

		// If either constructor throws, the rest of the try block is skipped, so that entry and
		// any later one stay null.
		data = new EventSetDescriptor[2];

		try {
			// This constructor capitalizes the event set name to find the registration methods, so
			// "action" needs addActionListener and removeActionListener on IEButton and an
			// actionPerformed method on ActionListener.
			data[0] = new EventSetDescriptor(
					IEButton.class,
					"action",
					ActionListener.class,
					"actionPerformed");
			data[0].setDisplayName("Pushing the button");

			// Likewise "enterExit" needs addEnterExitListener and removeEnterExitListener on
			// IEButton and a one-argument buttonStateChanged on EnterExitListener.
			data[1] = new EventSetDescriptor(
					IEButton.class,
					"enterExit",
					EnterExitListener.class,
					"buttonStateChanged");
			data[1].setDisplayName("Cursor enter or exit");

		} catch (IntrospectionException ex) {
		}

		return data;
	}


	/**
	 * Get the component icon
	 * 
	 * @param iconType
	 *          the icon type
	 * @return the icon image or null
	 */
	public Image getIcon(int iconType) {
		// Only the two color sizes have images; mono icon types reach the null return, meaning no
		// icon of that kind.
		switch (iconType) {
		case BeanInfo.ICON_COLOR_16x16: {
			return loadImage("house_sm.gif");
		}
		case BeanInfo.ICON_COLOR_32x32: {
			return loadImage("house_lg.gif");
		}
		}
		return null;
	}


	/**
	 * Get the method descriptors
	 * 
	 * @return the array of method descriptors
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		MethodDescriptor[] data = new MethodDescriptor[1];
		Class[] param = new Class[1];

		// getMethod needs the exact parameter list to find a public
		// buttonStateChanged(EnterExitEvent) on IEButton; if there is none, data[0] stays null.
		param[0] = EnterExitEvent.class;

		try {
			data[0] = new MethodDescriptor(
					IEButton.class.getMethod("buttonStateChanged",
							param));
			data[0].setDisplayName("Button State Changed");
		} catch (java.lang.NoSuchMethodException e) {
		}

		return data;
	}


	/**
	 * Get the property descriptors
	 * 
	 * @return all property descriptors
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		// The length must equal the 26 slots filled below, 0 through 25.
		PropertyDescriptor[] data = new PropertyDescriptor[26];
		ResourceBundle resources = null;


		try {
			resources = ResourceBundle.getBundle("com.zenrovik.components.IEButtonResources");
		} catch (MissingResourceException e) {
			// A null result makes the Introspector fall back to finding properties by reflection,
			// so the localized names and custom editors are dropped.
			return null;
		}

		// Only IntrospectionException is caught, so a key absent from the bundle throws
		// MissingResourceException out of this method.
		try {

			// The two-argument form derives accessors from the capitalized name, here getImageFile
			// or isImageFile and setImageFile.
			data[0] = new PropertyDescriptor("ImageFile",
					IEButton.class);
			data[0].setDisplayName(resources.getString("current_image"));
			data[0].setPropertyEditorClass(
					ImageFileEditor.class);

			data[1] = new PropertyDescriptor("TextPosition",
					IEButton.class);
			data[1].setDisplayName(resources.getString("text_position"));
			data[1].setPropertyEditorClass(
					TextPositionEditor.class);

			data[2] = new PropertyDescriptor("PreferredSize",
					IEButton.class);
			data[2].setPropertyEditorClass(
					PreferredSizeEditor.class);
			data[2].setDisplayName(resources.getString("preferred_size"));

			data[3] = new PropertyDescriptor("Font",
					IEButton.class);
			data[3].setDisplayName(resources.getString("font"));

			data[4] = new PropertyDescriptor("TooltipTimeDelay",
					IEButton.class);
			data[4].setDisplayName(resources.getString("delay"));

			data[5] = new PropertyDescriptor("Text",
					IEButton.class);
			data[5].setDisplayName(resources.getString("text"));

			data[6] = new PropertyDescriptor("TextColor",
					IEButton.class);
			data[6].setDisplayName(resources.getString("text_color"));

			// The four-argument form names the accessors directly, so the property name need not
			// match them, as in slot 19, where Outline reads through isDownDarkened.
			data[7] = new PropertyDescriptor("Opaque",
					IEButton.class,
					"isOpaque", "setOpaque");
			data[7].setDisplayName(resources.getString("opaque"));

			data[8] = new PropertyDescriptor("ButtonBackground",
					IEButton.class);
			data[8].setDisplayName(resources.getString("button_background"));

			data[9] = new PropertyDescriptor("TooltipBackground",
					IEButton.class);
			data[9].setDisplayName(resources.getString("tooltip_background"));

			data[10] = new PropertyDescriptor("BorderInset",
					IEButton.class);
			data[10].setDisplayName(resources.getString("inset"));

			data[11] = new PropertyDescriptor("BorderWidth",
					IEButton.class);
			data[11].setDisplayName(resources.getString("border_width"));

			data[12] = new PropertyDescriptor("Sticky",
					IEButton.class,
					"isSticky", "setSticky");
			data[12].setDisplayName(resources.getString("sticky"));

			data[13] = new PropertyDescriptor("Litup",
					IEButton.class,
					"isLitup", "setLitup");
			data[13].setDisplayName(resources.getString("always_litup"));

			data[14] = new PropertyDescriptor("ImageGrayOutEnabled",
					IEButton.class,
					"isImageGrayOutEnabled", "setImageGrayOutEnabled");
			data[14].setDisplayName(resources.getString("can_grayout"));

			data[15] = new PropertyDescriptor("FocusTraversable",
					IEButton.class,
					"isFocusTraversable", "setFocusTraversable");
			data[15].setDisplayName(resources.getString("focus_traversable"));

			data[16] = new PropertyDescriptor("Enabled",
					IEButton.class,
					"isEnabled", "setEnabled");
			data[16].setDisplayName(resources.getString("enabled"));

			data[17] = new PropertyDescriptor("GrayoutInverted",
					IEButton.class,
					"isGrayOutInverted", "setGrayOutInverted");
			data[17].setDisplayName(resources.getString("inverted"));

			data[18] = new PropertyDescriptor("OutlineDrawn",
					IEButton.class,
					"isOutlineDrawn", "setOutlineDrawn");
			data[18].setDisplayName(resources.getString("outline"));

			data[19] = new PropertyDescriptor("Outline",
					IEButton.class,
					"isDownDarkened", "setDownDarkened");
			data[19].setDisplayName(resources.getString("darkened"));

			data[20] = new PropertyDescriptor("Depressed",
					IEButton.class,
					"isDepressed", "setDepressed");
			data[20].setDisplayName(resources.getString("depressed"));

			data[21] = new PropertyDescriptor("Repeat",
					IEButton.class,
					"willRepeat", "setRepeat");
			data[21].setDisplayName(resources.getString("repeat"));

			data[22] = new PropertyDescriptor("RepeatInterval",
					IEButton.class,
					"getRepeatInterval", "setRepeatInterval");
			data[22].setDisplayName(resources.getString("interval"));

			data[23] = new PropertyDescriptor("InGroup",
					IEButton.class,
					"isInGroup", "setInGroup");
			data[23].setDisplayName(resources.getString("ingroup"));

			// A name with a space works only because the accessors are given explicitly.
			data[24] = new PropertyDescriptor("Sliding tooltip",
					IEButton.class,
					"isSlidingTooltip", "setSlidingTooltip");
			data[24].setDisplayName(resources.getString("sliding"));

			data[25] = new PropertyDescriptor("Tooltip position",
					IEButton.class,
					"getTooltipPosition", "setTooltipPosition");
			data[25].setDisplayName(resources.getString("ttposition"));
			data[25].setPropertyEditorClass(
					TooltipPositionEditor.class);

		} catch (IntrospectionException ex) {
		}

		return data;
	}
}
