/*
 * Exposes AWT drawing calls to scripts. init registers eleven script names with the evaluator,
 * each paired with a function number, and execute routes that number to a private method. That
 * method checks the arguments, converts them to ints or a string, and calls the matching Graphics
 * or Component method. The Graphics and Component are shared state set from outside through
 * setGraphics and setComponent; init clears both, so they have to be supplied after init. Each
 * function returns the symbol T when it acted and an empty list when no Graphics is set.
 */
package gk.lscript;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

// functions for drawing onto a Graphics object

public class GraphicPlugin extends LScriptPlugin{

   /**
    * execute switches on these same numbers, so each must stay distinct within this class and
    * match the number passed to registerFunction in init.
    */
   private final int FUNC_SETCOLOR         = 1;
   private final int FUNC_SETBACKGROUND    = 2;
   private final int FUNC_DRAWLINE         = 3;
   private final int FUNC_DRAWSTRING       = 4;
   private final int FUNC_DRAWRECT         = 5;
   private final int FUNC_FILLRECT         = 6;
   private final int FUNC_DRAWOVAL         = 7;
   private final int FUNC_FILLOVAL         = 8;
   private final int FUNC_DRAWARC          = 9;
   private final int FUNC_FILLARC          = 10;
   private final int FUNC_SETFONT          = 11;

   protected Eval      eval;
   /**
    * Target of all drawing; while it is null every function returns an empty list and draws
    * nothing.
    */
   protected Graphics  g;
   /**
    * Used only by setbackground, which sets this component's background instead of drawing on g.
    */
   protected Component comp;


   /**
    * Six numbers: the bounding box x, y, width and height, then a start angle and an arc angle in
    * degrees as AWT takes them. The arc runs from the start angle by the second angle,
    * counterclockwise when positive, so 0 and 90 cover the upper-right quarter; fillarc paints
    * that wedge as a pie slice.
    */
   private Term drawarc(Term args, int asize, boolean fill) throws LScriptException{
      // chkParas runs before the Graphics check, so a call with wrong arguments fails even when
      // nothing would be drawn; the casts below rely on it having accepted a number at each N
      // position.
      Term[] av = eval.chkParas("NNNNNN",args,asize,false,1);
      if(g != null){
         int x  = ((NumberTerm)av[0]).getAsInt();
         int y  = ((NumberTerm)av[1]).getAsInt();
         int dx = ((NumberTerm)av[2]).getAsInt();
         int dy = ((NumberTerm)av[3]).getAsInt();
         int sa = ((NumberTerm)av[4]).getAsInt();
         int ea = ((NumberTerm)av[5]).getAsInt();
         if(fill == true) g.fillArc(x,y,dx,dy,sa,ea);
         else             g.drawArc(x,y,dx,dy,sa,ea);
         return new SymbolTerm("T");
      }
      else return new ListTerm();
   }

   /**
    * Four numbers, the start point x1 y1 and end point x2 y2, drawn in the colour last set by
    * setcolor on the same Graphics.
    */
   private Term drawline(Term args, int asize) throws LScriptException{
      Term[] av = eval.chkParas("NNNN",args,asize,false,1);
      if(g != null){
         int x1 = ((NumberTerm)av[0]).getAsInt();
         int y1 = ((NumberTerm)av[1]).getAsInt();
         int x2 = ((NumberTerm)av[2]).getAsInt();
         int y2 = ((NumberTerm)av[3]).getAsInt();
         g.drawLine(x1,y1,x2,y2);
         return new SymbolTerm("T");
      }
      else return new ListTerm();
   }

   /**
    * The oval is inscribed in the rectangle x, y, width, height, so equal width and height give a
    * circle of that diameter.
    */
   private Term drawoval(Term args, int asize, boolean fill) throws LScriptException{
      Term[] av = eval.chkParas("NNNN",args,asize,false,1);
      if(g != null){
         int x  = ((NumberTerm)av[0]).getAsInt();
         int y  = ((NumberTerm)av[1]).getAsInt();
         int dx = ((NumberTerm)av[2]).getAsInt();
         int dy = ((NumberTerm)av[3]).getAsInt();
         if(fill == true) g.fillOval(x,y,dx,dy);
         else             g.drawOval(x,y,dx,dy);
         return new SymbolTerm("T");
      }
      else return new ListTerm();
   }

   /**
    * AWT's drawRect outlines a box covering width+1 by height+1 pixels, while fillRect covers
    * width by height, so drawrect and fillrect with the same numbers differ by one pixel on the
    * right and bottom edges.
    */
   private Term drawrect(Term args, int asize, boolean fill) throws LScriptException{
      Term[] av = eval.chkParas("NNNN",args,asize,false,1);
      if(g != null){
         int x  = ((NumberTerm)av[0]).getAsInt();
         int y  = ((NumberTerm)av[1]).getAsInt();
         int dx = ((NumberTerm)av[2]).getAsInt();
         int dy = ((NumberTerm)av[3]).getAsInt();
         if(fill == true) g.fillRect(x,y,dx,dy);
         else             g.drawRect(x,y,dx,dy);
         return new SymbolTerm("T");
      }
      else return new ListTerm();
   }

