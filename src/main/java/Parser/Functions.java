/*
 * Static helpers for reading order-comment text and for hex-grid coordinates. The text helpers
 * split on whitespace and require the first token to be "//". The grid helpers number six
 * directions 0 to 5, and changePointDir, getDirString, getOppositeDir and getDirInteger all share
 * that numbering. Point lookups work on vectors of hasMyPoint objects and compare them with
 * myPoint.equals.
 */
package Parser;

import DataTypes.PathFinding.PathRegion;
import DataTypes.hasMyPoint;
import DataTypes.myPoint;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class Functions {

    /**
     * Returns a new myPoint whose fields are set, with isSet true, only when both sides of the
     * first comma parse as longs. For example, " 3 , -4" gives X 3 and Y -4.
     */
    public static myPoint parsePoint(String ww) {
            myPoint erg=new myPoint();

            if (ww.length()<3) {
                    return erg;
            };
            int i=ww.indexOf(",");
            // A missing comma or one at index 0 returns the untouched point, as does input shorter
            // than three characters.
            if (i<=0) {
                    return erg;
            };
            String strX=ww.substring(0,i);
            // Everything after the first comma is Y, so "1,2,3" makes Y "2,3", which fails to
            // parse.
            String strY=ww.substring(i+1);

            Long lX;
            Long lY;

            //checks for *NumberFormatException*
            try {
                    lX=new Long(strX.trim());
                    lY=new Long(strY.trim());
            } catch (NumberFormatException e) {
                    System.out.println("Function parsePoint Cmd NumberFormat Exception, cmd:" + ww);
                    System.out.println("Cmd strX:" + strX);
                    System.out.println("Cmd strY:" + strY);
                    return erg;
            };

            erg.X=lX.longValue();
            erg.Y=lY.longValue();
            erg.isSet=true;
            return erg;
    }

    /**
     * True only for a token sequence like "// script MAKE" when befehl is "make". The word
     * "script" must match case exactly, while befehl is compared ignoring case. Fewer than three
     * tokens, or a different third token, gives false.
     */
    public static boolean isScriptorder(String command, String befehl) {
            boolean erg=false;
            int i=0;

            StringTokenizer st=new StringTokenizer(command);
            while (st.hasMoreTokens()) {
                    i++;
                    String w=st.nextToken();
                    if (i==1) {
                            if (! w.equalsIgnoreCase("//")) {
                                    return false;
                            };
                    };
                    if (i==2) {
                            if (! w.equals("script")) {
                                    return false;
                            };
                    };
                    if (i==3) {
                            if (w.equalsIgnoreCase(befehl)) {
                                    return true;
                            };
                    };
            };
            return erg;
    }

    /**
     * True when the first token is "//" and the second equals befehl ignoring case. For example,
     * "// Name" matches "name".
     */
    public static boolean isCommentName(String command, String befehl) {
            boolean erg=false;
            int i=0;

            StringTokenizer st=new StringTokenizer(command);
            while (st.hasMoreTokens()) {
                    i++;
                    String w=st.nextToken();
                    if (i==1) {
                            if (! w.equalsIgnoreCase("//")) {
                                    return false;
                            };
                    };
                    if (i==2) {
                            if (w.equalsIgnoreCase(befehl)) {
                                    return true;
                            };
                    };

            };
            return erg;
    }

    /**
     * pos is a 1-based token index that counts "//" as token 1. For "// x 42", pos 3 gives 42. A
     * pos past the last token, or a token that is not a number, gives -1.
     */
    public static long getCommentLong(String command, long pos) {
            long erg=-1;
            int i=0;

            StringTokenizer st=new StringTokenizer(command);
            while (st.hasMoreTokens()) {
                    i++;
                    String w=st.nextToken();
                    if (i==1) {
                            if (! w.equalsIgnoreCase("//")) {
                                    return -1;
                            };
                    };
                    if (i==pos) {
                            try {
                                    Long Nr=new Long(w);
                                    erg=Nr.longValue();
                            } catch (NumberFormatException NFE) {
                                    return -1;
                            };
                    };

            };

            return erg;
    }

    /**
     * Scans the tokens after "//" for name=value pairs, and the first name that matches decides
     * the result. For "// a=5 b=x", "a" gives 5 and "b" gives -1. An absent name also gives -1.
     */
    public static long getParameter_long(String command, String Parameter) {
            long erg=-1;
            int i=0;

            StringTokenizer st=new StringTokenizer(command);
            while (st.hasMoreTokens()) {
                    String w=st.nextToken();

                    i++;
                    if (i==1) {
                            if (! w.equalsIgnoreCase("//")) {
                                    return -1;
                            };
                    };

                    int eqIndex=w.indexOf("=");
                    // eqIndex>0 skips tokens that begin with "=", since they have no name part.
                    if ((i>1) && (eqIndex>0)) {
                            // parameter of the form name=value
                            String w1=w.substring(0,eqIndex);
                            String w2=w.substring(eqIndex+1);

                            if (w1.equalsIgnoreCase(Parameter)) {
                                    Long l;
                                    try {
                                        l=new Long(w2);
                                        erg=l.longValue();
                                    } catch (NumberFormatException NFE){
                                        return -1;
                                    };

                                    return erg;
                            };

                    };

            };

            return erg;
    }

    /**
     * Every element must implement hasMyPoint, or the cast throws.
     */
    public static boolean isMyPointIn(Vector v,myPoint mp){
            boolean erg=false;
            Enumeration el=v.elements();

            while (el.hasMoreElements()) {
                    hasMyPoint H=(hasMyPoint)el.nextElement();
                    if (H.getMyPoint().equals(mp)) {
                            return true;
                    };
            };
            return erg;
    }

    /**
     * One line per element in the form "position: path:... value:...", with every element cast to
     * PathRegion.
     */
    public static String showPathRegions(Vector v) {
        String erg="showing PathRegions in Vector:\n";

        Enumeration el=v.elements();
        while (el.hasMoreElements()) {
                PathRegion PR=(PathRegion)el.nextElement();
                erg=erg + PR.getPos().toString() + ": path:" + PR.path + " value:" + PR.pathValue + "\n";
        };

        return erg;
    };

    /**
     * Returns a new point one step from act in direction dir, leaving act unchanged; a dir outside
     * 0 to 5 returns a plain copy. Each direction d and (d+3)%6 cancel out; for example, 0 is
     * (-1,+1) and 3 is (+1,-1).
     */
    public static myPoint changePointDir(myPoint act, int dir) {
            myPoint ne=new myPoint();
            ne.X=act.X;
            ne.Y=act.Y;
            switch (dir){
                    case 0: ne.X=ne.X-1;
                            ne.Y=ne.Y+1;
                            break;
                    case 1: ne.Y=ne.Y+1;
                            break;
                    case 2: ne.X=ne.X+1;
                            break;
                    case 3: ne.X=ne.X+1;
                            ne.Y=ne.Y-1;
                            break;
                    case 4: ne.Y=ne.Y-1;
                            break;
                    case 5: ne.X=ne.X-1;
                            break;
            };
            return ne;
    }

    public static String getDirString(int dir) {
            String erg="";
            switch (dir){
                    case 0: erg="nw";break;
                    case 1: erg="no";break;
                    case 2: erg="o";break;
                    case 3: erg="so";break;
                    case 4: erg="sw";break;
                    case 5: erg="w";break;
            };
            return erg;
    }

    /**
     * Maps d to (d+3)%6, matching the cancelling offsets in changePointDir; any other input gives
     * -1.
     */
    public static int getOppositeDir(int dir){
            int erg=-1;
            switch (dir){
                    case 0: erg=3;break;
                    case 1: erg=4;break;
                    case 2: erg=5;break;
                    case 3: erg=0;break;
                    case 4: erg=1;break;
                    case 5: erg=2;break;
            };
            return erg;
    }

    /**
     * When nothing matches, a new plain Object is returned rather than null, so callers must check
     * its type.
     */
    public static Object getObjectByMyPoint(Vector v,myPoint wo) {
            Object o1=new Object();
            if (isMyPointIn(v, wo)) {
                    Enumeration el=v.elements();
                    while (el.hasMoreElements()){
                            Object o=el.nextElement();
                            if (((hasMyPoint)o).getMyPoint().equals(wo)){
                                    return o;
                            };
                    };
            };
            return o1;
    };

    /**
     * Hex distance for the axial offsets used by changePointDir, with coordinates cast to int. For
     * example, from (0,0) to (2,-1): dx is -2 and dy is 1, and since -dx is at least dy the result
     * is 2, matching steps 3 and then 2.
     */
    public static double calcDist(myPoint von, myPoint nach){
            int x1=(int)von.X;
            int y1=(int)von.Y;
            int x2=(int)nach.X;
            int y2=(int)nach.Y;

            int dx=x1-x2;
            int dy=y1-y2;

            // Flipping both signs makes dy non-negative without changing the distance.
            if (dy<0) {
                    dy=-dy;
                    dx=-dx;
            };
            // When both differences are non-negative after the flip, no diagonal step shortens the
            // path, so the distance is their sum.
            if (dx>=0) {
                    return dx+dy;
            };
            if (-dx>=dy) {
                    return -dx;
            };
            return dy;
    };

    /**
     * Compares against getDirString ignoring case, so "NW" gives 0; no match gives -1.
     */
    public static int getDirInteger(String dirStr){
            int i=-1;
            for (i=0;i<6;i++){
                    if (getDirString(i).equalsIgnoreCase(dirStr)){
                            return i;
                    };
            };
            return -1;
    }



}
