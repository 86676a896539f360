package com.zenrovik.components;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class IEButtonBeanInfo extends SimpleBeanInfo {
	static Class ieButtonClass;
	static Class imageFileEditorClass;
	static Class textPositionEditorClass;
	static Class preferredSizeEditorClass;
	static Class tooltipPositionEditorClass;
	static Class enterExitEventClass;
	static Class actionListenerClass;
	static Class enterExitListenerClass;

	static Class loadClass(String className) {
		Class theClass = null;
		try {
			theClass = Class.forName(className);
		} catch (ClassNotFoundException e1) {
			throw new NoClassDefFoundError(e1.getMessage());
		}
		return theClass;
	}


	/**
	 * Get the Default property index
	 * 
	 * @return the default property index
	 */

	public int getDefaultPropertyIndex() {
		return 5;
	}


	/**
	 * Get all the Event descriptors
	 * 
	 * @return the event descriptors
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		EventSetDescriptor[] data;

		data = new EventSetDescriptor[2];

		try {
			data[0] = new EventSetDescriptor(
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")),
					"action",
					(actionListenerClass != null) ? actionListenerClass
							: (actionListenerClass = loadClass("java.awt.event.ActionListener")),
					"actionPerformed");
			data[0].setDisplayName("Pushing the button");

			data[1] = new EventSetDescriptor(
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")),
					"enterExit",
					(enterExitListenerClass != null) ? enterExitListenerClass
							: (enterExitListenerClass = loadClass("com.zenrovik.components.EnterExitListener")),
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

		param[0] = (enterExitEventClass != null) ? enterExitEventClass
				: (enterExitEventClass = loadClass("com.zenrovik.components.EnterExitEvent"));

		try {
			data[0] = new MethodDescriptor(
					((ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton"))).getMethod("buttonStateChanged",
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
		PropertyDescriptor[] data = new PropertyDescriptor[26];
		ResourceBundle resources = null;


		try {
			resources = ResourceBundle.getBundle("com.zenrovik.components.IEButtonResources");
		} catch (MissingResourceException e) {
			return null;
		}

		try {

			data[0] = new PropertyDescriptor("ImageFile",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")));
			data[0].setDisplayName(resources.getString("current_image"));
			data[0].setPropertyEditorClass(
					(imageFileEditorClass != null) ? imageFileEditorClass : (imageFileEditorClass = loadClass("com.zenrovik.components.ImageFileEditor")));

			data[1] = new PropertyDescriptor("TextPosition",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")));
			data[1].setDisplayName(resources.getString("text_position"));
			data[1].setPropertyEditorClass(
					(textPositionEditorClass != null) ? textPositionEditorClass : (textPositionEditorClass = loadClass("com.zenrovik.components.TextPositionEditor")));

			data[2] = new PropertyDescriptor("PreferredSize",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")));
			data[2].setPropertyEditorClass(
					(preferredSizeEditorClass != null) ? preferredSizeEditorClass : (preferredSizeEditorClass = loadClass("com.zenrovik.components.PreferredSizeEditor")));
			data[2].setDisplayName(resources.getString("preferred_size"));

			data[3] = new PropertyDescriptor("Font",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")));
			data[3].setDisplayName(resources.getString("font"));

			data[4] = new PropertyDescriptor("TooltipTimeDelay",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")));
			data[4].setDisplayName(resources.getString("delay"));

			data[5] = new PropertyDescriptor("Text",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")));
			data[5].setDisplayName(resources.getString("text"));

			data[6] = new PropertyDescriptor("TextColor",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")));
			data[6].setDisplayName(resources.getString("text_color"));

			data[7] = new PropertyDescriptor("Opaque",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")),
					"isOpaque", "setOpaque");
			data[7].setDisplayName(resources.getString("opaque"));

			data[8] = new PropertyDescriptor("ButtonBackground",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")));
			data[8].setDisplayName(resources.getString("button_background"));

			data[9] = new PropertyDescriptor("TooltipBackground",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")));
			data[9].setDisplayName(resources.getString("tooltip_background"));

			data[10] = new PropertyDescriptor("BorderInset",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")));
			data[10].setDisplayName(resources.getString("inset"));

			data[11] = new PropertyDescriptor("BorderWidth",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")));
			data[11].setDisplayName(resources.getString("border_width"));

			data[12] = new PropertyDescriptor("Sticky",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")),
					"isSticky", "setSticky");
			data[12].setDisplayName(resources.getString("sticky"));

			data[13] = new PropertyDescriptor("Litup",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")),
					"isLitup", "setLitup");
			data[13].setDisplayName(resources.getString("always_litup"));

			data[14] = new PropertyDescriptor("ImageGrayOutEnabled",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")),
					"isImageGrayOutEnabled", "setImageGrayOutEnabled");
			data[14].setDisplayName(resources.getString("can_grayout"));

			data[15] = new PropertyDescriptor("FocusTraversable",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")),
					"isFocusTraversable", "setFocusTraversable");
			data[15].setDisplayName(resources.getString("focus_traversable"));

			data[16] = new PropertyDescriptor("Enabled",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")),
					"isEnabled", "setEnabled");
			data[16].setDisplayName(resources.getString("enabled"));

			data[17] = new PropertyDescriptor("GrayoutInverted",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")),
					"isGrayOutInverted", "setGrayOutInverted");
			data[17].setDisplayName(resources.getString("inverted"));

			data[18] = new PropertyDescriptor("OutlineDrawn",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")),
					"isOutlineDrawn", "setOutlineDrawn");
			data[18].setDisplayName(resources.getString("outline"));

			data[19] = new PropertyDescriptor("Outline",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")),
					"isDownDarkened", "setDownDarkened");
			data[19].setDisplayName(resources.getString("darkened"));

			data[20] = new PropertyDescriptor("Depressed",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")),
					"isDepressed", "setDepressed");
			data[20].setDisplayName(resources.getString("depressed"));

			data[21] = new PropertyDescriptor("Repeat",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")),
					"willRepeat", "setRepeat");
			data[21].setDisplayName(resources.getString("repeat"));

			data[22] = new PropertyDescriptor("RepeatInterval",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")),
					"getRepeatInterval", "setRepeatInterval");
			data[22].setDisplayName(resources.getString("interval"));

			data[23] = new PropertyDescriptor("InGroup",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")),
					"isInGroup", "setInGroup");
			data[23].setDisplayName(resources.getString("ingroup"));

			data[24] = new PropertyDescriptor("Sliding tooltip",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")),
					"isSlidingTooltip", "setSlidingTooltip");
			data[24].setDisplayName(resources.getString("sliding"));

			data[25] = new PropertyDescriptor("Tooltip position",
					(ieButtonClass != null) ? ieButtonClass : (ieButtonClass = loadClass("com.zenrovik.components.IEButton")),
					"getTooltipPosition", "setTooltipPosition");
			data[25].setDisplayName(resources.getString("ttposition"));
			data[25].setPropertyEditorClass(
					(tooltipPositionEditorClass != null) ? tooltipPositionEditorClass : (tooltipPositionEditorClass = loadClass("com.zenrovik.components.TooltipPositionEditor")));

		} catch (IntrospectionException ex) {
		}

		return data;
	}
}