   /**
    * A string, then x and y; AWT places y at the text baseline, so text drawn at y 0 lies above
    * the top edge apart from descenders.
    */
   private Term drawstring(Term args, int asize) throws LScriptException{
      Term[] av = eval.chkParas("SNN",args,asize,false,1);
      if(g != null){
         String s = av[0].toString();
         int x    = ((NumberTerm)av[1]).getAsInt();
         int y    = ((NumberTerm)av[2]).getAsInt();
         g.drawString(s,x,y);
         return new SymbolTerm("T");
      }
      else return new ListTerm();
   }

   /**
    * The fill variants reuse the draw methods with fill set to true, and setbackground reuses
    * setcolor with background set to true. A number that init did not register raises an internal
    * error.
    */
   public Term execute(int nr, Term args, int asize) throws LScriptException{
      Term res = null;
      switch(nr){
         case FUNC_DRAWARC:       res = drawarc(args,asize,false); break;
         case FUNC_DRAWLINE:      res = drawline(args,asize); break;
         case FUNC_DRAWOVAL:      res = drawoval(args,asize,false); break;
         case FUNC_DRAWRECT:      res = drawrect(args,asize,false); break;
         case FUNC_DRAWSTRING:    res = drawstring(args,asize); break;
         case FUNC_FILLARC:       res = drawarc(args,asize,true); break;
         case FUNC_FILLOVAL:      res = drawoval(args,asize,true); break;
         case FUNC_FILLRECT:      res = drawrect(args,asize,true); break;
         case FUNC_SETBACKGROUND: res = setcolor(args,asize,true); break;
         case FUNC_SETCOLOR:      res = setcolor(args,asize,false); break;
         case FUNC_SETFONT:       res = setfont(args,asize); break;
         default: throw new LScriptException("internal error: unknown function number in GraphicPlugin");
      }
      return res;
   }


   public void destroy(){
   }

   /**
    * Stores the evaluator used for argument checking, then resets g and comp to null, so a
    * Graphics or Component supplied before init is dropped and must be set again.
    */
   public void init(Eval eval) throws LScriptException{
      this.eval = eval;
      g         = null;
      comp      = null;
      eval.registerFunction("setcolor",this,FUNC_SETCOLOR);
      eval.registerFunction("setbackground",this,FUNC_SETBACKGROUND);
      eval.registerFunction("drawline",this,FUNC_DRAWLINE);
      eval.registerFunction("drawstring",this,FUNC_DRAWSTRING);
      eval.registerFunction("drawrect",this,FUNC_DRAWRECT);
      eval.registerFunction("fillrect",this,FUNC_FILLRECT);
      eval.registerFunction("drawoval",this,FUNC_DRAWOVAL);
      eval.registerFunction("filloval",this,FUNC_FILLOVAL);
      eval.registerFunction("drawarc",this,FUNC_DRAWARC);
      eval.registerFunction("fillarc",this,FUNC_FILLARC);
      eval.registerFunction("setfont",this,FUNC_SETFONT);
   }

   public void setComponent(Component comp){
      this.comp = comp;
   }

   /**
    * Can be swapped between script calls; passing null makes every function return an empty list
    * without drawing.
    */
   public void setGraphics(Graphics g){
      this.g = g;
   }

   /**
    * Three numbers, red, green and blue, each 0 to 255; java.awt.Color throws
    * IllegalArgumentException outside that range. With background set the colour goes to the
    * component background rather than to g, yet the g check still gates it.
    */
   private Term setcolor(Term args, int asize, boolean background) throws LScriptException{
      Term[] av = eval.chkParas("NNN",args,asize,false,1);
      if(g != null){
         int r  = ((NumberTerm)av[0]).getAsInt();
         int gr = ((NumberTerm)av[1]).getAsInt();
         int b  = ((NumberTerm)av[2]).getAsInt();
         if(background == true) comp.setBackground(new Color(r,gr,b));
         else                   g.setColor(new Color(r,gr,b));
         return new SymbolTerm("T");
      }
      else return new ListTerm();
   }

   /**
    * A font name, then a style and a point size, passed to java.awt.Font. The style combines
    * Font.PLAIN 0, BOLD 1 and ITALIC 2, so 3 gives bold italic. The font applies to later
    * drawstring calls on the same Graphics.
    */
   private Term setfont(Term args, int asize) throws LScriptException{
      Term[] av = eval.chkParas("SNN",args,asize,false,1);
      if(g != null){
         String n  = av[0].toString();
         int style = ((NumberTerm)av[1]).getAsInt();
         int size  = ((NumberTerm)av[2]).getAsInt();
         g.setFont(new Font(n,style,size));
         return new SymbolTerm("T");
      }
      else return new ListTerm();
   }

}
