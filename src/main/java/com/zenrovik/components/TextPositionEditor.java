/*
 * Shows an int text-position property as a choice of localized labels. The position of a label in
 * tags is the integer value it stands for, in both directions, and the matching IEButton constant
 * name is written for generated code.
 */
package com.zenrovik.components;

import java.beans.PropertyEditorSupport;

public class TextPositionEditor extends PropertyEditorSupport {
  String[] tags = new String[] { IEButton.getString("tooltip"),
                               IEButton.getString("south"),
                               IEButton.getString("east"),
                               IEButton.getString("north"),
                               IEButton.getString("west")};

  public java.lang.String getAsText () {
    int index = ((Integer)getValue()).intValue();
    // The stored value is used directly as an index, so value 2 shows the east label, and a value
    // outside 0 to 4 throws.
    return tags[index];
  }

  public java.lang.String getJavaInitializationString () {
    switch (((Integer)getValue()).intValue()) {
    case IEButton.TOOLTIP:
      return "IEButton.TOOLTIP";
    case IEButton.LABEL_SOUTH:
      return "IEButton.LABEL_SOUTH";
    case IEButton.LABEL_EAST:
      return "IEButton.LABEL_EAST";
    case IEButton.LABEL_NORTH:
      return "IEButton.LABEL_NORTH";
    case IEButton.LABEL_WEST:
      return "IEButton.LABEL_WEST";
    }
    return "IEButton.SOUTH";
  }

  public java.lang.String[] getTags () {
    return tags;
  }

  public void setAsText (String text) {
    // Text that matches no tag leaves the value unchanged.
    for (int i=0; i<tags.length; i++)
      if (text.equals(tags[i])) {
        setValue(new Integer(i));
        return;
      }
  }
}
