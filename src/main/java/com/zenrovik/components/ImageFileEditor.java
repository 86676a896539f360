/*
 * Edits a string property holding an image file path, using an AWT panel as the custom editor. The
 * panel's browse button opens a load FileDialog and stores the chosen absolute path through
 * setValue. Its other button stores an empty string instead. An empty value paints as a localized
 * message and initializes as a Java null.
 */
package com.zenrovik.components;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;
import java.io.File;

// a property editor for selecting an image file through a file dialog

public class ImageFileEditor extends PropertyEditorSupport {

	public Component getCustomEditor() {
		return new GetImageDialog(this);
	}

	public String getJavaInitializationString() {
		String initstring = (String) getValue();
		if (initstring.equals("")) {
			return "null";
		}
		// Backslashes become forward slashes so the path can sit inside a Java string literal
		// without being read as escapes: C:\img\a.png yields "C:/img/a.png".
		initstring = initstring.replace('\\', '/');
		return "\"" + initstring + "\"";
	}

	public boolean isPaintable() {
		return true;
	}

	public void paintValue(Graphics g, Rectangle box) {
		int w = box.width - 2;
		int h = box.height - 2;
		g.setClip(box.x + 1, box.y + 1, w, h);

		FontMetrics fm = g.getFontMetrics(g.getFont());
		g.setColor(Color.black);

		// Baseline that centers the text vertically: box height 20, font height 14 and descent 3
		// give (20-14)/2+14-3 = 14.
		int h2 = (box.height - fm.getHeight()) / 2 + fm.getHeight() - fm.getDescent();

		String s = (String) getValue();

		if (s.equals("")) {
			s = IEButton.getString("no_image_msg");
			g.drawString(s, box.x + 2, box.y + h2);
		}
		else {
			g.drawString(s, box.x + 2, box.y + h2);
		}
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	static class GetImageDialog extends Panel implements ActionListener {
		private final ImageFileEditor owner;
		Label lab;
		FileDialog fd;
		Button but;


		GetImageDialog(ImageFileEditor ife) {
			owner = ife;
			setLayout(new BorderLayout());
			lab = new Label(IEButton.getString("select_image"));
			add(lab, BorderLayout.NORTH);
			lab.setFont(IEButton.MSG_FONT);

			Panel pan = new Panel();
			pan.setLayout(new GridLayout(1, 2, 5, 0));

			// This local is reused for both buttons, so after the second assignment it refers to
			// the no-image button, which is the one stored in the field.
			Button but = new Button(IEButton.getString("browse"));
			but.setFont(IEButton.MSG_FONT);
			pan.add(but);
			but.addActionListener(this);

			but = new Button(IEButton.getString("no_image"));
			but.setFont(IEButton.MSG_FONT);
			pan.add(but);
			but.addActionListener(this);

			add(pan, BorderLayout.SOUTH);

			// With no current path, the no-image button starts disabled because there is nothing
			// to clear.
			if (ife.getValue() == null || ife.getValue().equals("")) {
				but.setEnabled(false);
			}
			this.but = but;
		}

		public void actionPerformed(ActionEvent ae) {
			if (ae.getActionCommand() == IEButton.getString("browse")) {
				getImage();
			}
			else {
				lab.setText(IEButton.getString("no_image_selected"));
				owner.setValue("");
				but.setEnabled(false);
			}
		}

		public void getImage() {
			Component cr = getParent();
			// FileDialog needs a Frame owner, so the loop climbs the container chain until it
			// finds one.
			while ((cr != null) && !(cr instanceof Frame)) {
				cr = cr.getParent();
			}
			fd = new FileDialog((Frame) cr, IEButton.getString("select_image"), FileDialog.LOAD);
			fd.setVisible(true);
			String file = fd.getFile();
			// A null file name means the dialog was cancelled, and the value stays unchanged.
			if (file == null) {
				return;
			}
			File f = new File(fd.getDirectory(), file);
			owner.setValue(f.getAbsolutePath());

			but.setEnabled(true);
			lab.setText("'" + f.getName() + "' " + IEButton.getString("selected"));
		}
	}
}
