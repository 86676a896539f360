package com.zenrovik.components;

import java.beans.PropertyEditorSupport;

/**
    This class provides convenient control for setting tooltip position via a property inspector. It
    also provides the java initialisation code for this property when using a GUI builder.
    */

    public class TooltipPositionEditor extends PropertyEditorSupport
   {
           String[] tags={ IEButton.getString("north"),  IEButton.getString("south")};
           public String getAsText()
          {
               if(((Integer)getValue()).intValue()==IEButton.LABEL_NORTH) return tags[0];
               else return tags[1];
          }

         public String getJavaInitializationString()
         {
               switch ( ((Integer)getValue()).intValue()) {
                   case IEButton.LABEL_NORTH:
                     return "IEButton.LABEL_NORTH";
                   case IEButton.LABEL_SOUTH:
                     return "IEButton.LABEL_SOUTH";
                   default:
                     return "IEButton.SOUTH";
                }
         }

         public String[] getTags()
         {
                return tags;
         }

        public void setAsText(String s)
        {
                if(s.equals(tags[0])) setValue(new Integer(IEButton.LABEL_NORTH));
                else setValue(new Integer(IEButton.LABEL_SOUTH));
       }
  }
