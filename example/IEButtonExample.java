// IEButtonExample: a Frame of IEButtons and, below them, a property sheet for
// the first one, built from IEButtonBeanInfo and its property editors as a GUI
// builder builds one. Run after the build:
//   java -cp target/classes example/IEButtonExample.java PICTURE

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.io.File;
import javax.imageio.ImageIO;

import com.zenrovik.components.IEButton;

/**
 * Builds six IEButtons through several constructors, then walks the bean's property descriptors
 * and makes one label-and-editor row for each descriptor that names an editor class. Each editor
 * is seeded from the first button's getter, and its change events write the value back through the
 * setter. The frame then packs both panels.
 */
public class IEButtonExample {

	public static void main(String[] args) throws Exception {
		// Exactly one argument is expected: the image path, used both as a decoded Image and as
		// the first button's file name.
		if (args.length != 1) {
			System.out.println("usage: java -cp target/classes example/IEButtonExample.java PICTURE");
			return;
		}
		Image picture = ImageIO.read(new File(args[0]));

		IEButton first = new IEButton();
		first.setText("Open");
		first.setImageFile(args[0]);
		IEButton tooltip = new IEButton(picture);
		tooltip.setText("Image only");
		IEButton left = new IEButton(picture, "Left");
		IEButton right = new IEButton(picture, "Right");
		left.setInGroup(true);
		right.setInGroup(true);
		IEButton[] buttons = { first, new IEButton(picture, "East", IEButton.LABEL_EAST), tooltip,
				new IEButton("Text only"), left, right };

		Panel row = new Panel(new FlowLayout());
		for (IEButton button : buttons) {
			button.addActionListener(e -> System.out.println("action " + e.getActionCommand()));
			row.add(button);
		}

		// Zero rows lets the grid grow one row per property; the two columns hold the label and
		// the editor view.
		Panel sheet = new Panel(new GridLayout(0, 2, 5, 5));
		for (PropertyDescriptor pd : Introspector.getBeanInfo(IEButton.class).getPropertyDescriptors()) {
			if (pd.getPropertyEditorClass() == null) {
				continue;
			}
			// The button is passed so an editor with an Object constructor receives it as its
			// event source.
			PropertyEditor editor = pd.createPropertyEditor(first);
			// Seeding before the view is built lets choice.select find the current value's tag.
			editor.setValue(pd.getReadMethod().invoke(first));
			Component view;
			if (editor.getTags() != null) {
				Choice choice = new Choice();
				for (String tag : editor.getTags()) {
					choice.add(tag);
				}
				choice.select(editor.getAsText());
				// setAsText updates the editor, which fires the listener registered below and so
				// reaches the button.
				choice.addItemListener(e -> editor.setAsText(choice.getSelectedItem()));
				view = choice;
			}
			else {
				view = editor.getCustomEditor();
			}
			// This is registered after seeding, so the initial setValue neither writes back nor
			// prints.
			editor.addPropertyChangeListener(e -> {
				try {
					pd.getWriteMethod().invoke(first, editor.getValue());
				} catch (ReflectiveOperationException x) {
					throw new RuntimeException(x);
				}
				// Prints the Java expression for the new value, the text a builder would emit in
				// generated code.
				System.out.println(pd.getName() + " = " + editor.getJavaInitializationString());
			});
			sheet.add(new Label(pd.getDisplayName()));
			sheet.add(view);
		}

		Frame frame = new Frame("IEButton example");
		frame.add(row, BorderLayout.NORTH);
		frame.add(sheet, BorderLayout.CENTER);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.pack();
		frame.setVisible(true);
	}
}
