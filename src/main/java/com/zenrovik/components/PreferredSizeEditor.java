/*
 * Edits a Dimension-valued bean property: it writes the value as a Java constructor expression,
 * paints it as a width and height caption in the property sheet, and supplies a panel with two
 * text fields. Each valid edit in either field is pushed straight back through setValue. The panel
 * reads the editor's value once, when it is built, and resets both fields to that value when
 * either field holds text that is not an integer.
 */
package com.zenrovik.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyEditorSupport;

public class PreferredSizeEditor extends PropertyEditorSupport {

  public Component getCustomEditor() {
    return new EditDialog(this);
  }
  public java.lang.String getJavaInitializationString() {
    Object o = getValue();
    if (o == null)
      return "null";
    
    Dimension it = (Dimension) o;

    // For a value of 40 by 20 this returns new Dimension(40,20).
    return "new Dimension("+it.width+","+it.height+")";
  }
  public boolean isPaintable() {
    return true;
  }
  public void paintValue(Graphics g, Rectangle box) {
    Dimension d = (Dimension) getValue();

    g.setColor(Color.white);
    g.fillRect(0,0,box.width,box.height);
    g.setColor(Color.gray);
    g.draw3DRect(0,0,box.width-1,box.height-1,false);
    
    FontMetrics fm = g.getFontMetrics(g.getFont());
    g.setClip(1,1,box.width-2,box.height-2);    
    g.setColor(Color.black);
    // Baseline that centers one line vertically: with box height 20, font height 14 and descent 3,
    // (20-14)/2 + 14 - 3 = 14.
    int h2 = (box.height - fm.getHeight())/2 + fm.getHeight() - fm.getDescent();
    
    g.drawString(IEButton.getString("width")+": "+d.width+" "+IEButton.getString("hgt")+": "+d.height,2,h2);
  }
  public boolean supportsCustomEditor() {
    return true;
  }
  
  static class EditDialog extends Panel implements TextListener {
    private final PreferredSizeEditor owner;
    TextField tfw,tfh;
    Dimension dim;
    
    EditDialog(PreferredSizeEditor pse) {
      owner = pse;
      // The editor must already hold a non-null Dimension when the panel is built.
      dim = (Dimension) pse.getValue();
      tfw = new TextField(String.valueOf(dim.width),6);
      tfh = new TextField(String.valueOf(dim.height),6);
      setLayout(new FlowLayout());

      tfw.addTextListener(this);
      tfh.addTextListener(this);

      add(new Label(IEButton.getString("width"),Label.CENTER));
      add(tfw);
      add(new Label(IEButton.getString("hgt"),Label.CENTER));
      add(tfh);
      addComponentListener(new PreferredSizeEditorHideListener());
    }
    
    public void textValueChanged(TextEvent te) {
      TextField tf = (TextField) te.getSource();
      
      String s = tf.getText();
      // An emptied field is filled with 0 instead of being parsed.
      if (s.equals(""))
      	tf.setText("0");
      else
        try {
          Integer.parseInt(s);
        } catch (NumberFormatException e) {
          // Restores the value read when the panel was built, not the last committed one, because
          // dim is never reassigned.
          tfw.setText(String.valueOf(dim.width));
          tfh.setText(String.valueOf(dim.height));
          return;
        }

      // Both fields are parsed again so that editing one commits the whole pair.
      owner.setValue(new Dimension(Integer.parseInt(tfw.getText()),Integer.parseInt(tfh.getText())));
    }
  }
}
