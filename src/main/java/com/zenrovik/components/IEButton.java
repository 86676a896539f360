package com.zenrovik.components;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.imageio.ImageIO;

public class IEButton
  extends Component
  implements Serializable, EnterExitListener {

    static final long serialVersionUID = 5088819068576749880L;

    public static final int TOOLTIP = 0;
    public static final int LABEL_SOUTH = 1;
    public static final int LABEL_EAST = 2;
    public static final int LABEL_NORTH = 3;
    public static final int LABEL_WEST = 4;

    protected static final int POSITIONS = 5;
    protected static Font MSG_FONT = new Font("Helvetica", Font.BOLD, 12);

    private static final String EMPTY = "";
    private static final int NORMAL = 0;
    private static final int HLIGHT = 1;
    private static final int DEPRESS = 2;
    private static final int RELEASED = 3;

    private static final int SIZE = 36;
    private static final int DEFAULT_BORDER = 8;
    private static final Font DEFAULT_FONT = new Font("Helvetica", Font.BOLD, 12);

    //Start bean properties
        private String text;
        private int position;
        private boolean prefdimset;
        private boolean sliding;
        private boolean highlight;
        private boolean sticky;
        private boolean grayed_out;
        private boolean darkened;
        private boolean opaque;
        private boolean istraversable;
        private boolean inverted;
        private boolean repeat;
        private boolean isdown;
        private boolean ingroup;
        private long boxwait;
        private long interval;
        private int ttpos;
        private int border;
        private int border_width;
        private boolean outline;
        private Dimension prefdim;
        private Font currft;
        private Color background;
        private String command;
    //End bean properties


    protected static Frame frame;
    /**
     * Shared by every IEButton in the JVM, so all buttons with ingroup set form one group, and at
     * most one of them is down.
     */
    protected static IEButton currbutton;

    private transient TooltipThread runner;
    transient boolean loaded;
    private transient boolean canrun;
    private transient boolean canrepeat;
    private transient boolean exited;
    private transient int action;
    private transient int fdesc;
    private transient int hgt;
    private transient int hless1;
    private transient int wid;
    private transient int wless1;
    private transient int imgxoff;
    private transient int imgyoff;
    private transient int textxoff;
    private transient int textyoff;
    private transient Image img;
    private transient String imgfile;
    transient Image altimg;
    transient Image darkimg;
    private transient Color fore;
    private transient Color back;
    private transient Color darker;
    private transient IEButton handle;
    private transient TBox txtbox;
    private transient RepeatThread rp;
    transient MA ma;
    static transient ResourceBundle rb;

    private Vector listeners;
    private Vector eelisteners;


    /**
     *   A no-arg constructor. The settings in place are the
     *   default settings, equivalent to what would happen if the
     *   one arg constructor were used with null for the <i>text</i>
     *   argument.
     */
    public IEButton() {
        super();
        text = EMPTY;
        position = LABEL_SOUTH;
        classInit();
        prefdim = new Dimension(SIZE, SIZE);
    }


    /**
     *  This constructor is used to create an
     *  {@code IEButton} with only an image on it.
     *  A <i>tooltip</i> may be set with the
     *  {@link #setText(java.lang.String)} method.
     *
     *@param  img  The image to be used.
     */
    public IEButton(Image img) {
        this(img, null, TOOLTIP);
    }


    /**
     *   This is the most commonly used constructor since it is
     *   the most intuitive one when a picture as large or larger
     *   than the usual button size is used. The picture is placed
     *   on top of the button, stretching it if necessary, and the
     *   text in the string underneath the picture -
     *   with a default <i>border_inset</i> of 8 pixels.
     *
     *   @param img The image to be used. If {@code null},
     *    the button will look like a text button.
     *   @param text The text to be used.
     */
    public IEButton(Image img, String text) {
        this(img, text, LABEL_SOUTH);
    }


    /**
     *   This constructor is used to create an
     *   IEButton with a certain position for the
     *   label text in relation to the image.<br>
     *
     *   @param img      The image to be used.
     *   @param text     The string to be used.
     *   @param position The position (one of
     *    {@link #LABEL_NORTH}, {@link #LABEL_SOUTH},
     *    {@link #LABEL_EAST}, or {@link #LABEL_WEST}).
     */
    public IEButton(Image img, String text, int position) {
        super();
        classInit();
        this.img = img;
        this.position = position;
        if (text == null) {
            this.text = EMPTY;
        }
        else
            this.text = text;
        createAlt();
        calcDim();
    } //constructor


    /**
     *  This constructor is used to create an
     *  {@code IEButton} with only a label on it.
     *
     *@param  text  The string to be used.
     */
    public IEButton(String text) {
       this(null, text, IEButton.LABEL_EAST);
    }


    /**
     *  Adds a {@link ActionListener} to the IEButton.
     *  The {@link ActionListener} is notified when the
     *  button is released or activated with the Spacebar
     *  or Enter if the button is in keyboard focus.
     *
     *  @param  a  The new {@link ActionListener} to be added.
     */
    synchronized public void addActionListener(ActionListener a) {
        if (listeners == null)
            listeners = new Vector(1);
        listeners.addElement(a);
    } //addActionListener


    /**
     *  @param  eel  The new EnterExitListener to be added.
     */
    public void addEnterExitListener( Object eel ) {
        if ( eelisteners == null )
            eelisteners = new Vector(1);
        eelisteners.addElement( eel );
    } //addEnterExitListener


    private void addListeners() {
        addMouseListener(ma = new MA(this));
        addMouseMotionListener(new MMA(this));
        addFocusListener(new FA(this));
        addKeyListener(new KA(this));
        addComponentListener(new IEButtonResizeListener(this));

    }


    /**
     * Lets one button mirror another's hover by registering it as the other's EnterExitListener.
     */
    public void buttonStateChanged(EnterExitEvent e) {
        if (e.getState())
            setLitup(true);
        else
            setLitup(false);
    } //buttonStateChanged


    /**
     * Preferred size example: a 24x24 image, border=8, text 40 wide and font height 15.
     * LABEL_SOUTH gives 40 by 24+16+15+8=63, then the width grows to 40+16=56 to fit the text.
     * LABEL_EAST gives 24+16+40+16+8=104 by max(40, 31)=40.
     */
    private void calcDim() {
        loaded = false;
        if (!prefdimset) {
            FontMetrics font = getFontMetrics(currft);
            int wid, hgt;
            int b2 = border + border;
            if (img != null) {
                wid = img.getWidth(null) + b2;
                hgt = img.getHeight(null) + b2;
                if (position == LABEL_SOUTH ||
                  position == LABEL_NORTH) {
                    hgt += font.getHeight() + border;
                    int h = font.stringWidth(text) + b2;
                    if (h > wid)
                        wid = h;
                } //if
                else if (position == LABEL_EAST ||
                  position == LABEL_WEST) {
                    wid += (font.stringWidth(text) + b2 + border);
                    int h = font.getHeight() + b2;
                    if (h > hgt)
                        hgt = h;
                } //if/else
            } //if
            else if (position != TOOLTIP) {
                wid = font.stringWidth(text) + b2 + b2;
                hgt = font.getHeight() + b2;
            } //if/else
            else {
                wid = SIZE;
                hgt = SIZE;
            } //if/else
            prefdim = new Dimension(wid, hgt);
        } //if
        // The parent is revalidated so its layout picks up the new size immediately.
        setSize(prefdim);

        Container c = getParent();
        if (c != null) {
            c.invalidate();
            c.validate();
        } //if
    } //calcDim


    /**
     * currft and border must be set here before calcDim runs in the constructors. The white
     * background set here is the tooltip colour, not the button face.
     */
    private void classInit() {
        handle = this;
        setBackground(Color.white);
        ttpos = LABEL_SOUTH;
        loaded = false;
        currft = DEFAULT_FONT;
        sticky = false;
        grayed_out = true;
        prefdimset = false;
        boxwait = 800;
        border = DEFAULT_BORDER;
        opaque = false;
        outline = false;
        background = Color.lightGray;
        border_width = 1;
        addListeners();
    } //classInit


    /**
     * altimg is left null when there is no image, and paint draws it only when img is set.
     */
    private void createAlt() {
        if (img != null)
            altimg = getAlternateImage(img);
        setDownDarkened(darkened);
    } //createAlt


    private void drawLabel(Graphics g) {
        if (position != TOOLTIP) {
            g.setFont(currft);
            if (isEnabled()) {
                g.setColor(fore);
                g.drawString(text, textxoff, textyoff);
            } //if
            else {
                // A disabled label is drawn embossed: white shifted one pixel, then the darkened
                // background colour on top.
                g.setColor(Color.white);
                g.drawString(text, textxoff + 1, textyoff);
                g.setColor(darker);
                g.drawString(text, textxoff, textyoff);
            } //if/else
        } //if
    } //drawLabel


    /**
     * Listeners are copied under the lock and called outside it, so a listener may add or remove
     * listeners while being notified. The command falls back to the label text when none is set.
     */
    public void fireAction() {
        if (listeners == null)
            return;
        Vector targets;
        synchronized(this) {
            targets = (Vector)listeners.clone();
        } //synchronized
        ActionEvent e = new ActionEvent(this, 0,
          (command == null)? text: command);
        int j;
        for (j = 0; j < targets.size(); j++)
            ((ActionListener)targets.elementAt(j)).actionPerformed(e);
    } //fireAction


    /**
     *  Sends the {@link EnterExitEvent} event to the listeners
     *  that have been registered.
     *
     *  @param  enter <i>true</i> if the mouse entered the button.
     */
    public void fireEnterExit(boolean enter) {
        if (eelisteners == null)
            return;
        Vector targets;
        synchronized(this) {
            targets = (Vector)eelisteners.clone();
        } //synchronized
        EnterExitEvent x = new EnterExitEvent(this, enter);
        int j;
        // Every element added through addEnterExitListener must implement EnterExitListener, or
        // this cast fails when the event is sent.
        for (j = 0; j < targets.size(); j++) {
            ( (EnterExitListener) targets.elementAt(j)).buttonStateChanged(x);
        }
    } //fireEnterExit


    /**
     *  Returns the command String of this IEButton.
     *
     *@return  this IEButton's command String
     */
    public String getActionCommand() {
        return (command == null)?  text: command;
    } //getActionCommand


    /**
     *  Creates the alternate image that is to be displayed in
     *  different circumstances. If <I>inverted</I> is {@code true},
     *  then the methods returns a negative image of the original.
     *  If {@code inverted} is {@code false}, then it returns
     *  a grey out image.
     *
     *@param  img  {@code Image}
     *@return      An inverted or grey out {@code Image} that is
     *      to be used when the button is grey out.
     */
    public Image getAlternateImage(Image img) {
        RGBImageFilter filter;
        if (inverted) {
            filter = new InvertFilter(this);
        } //if
        else {
            filter = new GrayOutFilter(this);
        } //if/else
        Image i = createImage(new FilteredImageSource(img.getSource(), filter));
        prepareImage(i, this);
        return i;
    } //getAlternateImage


    /**
     *   Returns the {@code border_inset} value.
     */
    public int getBorderInset() {
        return border;
    } //getBorderInset


    /**
     *   Returns the border width currently used.
     *      The default is 1.
     */
    public int getBorderWidth() {
        return border_width;
    } //getBorderWidth


    /**
     *  Returns the color used as background. This does not
     *  interact with {@link IEButton#setBackground(java.awt.Color)}
     *  or {@code getBackground()}.
     *
     *  @return A {@code Color} object representing the
     *  IEButton background color.
     */
    public Color getButtonBackground() {
        // When not opaque, this is the parent background cached by the last paint, or lightGray
        // before the first paint.
        if (opaque)
            return background;
        else if (back != null)
            return back;
        else
            return Color.lightGray;
    } //getButtonBackground


    /**
     *   This method returns which of the buttons in the group is
     *      depressed. If no button in the group is depressed, then
     *      it returns {@code null}.
     *
     *@return   The depressed button.
     */
    public static IEButton getDepressedButton() {
        return currbutton;
    } //getDepressedButton


    /**
     *  Returns the font used for the IEButton. Note that
     *  the get methods do not interact with any set methods
     *  that may be available through the {@code java.awt}
     *  equivalent.
     */
    public Font getFont() {
        return currft;
    } //getFont


    /**
     *  Returns the image file name, or an empty string if none is set.
     */
    public String getImageFile() {
        return (imgfile==null)? "": imgfile;
    } //getImageFile


    /**
     * Minimum equals preferred, so layouts do not shrink the button below its computed size.
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    } //getMinimumSize


    /**
     *  Returns the preferred size of the surface area.
     *
     * @return    Dimension of the object.
     */
    public Dimension getPreferredSize() {
        return (prefdim == null)? new Dimension(SIZE, SIZE): prefdim;
    } //getPreferredSize


    /**
     *  Returns the interval time between consecutive events in auto repeat
     *  mode.
     *
     *@return    The interval measured in milliseconds.
     */
    public long getRepeatInterval() {
        return interval;
    } //getRepeatInterval


    /**
     *   Returns the String as stored in the ResourceBundle file
     *   com.zenrovik.components.IEButtonResources, using the standard JDK
     *   method for identifying the correct one.
     *
     *   @param key The name of the key associated with the pop-up string
     *   in the 'resources' file.
     */
    protected static String getString( String key ) {
        // The bundle is cached after the first success. When it is missing, an empty string is
        // returned and the lookup is tried again on the next call.
        if ( rb == null ) {
            try {
                rb = ResourceBundle
                  .getBundle("com.zenrovik.components.IEButtonResources");
            } //try
            catch( MissingResourceException me ) {
                return EMPTY;
            } //catch
            // Do nothing - just return an empty string if problem
        } //if
        return rb.getString( key );
    } //getString


    /**
     *   Returns the message on this button.
     */
    public String getText() {
        return text;
    } //getText


    /**
     *   Returns the text color (the foreground color of the button).
     *
     *   @return A Color object representing the text color of the button.
     */
    public Color getTextColor() {
        return getForeground();
    } //getTextColor


    /**
     *  Returns the integer constant representing the position
     *  of a button's label in relation to the button's graphic.
     *  <br>
     *
     *  @return An integer constant representing the position
     *  of a button's label relative to the position of the button's
     *  graphic.
     */
    public int getTextPosition() {
        return position;
    } //getTextPosition


    /**
     *  Returns the background Color of the tooltip pop-up window (if
     *  applicable).
     *
     *  @return The color of the Window used as the tooltip.
     */
    public Color getTooltipBackground() {
        return getBackground();
    } //getTooltipBackground


    /**
     *  Returns the place where a tooltip will pop up in relation to its
     *  button. It can be either {@link #LABEL_NORTH} or {@link #LABEL_SOUTH}.
     *
     *  @return {@link #LABEL_NORTH} or {@link #LABEL_SOUTH}.
     */
    public int getTooltipPosition() {
        return ttpos;
    } //getTooltipPosition


    /**
     *  Returns the time delay between the moment when a tooltip becomes
     *  active and the moment it pops up on the screen.
     *
     *  @return The tooltip delay in milliseconds.
     */
    public long getTooltipTimeDelay() {
        return boxwait;
    } //getTooltipTimeDelay


    public void invalidate() {
        loaded = false;
        super.invalidate();
    } //invalidate


    /**
     *   Returns the status of the button with respect to whether
     *   it is 'depressed' and will remain so until released.
     */
    public boolean isDepressed() {
        return isdown;
    } //isDepressed


    /**
     *   Returns the operative <I>isDarkened</I> setting of this
     *   button.
     */
    public boolean isDownDarkened() {
        return darkened;
    } //isDownDarkened


    /**
     *   Returns whether the {@code IEButton} is or not enabled. The
     *      button makes use of the parent's definition of what
     *      constitutes enabling or disabling.
     *
     *@return   {@code true} if {@code IEButton} is enabled.
     */
    public boolean isEnabled() {
        return super.isEnabled();
    } //isEnabled


    /**
     *  Returns whether the IEButton is focus traversable. Note that this is different
     *  from enabled. For a button to be focus traversable and respond
     *  to the keyboard, it must also be enabled.
     *
     *@return    {@code true} if the button is focus traversable, {@code false}
     *      otherwise.
     */
    public boolean isFocusTraversable() {
        return istraversable;
    } //isFocusTraversable


    /**
     *   Returns the setting of <i>grayOutInverted</i>.
     */
    public boolean isGrayOutInverted() {
        return inverted;
    } //isGrayOutInverted


    /**
     *   Returns the setting of <i>isImageGrayOutEnabled</i>.
     */
    public boolean isImageGrayOutEnabled() {
        return grayed_out;
    } //isImageGrayOutEnabled


    /**
     *  Returns the current status regarding membership of the invoking
     *  button in a button group.
     */
    public boolean isInGroup() {
        return ingroup;
    } //isInGroup


    /**
     *   Returns the status of the button with respect to how it appears
     *   (highlighted or not).
     */
    public boolean isLitup() {
        return highlight;
    } //isLitup


    /**
     *   Returns the operative <i>opaque</i> setting of the {@code IEButton}.
     */
    public boolean isOpaque() {
        return opaque;
    } //isOpaque


    /**
     *  Returns this button's outline painting setting.
     *
     * @return    {@code true} if the outline is drawn, {@code false}
     * otherwise.
     */
    public boolean isOutlineDrawn() {
        return outline;
    } //isOutlineDrawn


    /**
     *  Returns whether a slider effect will be used to pop up the tooltip.
     *
     *  @return {@code true} is a slider is used, {@code false} otherwise.
     */
    public boolean isSlidingTooltip() {
        return sliding;
    } //isSlidingTooltip


    /**
     *   Returns the operative <I>sticky</I> setting of this button.
     */
    public boolean isSticky() {
        return sticky;
    } //isSticky


    public void paint(Graphics g) {
        // Offsets are cached until loaded is cleared by invalidate, setText, calcDim or a colour
        // change. A button with no parent is skipped because the background colour comes from the
        // parent.
        if (!loaded) {
            if (getParent() == null) //so that a button is not constructed
                return;              //and never added
            if (position == TOOLTIP) {
                if (frame == null) {
                    setFrame();
                }
            } //if
            fore = getForeground();
            back = (opaque)? background: getParent().
              getBackground();
            darker = back.darker();
            Dimension dm = getSize();
            wid = dm.width;
            hgt = dm.height;
            wless1 = wid - 1;
            hless1 = hgt - 1;

            if (img != null) {
                imgxoff = (wid - img.getWidth(null)) / 2;
                if (imgxoff < 0)
                    imgxoff = 0;
            } //if
            // With no label the image is centred both ways. Example: 40x40 with a 24x24 image
            // gives imgxoff=imgyoff=8. Negative results are clamped to 0 so an oversized image
            // starts at the top-left corner.
            if (position == TOOLTIP || text.equals("")) {
                if (img != null) {
                    imgyoff = (hgt - img.getHeight(null)) / 2;
                    if (imgyoff < 0)
                        imgyoff = 0;
                } //if
            } //if
            else {
                FontMetrics fm = getFontMetrics(currft);
                int fdesc = fm.getDescent();
                int fht = fm.getHeight();
                int rwid = fm.stringWidth(text);
                if (position == LABEL_SOUTH ||
                  position == LABEL_NORTH) {
                    // Vertical layout example: hgt=63, a 24-pixel image, border=8 and font height
                    // 15 give iht=32 and remht=(63-32-15)/2=8. For LABEL_SOUTH the image is at
                    // y=8, with the baseline at 63-8-descent.
                    int iht = (img == null) ? 0 : img.getHeight(null) + border;
                    int remht = (hgt - iht - fht) / 2;
                    textxoff = (wid - rwid) / 2;
                    if (position == LABEL_SOUTH) {
                        imgyoff = remht;
                        textyoff = hgt - remht - fdesc;
                    } //if
                    else {
                        // For LABEL_NORTH the text band comes first. The image starts one font
                        // height plus border lower, and the baseline sits one descent above the
                        // band's bottom.
                        imgyoff = remht + fht + border;
                        textyoff = remht + fht - fdesc;
                    } //if/else
                } //if
                else {
                    if (img != null) {
                        int ihgt = img.getHeight(null);
                        if (ihgt >= hgt)
                            imgyoff = 0;
                        else
                            imgyoff = (hgt - ihgt) / 2;
                        // Horizontal layout example: wid=104, a 24-wide image, border=8 and
                        // rwid=40 give imgxoff=16. LABEL_EAST puts the text at 48. LABEL_WEST puts
                        // the text at 16 and the image at 64.
                        imgxoff =
                          (wid - img.getWidth(null) - border - rwid) / 2;
                        if (position == LABEL_EAST) {
                            textxoff = imgxoff + img.getWidth(null) + border;
                        } //if
                        else {
                            textxoff = imgxoff;
                            imgxoff = textxoff + rwid + border;
                        } //if/else
                    } //if
                    else {
                        textxoff = (wid - rwid) / 2;
                    } //if/else
                    // The font height is centred and the baseline placed at that top plus height
                    // minus descent. Example: hgt=40, height 15, descent 3 gives (40-15)/2+12=24.
                    textyoff = (hgt - fm.getHeight()) / 2
                      + fm.getHeight() - fdesc;
                } //if/else
            } //if
            loaded = true;
        } //if
        if (opaque) {
            g.setColor(back);
            g.fillRect(0, 0, wid, hgt);
        } //if

        // highlight, set by setLitup, turns a resting NORMAL into HLIGHT on each paint, but only
        // while enabled.
        if (highlight && action == NORMAL) {
            if (isEnabled()) {
                action = HLIGHT;
                exited = false;
            } //if
        } //if
        // A sticky button that is down always paints pressed, whatever the pointer is doing.
        if (sticky && isdown)
            action = DEPRESS;
        switch (action) {
            case HLIGHT:
                // A highlighted state whose pointer has already left intentionally falls through
                // to the NORMAL drawing.
                if (!exited) {
                    if (img != null)
                        g.drawImage(img, imgxoff, imgyoff, null);
                    drawLabel(g);
                    paintBorder(g, wid, hgt, true, back, border_width,
                      outline, fore);
                    break;
                } //if
                else {
                    // Fall through - do the NORMAL action below
                } //if/else
            case NORMAL:
                if (img != null) {
                    // With grayed_out on (the default) the resting image is always the altered
                    // one. The original is shown only when highlighted, released or pressed.
                    if (grayed_out) {
                        g.drawImage(altimg, imgxoff, imgyoff, null);
                    } //if
                    else if (!isEnabled())
                        g.drawImage(altimg, imgxoff, imgyoff, null);
                    else
                        g.drawImage(img, imgxoff, imgyoff, null);
                } //if
                drawLabel(g);
                break;
            case DEPRESS:
                if (img != null) {
                    // The pressed look shifts image and text one pixel right and down.
                    g.drawImage( (darkened) ? darkimg : img, imgxoff + 1,
                      imgyoff + 1, null);
                } //if
                if (position != TOOLTIP) {
                    g.setColor(fore);
                    g.setFont(currft);
                    g.drawString(text, textxoff + 1, textyoff + 1);
                }
                paintBorder(g, wid, hgt, false, back, border_width,
                  outline, fore);
                break; //case DEPRESS
            case RELEASED:
                if (img != null)
                    g.drawImage(img, imgxoff, imgyoff, null);
                drawLabel(g);
                paintBorder(g, wid, hgt, true, back, border_width,
                  outline, fore);
                break;
        } //switch
    } //paint


    public void paintBorder(Graphics g, int wid, int hgt, boolean raised,
      Color back, int ammount, boolean outb, Color fore) {
        if (border_width == 0)
            return;
        int hless = hgt - 1;
        int wless = wid - 1;
        int xoffset = 0;
        int yoffset = 0;
        g.setColor(back);
        int j;
        // Each ring is inset one pixel and shrinks by two. For width 2 on a 40x30 button the
        // rectangles are (0,0,39,29) and (1,1,37,27).
        for (j = 0; j < ammount; j++) {
            g.draw3DRect(xoffset++, yoffset++, wless, hless, raised);
            wless -= 2;
            hless -= 2;
        } //for
        // The outline uses the size cached by paint (wless1, hless1), not the wid and hgt
        // arguments. It is drawn over the outermost ring.
        if (outb) {
            g.setColor(fore);
            g.drawRect(0, 0, wless1, hless1);
        } //if
    } //paintBorder


    /**
     * ma, handle and the input adapters are transient, so they are rebuilt here before the fields
     * are read.
     */
    private void readObject(ObjectInputStream o) throws IOException,
      ClassNotFoundException {
        handle = this;
        addListeners();
        o.defaultReadObject();
        int n = o.readInt();
        // A zero count is what writeObject emits when there was no image; img then stays null.
        if (n == 0)
            return; //image was not saved
        byte[] b = new byte[n];
        o.readFully(b);
        img = Toolkit.getDefaultToolkit().createImage(b);
        prepareImage(img, this);
        // The alternate images are built from img, so its size must be known before createAlt and
        // the first paint.
        waitForImage(); //size known before paint
        createAlt();
    } //readObject


    private void releaseButton() {
        isdown = false;
        action = NORMAL;
        repaint();
    } //releaseButton


    /**
     *  Removes an ActionListener from the IEButton.
     *
     *  @param  a  The ActionListener to be removed.
     */
    synchronized public void removeActionListener(ActionListener a) {
        // listeners is created by the first addActionListener and stays null until then.
        listeners.removeElement(a);
    } //removeActionListener


    /**
     *  @param  eel  The EnterExitListener to be removed.
     */
    public void removeEnterExitListener( Object eel ) {
        eelisteners.removeElement(eel);
    } //removeEnterExitListener


    /**
     *  Sets the command String for this IEButton.
     *
     *@param  s  The command String to be used
     */
    public void setActionCommand(String s) {
        command = s;
    } //setActionCommand


    public void setBorderInset(int n) {
        // A negative inset becomes 0. With an explicit preferred size only the offsets are
        // recomputed.
        border = (n < 0) ? 0 : n;
        if (prefdimset)
            loaded = false;
        else
            calcDim();
    } //setBorderInset


    public void setBorderWidth(int n) {
        // Negative widths are ignored. A width of 0 turns the 3D border off altogether.
        border_width = (n >= 0) ? n : border_width;
    } //setBorderWidth


    public void setButtonBackground(Color c) {
        loaded = false;
        background = c;
    } //setButtonBackground


    /**
     *   Sets the status of the button with respect to whether
     *   it is 'depressed' and will remain so until released.
     */
    public void setDepressed(boolean d) {
        // Only sticky buttons react. When d is true, the previous group member is released and
        // this one becomes currbutton. When d is false, the group is left with none down.
        if (sticky) {
            if (d && !isdown) {
                isdown = true;
                action = DEPRESS;
                repaint();
                if (ingroup) {
                    if (currbutton != this) {
                        if (currbutton != null)
                            currbutton.releaseButton();
                        currbutton = this;
                    } //if
                } //if
            } //if
            else if (!d && isdown) {
                releaseButton();
                if (ingroup) {
                    currbutton = null;
                } //if/else
            } //elseif
        } //if
    } //setDepressed


    public void setDownDarkened(boolean b) {
        darkened = b;
        if (darkened && img != null) {
            darkimg = createImage(new FilteredImageSource(img.getSource(),
              new DarkenFilter(this)));
            prepareImage(darkimg, this);
        } //if
    } //setDownDarkened


    public void setEnabled(boolean b) {
        super.setEnabled(b);
        action = NORMAL;
        repaint();
    } //setEnabled


    /**
     *   Sets whether or not the button can gain focus-traversal
     *      priviledges                     */
    public void setFocusTraversable(boolean b) {
        istraversable = b;
    } //setFocusTraversable


    public void setFont(Font f) {
        super.setFont(f);
        currft = f;
        // A TOOLTIP button does not draw its label, so its size does not depend on the font.
        if (position != TOOLTIP)
            calcDim();
    } //setFont


    /**
     *   Obtains the main frame of the application
     *      so as to be able to produce the 'tip' window whenever necessary.
     */
    private void setFrame() {
        Container c = getParent();
        while (c != null) {
            if (!(c instanceof Frame))
                c = c.getParent();
            else
                break;
        } //while
        if (c != null)
            frame = (Frame) c;
    } //setFrame


    public void setGrayOutInverted(boolean b) {
        inverted = b;
        createAlt();
    } //setGrayOutInverted


    public void setImage(Image i) {
        img = i;
        imgfile = null;
        createAlt();
        loaded = false;
        repaint();
    } //setImage


    public void setImageFile(String f) {
        // A null or empty name only clears the image; the size and alternate images are left as
        // they were.
        if ( (imgfile = f) == null || f.equals("") ) {
            img = null;
            return;
        } //if
        // Blocks until the file is loaded so calcDim sees the real image size. Any component
        // serves as the tracker's target.
        MediaTracker mt = new MediaTracker(new Canvas());
        Image ii = Toolkit.getDefaultToolkit().getImage(f);
        mt.addImage(ii, 0);
        try {
            mt.waitForAll();
        } //try
        catch (InterruptedException e) {
            System.err.println("Error");
        } //catch
        img = ii;
        createAlt();
        calcDim();
    } //setImageFile


    public void setImageGrayOutEnabled(boolean b) {
        grayed_out = b;
    } //setImageGrayOutEnabled


    /**
     *   Specifies that a particular IEButton is member of a group
     *   of other IEButtons. This also automatically sets the 'sticky'
     *   property to 'true'.
     */
    public void setInGroup(boolean set) {
        // Joining a group forces sticky on. Leaving does not turn it off.
        if (set)
            setSticky(true);
        ingroup = set;
    } //setInGroup


    /**
     *   Sets the status of the button with respect to how it appears
     *   (highlighted or not).
     */
    public void setLitup(boolean l) {
        highlight = l;
        // action goes back to NORMAL so the next paint derives the look again from highlight.
        action = NORMAL;
        repaint();
    } //setLitup


    /**
     *   Sets the operative <i>opaque</i> setting of this button.
     *   If 'true', the set background color will be used.
     *   If 'false', the background of the parent container will be used.
     */
    public void setOpaque(boolean b) {
        opaque = b;
    } //setOpaque


    /**
     *  Sets whether an outline will be drawn that will surround the IEButton.
     *  The default is 'false'.
     *
     *@param  b If {@code true}, the outline will be drawn.
     */
    public void setOutlineDrawn(boolean b) {
        outline = b;
        // Raising width 1 to 2 keeps one 3D ring visible inside the outline, which covers the
        // outermost ring.
        if (outline == true && border_width == 1)
            border_width = 2;
    } //setOutlineDrawn


    /**
     *  Sets the preferred dimension of the surface area of this IEButton.
     *  This is a <I>preferred</I> size as it is possible for a smaller
     *  size to be the size in actual use depending on the component's
     *  layout manager.
     *
     * @param d Dimension - you may specify null to revert to the
     *         default size and have it calculated automatically.
     */
    public void setPreferredSize(Dimension d) {
        // The same instance as the current one is ignored. Null returns to the size computed from
        // image, text and font.
        if (d == prefdim)
            return;
        if (d == null)
            prefdimset = false;
        else {
            prefdim = d;
            prefdimset = true;
        } //if/else
        calcDim();
    } //setPreferredSize


    /**
     *  Sets whether the IEButton fires action events repeatedly while it
     *  is being pressed. This also resets the repeat interval to 60 ms.
     *  <i>By default, this property is set to </i> {@code false}.
     *
     *  @param  b The setting to be applied.
     */
    public void setRepeat(boolean b) {
        // The interval is reset to 60 ms on every call, so setRepeatInterval has to follow
        // setRepeat.
        repeat = b;
        interval = 60;
    } //setRepeat


    /**
     *  Sets the time interval between consecutive events when a mouse is being
     *  pressed on the IEButton and the IEButton is in autorepeat mode.
     *  The minimum allowed setting is 5 ms; if a lower value is specified,
     *  5 will be used.
     *
     *@param  msecs The setting to be applied, measured in milliseconds.
     */
    public void setRepeatInterval(long msecs) {
        interval = msecs;
    } //setRepeatInterval


    /**
     *  Sets whether a slider effect will be used to pop up the tooltip.
     *
     *@param  b If {@code true}, a slider effect will be used when the tooltip
     *      appears.
     */
    public void setSlidingTooltip(boolean b) {
        sliding = b;
    } //setSlidingTooltip


    /**
     *   Sets the operative <i>sticky</i> setting of this button.
     */
    public void setSticky(boolean b) {
        sticky = b;
    } //setSticky


    public void setText(String msg) {
        msg = (msg == null) ? EMPTY : msg;
        text = msg;
        loaded = false;
        repaint();
    } //setText


    public void setTextColor(Color c) {
        setForeground(c);
        // fore is also updated because paint only rereads the foreground when loaded is cleared.
        fore = c;
    } //setTextColor


    public void setTextPosition(int n) {
        // Accepts TOOLTIP through LABEL_WEST (0 to 4); other values are ignored.
        if (n >= 0 && n < POSITIONS) {
            position = n;
            calcDim();
        } //if
    } //setTextPosition


    /**
     *   Sets the background color of the window used to display the
     *   tool tip that allows the user to identify the button.
     */
    public void setTooltipBackground(Color rr) {
        if (rr == null)
            setBackground(Color.white);
        else
            setBackground(rr);
    } //setTooltipBackground


    public void setTooltipPosition(int pos) {
        // Values other than LABEL_NORTH and LABEL_SOUTH are ignored.
        if (pos != LABEL_NORTH && pos != LABEL_SOUTH)
            return;
        ttpos = pos;
    } //setTooltipPosition


    public void setTooltipTimeDelay(long msecs) {
        boxwait = msecs;
    } //setTooltipTimeDelay


    /**
     * repaint goes straight to paint without clearing first.
     */
    public void update(Graphics g) {
        paint(g);
    } //update


    private void waitForImage() throws InterruptedIOException {
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } //try
        catch (InterruptedException e) {
            throw new InterruptedIOException();
        } //catch
    } //waitForImage


    /**
     *   If 'true', the <i>depressed</i> button will fire an
     *   {@link ActionEvent} repeatedly. The default is 'false'.
     */
    public boolean willRepeat() {
        return repeat;
    } //willRepeat


    /**
     * Stream format after the default fields: an int byte count, then that many encoded image
     * bytes. A count of 0 means no image. readObject depends on this exact layout.
     */
    private void writeObject(ObjectOutputStream o) throws IOException {
        o.defaultWriteObject();
        //If image, write the length followed by the image file
        if (img != null && imgfile == null) {
            //No file: write the length followed by the picture as PNG
            waitForImage();
            BufferedImage bi = new BufferedImage(img.getWidth(null),
              img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
            bi.getGraphics().drawImage(img, 0, 0, null);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(bi, "png", png);
            o.writeInt(png.size());
            png.writeTo(o);
        } //if
        else if (img != null) {
            // The file length is written before the bytes so the reader can size its buffer.
            // Toolkit.createImage(byte[]) on the reading side decodes whatever format the file
            // itself is in.
            o.writeInt((int) new File(imgfile).length());
            int read;
            byte[] b = new byte[512];

            FileInputStream m = new FileInputStream(imgfile);
            while ( ( read = m.read(b) ) > -1) {
                o.write(b, 0, read);
            } //while
            m.close();
            o.flush();
        } //elseif
        else { //else write a zero
            o.writeInt(0);
        } //if/else
    } //writeObject


    static class MMA extends MouseMotionAdapter {
        private final IEButton owner;

        MMA(IEButton owner) {
            this.owner = owner;
        }

        public void mouseDragged(MouseEvent e) {
            if (!owner.isEnabled())
                return;
            int x = e.getX();
            int y = e.getY();
            // The exited flag makes mouseExited run once per excursion outside the bounds. Coming
            // back restores the pressed look and sends an enter event.
            if (!owner.contains(x, y)) {
                owner.canrepeat = false;
                if (!owner.exited) //only do if mouse exiting the first time
                    owner.ma.mouseExited(e);
            } //if
            else if (owner.exited) {
                owner.fireEnterExit(true);
                owner.exited = false;
                owner.action = DEPRESS;
                owner.repaint();
            } //elseif
        } //mouseDragged
    } //MMA


    private static class FA extends FocusAdapter {
        private final IEButton owner;

        FA(IEButton owner) {
            this.owner = owner;
        }

        public void focusGained(FocusEvent e) {
            // Focus highlighting applies only to buttons made traversable with
            // setFocusTraversable.
            if (owner.istraversable) {
                owner.exited = false;
                owner.action = HLIGHT;
                owner.handle.repaint();
            } //if
        } //focusGained


        public void focusLost(FocusEvent e) {
            if (owner.istraversable) {
                owner.exited = true;
                owner.action = NORMAL;
                owner.handle.repaint();
            } //if
        } //focusLost
    } //FA


    private static class KA extends KeyAdapter {
        boolean down;
        private final IEButton owner;

        KA(IEButton owner) {
            this.owner = owner;
        }

        public void keyPressed(KeyEvent e) {
            if (owner.istraversable)
                if (down == false)
                    if (e.getKeyCode() == KeyEvent.VK_ENTER
                      || e.getKeyCode() == KeyEvent.VK_SPACE) {
                        down = true;
                        owner.action = DEPRESS;
                        owner.handle.repaint();
                    } //if
        } //keyPressed


        public void keyReleased(KeyEvent e) {
            if (owner.istraversable) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER
                  || e.getKeyCode() == KeyEvent.VK_SPACE) {
                    down = false;
                    owner.fireAction();
                    owner.action = RELEASED;
                    owner.handle.repaint();
                } //if
            } //if
        } //keyReleased


        public void keyTyped(KeyEvent e) {
        } //keyTyped
    }


    static class RepeatThread extends Thread {
        private final IEButton owner;

        RepeatThread(IEButton owner) {
            this.owner = owner;
        }

        public void run() {
            // The 5 ms floor is applied here rather than in setRepeatInterval.
            if (owner.interval < 5)
                owner.interval = 5;
            long waitpop = 300;
            try {
                // Repeats start 300 ms after the press. An interrupt in this first wait is
                // ignored, while one inside the loop ends it.
                Thread.sleep(waitpop); //wait before repeating starts
            } //try
            catch (InterruptedException e) {
            } //catch
                while (owner.canrepeat) {
                try {
                    Thread.sleep(owner.interval);
                } //try
                catch (InterruptedException e) {
                    break;
                } //catch
                // canrepeat is checked again after the sleep so a release during the wait fires
                // nothing more.
                if (owner.canrepeat)
                    owner.fireAction();
            } //while
            // Clearing rp lets the next press start a new thread, because mousePressed starts one
            // only when rp is null.
            owner.rp = null;
        } //run
    } //RepeatThread


    static class MA extends MouseAdapter {
        private final IEButton owner;

        MA(IEButton owner) {
            this.owner = owner;
        }

        public void mouseEntered(MouseEvent e) {
            if (!owner.isEnabled())
                return;
            owner.fireEnterExit(true);
            // The group member that is down ignores hover, so its pressed look is kept. The enter
            // event is still sent first.
            if ( currbutton == owner.handle )
                return;
            owner.exited = false;
            if (!owner.highlight) {
                owner.action = HLIGHT;
                owner.repaint();
            } //if
            if (owner.position == TOOLTIP && !owner.text.equals(EMPTY)) {
                if (owner.runner == null) {
                    owner.runner = new TooltipThread(owner);
                    owner.canrun = true;
                    owner.runner.start();
                } //if
            } //if
        } //mouseEntered


        public void mouseExited(MouseEvent e) {
            if (!owner.isEnabled())
                return;
            if ( currbutton == owner.handle )
                return;
            owner.exited = true;
            owner.canrun = false;
            if (owner.txtbox != null)
                owner.txtbox.setVisible(false);
            owner.action = NORMAL;
            owner.repaint();
            owner.fireEnterExit(false);
        } //mouseExited


        public void mousePressed(MouseEvent e) {
            if (!owner.isEnabled())
                return;
            owner.canrun = false;
            if (owner.txtbox != null)
                owner.txtbox.setVisible(false);
            if (owner.repeat) {
                if ( currbutton != owner.handle ) {
                    if (owner.rp == null) {
                        owner.canrepeat = true;
                        owner.rp = new RepeatThread(owner);
                        owner.rp.start();
                    } //if
                } //if
            } //if
            // A press on a sticky button toggles it. Pressing it while down releases it and
            // returns before DEPRESS is set. Pressing it while up fires at once and, in a group,
            // releases the previous group member.
            if (owner.sticky) {
                if (owner.isdown) {
                    owner.isdown = false;
                    owner.canrepeat = false;
                    if (owner.ingroup) {
                        currbutton = null;
                    } //if
                    return;
                } //if
                else {
                    owner.isdown = true;
                    owner.fireAction();
                    if (owner.ingroup) {
                        if ( currbutton != owner.handle ) {
                            if (currbutton != null) {
                                currbutton.releaseButton();
                            } //if
                            currbutton = owner.handle;
                        } //if
                    } //if
                } //if/else
            } //if
            owner.action = DEPRESS;
            owner.repaint();
            if (owner.repeat && owner.rp == null) {
                owner.canrepeat = true;
                owner.rp = new RepeatThread(owner);
                owner.rp.start();
            } //if
        } //mousePressed


        public void mouseReleased(MouseEvent e) {
            if (!owner.isEnabled())
                return;
            // A plain button fires on release only inside its bounds. A sticky group member fires
            // on release only when no group member is down afterwards. A sticky button outside a
            // group fires when it has just been toggled up.
            if (!owner.sticky) {
                owner.canrepeat = false;
                int x = e.getX();
                int y = e.getY();
                if (owner.contains(x, y)) {
                    owner.action = HLIGHT;
                    owner.repaint();
                    owner.fireAction();
                } //if
            } //if
            else if (owner.ingroup) {
                if (currbutton == null) {
                    owner.action = HLIGHT;
                    owner.repaint();
                    owner.fireAction();
                } //if
            } //elseif
            else if (!owner.isdown) {
                owner.action = HLIGHT;
                owner.repaint();
                owner.fireAction();
            } //elseif
        } //mouseReleased
    } //MA


    static class TooltipThread extends Thread {
        private final IEButton owner;

        TooltipThread(IEButton owner) {
            this.owner = owner;
        }

        public void run() {
            if (!owner.canrun) {

                owner.runner = null;
                return;
            } //if
            try {
                Thread.sleep(owner.boxwait);
            } //try
            catch (InterruptedException e) {
                owner.runner = null;
                return;
            } //catch
            // canrun is checked again after the delay, so a pointer that leaves during boxwait
            // shows no tooltip.
            if (!owner.canrun) {
                owner.runner = null;
                return;
            } //if
            // frame is filled in only by paint of a TOOLTIP button, through setFrame. Without an
            // ancestor Frame no tooltip window can be created.
            if (frame == null) {
                owner.runner = null;
                return;
            } //if
            owner.txtbox = new TBox(owner);
            Dimension us = owner.txtbox.getSize();
            int hgt = us.height;
            Point p = owner.handle.getLocationOnScreen();
            if (!owner.sliding) {
                if (owner.ttpos == LABEL_SOUTH)
                    owner.txtbox.setLocation(p.x, p.y + owner.handle.getSize().
                                             height + 1);
                else
                    owner.txtbox.setLocation(p.x, p.y - us.height - 1);
                owner.txtbox.setVisible(true);
                owner.runner = null;
                return;
            } //if
            // Sliding placement for LABEL_SOUTH keeps the lower edge fixed and grows the box
            // upward toward the button. With the button bottom at y=100 and hgt=20, lastbot
            // becomes 121. Step j=2 gives y=119 and height 2, and j=20 gives y=101 and height 20.
            int lastbot = p.y + owner.handle.getSize().height + 1;
            if (owner.ttpos == LABEL_SOUTH)
                owner.txtbox.setLocation(p.x, lastbot);
            else
                owner.txtbox.setLocation(p.x, p.y - 1);
            owner.txtbox.setSize(1, 1);
            owner.txtbox.setVisible(true);
            lastbot += hgt;
            int j;
            // One pixel is added every 5 ms, so a 20-pixel box takes about 95 ms to open. For
            // LABEL_NORTH the lower edge stays at p.y and the box grows upward.
            for (j = 2; j <= hgt; j++) {
                try {
                    Thread.sleep(5);
                } //try
                catch (InterruptedException nosleep) {
                    break;
                } //catch
                // canrun is cleared by mouseExited or mousePressed, which stops the slide part
                // way.
                if (!owner.canrun) {
                    owner.txtbox = null;
                    break;
                } //if
                if (owner.ttpos == LABEL_SOUTH)
                    owner.txtbox.setBounds(p.x, lastbot - j, us.width, j);
                else
                    owner.txtbox.setBounds(p.x, p.y - j, us.width, j);
            } //for
            owner.runner = null;
            return;
        } //run
    } //TooltipThread


    private static class TBox extends Window {
        private final IEButton owner;

        TBox(IEButton owner) {
            super(frame);
            this.owner = owner;
            setBackground(owner.handle.getBackground());

            setLayout(new BorderLayout());
            Label label = new Label(owner.text, Label.CENTER);
            label.setFont(owner.currft);
            label.setForeground(owner.fore);
            add(label, BorderLayout.CENTER);
            pack();
            // Removing the layout after pack keeps the label where pack placed it while the slide
            // keeps changing the window bounds.
            setLayout(null);
        } //constructor


        /**
         * The 1-pixel inset leaves room for the outline drawn in paint.
         */
        public Insets getInsets() {
            return new Insets(1, 1, 1, 1);
        } //getInsets


        public void paint(Graphics g) {

            Dimension s = getSize();
            // Once the tooltip is cancelled, the outline is no longer drawn.
            if (!owner.canrun)
                return;
            g.drawRect(0, 0, s.width - 1, s.height - 1);
        } //paint
    } //TBox


    private static class GrayOutFilter extends RGBImageFilter {
        private final IEButton owner;

        public GrayOutFilter(IEButton owner) {
            this.owner = owner;
            // The result depends only on the pixel value, not on x or y, so palette entries can be
            // filtered directly.
            canFilterIndexColorModel = true;
        } //constructor


        /**
         * Averages the three channels and keeps alpha. Example: 0xFF306090 has channels 48, 96 and
         * 144, averaging 96, so it becomes 0xFF606060.
         */
        public int filterRGB(int x, int y, int rgb) {
            int r = (rgb & 0xff0000) >> 16;
            int g = (rgb & 0xff00) >> 8;
            int b = (rgb & 0xff);
            int sum = (r + g + b) / 3;
            return (rgb & 0xff000000) + (sum << 16) + (sum << 8) + sum;
        } //filterRGB
    } //GrayOutFilter


    static class InvertFilter extends RGBImageFilter {
        private final IEButton owner;

        public InvertFilter(IEButton owner) {
            this.owner = owner;
            canFilterIndexColorModel = true;
        } //constructor


        public int filterRGB(int x, int y, int rgb) {
            // Flips each colour channel and keeps alpha. Example: 0x80102030 becomes 0x80EFDFCF.
            return rgb ^ 0xffffff;
        } //filterRGB
    } //InvertFilter


    static class DarkenFilter extends RGBImageFilter {
        private final IEButton owner;

        public DarkenFilter(IEButton owner) {
            this.owner = owner;
            canFilterIndexColorModel = true;
        } //constructor


        public int filterRGB(int x, int y, int rgb) {
            // Clears the 0x50 bits of every colour channel, leaving alpha. Example: a channel of
            // 0xFF becomes 0xAF, while 0x20 is unchanged.
            return rgb & ~0x00505050;
        } //filterRGB
    } //DarkenFilter
}
